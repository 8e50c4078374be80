/*
 * Stand-in for AudioRecorder2Mp3Util of the record2mp3 library (com.record2mp3), which is not
 * served and encodes through native LAME. This project's own small replacement, and a plain one:
 * it records with Android's MediaRecorder straight into the mp3 path as AAC in an MPEG-4
 * container (MediaPlayer and the upload take it by its content, not by the name). There is no PCM
 * stage, so the raw path is not written. A recording stops by itself after MAX_DURATION_MS and
 * then calls OnFullTimeListener.timeover() on the UI thread.
 */
package com.record2mp3;

import android.app.Activity;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class AudioRecorder2Mp3Util {

    /** cleanFile's flag bit for the mp3 file (1 is the raw file; callers pass 3, both). */
    private static final int MP3 = 2;

    /** 最长录音时间 */
    private static final int MAX_DURATION_MS = 60 * 1000;

    public interface OnFullTimeListener {
        void timeover();
    }

    private final Activity activity;
    private String mp3Path;
    private MediaRecorder recorder;
    private boolean recording;
    private OnFullTimeListener onFullTimeListener;

    public AudioRecorder2Mp3Util(Activity activity) {
        this.activity = activity;
    }

    public void setMp3Path(String mp3Path) {
        this.mp3Path = mp3Path;
    }

    /** Kept for the callers; this stand-in writes no raw PCM file. */
    public void setRawPath(String rawPath) {
    }

    public String getMp3Path() {
        return mp3Path;
    }

    public void setOnFullTimeListener(OnFullTimeListener onFullTimeListener) {
        this.onFullTimeListener = onFullTimeListener;
    }

    /** Starts a new recording into the mp3 path, replacing an earlier one. false if it cannot start. */
    public boolean startRecording() {
        close();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mp3Path);
            recorder.setMaxDuration(MAX_DURATION_MS);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecordingAndConvertFile();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onFullTimeListener != null) {
                                    onFullTimeListener.timeover();
                                }
                            }
                        });
                    }
                }
            });
            recorder.prepare();
            recorder.start();
            recording = true;
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
            return false;
        }
    }

    /** Stops the recording; the file at the mp3 path is complete when this returns. */
    public boolean stopRecordingAndConvertFile() {
        if (!recording) {
            return false;
        }
        recording = false;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no data to write
            e.printStackTrace();
            stopped = false;
        }
        release();
        return stopped;
    }

    /** Deletes the recorded file when flag has MP3; there is no raw file to delete (see top). */
    public void cleanFile(int flag) {
        if ((flag & MP3) != 0 && mp3Path != null) {
            new File(mp3Path).delete();
        }
    }

    public void close() {
        stopRecordingAndConvertFile();
        release();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        recording = false;
    }
}
