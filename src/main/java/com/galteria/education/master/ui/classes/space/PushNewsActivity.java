/*
 * Activity for posting to a class space: the user picks a class, writes text and attaches pictures
 * from the gallery or camera, a held-to-record voice clip or a video, and submit hands the text
 * and a typed file list to the presenter. Gallery, camera and video results arrive through
 * onActivityResult and are matched by the request-code fields. The recorder writes raw and mp3
 * files at paths fixed when the activity is created, and a reused MediaPlayer plays the mp3 back.
 * The class list is copied from ShareData in onCreate, and onDestroy releases the player and
 * recorder and clears the keep-screen-on flag.
 */
package com.galteria.education.master.ui.classes.space;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.SpacePicAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.config.Constant;
import com.galteria.education.master.ui.classes.space.presenter.PushNewsPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.DateUtil;
import com.galteria.education.master.utils.UriUtils;
import com.galteria.education.master.utils.imagepicker.MultiImageSelector;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.HeaderView;
import com.pickerview.OptionsPopupWindow;
import com.record2mp3.AudioRecorder2Mp3Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布班级空间动态：text plus one kind of attachment, pictures, a voice recording or a video. The
 * chosen class index goes back under "class" so the space list can reload that class.
 */
public class PushNewsActivity extends JcBaseActivity<PushNewsPresenter> {
    /**
     * Request code for the multi-image selector; its result replaces picPaths.
     */
    private final int PHOTO = 1;
    /**
     * Request code for the camera, which writes its photo to photoUri.
     */
    private final int SELECT_CAMER = 2;
    /**
     * The presenter starts both the video picker and the recorder with this code.
     */
    private final int VIDEO = 1003;

    private TextView tv_class;
    private EditText et_content;
    private TextView tv_upload_img;
    private SpacePicAdapter picAdapter;
    private TextView tv_voice;
    private View ll_voice;
    private ImageView iv_video;
    private View rl_video;

    public AudioRecorder2Mp3Util audioRecorder2Mp3Util;
    private MediaPlayer mediaPlayer;
    /**
     * Both paths are built once per activity from the current time, so every recording made in one
     * visit overwrites the same raw and mp3 files.
     */
    private String FILE_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DateUtil.getCurrentTime() + "record.raw";
    private String MP3_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DateUtil.getCurrentTime() + "record.mp3";
    /**
     * Set by the full-time listener, so releasing the button afterwards does not stop twice.
     */
    private boolean hasStoped;
    /**
     * True while a converted recording is ready to submit; the delete button or a failed playback
     * setup clears it.
     */
    private boolean hasVoice;
    /**
     * Time in milliseconds when the button went down; recordFinished measures the clip against it.
     */
    private long recordStart;
    /**
     * Clip length in whole seconds, sent only with a voice post.
     */
    private int voiceLength;

    private List<Classes> mClassesList = new ArrayList<>();
    /**
     * Names are kept in the same order as mClassesList, so a picker index selects the same class
     * in both lists.
     */
    private ArrayList<String> classNames = new ArrayList<>();
    /**
     * Index into the teacher's class list, from the "class" extra until another class is picked.
     */
    private int classIndex;
    private ArrayList<String> picPaths = new ArrayList<>();
    /**
     * Content Uri inserted into the media store before the camera starts, and queried afterwards
     * for the file path.
     */
    private Uri photoUri;
    /**
     * A non-null value means a video is attached; the delete button sets it back to null.
     */
    private String videoPath;
    /**
     * Path of the saved cover frame, or null if no frame could be taken.
     */
    private String videoPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_news);
        // The volume keys adjust the music stream, which is the stream the player uses.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Defaults to the first class when the caller passes no index.
        classIndex = getIntent().getIntExtra("class", 0);
        // A null list leaves the activity with no classes, which the picker and submit both
        // report.
        if (ShareData.getTeacherClasses().classesList != null) {
            mClassesList.addAll(ShareData.getTeacherClasses().classesList);
        }
        for (Classes classes : mClassesList) {
            classNames.add(classes.classesName);
        }
        initView();
        initRecorder();
    }

    private void initView() {
        HeaderView headerView = (HeaderView) findViewById(R.id.headerview);
        headerView.setTitle("发布动态");
        headerView.setSubmit(true);
        headerView.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        tv_class = (TextView) findViewById(R.id.tv_class);
        // An index past the end, such as 0 with no classes, leaves the label unset.
        if (classIndex < mClassesList.size()) {
            tv_class.setText(mClassesList.get(classIndex).classesName);
        }
        tv_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassPicker();
            }
        });
        et_content = (EditText) findViewById(R.id.et_content);
        // The video popup is anchored at the focused view, so the text field holds focus.
        et_content.requestFocus();

        RecyclerView rv_pic = (RecyclerView) findViewById(R.id.rv_pic);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_pic.setLayoutManager(manager);
        // Every later change to picPaths is followed by notifyDataSetChanged on this adapter.
        picAdapter = new SpacePicAdapter(this, picPaths);
        rv_pic.setAdapter(picAdapter);
        tv_upload_img = (TextView) findViewById(R.id.tv_upload_img);
        tv_upload_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPersenter.showPopwindow(tv_upload_img);
            }
        });
        findViewById(R.id.tv_clear_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPaths.clear();
                picAdapter.notifyDataSetChanged();
            }
        });

        ll_voice = findViewById(R.id.ll_voice);
        tv_voice = (TextView) findViewById(R.id.tv_voice);
        tv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to play until the first recording has been prepared.
                if (mediaPlayer == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    // A tap during playback stops and rewinds, so the next tap starts from the
                    // beginning.
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                } else {
                    mediaPlayer.start();
                }
            }
        });
        findViewById(R.id.tv_voice_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag and the view are cleared; the mp3 file remains, and the next
                // recording overwrites it.
                hasVoice = false;
                ll_voice.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.tv_upload_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPersenter.getVideo();
            }
        });
        rl_video = findViewById(R.id.rl_video);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        findViewById(R.id.tv_video_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing videoPath is what detaches the video; videoPic stays and is replaced on
                // the next pick.
                videoPath = null;
                rl_video.setVisibility(View.GONE);
            }
        });
    }

    private void showClassPicker() {
        // There is nothing to pick from when ShareData had no classes.
        if (classNames.size() == 0) {
            showToast("无班级信息");
            return;
        }
        OptionsPopupWindow classesPop = new OptionsPopupWindow(this);
        classesPop.setPicker(classNames);
        // Falls back to the first row if the stored index is out of range.
        classesPop.setSelectOptions(classIndex < classNames.size() ? classIndex : 0);
        classesPop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picker was given one list, so only options1 is used.
                classIndex = options1;
                tv_class.setText(classNames.get(options1));
            }
        });
        classesPop.showAtLocation(tv_class, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Press and hold records; releasing stops, converts to mp3 and readies playback.
     */
    private void initRecorder() {
        audioRecorder2Mp3Util = new AudioRecorder2Mp3Util(this);
        // The recorder stops itself at its time limit, and this listener then finishes the clip as
        // if the button had been released.
        audioRecorder2Mp3Util.setOnFullTimeListener(new AudioRecorder2Mp3Util.OnFullTimeListener() {
            @Override
            public void timeover() {
                hasStoped = true;
                recordFinished();
            }
        });
        Button btn_record = (Button) findViewById(R.id.btn_record);
        btn_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Playback is paused before a new recording starts over the same files.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        hasStoped = false;
                        // Recreated if the field has been nulled.
                        if (audioRecorder2Mp3Util == null) {
                            audioRecorder2Mp3Util = new AudioRecorder2Mp3Util(PushNewsActivity.this);
                        }
                        // The paths are set before every start and are always the same two files.
                        audioRecorder2Mp3Util.setMp3Path(MP3_NAME);
                        audioRecorder2Mp3Util.setRawPath(FILE_NAME);
                        // The screen stays on while recording; recordFinished and onDestroy clear
                        // the flag.
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        recordStart = System.currentTimeMillis();
                        audioRecorder2Mp3Util.startRecording();
                        showToast("开始录音");
                        break;
                    // A cancelled gesture is handled the same way as lifting the finger.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (!hasStoped) {
                            audioRecorder2Mp3Util.stopRecordingAndConvertFile();
                            showToast("录制完成");
                            recordFinished();
                        }
                        break;
                }
                // Returning true keeps the following touch events for this gesture coming to this
                // listener.
                return true;
            }
        });
    }

    private void recordFinished() {
        // Runs once per recording, from the button release or from the time-limit callback. For
        // example, a 2,700 ms hold gives a 2 s clip and a 400 ms tap gives 1 s.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Whole seconds, at least one.
        voiceLength = Math.max(1, (int) ((System.currentTimeMillis() - recordStart) / 1000));
        hasVoice = true;
        tv_voice.setText("语音 (" + voiceLength + "s)");
        ll_voice.setVisibility(View.VISIBLE);
        // The player is created once and reused, and reset clears the previous clip before the new
        // mp3 is loaded.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(audioRecorder2Mp3Util.getMp3Path());
            // prepare runs synchronously, so the clip is ready by the first tap.
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e(TAG, "播放失败");
            hasVoice = false;
            ll_voice.setVisibility(View.GONE);
        }
    }

    public void selectPic() {
        MultiImageSelector selector = MultiImageSelector.create(this);
        // The current pictures are passed in as the starting selection.
        selector.origin(picPaths);
        selector.multi();
        selector.start(this, PHOTO);
    }

    public void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // An empty row is inserted to obtain a Uri for the camera to write into.
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, SELECT_CAMER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera leaves everything as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PHOTO && data != null) {
            // The selector started from picPaths, so its result replaces them.
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            picPaths.clear();
            // A missing result list clears all pictures.
            if (result != null) {
                picPaths.addAll(result);
            }
            picAdapter.notifyDataSetChanged();
        } else if (requestCode == SELECT_CAMER && photoUri != null) {
            // The DATA column gives the file path of the photo the camera saved.
            Cursor cursor = getContentResolver().query(photoUri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    picPaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
                    picAdapter.notifyDataSetChanged();
                }
                cursor.close();
            }
        } else if (requestCode == VIDEO && data != null) {
            // A picked video comes as a Uri, a recorded one as the "videofile" path.
            String path = data.getData() != null ? UriUtils.getPath(this, data.getData()) : data.getStringExtra("videofile");
            // Without a path nothing changes, and any earlier video stays attached.
            if (path == null) {
                showToast("文件获取失败！");
                return;
            }
            videoPath = path;
            // The old cover is dropped first, so a video with no readable frame gets no stale
            // cover.
            videoPic = null;
            Bitmap thumbnail = getVideoThumbnail(path);
            if (thumbnail != null) {
                // The frame is saved as a png named by the current time in the image cache, and is
                // sent along with the video.
                videoPic = Constant.SD_IMAGE_CACHE + File.separator + DateUtil.getCurrentTime() + ".png";
                AppUtil.saveBitmapFile(thumbnail, videoPic);
                iv_video.setImageBitmap(thumbnail);
            }
            rl_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the retriever's default frame, or null if the file cannot be read; the retriever is
     * released either way.
     */
    private Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Type 0 pictures, 1 voice, 2 video (the file then its cover), -1 text only.
     */
    private void submit() {
        // Covers both an empty class list and an index out of range.
        if (classIndex >= mClassesList.size()) {
            showToast("无班级信息");
            return;
        }
        String text = et_content.getText().toString().trim();
        boolean hasPic = picPaths.size() > 0;
        boolean hasVideo = videoPath != null;
        // Counts the attachment kinds; for example, pictures plus a voice clip gives 2, which is
        // refused.
        int kinds = (hasPic ? 1 : 0) + (hasVoice ? 1 : 0) + (hasVideo ? 1 : 0);
        if (kinds > 1) {
            showToast("图片、语音、视频只能选择一种");
            return;
        }
        // Text alone or an attachment alone is enough to post.
        if (TextUtils.isEmpty(text) && kinds == 0) {
            showToast("内容不能为空");
            return;
        }
        int classesId = mClassesList.get(classIndex).classesId;
        List<File> files = new ArrayList<>();
        if (hasPic) {
            for (String path : picPaths) {
                files.add(new File(path));
            }
            mPersenter.releaseSpace(classesId, text, 0, files, 0);
        } else if (hasVoice) {
            files.add(new File(audioRecorder2Mp3Util.getMp3Path()));
            // Only voice posts carry a length; the other types pass 0.
            mPersenter.releaseSpace(classesId, text, 1, files, voiceLength);
        } else if (hasVideo) {
            files.add(new File(videoPath));
            // Without a cover, the video is sent as a single file.
            if (videoPic != null) {
                files.add(new File(videoPic));
            }
            mPersenter.releaseSpace(classesId, text, 2, files, 0);
        } else {
            // A text-only post sends no file list at all.
            mPersenter.releaseSpace(classesId, text, -1, null, 0);
        }
    }

    /**
     * Returns RESULT_OK with classIndex, which is the class last picked and not necessarily the
     * one passed in.
     */
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("class", classIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player and recorder are released and nulled, and the keep-screen-on flag is cleared
        // in case the activity ends mid-recording.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioRecorder2Mp3Util != null) {
            audioRecorder2Mp3Util.close();
            audioRecorder2Mp3Util = null;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
