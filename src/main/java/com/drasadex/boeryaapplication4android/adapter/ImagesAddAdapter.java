package com.drasadex.boeryaapplication4android.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hai.mediapicker.entity.Photo;
import com.drasadex.boeryaapplication4android.R;

import java.util.List;

/**
 * Grid of picked photos; a Photo whose path equals TAG_ADDPIC is a placeholder that shows the add
 * icon instead of an image.
 */
public class ImagesAddAdapter extends BaseQuickAdapter<Photo,BaseViewHolder> {
    /**
     * Compared by equals against Photo paths, so whoever adds the placeholder must use this exact
     * value.
     */
    public static String TAG_ADDPIC = "TAG_ADDPIC";
    public ImagesAddAdapter(@Nullable List<Photo> data) {
        super(R.layout.item_work_images, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Photo item) {
        ImageView imageView=helper.getView(R.id.iv_image);
        if (TAG_ADDPIC.equals(item.getPath())){
            imageView.setImageResource(R.mipmap.icon_image_add);
        }else {
            // remote images are loaded with Glide, local ones by URI
            if(item.getPath().startsWith("http")){
                Glide.with(mContext).load(item.getPath()).into(imageView);
            }else {
                // Any other path is parsed as a URI, so it must be a local file path or content URI.
                imageView.setImageURI(Uri.parse(item.getPath()));
            }
        }
    }
}
