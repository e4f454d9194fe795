/*
 * Supplies images for HTML shown in a TextView. getDrawable returns a placeholder at once and
 * starts a background task. That task loads the full bitmap with Glide, scales it to the screen
 * width and swaps it into the placeholder. The TextView's text is then set again so it lays out
 * and redraws with the real image. Weak references to the TextView and the placeholder let both be
 * collected while a load is still running.
 */
package com.drasadex.boeryaapplication4android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.drasadex.boeryaapplication4android.R;

import java.lang.ref.WeakReference;

public class MyImageGetter implements Html.ImageGetter {
    Context mContext;
    WeakReference<TextView> mTextViewReference;
    int screenW = 0;

    public MyImageGetter(Context context, TextView textView) {
        // Holding the application context keeps the getter and its tasks from keeping a caller's
        // Activity alive.
        this.mContext = context.getApplicationContext();
        this.mTextViewReference = new WeakReference<TextView>(textView);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // The width is read once and used as the target width for every image.
        screenW = dm.widthPixels;
    }

    @Override
    public Drawable getDrawable(String source) {

        // Html needs a drawable straight away and lays out using its current bounds, so a
        // placeholder is returned and filled in later.
        URLDrawable urlDrawable = new URLDrawable(mContext);

        // get the actual source
        ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(
                source, urlDrawable);

        // Each image gets its own task; with the default AsyncTask executor these tasks run one
        // after another.
        asyncTask.execute();

        // return reference to URLDrawable where I will change with actual image from
        // the src tag
        return urlDrawable;
    }

    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
        WeakReference<URLDrawable> mURLDrawableReference;
        String mUrl;

        public ImageGetterAsyncTask(String url, URLDrawable d) {
            this.mURLDrawableReference = new WeakReference<URLDrawable>(d);
            this.mUrl = url;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            try {
                // get() blocks this background thread until Glide delivers the bitmap, and
                // SIZE_ORIGINAL asks for no downsampling. Any failure, including an interrupt,
                // ends in the catch and returns null.
                Bitmap b = Glide.with(mContext).load(mUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                BitmapDrawable d = new BitmapDrawable(mContext.getResources(), b);

                // The image is scaled to fill the width and keep its aspect ratio. A 1080 px
                // screen and a 540×300 image give a factor of 2.0 and a height of 600, so the
                // bounds are 1080×600.
                float scale_factor = screenW / (float) b.getWidth();
                float height = scale_factor * b.getHeight();

                Rect r = new Rect(0, 0, screenW, (int) (height));//ScreenWidth 为屏幕宽度

                if (mURLDrawableReference.get() != null) {
                    // The placeholder takes the scaled size, so the next layout reserves the full
                    // height for the image.
                    mURLDrawableReference.get().setBounds(r);
                }
                d.setBounds(r);

                return d;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Drawable result) {

            if (result != null) {

                if (mURLDrawableReference.get() != null) {

                    // draw paints whatever the inner drawable is, so replacing it changes what
                    // appears, but only after the view redraws.
                    mURLDrawableReference.get().drawable = result;

                }

                if (mTextViewReference.get() != null) {

                    // Setting the same text again makes the TextView lay out anew, which picks up
                    // the new bounds and drawable.
                    mTextViewReference.get().setText(mTextViewReference.get().getText());

                }
            }
        }
    }

    public class URLDrawable extends BitmapDrawable {

        protected Drawable drawable;

        public URLDrawable(Context context) {
            // Until a load succeeds, the placeholder shows the launcher icon at 100×100. After a
            // failed load it stays that way.
            Rect r = new Rect(0, 0, 100, 100);
            setBounds(r);
            drawable = context.getResources()
                    .getDrawable(R.mipmap.ic_launcher);
            drawable.setBounds(r);
        }

        @Override
        public void draw(Canvas canvas) {
            // Drawing goes through the inner drawable, because this BitmapDrawable is never given
            // a bitmap of its own.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

    }
}
