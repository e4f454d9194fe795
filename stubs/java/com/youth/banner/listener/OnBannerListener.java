// Stand-in for youth Banner 1.4: com.youth.banner.listener.OnBannerListener
package com.youth.banner.listener;

public interface OnBannerListener {
    /**
     * position is the index of the tapped image in the list given to setImages, from 0.
     */
    void OnBannerClick(int position);
}
