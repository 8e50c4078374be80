/*
 * Plays a fixed RTSP stream in a VideoView while the screen is shown. onCreate inflates the layout
 * and binds the view, then calls initData, which sets the stream path and starts playback. The
 * lifecycle callbacks pause, stop and finally stop playback as the activity leaves the foreground.
 */
package com.galteria.education.master.ui.mymessage;

import android.os.Bundle;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;

public class VideoRTSPActivity extends BaseActivity {

    @Bind(R.id.mymyssage_video_rtsp_vv)
    protected VideoView videoRtsp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessge_video_rtsp);
        // Binding has to come before initData, because videoRtsp stays null until ButterKnife
        // assigns it.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        String url = "rtsp://camera-host.example:554/cam1/h264"; // rtsp流地址
        playRtspStream(url);
    }

    private void playRtspStream(String rtsp_url) {
        videoRtsp.setVideoPath(rtsp_url);
        videoRtsp.start();
    }


    @Override
    protected void onResume() {
        // Nothing here restarts the video, so a stream paused in onPause stays paused on return.
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(videoRtsp.isPlaying()){
            videoRtsp.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(videoRtsp.isPlaying()){
            videoRtsp.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(videoRtsp.isPlaying()){
            videoRtsp.destroyDrawingCache();
        }
        videoRtsp.stopPlayback();
    }
}
