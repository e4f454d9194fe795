// Stand-in for ArtPlayer: org.salient.artplayer.MediaPlayerManager
// (the one player shared by all VideoViews: the video playing now, paused or released by the screen).
package org.salient.artplayer;

import android.content.Context;

public class MediaPlayerManager {

    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();

    private VideoView mCurrent;

    public static MediaPlayerManager instance() {
        return INSTANCE;
    }

    void setCurrent(VideoView videoView) {
        if (mCurrent != null && mCurrent != videoView) {
            mCurrent.release();
        }
        mCurrent = videoView;
    }

    /**
     * true when the player used the back press itself (leaving full screen). This player has no
     * full screen, so back always goes to the screen.
     */
    public boolean backPress() {
        return false;
    }

    public void pause() {
        if (mCurrent != null && mCurrent.isPlaying()) {
            mCurrent.pause();
        }
    }

    /**
     * Stops and lets go of the video playing in that screen, if it is the current one.
     */
    public void releasePlayerAndView(Context context) {
        if (mCurrent != null && mCurrent.getContext() == context) {
            mCurrent.release();
            mCurrent = null;
        }
    }
}
