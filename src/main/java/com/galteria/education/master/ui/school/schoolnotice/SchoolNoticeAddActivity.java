package com.galteria.education.master.ui.school.schoolnotice;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.AttResultBean;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.GroupBean;
import com.galteria.education.master.bean.NoticeUpLoadBean;
import com.galteria.education.master.config.Constant;
import com.galteria.education.master.ui.school.schoolnotice.presenter.SchoolNoticeAddPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.DateUtil;
import com.galteria.education.master.utils.ImageUtil;
import com.galteria.education.master.utils.UriUtils;
import com.galteria.education.master.utils.imagepicker.MultiImageSelector;
import com.galteria.education.master.utils.play.PlayVideoActivity;
import com.galteria.education.master.utils.play.RecoderViewActivity;
import com.galteria.education.master.utils.record.ShareData;
import com.pickerview.OptionsPopupWindow;
import com.record2mp3.AudioRecorder2Mp3Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加公告
 */
public class SchoolNoticeAddActivity extends JcBaseActivity<SchoolNoticeAddPresenter> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, View.OnClickListener {
    /**
     * Shows the current class or group selection; in group mode it lists the chosen group names
     * joined by commas.
     */
    @Bind(R.id.choosegroup)
    TextView group;
    @Bind(R.id.tv_school_news_details_group_range)
    LinearLayout groupRange;
    /**
     * Groups from the server; picker row i corresponds to groupList.get(i) because initPop builds
     * groupNames in the same order.
     */
    List<GroupBean> groupList;
    private ArrayList<String> groupNames=new ArrayList<>();
    /**
     * Groups the user has confirmed. The select listener keeps groupId values unique, so picking
     * the same row twice adds it once.
     */
    private ArrayList<GroupBean> selGroups = new ArrayList<>();
    @Bind(R.id.title)
    EditText tv_school_news_details_title;
    @Bind(R.id.content)
    EditText tv_school_news_details_content;
    @Bind(R.id.sna_player)
    VideoView player;
    @Bind(R.id.imageRv)
    RecyclerView imageRv;
    @Bind(R.id.iv_school_news_audioanimal)
    ImageView iv_school_news_audioanimal;
    /**
     * Looked up by hand in onCreate rather than bound like the fields around it.
     */
    TextView tv_school_news_details_voice;  //录音文字
    @Bind(R.id.sna_addpic)
    ImageView addpicIv;
    @Bind(R.id.sna_recode)
    Button recodeKey;
    /**
     * Besides being the play button, its visibility marks that a recording is ready: submit counts
     * audio as a kind and updateAudio uploads MP3_NAME only while it is VISIBLE.
     */
    @Bind(R.id.sna_playrange)
    RelativeLayout playKey;
    @Bind(R.id.sna_deleterange)
    RelativeLayout deleteKey;
    @Bind(R.id.sna_addvideo_range)
    RelativeLayout recodeRange;
    @Bind(R.id.sna_recvideo_range)
    RelativeLayout recodebt;
    @Bind(R.id.sna_video_addbt)
    Button addbt;
    @Bind(R.id.sna_recvideo_addbt)
    Button rectv;
    @Bind(R.id.viedoImg)
    ImageView viedoImg;
    @Bind(R.id.iv_play)
    ImageView iv_play;
    @Bind(R.id.sna_delvideo_range)
    RelativeLayout deleteVideo;
    @Bind(R.id.sna_video_delbt)
    Button delbt;
    @Bind(R.id.sna_submit)
    TextView submit;
    ImageAdapter adapter;
    /**
     * PHOTO, VIDEO and AUDIO are request codes for onActivityResult. AUDIO is the code used by
     * recordVideo for the in-app video recorder screen.
     */
    final int PHOTO  = 1;
    final int VIDEO  = 2;
    final int AUDIO  = 3;
    @Bind(R.id.tv_where)
    TextView tv_where;
    /**
     * Mode from the intent: 3 means class mode, and any other value means group mode.
     * onActivityResult resets it to -1 after rejecting an over-long recording, so back then
     * reports -1.
     */
    private int type;
    /**
     * Paths of the chosen pictures, and the single source for both the grid adapter and the image
     * upload. A picker result replaces the list object instead of merging into it.
     */
    ArrayList<String> picPaths = new ArrayList<>();

    private MediaPlayer mediaPlayer = null;
    private MediaRecorder mRecorder = null;
    boolean isRecode = false;
    /**
     * Gates playAudio. It is set from the prepared listener and cleared on error and when a new
     * recording starts.
     */
    private boolean isPrepared;

    /**
     * File path of the chosen or recorded video; null means no video, and updateVideo skips the
     * upload.
     */
    String videoUri;
    private AnimationDrawable animationDrawable;
    List<File> imageList = new ArrayList<>();

    NoticeUpLoadBean bean;
    public AudioRecorder2Mp3Util audioRecorder2Mp3Util;
    private List<Classes> mClassesList = new ArrayList<>();
    private ArrayList<String> optionList = new ArrayList<>();
    OptionsPopupWindow classesPop;
    /**
     * Index of the confirmed class in optionList; it stays -1 until the user confirms a row, and
     * back returns it.
     */
    private int position = -1;
    /**
     * Set when the recorder reaches its time limit, so that the later ACTION_UP neither stops the
     * recorder again nor repeats the setup that timeover already did.
     */
    private boolean hasStoped ;
    //录音的文件名  .raw是手机编码的文件
    private String FILE_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DateUtil.getCurrentTime()+"record.raw";
    //用来转换并且存放的转换后的文件  .mp3是我们想要的文件
    private String MP3_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+ DateUtil.getCurrentTime()+"record.mp3";

    /**
     * Content Uri of the empty MediaStore image row that the camera writes into; the SELECT_CAMER
     * result reads the file path back from it.
     */
    private Uri photoUri;
    private int SELECT_CAMER = 1121;
    /**
     * True when the last picked video was longer than the limit; submit then drops videoUri.
     */
    boolean isOut;
    /**
     * Attachment ids from each upload callback, each followed by a comma. The trailing comma is
     * cut off just before the notice is sent.
     */
    public String attachIds = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_notice_add);
        // Makes the volume keys adjust the music stream, the same stream initAudio plays
        // recordings on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioRecorder2Mp3Util = new AudioRecorder2Mp3Util(this);
        // When the recorder stops itself at its maximum length, this puts the screen into the same
        // state as releasing the record button: it prepares playback and shows the play and delete
        // controls.
        audioRecorder2Mp3Util.setOnFullTimeListener(new AudioRecorder2Mp3Util.OnFullTimeListener() {
            @Override
            public void timeover() {
                hasStoped = true;
                // 初始化音频资源
                initAudio();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                playKey.setVisibility(View.VISIBLE);
                deleteKey.setVisibility(View.VISIBLE);
            }
        });
        tv_school_news_details_voice = (TextView) findViewById(R.id.tv_school_news_details_voice);
        initListener();
        type = getIntent().getIntExtra("type", -1);
        // Class mode fills the picker at once from local data; group mode shows a loading state
        // that setClasseseList dismisses when the presenter delivers groups.
        if (type == 3) {
            tv_where.setText("班级：");
            group.setText("选择班级");
            getData();
            setPopwindow();
        } else {
            showLoading();
            mPersenter.groupListFromServer();
        }
        // The picture grid has three columns. Each cell is made square by MyViewHolder to match.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        imageRv.setLayoutManager(manager);
        adapter = new ImageAdapter();
        imageRv.setAdapter(adapter);
        iv_school_news_audioanimal.setImageResource(R.drawable.audio_animlist);
        // The animation list is fetched so playAudio and stopPlayAudio can drive it; it is stopped
        // at once so it only animates while a clip plays.
        animationDrawable = (AnimationDrawable) iv_school_news_audioanimal.getDrawable();
        animationDrawable.stop();
    }

    /**
     * Builds the single-choice class picker over optionList. Confirming a row stores its index in
     * position and shows its name; tapping the group row opens the picker at the bottom of
     * sna_parent.
     */
    private void setPopwindow() {
        classesPop = new OptionsPopupWindow(this);
        classesPop.setPicker(optionList);
        // Row 0 is only pre-highlighted; position stays -1 until the user confirms a row.
        classesPop.setSelectOptions(0);
        classesPop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                position = options1;
                group.setText(optionList.get(options1));
            }
        });
        groupRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classesPop.showAtLocation(findViewById(R.id.sna_parent), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Copies the teacher's classes from ShareData and builds optionList so that its index i names
     * mClassesList entry i, which is why position can index either list.
     */
    private void getData() {
        mClassesList.clear();
        mClassesList.addAll(ShareData.getTeacherClasses().classesList);
        optionList.clear();
        for (int i = 0; i < mClassesList.size(); i++) {
            optionList.add(mClassesList.get(i).classesName);

        }
    }

    private void initListener() {
        addpicIv.setOnClickListener(this);
        recodeRange.setOnClickListener(this);
        submit.setOnClickListener(this);
        deleteVideo.setOnClickListener(this);
        recodeKey.setOnClickListener(this);
        addbt.setOnClickListener(this);
        delbt.setOnClickListener(this);
        recodebt.setOnClickListener(this);
        rectv.setOnClickListener(this);

        // Hold-to-record. ACTION_DOWN starts writing to FILE_NAME and MP3_NAME, and ACTION_UP
        // stops and converts. Returning true consumes every event, so the button's click listener
        // never fires.
        recodeKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // A clip that is playing is stopped first, because the new recording
                        // overwrites the same MP3_NAME file. Both paths are fixed when the
                        // activity is created.
                        if (mediaPlayer != null && isPrepared) {
                            isPrepared = false;
                            mediaPlayer.stop();
                            if (animationDrawable != null)
                                animationDrawable.stop();
                        }
                        hasStoped = false;

                        // recordVideo closes and nulls this recorder, so it is rebuilt here on the
                        // next press.
                        if (audioRecorder2Mp3Util == null) {
                            audioRecorder2Mp3Util = new AudioRecorder2Mp3Util(SchoolNoticeAddActivity.this);
                        }

                        audioRecorder2Mp3Util.setMp3Path(MP3_NAME);//保存到MP3的路径
                        audioRecorder2Mp3Util.setRawPath(FILE_NAME);// 保存Pcm路径
                        audioRecorder2Mp3Util.startRecording();
                        showToast("开始录音");
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.e("tag","has stoped"+hasStoped);
                        // Skipped when the time-limit callback has already stopped the recording
                        // and prepared playback.
                        if (!hasStoped) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            showToast("录制完成");
                            audioRecorder2Mp3Util.stopRecordingAndConvertFile();
                            playKey.setVisibility(View.VISIBLE);
                            deleteKey.setVisibility(View.VISIBLE);

                            // 初始化音频资源
                            initAudio();
                        }
                        break;
                }
                return true;
            }
        });

        playKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the clip: when it is playing, stopPlayAudio rewinds it, and otherwise
                // playAudio starts it, provided the player is prepared.
                if (mediaPlayer != null && mediaPlayer.isPlaying())
                    stopPlayAudio();
                else
                    playAudio();
            }
        });

        deleteKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the two controls is what removes the recording from the upload, since
                // submit and updateAudio test playKey's visibility. The file itself stays on disk.
                playKey.setVisibility(View.GONE);
                deleteKey.setVisibility(View.GONE);
                isRecode = false;
            }
        });
    }


    /**
     * 初始化音频资源
     */
    private void initAudio() {
        // Reuses one MediaPlayer across recordings. reset returns it to the idle state so
        // setDataSource can load the newest MP3 and prepare can load it synchronously.
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置流媒体类型
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioRecorder2Mp3Util.getMp3Path());// 设置
            // 播放地址
            mediaPlayer.prepare();// 准备
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // isPrepared becomes true only from this callback, and playAudio does nothing
                    // until it has.
                    SchoolNoticeAddActivity.this.isPrepared = true;
                }
            });
        } catch (IOException e) {
            // After a load failure the player is released and nulled, so the next initAudio builds
            // a fresh one and the stop button's null check covers the gap.
            Log.e("ramon", "播放失败");
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 播放音频
     */
    public void playAudio() {
        // Does nothing while no prepared clip exists, for example before any recording or after
        // onError.
        if (isPrepared) {
            mediaPlayer.start();
            animationDrawable.start();
        }
    }

    /**
     * 停止播放音频
     */
    public void stopPlayAudio() {
        if (mediaPlayer != null) {
            // pause followed by seekTo(0) keeps the player prepared, so the next playAudio can
            // start again without another prepare; stop would require one. Frame 0 puts the
            // animation back at its resting image.
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    //停止播放
    private void stopPlayer() {
        // Applies to the inline VideoView, not the MediaPlayer used for the audio clip.
        if (player != null) {
            player.stopPlayback();
            player.setMediaController(null);
        }

    }

    /**
     * Callback for the groups requested in onCreate: it ends the loading state and builds the
     * group picker.
     */
    public void setClasseseList(List<GroupBean> data) {
        dismissLoading();
        this.groupList = data;
        initPop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        stopPlayer();
    }

    /**
     * Builds the group picker. Confirming a row adds that group to selGroups, and the picker's
     * delete action removes it, so the user builds a set of several groups one row at a time.
     */
    private void initPop() {

        for (int i = 0; i < groupList.size(); i++) {
            groupNames.add(groupList.get(i).groupName);
        }

        classesPop = new OptionsPopupWindow(this);
        // Five rows are visible at once in the picker.
        classesPop.setVisibleItem(5);
        classesPop.setPicker(groupNames);
        classesPop.setSelectOptions(0);
        classesPop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                GroupBean bean = groupList.get(options1);
                if (selGroups.size() == 0) {
                    selGroups.add(bean);
                } else {
                    boolean isThere = false;
                    for (int i = 0; i < selGroups.size(); i++) {
                        if (selGroups.get(i).groupId.equals(bean.groupId))
                            isThere = true;
                    }
                    if (!isThere)
                        selGroups.add(bean);
                }
                showGroup();

            }
        });
        classesPop.setDeleteVisibility(true);
        classesPop.setOnoptionsDeleteListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                GroupBean bean = groupList.get(options1);
                // Nothing has been chosen yet, so there is nothing to remove.
                if (selGroups.size() == 0)
                    return;
                // Finds where the row's groupId sits in selGroups; -1 means the group was not
                // chosen and nothing is removed.
                int iss = -1;
                for (int i = 0; i < selGroups.size(); i++) {
                    if (selGroups.get(i).groupId.equals(bean.groupId)) {
                        iss = i;
                    }
                }
                if (iss != -1) {
                    selGroups.remove(iss);
                }
                if (selGroups.size() > 0) {
                    showGroup();
                } else {
                    // Once the last group is removed, the placeholder text comes back instead of
                    // an empty list.
                    group.setText("选择分组");
                }

            }
        });
        // Undoes the dimming from the open handler however the picker closes.
        classesPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        groupRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the screen to half opacity while the picker is shown.
                backgroundAlpha(0.5f);
                classesPop.showAtLocation(findViewById(R.id.sna_parent), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Sets the alpha of the activity's own window, which fades all of its content behind a popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Joins the chosen group names with commas: for groups A and B it builds "A,B," and then cuts
     * the last character off to get "A,B". Callers run it only while selGroups is non-empty; with
     * no groups delete(-1, 0) would throw.
     */
    private void showGroup() {
        groupStr = new StringBuilder();
        for (int i = 0; i < selGroups.size(); i++) {
            groupStr.append(selGroups.get(i).groupName).append(",");
        }
        groupStr.delete(groupStr.length() - 1, groupStr.length());
        group.setText(groupStr);
    }

    public StringBuilder groupStr;


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Opens the multi-image picker with the current paths pre-selected; its result arrives under
     * PHOTO and replaces picPaths.
     */
    public void selectPic() {
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.origin(picPaths);
        selector.multi();
        selector.start(this, PHOTO);
    }

    /**
     * Inserts an empty image row to get a target Uri, then asks the camera to write its picture
     * there; the result is handled under SELECT_CAMER.
     */
    public void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        photoUri = this.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, SELECT_CAMER);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayAudio();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The broken player is released and nulled, and isPrepared is cleared. Returning false
        // makes MediaPlayer also call onCompletion, whose stopPlayAudio then does nothing because
        // mediaPlayer is null.
        mp.reset();
        mp.release();
        mediaPlayer = null;
        isPrepared = false;
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns the complete selection, so the list is replaced and the grid redrawn.
        if (requestCode == PHOTO && resultCode == RESULT_OK) {
            picPaths = data.getStringArrayListExtra("select_result");
            adapter.notifyDataSetChanged();
        }
        if (requestCode == SELECT_CAMER
                && resultCode == RESULT_OK) {
            // Reads the file path the camera wrote for photoUri from the DATA column, then stores
            // an 800x800-bounded thumbnail as a new JPEG that is added to picPaths.
            Cursor cursor = this.getContentResolver().query(photoUri,
                    null, null, null, null);
            if (cursor.moveToNext()) {
                String imagePath = cursor.getString(cursor
                        .getColumnIndex(MediaStore.MediaColumns.DATA));
                //压缩图片
                Bitmap bitmap = ImageUtil.getImageThumbnail(imagePath, 800, 800);
                if (bitmap != null) {
                    //新的文件路径
                    String newFilePath = fromBitmapGetFile(bitmap);
                    // An empty string means fromBitmapGetFile could not open its output file, so
                    // no path is added.
                    if (!"".equals(newFilePath)) {
                        picPaths.add(newFilePath);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            cursor.close();
        }

        if (requestCode == VIDEO && resultCode == RESULT_OK) {
            //选择视频
            String videoPath = "";
            if (data != null) {
                Uri uri = data.getData();
                videoPath = UriUtils.getPath(this, uri);
            }
            videoUri = videoPath;
            if (videoPath != null) {
                Bitmap videoThumbnail = getVideoThumbnail(videoPath);
                if (videoThumbnail != null) {
                    viedoImg.setImageBitmap(videoThumbnail);
                    viedoImg.setVisibility(View.VISIBLE);
                    iv_play.setVisibility(View.VISIBLE);
                    // The thumbnail is saved under a time-based name in the image cache, because
                    // updateVideo uploads it alongside the video.
                    videoPic = Constant.SD_IMAGE_CACHE +File.separator+ DateUtil.getCurrentTime()+".png";
                    AppUtil.saveBitmapFile(videoThumbnail,videoPic);
                } else {
                    showToast("仅支持MP4资源");
                }
                // The inline player is prepared even when no thumbnail could be read, which is
                // when the MP4-only message is shown.
                initPlayer(Uri.parse(videoUri));
            } else {
                showToast("文件获取失败！");
                return;
            }
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoUri);
            // Duration in milliseconds as a string; a missing value counts as 0.
            String length = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "onActivityResult:" + length);
            int i = length == null ? 0 : Integer.parseInt(length);
            // 10300 ms gives ten seconds plus 300 ms of slack: 10250 passes, while 10400 clears
            // the video and sets isOut so that submit drops it.
            if (i > 10300) {
                showToast("视频长度超过10秒，无法上传");
                player.setVisibility(View.GONE);
                viedoImg.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
                videoUri = null;
                isOut = true;
            } else {
                isOut = false;
            }
        }
        if (requestCode == AUDIO && resultCode == RESULT_OK) {
            //录制视频
            if (data != null) {
                // The recorder screen returns its file path in "videofile".
                String videoPath = data.getStringExtra("videofile");
                Log.e("tag", "---------------+" + videoPath);
                videoUri = videoPath;
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(videoUri);
                String length = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "onActivityResult:" + length);
                // The duration is parsed here without the null fallback used for picked videos.
                int i = Integer.parseInt(length);
                if (i > 10300) {
                    showToast("视频长度超过10秒，无法上传");
                    player.setVisibility(View.GONE);
                    videoUri = null;
                    this.type = -1;
                    deleteBitmap();
                } else {
                    isOut = false;
                    if (videoPath != null) {
                        Bitmap videoThumbnail = getVideoThumbnail(videoPath);
                        viedoImg.setImageBitmap(videoThumbnail);
                        viedoImg.setVisibility(View.VISIBLE);
                        iv_play.setVisibility(View.VISIBLE);
                        //保存到本地
                        saveBitmap(videoThumbnail);
                        initPlayer(Uri.parse(videoUri));
                        videoPic = Constant.SD_IMAGE_CACHE +File.separator+ DateUtil.getCurrentTime()+".png";
                        AppUtil.saveBitmapFile(videoThumbnail,videoPic);
                    } else {
                        showToast("文件获取失败！");
                    }
                }

            } else {
                Toast.makeText(this, "视频查找出错", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 to photos/<current millis>.jpg in the app's
     * external cache, creating the folder when needed. It returns the path, or "" if the file
     * cannot be opened.
     */
    public String fromBitmapGetFile(Bitmap bitmap) {
        String newPath = getExternalCacheDir().getAbsolutePath() + File.separator + "photos" + File.separator + System.currentTimeMillis() + ".jpg";
        File newFile = new File(newPath);
        if (!newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }

        OutputStream fos = null;
        try {
            fos = new FileOutputStream(newFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return newPath;

    }

    private void deleteBitmap() {
        // Same fixed file name that saveBitmap writes, so each recording replaces the previous
        // copy.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "bitmap.png");
        if (file.exists()) {
            file.delete();
        }
    }

    private void saveBitmap(Bitmap bitmap) {
        // An old copy is removed before writing, so the file always holds the latest recorded
        // thumbnail as an 80-quality PNG.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "bitmap.png");
        if (file.exists()) {
            file.delete();
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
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

    @OnClick({R.id.viedoImg, R.id.iv_play})
    public void playClick(View v) {
        switch (v.getId()) {
            case R.id.viedoImg:
            case R.id.iv_play:
                viedoImg.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.VISIBLE);
                player.setVisibility(View.GONE);
                Intent intent = new Intent(this, PlayVideoActivity.class);
                intent.putExtra("videoUrl", videoUri);
                this.startActivity(intent);
                break;
        }
    }

    /**
     * Attaches a media controller and the video Uri to the inline VideoView without starting
     * playback. When playback finishes, the thumbnail and play icon are shown again.
     */
    private void initPlayer(Uri uri) {
        MediaController controller = new MediaController(this);
        player.setMediaController(controller);

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                viedoImg.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.VISIBLE);
            }
        });

        player.setVideoURI(uri);

        controller.setMediaPlayer(player);
    }

    /**
     * Default thumbnail path; it is replaced by a time-based cache path whenever a video is chosen
     * or recorded.
     */
    String videoPic = Environment.getExternalStorageDirectory().getAbsolutePath() + "/videoPic.png";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sna_submit:
                // Keeps the screen on for the length of the upload; onDestroy clears the flag.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                String title = tv_school_news_details_title.getText().toString();
                String content = tv_school_news_details_content.getText().toString();
                bean = new NoticeUpLoadBean();
                // Blank title or content stops the submit before anything uploads; a title is also
                // rejected above 255 characters, so 255 passes and 256 fails.
                if ("".equals(title)) {
                    showToast("标题不能为空");
                    return;
                } else {
                    if (title != null && title.length() > 255) {
                        showToast("标题超过255个字符");
                        return;
                    }
                }
                if ("".equals(content)) {
                    showToast("内容不能为空");
                    return;
                }
                bean.newsTitle = title;
                bean.content = content;
                // A picked video that was too long is dropped here, so updateVideo skips it and it
                // does not count toward kinds.
                if (isOut)
                    videoUri = null;
                showLoading();
                // Counters, ids and the file list are reset so a repeated submit starts from zero;
                // kinds counts the attachment kinds that the chain below uploads.
                mPersenter.finishedCount=0;
                // For example, two pictures, a recording and no video give 1 + 1 + 0 = 2, so
                // upLoadCallback sends the notice when the finished count reaches 2.
                kinds=(picPaths != null && picPaths.size() > 0 ? 1 : 0)
                        + (playKey.getVisibility() == View.VISIBLE ? 1 : 0) + (videoUri != null ? 1 : 0);
                attachIds="";
                imageList.clear();
                updateImage();
                break;
            case R.id.sna_addpic:
                // Same flow as selectPic; the grid adapter caps the display at nine cells.
                showToast("选择最多九张图片");
                MultiImageSelector selector = MultiImageSelector.create(this);
                selector.origin(picPaths);
                selector.multi();
                selector.start(this, PHOTO);
                break;
            case R.id.sna_addvideo_range:
            case R.id.sna_video_addbt:
                showToast("选择十秒以内的视频");
                Intent intent = new Intent();
                // Asks the system for any MP4 through a content chooser; the result is handled
                // under VIDEO.
                intent.setType("video/mp4");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, VIDEO);
                break;
            case R.id.sna_delvideo_range:
            case R.id.sna_video_delbt:
                // Clearing videoUri removes the video from the upload; the inline player is also
                // stopped and hidden.
                videoUri = null;
                viedoImg.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
                player.setVisibility(View.GONE);
                stopPlayer();
                break;
            case R.id.sna_recvideo_range:
            case R.id.sna_recvideo_addbt:
                // Opens the in-app recorder screen, whose result arrives under AUDIO.
                recordVideo(this, 10, 0);
                break;

        }
    }
    /**
     * Number of attachment kinds this submit uploads; set before the chain starts and compared in
     * upLoadCallback.
     */
    int kinds;
    /**
     * First step of the chain. It sends every picture as one "image" upload, or moves straight to
     * updateAudio when there are none. imageList is cleared by submit before this runs.
     */
    public void updateImage() {
        attachIds="";
        if (picPaths != null && picPaths.size() > 0) {
            for (int i = 0; i < picPaths.size(); i++) {
                File image = new File(picPaths.get(i));
                Log.e("upload:","" + image.length());
                imageList.add(image);
            }
            mPersenter.uploadingFiles("image", imageList);
        } else {
            updateAudio();
        }
    }

    public void updateAudio() {
        // Uploads the MP3 only while a recording is marked as present; otherwise it moves on to
        // updateVideo.
        if (playKey.getVisibility() == View.VISIBLE) {
            List<File> audioList = new ArrayList<>();
            File audioFile = new File(MP3_NAME);
            audioList.add(audioFile);
            mPersenter.uploadingFiles("audio", audioList);

        } else {
            updateVideo();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void updateVideo() {
        // Uploads two files under "video": the video and its saved thumbnail. With no video it
        // moves on to updateNotice.
        if (videoUri != null) {
            File videoFile = new File(videoUri);
            Log.e("ramon", "path: " + videoUri + ", size" + videoFile.length());
            List<File> videoList = new ArrayList<>();
            videoList.add(videoFile);
            videoList.add(new File(videoPic));
            mPersenter.uploadingFiles("video", videoList);
        } else {
            updateNotice();
        }
    }

    public void updateNotice() {
        // Cuts the trailing comma, so "12,15," becomes "12,15", then sends the notice with type
        // "1".
        if (attachIds.length() > 0) {
            attachIds = attachIds.substring(0, attachIds.length() - 1);
        }
        bean.type = "1";
        bean.attachIds = attachIds;
        Log.e(TAG, "attIds: "+attachIds);
        mPersenter.upLoadNotice(bean);
        Log.e(TAG, "upLoadCallback: "+bean.toString());
    }


    public void recordVideo(Context context, int limit_time, int size) {
        // The audio recorder is closed before the recorder screen opens; the record button's touch
        // handler rebuilds it when it is null.
        if (audioRecorder2Mp3Util != null) {
            audioRecorder2Mp3Util.close();
            audioRecorder2Mp3Util = null;
        }
        Intent intent1 = new Intent(this, RecoderViewActivity.class);
        startActivityForResult(intent1, AUDIO);
    }

    public void back() {
        // The caller receives the confirmed class index under "success" in class mode, and -1
        // otherwise.
        Intent intent = new Intent();
        if (type == 3) {
            intent.putExtra("success", position);
        }else
            intent.putExtra("success",-1);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows one cell per picture plus a trailing add cell while there are fewer than nine: four
     * pictures give five cells, and nine pictures give nine cells with no add cell.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(SchoolNoticeAddActivity.this).inflate(R.layout.item_news_add_image, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Below nine pictures the last cell is the add cell, with the add icon and no delete
            // mark, and tapping it asks the presenter to show its popup anchored on group. Every
            // cell gets the listener, but it acts only for the last position.
            if (picPaths.size() < 9) {
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position < 9 && position == getItemCount() - 1) {
                            mPersenter.showPopwindow(group);
                        }
                    }
                });
                if (position == getItemCount() - 1) {
                    holder.iv.setImageResource(R.mipmap.ic_add);
                    holder.del.setVisibility(View.GONE);
                }
            }
            // Picture cells show a delete mark and the image from the path, with testphoto shown
            // if loading fails.
            if (picPaths.size() > 0 && position <= picPaths.size() - 1) {
                String path = picPaths.get(position);
                holder.del.setVisibility(View.VISIBLE);
                holder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the bound position and redraws the whole grid, so the
                        // remaining cells are bound again with fresh positions.
                        picPaths.remove(position);
                        notifyDataSetChanged();
                    }
                });
                Glide.with(SchoolNoticeAddActivity.this).load(path).error(R.mipmap.testphoto).into(holder.iv);
            }

        }


        @Override
        public int getItemCount() {
            return picPaths.size() < 9 ? picPaths.size() + 1 : 9;
        }

        /**
         * Replaces the contents of the existing list in place rather than swapping the reference.
         */
        public void addData(ArrayList<String> imgPaths) {
            picPaths.clear();
            picPaths.addAll(imgPaths);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv;
            ImageView del;

            public MyViewHolder(View view) {
                super(view);
                iv = (ImageView) view.findViewById(R.id.iv_item_news_image);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                // Cell side is a third of the screen width after 30 px are taken off, for example
                // (1080 - 30) / 3 = 350 px.
                int screenWidth = (AppUtil.getScreenWidth(SchoolNoticeAddActivity.this) - 30) / 3;
                layoutParams.height = screenWidth;
                layoutParams.width = screenWidth;
                iv.setLayoutParams(layoutParams);
                del = (ImageView) view.findViewById(R.id.iv_item_del);
            }
        }

    }

    /**
     * Called by the presenter after each upload with its running finished count. A non-null result
     * adds its ids and a comma; once the count reaches kinds, the trailing comma is cut and the
     * notice is sent with type "2". With kinds 2, a count of 1 waits and a count of 2 sends "a,b".
     */
    public void upLoadCallback(int finishedCount, AttResultBean tbean) {
        Log.e(TAG, "upLoadCallback: "+kinds+" "+finishedCount);
        if (tbean != null) {
            Log.e(TAG, "upLoadCallback: tbean不为空");
            attachIds = attachIds + tbean.attachmentIds + ",";
        }
        if (kinds <= finishedCount) {
            // When kinds is 0 no id was added, so there is no comma to cut.
            if (kinds!=0)
            attachIds = attachIds.substring(0, attachIds.length() - 1);
            bean.type = "2";
            bean.attachIds = attachIds;
            Log.e(TAG, "attIds: "+attachIds);
            mPersenter.upLoadNotice(bean);
            Log.e(TAG, "upLoadCallback: "+bean.toString());
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open picker; the key event still goes to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && classesPop != null && classesPop.isShowing()) {
            classesPop.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player and recorder, clears the keep-screen-on flag set during submit,
        // and unbinds the views last.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        if (audioRecorder2Mp3Util != null) {
            audioRecorder2Mp3Util.close();
            audioRecorder2Mp3Util = null;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.unbind(this);
    }
}
