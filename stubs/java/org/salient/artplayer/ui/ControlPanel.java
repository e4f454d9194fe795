// Stand-in for ArtPlayer: org.salient.artplayer.ui.ControlPanel
// (the controls laid over the video: a play / pause button in the middle).
package org.salient.artplayer.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.salient.artplayer.VideoView;

public class ControlPanel extends FrameLayout {

    private final ImageView mPlayButton;
    private VideoView mVideoView;

    public ControlPanel(Context context) {
        super(context);
        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        addView(mPlayButton, new LayoutParams(size, size, Gravity.CENTER));
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView == null) {
                    return;
                }
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.start();
                }
            }
        });
    }

    /**
     * Called by the VideoView this panel is put on.
     */
    public void attach(VideoView videoView) {
        mVideoView = videoView;
        onStateChanged();
    }

    /**
     * Shows play while the video is stopped or paused, pause while it plays.
     */
    public void onStateChanged() {
        boolean playing = mVideoView != null && mVideoView.isPlaying();
        mPlayButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
