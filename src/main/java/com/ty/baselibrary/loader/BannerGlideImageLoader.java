/*
 * Loads Banner images with Glide and center-crops them to the view. When rounding is on, a second
 * step redraws the cropped bitmap with rounded corners of 8 dp.
 */
package com.ty.baselibrary.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载（Glide）
 */
public class BannerGlideImageLoader extends ImageLoader {

    /**
     * 是否圆角
     */
    private boolean isRound;

    public BannerGlideImageLoader(boolean isRound) {
        this.isRound = isRound;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (isRound) {
            // CenterCrop runs first, so the corners are rounded on the cropped bitmap and stay
            // visible in the view.
            Glide.with(context).load(path).transform(new CenterCrop(context), new RoundTransformation(context)).into(imageView);
        } else {
            Glide.with(context).load(path).centerCrop().into(imageView);
        }
    }

    /**
     * 圆角裁剪，半径 8dp
     */
    static class RoundTransformation extends BitmapTransformation {

        private float radius;

        RoundTransformation(Context context) {
            super(context);
            // The radius is converted from dp to pixels, for example 8 × 2.0 density = 16 px.
            radius = 8 * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A pooled bitmap is reused when one of the same size is free, and a new one is
            // created only when the pool returns null.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP repeats edge pixels, but the rect matches the source size, so none are ever
            // needed.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // ARGB_8888 keeps an alpha channel, which leaves the area outside the rounded rect
            // transparent.
            new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id includes the radius, so Glide caches results for different densities under
            // separate keys.
            return "BannerGlideImageLoader.RoundTransformation(" + radius + ")";
        }
    }
}
