// Stand-in for ArtPlayer: org.salient.artplayer.VideoView
// (a video player view: takes a source and a control panel; plays when the user taps play).
// The framework's VideoView (MediaPlayer) does the playing.
package org.salient.artplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.salient.artplayer.ui.ControlPanel;

public class VideoView extends FrameLayout {

    private final android.widget.VideoView mPlayer;
    private ControlPanel mControlPanel;
    private String mUrl = "";
    private boolean mPrepared;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayer = new android.widget.VideoView(context);
        addView(mPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The source (local path or URL) played by the next play. An empty one plays nothing.
     */
    public void setUp(String url) {
        if (isPlaying()) {
            mPlayer.stopPlayback();
        }
        mUrl = url == null ? "" : url;
        mPrepared = false;
        if (mControlPanel != null) {
            mControlPanel.onStateChanged();
        }
    }

    /**
     * Puts the panel over the video; it replaces an earlier one.
     */
    public void setControlPanel(ControlPanel controlPanel) {
        if (mControlPanel != null) {
            removeView(mControlPanel);
        }
        mControlPanel = controlPanel;
        addView(controlPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlPanel.attach(this);
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    /**
     * Starts (or goes on with) the source given to setUp; nothing happens without one.
     */
    public void start() {
        if (mUrl.isEmpty()) {
            return;
        }
        if (!mPrepared) {
            mPlayer.setVideoPath(mUrl);
            mPrepared = true;
        }
        MediaPlayerManager.instance().setCurrent(this);
        mPlayer.start();
        if (mControlPanel != null) {
            mControlPanel.onStateChanged();
        }
    }

    public void pause() {
        mPlayer.pause();
        if (mControlPanel != null) {
            mControlPanel.onStateChanged();
        }
    }

    /**
     * Stops playing and lets go of the media player.
     */
    void release() {
        mPlayer.stopPlayback();
        mPrepared = false;
        if (mControlPanel != null) {
            mControlPanel.onStateChanged();
        }
    }
}
