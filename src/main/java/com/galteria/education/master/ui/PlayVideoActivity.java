/*
 * Plays the video at the "playPath" extra in a CustomVideoView with standard media controls,
 * starting from the beginning. Any non-empty "justPlay" extra hides the share row.
 */
package com.galteria.education.master.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.CustomVideoView;

public class PlayVideoActivity extends Activity{

    @Bind(R.id.video_view)
    CustomVideoView video_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);
        String path = getIntent().getStringExtra("playPath");
        setVideo(path);
        String justPlay = getIntent().getStringExtra("justPlay");
        if(!TextUtils.isEmpty(justPlay)){
            // The share row is looked up by id rather than bound.
            findViewById(R.id.shareLl).setVisibility(View.GONE);
        }
    }

    /**
     * 设置播放视频
     */
    private void setVideo(String path) {
        // The controller is attached after the path is set, and the view takes focus so the
        // controls can respond to keys.
        video_view.setVideoPath(path);//设置视频文件路径名称
        video_view.setMediaController(new MediaController(this));
        // Playback starts at the beginning of the video.
        video_view.seekTo(0);//初始化播放位置

        video_view.requestFocus();//获取焦点
        video_view.start();//播放视频
    }
}
