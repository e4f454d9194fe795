// Stand-in for youth Banner 1.4: com.youth.banner.Transformer (page change animations).
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    /**
     * The page coming in stays in place behind the leaving one and grows from half size to full
     * size while the leaving page slides away.
     */
    public static final ViewPager.PageTransformer BackgroundToForeground = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            boolean coming = position > 0f && position < 1f;
            float scale = coming ? 1f - 0.5f * position : 1f;
            page.setTranslationX(coming ? -page.getWidth() * position : 0f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    };
}
