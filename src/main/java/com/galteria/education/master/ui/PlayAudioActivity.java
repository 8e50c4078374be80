/*
 * Plays the audio named by the "playPath" extra and shows a title for it. onCreate derives the
 * name from the path or the file's metadata, then prepares a MediaPlayer on a new thread.
 * initPlayer publishes that player only if the screen is not yet destroyed. onPrepared starts
 * playback and a one-second timer. The timer posts to a main-thread handler that moves the seek
 * bar. The button, completion and onDestroy share mediaPlayer, and onDestroy coordinates with
 * initPlayer through the destroyed flag under the same lock.
 */
package com.galteria.education.master.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galteria.education.master.R;

import java.util.Timer;
import java.util.TimerTask;

public class PlayAudioActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener{

    @Bind(R.id.sb_audio)
    SeekBar seekBar;
    @Bind(R.id.tv_name)
    TextView textView;
    @Bind(R.id.button)
    Button button;

    /**
     * Written on the preparing thread and read on the main and timer threads, so volatile makes
     * the new player visible to them.
     */
    private volatile MediaPlayer mediaPlayer;
    /**
     * Read and written only while holding this activity's lock, which closes the race between
     * finishing preparation and destruction.
     */
    private boolean destroyed;
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //播放按钮：用于处理放音和暂停事件，同时以不同的按钮图片反映当前的放音状态。
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_audio);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("playPath");
        if(!TextUtils.isEmpty(url)){
            // Keeps the last path segment without its extension, for example "dir/lesson1.mp3"
            // becomes "lesson1". A name with no dot is kept whole.
            String name = url.substring(url.lastIndexOf("/") + 1);
            if(name.lastIndexOf(".") != -1){
                name = name.substring(0, name.lastIndexOf("."));
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // A metadata title, when present, replaces the derived name. Any failure here is
                // ignored and keeps the name from the path, and the retriever is released in every
                // case.
                retriever.setDataSource(url);
                String metaTitle = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                if(metaTitle != null){
                    name = metaTitle;
                }
            } catch (Exception e) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                }
            }
            textView.setText(name);
            final String finalUrl = url;
            // prepare blocks until the source is ready, so it runs on a new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                        initPlayer(finalUrl);
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        // Under the lock, either the flag is set first and initPlayer releases its own player, or
        // the player was already published and stopPlayer releases it.
        synchronized (this) {
            destroyed = true;
            stopPlayer();
        }
        super.onDestroy();
    }

    @OnClick(R.id.button)
    public void playClick(){
        // The player stays null while it is still preparing or after preparation failed, so early
        // taps do nothing.
        if(mediaPlayer == null){
            return;
        }
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            button.setBackgroundResource(R.drawable.ic_a_play);
            // Refreshes the bar once at the pause point, since the timer skips updates while the
            // player is paused.
            handler.sendEmptyMessage(0);
        }else{
            mediaPlayer.start();
            button.setBackgroundResource(R.drawable.ic_a_pause);
        }
    }


    public void initPlayer(String url) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.reset();
            player.setDataSource(url);
            // On failure the new player is released and mediaPlayer stays null, which leaves the
            // button inert.
            player.prepare();
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
            player.release();
            return;
        }
        synchronized (this) {
            if (destroyed) {
                player.release();
            } else {
                mediaPlayer = player;
            }
        }
    }

    public void playPlayer(){
        if(mediaPlayer != null){
            mediaPlayer.start();
        }

    }

    public void pausePlayer(){
        if(mediaPlayer != null){
            mediaPlayer.pause();
        }
    }

    public void stopPlayer(){
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cancelling stops the progress ticks, and clearing the reference leaves nothing scheduled
        // after destroy.
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }

    }

    //缓冲时更新进度条的第二进度
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The buffered percent is used directly as the secondary progress.
        seekBar.setSecondaryProgress(percent);
        int currentProgress=seekBar.getMax()
                *mp.getCurrentPosition()/mp.getDuration();
    }

    //改变Button显示的效果
    @Override
    public void onPrepared(MediaPlayer mp) {
        button.setBackgroundResource(R.drawable.ic_a_pause);
        // Uses the player passed in, which need not yet be stored in mediaPlayer.
        mp.start();
        // Fires at once and then every 1000 ms.
        mTimer.schedule(timerTask, 0, 1000);
    }
    //改变Button显示的效果，即播放完后换图片
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Refreshes the bar one last time after playback ends.
        handler.sendEmptyMessage(0);
        button.setBackgroundResource(R.drawable.ic_a_play);
    }

    private Timer mTimer = new Timer();

    // 定时器记录播放进度
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            if (mediaPlayer == null)
                return;
            // Skips the update while the user holds the seek bar, so a drag is not overwritten.
            if (mediaPlayer.isPlaying() && seekBar.isPressed() == false) {
                handler.sendEmptyMessage(0); // 发送消息
            }
        }
    };

    //在handler中更新ProgressBar
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer == null)
                return;
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            // Guarding on a positive duration avoids dividing by zero. For example, a max of 100
            // with position 30000 and duration 120000 gives progress 25.
            if (duration > 0) {
                long pos = seekBar.getMax() * position / duration;
                seekBar.setProgress((int) pos);
            }
        };
    };
}
