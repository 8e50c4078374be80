/*
 * Edits one notice held in a NoticeEditorBean. The original notice arrives through initNotice,
 * which fills the form, sorts the original attachments into image entries, one audio and one
 * video, and then asks for the group list. Fields prefixed og hold the originals, while picPaths,
 * videoUri and the recorded MP3 hold what the user has now. The isClearOG flags and picEntities
 * record which originals have been dropped. Submitting runs updateImage, updateAudio, updateVideo
 * and updateNotice in that order. Each step either starts an upload for its kind or goes straight
 * on to the next step, and updateNotice puts the removed attachment ids and the chosen group ids
 * into the bean.
 */
package com.galteria.education.master.ui.school;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;


import com.bumptech.glide.Glide;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.GroupBean;
import com.galteria.education.master.bean.NoticeEditorBean;
import com.galteria.education.master.bean.PicEntity;
import com.galteria.education.master.bean.SchoolNewsDetailBean;
import com.galteria.education.master.config.Constant;
import com.galteria.education.master.ui.presenter.impl.TeacherNoticeEditPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.DateUtil;
import com.galteria.education.master.utils.UriUtils;
import com.galteria.education.master.utils.imagepicker.MultiImageSelector;
import com.galteria.education.master.utils.play.PlayVideoActivity;
import com.galteria.education.master.utils.play.RecoderViewActivity;
import com.galteria.education.master.widget.HeaderView;
import com.pickerview.OptionsPopupWindow;
import com.record2mp3.AudioRecorder2Mp3Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for editing an existing notice. It loads the notice by id and lets the user change the
 * title, content, groups, images, one audio clip and one video. On submit it uploads only new
 * files, in the order images, audio, video, and then sends the notice with the ids of removed
 * original attachments. Started by TeacherNoticeActivity with the String extra "noticeId"; the
 * groups chosen here are sent as the notice's groupIds.
 */
public class TeacherNoticeEditActivity extends JcBaseActivity<TeacherNoticeEditPresenter> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, View.OnClickListener {


    HeaderView headerview;
    TextView group;
    LinearLayout groupRange;
    EditText tv_school_news_details_title;
    EditText tv_school_news_details_content;
    ImageView viedoImg;
    View playLayout;
    VideoView player;
    RecyclerView imageRv;
    ImageView iv_school_news_audioanimal;
    ImageView addpicIv;
    //音频按钮
    Button recodeKey;
    RelativeLayout playKey;
    RelativeLayout deleteKey;
    //视频相关
    TextView videoerror;
    RelativeLayout recodeRange;
    RelativeLayout recodebt;
    Button addbt;
    Button rectv;
    RelativeLayout deleteVideo;
    Button delbt;
    //提交
    TextView submit;
    ImageView playImg;

    TextView tv_school_news_details_voice;

    /**
     * Comma-joined names of the selected groups, rebuilt by showGroup each time it runs.
     */
    public StringBuilder groupStr;

    OptionsPopupWindow classesPop;


    /**
     * Starts empty, and initNotice replaces it with the loaded notice's own attachment list when
     * that list is non-empty.
     */
    public List<SchoolNewsDetailBean.Attach> attachList = new ArrayList<>();
    /**
     * Groups from the server, in the order the picker shows them, so a picker index maps straight
     * to an element here.
     */
    List<GroupBean> groupList;
    private ArrayList<String> groupNames = new ArrayList<>();
    /**
     * Groups currently chosen for the notice. They are pre-filled from the loaded notice's names
     * and later changed from the picker, and updateNotice turns their ids into groupIds.
     */
    private ArrayList<GroupBean> selGroups = new ArrayList<>();

    Context context;
    /**
     * Request code for the camera capture, kept distinct from PHOTO, VIDEO and VIDEORECODE so
     * onActivityResult can tell the four results apart.
     */
    private static final int SELECT_CAMER = 4;

    private AnimationDrawable animationDrawable;

    /**
     * Set when the recorder's full-time callback has already ended a recording, so the finger-up
     * branch does not stop and convert it a second time.
     */
    private boolean hasStoped;
    /**
     * Set by the prepared callback and cleared when a recording starts, so that a new press stops
     * playback only while a clip is ready.
     */
    private boolean isPrepared;


    final int PHOTO = 0X001;
    public final int VIDEO = 0X002;
    final int VIDEORECODE = 0X003;


    /**
     * Grid of picPaths with a trailing add tile. Paths are shown in list order, and the add tile
     * appears only while fewer than nine pictures are held.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(TeacherNoticeEditActivity.this).inflate(R.layout.item_news_add_image, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            //如果没有超过九张图片则添加点击事件
            if (picPaths.size() < 9) {
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (position < 9) {
                            //判断到 添加到最后一个
                            if (position == (getItemCount() - 1)) {
                                // The tapped add tile opens the presenter's picture-source popup,
                                // anchored on the group view.
                                mPersenter.showPopwindow(group);
                            }
                        }
                    }
                });
                //如果正好位于最后一个item，则显示添加按钮
                if (position == (getItemCount() - 1)) {
                    holder.iv.setImageResource(R.mipmap.ic_add);
                    holder.del.setVisibility(View.GONE);
                }
            }
            //判断是否有图片地址，是否位于数据中
            if (picPaths.size() > 0 && position <= picPaths.size() - 1) {
                String path = picPaths.get(position);
                BitmapFactory.decodeFile(path);
                holder.del.setVisibility(View.VISIBLE);
                holder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        picPaths.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
                // Original pictures are remote URLs and new ones are local paths; Glide loads both
                // and falls back to the placeholder on failure.
                Glide.with(TeacherNoticeEditActivity.this).load(path).error(R.mipmap.testphoto).into(holder.iv);
            }
        }

        @Override
        public int getItemCount() {
            // One extra cell for the add tile until nine pictures are held. For example, 4 paths
            // give 5 cells with the fifth as the add tile, while 9 paths give exactly 9 cells and
            // no tile.
            return picPaths.size() < 9 ? (picPaths.size() + 1) : 9;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView iv;
            ImageView del;

            public MyViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv_item_news_image);
                android.widget.RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                // Three square cells per row, with 30 px taken off the screen width for spacing. A
                // 1080 px wide screen gives (1080 - 30) / 3 = 350 px per side.
                int width = (AppUtil.getScreenWidth(TeacherNoticeEditActivity.this) - 30) / 3;
                layoutParams.height = width;
                layoutParams.width = width;
                iv.setLayoutParams(layoutParams);
                del = (ImageView) itemView.findViewById(R.id.iv_item_del);
            }
        }

    }

    ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run right after the layout is set, since everything below uses the bound
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_notice_edit);
        bindViews();
        audioRecorder2Mp3Util = new AudioRecorder2Mp3Util(this);
        // When the recorder hits its time limit it ends the recording itself. This callback then
        // does the same work as lifting the finger: it shows the play and delete controls, loads
        // the MP3, marks a new recording and marks any original audio for deletion.
        audioRecorder2Mp3Util.setOnFullTimeListener(new AudioRecorder2Mp3Util.OnFullTimeListener() {
            @Override
            public void timeover() {
                // Tells the later finger-up event that the recording is already finished.
                hasStoped = true;
                playKey.setVisibility(View.VISIBLE);
                deleteKey.setVisibility(View.VISIBLE);
                initAudio(audioRecorder2Mp3Util.getMp3Path());
                isRecode = true;
                // A new recording replaces the original clip, so the original's id must go into
                // delIds on submit.
                if (ogAudioId != null) {
                    isClearOGAudio = true;
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
        context = this;
        headerview.setTitle("修改通知");
        submit.setText("发送");
        String noticeId = getIntent().getStringExtra("noticeId");
        // The id is stored in the bean before the request, so the final update names the same
        // notice that was loaded.
        bean.noticeId = noticeId;
        mPersenter.getNewsDetailsById(noticeId);
        tv_school_news_details_voice = (TextView) findViewById(R.id.tv_school_news_details_voice);
        initListener();
        // The loading state stays until setClasseseList, which runs after the notice and then the
        // group list have arrived.
        showLoading();
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        imageRv.setLayoutManager(manager);
        adapter = new ImageAdapter();
        imageRv.setAdapter(adapter);
        // The audio animation is shown held on its first frame until playback starts it.
        iv_school_news_audioanimal.setImageResource(R.drawable.audio_animlist);
        animationDrawable = (AnimationDrawable) iv_school_news_audioanimal.getDrawable();
        animationDrawable.stop();
        animationDrawable.selectDrawable(0);
    }

    private void bindViews() {
        headerview = (HeaderView) findViewById(R.id.headerview);
        group = (TextView) findViewById(R.id.tv_school_news_details_group);
        groupRange = (LinearLayout) findViewById(R.id.tv_school_news_details_group_range);
        tv_school_news_details_title = (EditText) findViewById(R.id.tv_school_news_details_title);
        tv_school_news_details_content = (EditText) findViewById(R.id.tv_school_news_details_content);
        viedoImg = (ImageView) findViewById(R.id.viedoImg);
        playLayout = findViewById(R.id.playLayout);
        player = (VideoView) findViewById(R.id.sna_player);
        imageRv = (RecyclerView) findViewById(R.id.rv_school_news_details_images);
        iv_school_news_audioanimal = (ImageView) findViewById(R.id.iv_school_news_audioanimal);
        addpicIv = (ImageView) findViewById(R.id.sna_addpic);
        recodeKey = (Button) findViewById(R.id.sna_recode);
        playKey = (RelativeLayout) findViewById(R.id.sna_playrange);
        deleteKey = (RelativeLayout) findViewById(R.id.sna_deleterange);
        videoerror = (TextView) findViewById(R.id.sna_addvideo_error);
        recodeRange = (RelativeLayout) findViewById(R.id.sna_addvideo_range);
        recodebt = (RelativeLayout) findViewById(R.id.sna_recvideo_range);
        addbt = (Button) findViewById(R.id.sna_video_addbt);
        rectv = (Button) findViewById(R.id.sna_recvideo_addbt);
        deleteVideo = (RelativeLayout) findViewById(R.id.sna_delvideo_range);
        delbt = (Button) findViewById(R.id.sna_video_delbt);
        submit = (TextView) findViewById(R.id.sna_submit);
        playImg = (ImageView) findViewById(R.id.playImg);
        // Tapping the video thumbnail opens the full-screen player rather than the inline
        // VideoView.
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlay();
            }
        });
    }

    /**
     * Attachment id and URL of the original audio and video. A null id means the notice had none,
     * which the delete and replace paths use to decide whether anything must be removed on the
     * server.
     */
    String ogAudioId;
    String ogVideoId;
    String ogAudioUrl;
    String ogVideoUrl;
    /**
     * The notice as loaded. setClasseseList reads its groupNames, so that method must not run
     * before initNotice.
     */
    SchoolNewsDetailBean ogbean;


    /**
     * Fills the form from the loaded notice and then requests the group list, whose arrival calls
     * setClasseseList. Each image attachment goes into ogPicUrls and picEntities and is shown
     * through picPaths. For audio and video only the last attachment of each type is kept.
     */
    public void initNotice(SchoolNewsDetailBean ogb) {
        ogbean = ogb;
        mPersenter.groupListFromServer();
        bean.newsTitle = ogbean.newsTitle;
        bean.content = ogbean.content;
        Log.e("devlog groupIds: ", ogbean.groupIds);
        group.setText(ogbean.groupNames);
        tv_school_news_details_title.setText(bean.newsTitle);
        tv_school_news_details_content.setText(bean.content);
        if (ogbean.attachList != null && ogbean.attachList.size() > 0) {
            int size = ogbean.attachList.size();
            attachList = ogbean.attachList;
            for (int i = 0; i < size; i++) {
                String type = ogbean.attachList.get(i).attachmentType;
                if ("IMAGE".equals(type)) {
                    Log.e("devlog", type);
                    // ogPicUrls lets updateImage skip original pictures so they are never uploaded
                    // again.
                    ogPicUrls.add(ogbean.attachList.get(i).attachmentUrl);
                    PicEntity pice = new PicEntity();
                    // Pairs each original picture URL with its attachment id, so that updateNotice
                    // can turn a URL missing from picPaths back into an id to delete.
                    pice.attachId = "" + ogbean.attachList.get(i).attachmentId;
                    pice.picPath = ogbean.attachList.get(i).attachmentUrl;
                    picEntities.add(pice);
                } else if ("AUDIO".equals(type)) {
                    Log.e("devlog", type);
                    ogAudioUrl = ogbean.attachList.get(i).attachmentUrl;
                    ogAudioId = "" + ogbean.attachList.get(i).attachmentId;
                    // The original clip is loaded from its remote URL so it can be played before
                    // any new recording.
                    initAudio(ogAudioUrl);
                    playKey.setVisibility(View.VISIBLE);
                    deleteKey.setVisibility(View.VISIBLE);
                } else if ("VIDEO".equals(type)) {
                    Log.e("devlog", type);
                    ogVideoId = "" + ogbean.attachList.get(i).attachmentId;
                    ogVideoUrl = ogbean.attachList.get(i).attachmentUrl;
                    deleteVideo.setVisibility(View.VISIBLE);
                    // The server's preview image is shown first. initPlayer then replaces it with
                    // a frame taken from the video URL, if one can be read.
                    Glide.with(this).load(ogbean.attachList.get(i).shortpic).error(R.mipmap.testphoto).into(viedoImg);
                    initPlayer(ogVideoUrl);
                }
            }
            // Original URLs are added after the loop so the grid shows every original picture in
            // attachment order.
            picPaths.addAll(ogPicUrls);
            adapter.notifyDataSetChanged();
        }
    }

    List<String> ogPicUrls = new ArrayList<>();
    private boolean isClearOGAudio = false;
    private boolean isClearOGVideo = false;
    List<String> delIds = new ArrayList<>();
    List<PicEntity> picEntities = new ArrayList<>();
    ArrayList<String> picPaths = new ArrayList<String>();
    private MediaPlayer mediaPlayer = null;
    boolean isRecode = false;


    /**
     * Reuses one MediaPlayer for both the original URL and a new MP3. reset clears the previous
     * source before setDataSource, and prepare loads the clip synchronously. If the load fails,
     * the player is released and set to null, which turns later play and stop calls into no-ops.
     */
    private void initAudio(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    isPrepared = true;
                }
            });
        } catch (IOException e) {
            Log.e("devlog", "播放失败");
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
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

        // Press-and-hold recording: pressing starts it and lifting ends it. Returning true
        // consumes every touch event on this button.
        recodeKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Any clip that is playing is stopped first, so playback and recording
                        // never run together.
                        if (mediaPlayer != null && isPrepared == true) {
                            isPrepared = false;
                            mediaPlayer.stop();
                            if (animationDrawable != null) {
                                animationDrawable.stop();
                            }
                        }
                        hasStoped = false;
                        // recordVideo closes and clears the recorder before the video recorder
                        // opens, so it is created again here if needed.
                        if (audioRecorder2Mp3Util == null) {
                            audioRecorder2Mp3Util = new AudioRecorder2Mp3Util(TeacherNoticeEditActivity.this);
                        }
                        // The same two paths are set on every press, so each new recording in this
                        // screen overwrites the last. updateAudio later uploads that same MP3
                        // path.
                        audioRecorder2Mp3Util.setMp3Path(MP3_NAME);
                        audioRecorder2Mp3Util.setRawPath(FILE_NAME);
                        audioRecorder2Mp3Util.startRecording();
                        showToast("开始录音");
                        break;
                    case MotionEvent.ACTION_UP:
                        if (hasStoped == false) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            showToast("录制完成");
                            audioRecorder2Mp3Util.stopRecordingAndConvertFile();
                            playKey.setVisibility(View.VISIBLE);
                            deleteKey.setVisibility(View.VISIBLE);
                            initAudio(audioRecorder2Mp3Util.getMp3Path());
                            // isRecode tells updateAudio that there is a new MP3 to upload.
                            isRecode = true;
                            if (ogAudioId != null) {
                                isClearOGAudio = true;
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        playKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayAudio();
                } else {
                    playAudio();
                }
            }
        });
        // Removes the current clip from the screen. A new recording is only unmarked, so it is not
        // uploaded. With no new recording, the original is marked for deletion. If the original
        // had already been marked when a recording was made, it stays marked.
        deleteKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playKey.setVisibility(View.GONE);
                deleteKey.setVisibility(View.GONE);
                if (isRecode) {
                    isRecode = false;
                } else {
                    isClearOGAudio = true;
                }
            }
        });
    }

    /**
     * 获得组列表数据
     */
    public void setClasseseList(List<GroupBean> data) {
        // Pre-selects groups by matching each comma-separated name of the loaded notice against
        // the server list. For example, names "A,B" with a list holding A and B select both. A
        // name that appears on several groups selects every one of them.
        groupList = data;
        String[] strs = ogbean.groupNames.split(",");
        for (int i = 0; i < strs.length; i++) {
            for (int j = 0; j < groupList.size(); j++) {
                String gn = strs[i];
                GroupBean gb = groupList.get(j);
                if (gn.equals(gb.groupName)) {
                    selGroups.add(gb);
                }
            }
        }
        dismissLoading();
        // The picker can only be built once groupList is known.
        initPop();
    }

    /**
     * Builds the bottom picker over groupList. Choosing a group adds it unless its groupId is
     * already selected. The delete action removes the group whose id matches, and the label falls
     * back to "选择分组" when nothing is left.
     */
    private void initPop() {
        for (int i = 0; i < groupList.size(); i++) {
            groupNames.add(groupList.get(i).groupName);
        }

        classesPop = new OptionsPopupWindow(this);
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
                        if (selGroups.get(i).groupId.equals(bean.groupId)) {
                            isThere = true;
                        }
                    }
                    if (!isThere) {
                        selGroups.add(bean);
                    }
                }
                showGroup();
            }
        });
        classesPop.setDeleteVisibility(true);
        classesPop.setOnoptionsDeleteListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                GroupBean bean = groupList.get(options1);
                if (selGroups.size() != 0) {
                    int iss = -1;
                    for (int i = 0; i < selGroups.size(); i++) {

                        // Groups are compared by groupId, not by name or object, so a GroupBean
                        // taken from a different list still matches.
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
                        group.setText("选择分组");
                    }
                }

            }
        });
        groupRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                classesPop.showAtLocation(findViewById(R.id.sna_parent), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Joins the selected names with commas and trims the trailing one, so A and B give "A,B," and
     * then "A,B". It is called only after an add, or after a removal that leaves at least one
     * group, so the builder is never empty when trimmed.
     */
    private void showGroup() {
        groupStr = new StringBuilder();
        for (int i = 0; i < selGroups.size(); i++) {
            groupStr.append(selGroups.get(i).groupName);
            groupStr.append(",");
        }
        groupStr.delete(groupStr.length() - 1, groupStr.length());
        group.setText(groupStr);
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Opens the multi-picture selector with the current paths pre-selected. Its result comes back
     * under PHOTO.
     */
    public void selectPic() {
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.origin(picPaths);
        selector.multi();
        selector.start(TeacherNoticeEditActivity.this, PHOTO);
    }

    private File photoFile;

    /**
     * Captures a photo into a time-named JPEG under educationpic on external storage. photoFile is
     * kept so the SELECT_CAMER result can add that path, because the camera is given an output
     * file and its result is not read for a path.
     */
    public void startCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = Environment.getExternalStorageDirectory().toString() + "/educationpic";
        File path1 = new File(path);
        // 再次确保该目录的存在性
        if (!path1.exists()) {
            path1.mkdirs();
        }
        photoFile = new File(path1, DateUtil.getCurrentTime() + ".jpg");
        Uri mOutPutFileUri = Uri.fromFile(photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
        startActivityForResult(intent, SELECT_CAMER);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        stopPlayAudio();
    }


    /**
     * Releases the failed player and nulls the field. Returning false makes MediaPlayer call
     * onCompletion as well, and stopPlayAudio then finds the field null and does nothing.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        mediaPlayer.reset();
        mediaPlayer.release();
        this.mediaPlayer = null;
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
    }



    /**
     * Does nothing when no clip is loaded, as after a failed load or a playback error.
     */
    public void playAudio() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        animationDrawable.start();
    }

    /**
     * Pausing and seeking to 0 rewinds the clip so that the next playAudio starts from the
     * beginning. The animation is reset to its first frame to match.
     */
    public void stopPlayAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }


    /**
     * Both paths are fixed once, when the activity is created, from the time then. All recordings
     * made in one visit share these files.
     */
    private String FILE_NAME = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + DateUtil.getCurrentTime() + "record" + ".raw";
    private String MP3_NAME = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + DateUtil.getCurrentTime() + "record" + ".mp3";

    public AudioRecorder2Mp3Util audioRecorder2Mp3Util;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == PHOTO && resultCode == Activity.RESULT_OK) {
            // A returned selection list replaces the whole list; a single picked URI is appended.
            // Original URLs left out of the result count as deleted in
            // updateNotice.
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            if (result != null) {
                picPaths = result;
            } else if (data.getData() != null) {
                String picPath = UriUtils.getPath(this, data.getData());
                if (picPath != null) {
                    picPaths.add(picPath);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // photoFile was set by startCamera just before the capture, and the camera wrote the
        // picture to that path.
        if (requestCode == SELECT_CAMER && resultCode == Activity.RESULT_OK) {
            picPaths.add(photoFile.getAbsolutePath());
            adapter.notifyDataSetChanged();
        }
        // A picked video is accepted only if it can be resolved to a local path and its duration
        // metadata can be read. 10300 ms is the limit, a little over the 10 seconds named in the
        // message, so a clip of 10250 ms passes and one of 12000 ms is refused.
        if (requestCode == VIDEO && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                mPersenter.showShortToast("未选取出视频！");
                return;
            }
            Uri uri = data.getData();
            String localPath = UriUtils.getPath(this, uri);
            if (localPath == null) {
                mPersenter.showShortToast("未选取出视频！");
                return;
            }
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(localPath);
            //在获取前，设置文件路径（应该只能是本地路径）
            String length = mmr.extractMetadata(mmr.METADATA_KEY_DURATION);  //播放时长单位为毫秒
            try {
                mmr.release();
            } catch (IOException | RuntimeException ex) {
                ex.printStackTrace();
            }
            Log.e(TAG, "onActivityResult:" + length);
            if (length == null) {
                mPersenter.showShortToast("未选取出视频！");
                return;
            }
            // A rejected clip leaves videoUri and the original video untouched and only sets
            // isOut.
            if (Integer.parseInt(length) > 10300) {
                showToast("视频长度超过10秒，无法上传,请重新选取！");
                isOut = true;
            } else {
                isOut = false;
                videoUri = localPath;
                initPlayer(videoUri);
                Bitmap videoThumbnail = getVideoThumbnail(videoUri);
                // The thumbnail is saved as a time-named PNG in the image cache, and updateVideo
                // uploads that file alongside the video.
                videoPic = Constant.SD_IMAGE_CACHE + File.separator + DateUtil.getCurrentTime() + ".png";
                AppUtil.saveBitmapFile(videoThumbnail, videoPic);
                deleteVideo.setVisibility(View.VISIBLE);
                // A newly accepted video replaces the original, so the original's id must be
                // deleted on submit.
                if (ogVideoId!=null){
                    isClearOGVideo=true;
                }
            }

        }
        if (requestCode == VIDEORECODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The recorder screen hands back a file path under "videofile", not a content URI,
                // so it is used directly.
                String videoPath = data.getStringExtra("videofile");
                videoUri = videoPath;
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(videoUri);

                String length = mmr.extractMetadata(mmr.METADATA_KEY_DURATION);  //播放时长单位为毫秒
                try {
                    mmr.release();
                } catch (IOException | RuntimeException ex) {
                    ex.printStackTrace();
                }
                Log.e(TAG, "onActivityResult:" + length);
                // The same 10300 ms limit as for picked videos. Here a refused clip also clears
                // videoUri, so no video is uploaded.
                if (Integer.parseInt(length) > 10300) {
                    showToast("视频长度超过10秒，无法上传");
                    player.setVisibility(View.GONE);
                    videoUri = null;
                    deleteBitmap();
                } else {
                    if (videoPath != null) {
                        initPlayer(videoUri);
                        Bitmap videoThumbnail = getVideoThumbnail(videoUri);
                        videoPic = Constant.SD_IMAGE_CACHE + File.separator + DateUtil.getCurrentTime() + ".png";
                        AppUtil.saveBitmapFile(videoThumbnail, videoPic);
                        deleteVideo.setVisibility(View.VISIBLE);
                    } else {
                        showToast("文件获取失败！");
                    }
                }
                // The original is marked for deletion only when a new recorded video was kept,
                // since videoUri is null after a refusal.
                if (ogVideoId != null && videoUri != null) {
                    isClearOGVideo = true;
                }
            } else {
                Toast.makeText(this, "视频查找出错", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removes the fixed bitmap.png at the root of external storage.
     */
    private void deleteBitmap() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "bitmap.png");
        if (file.exists()){
            file.delete();
        }
    }

    /**
     * 显示视频的缩略图并设置播放器
     *
     * @param mViedoImgPath
     */
    private void initPlayer(String mViedoImgPath) {
        Bitmap videoThumbnail = getVideoThumbnail(mViedoImgPath);
        viedoImg.setImageBitmap(videoThumbnail);
        playLayout.setVisibility(View.VISIBLE);
        player.setVisibility(View.GONE);
        MediaController controller = new MediaController(this);
        player.setMediaController(controller);
        player.setVideoURI(Uri.parse(mViedoImgPath));
        controller.requestFocus();
    }

    /**
     * A new local video, when there is one, is preferred over the original's URL.
     */
    public void videoPlay() {
        playLayout.setVisibility(View.VISIBLE);
        player.setVisibility(View.GONE);
        Intent intent = new Intent(this, PlayVideoActivity.class);
        if(videoUri!=null){
            intent.putExtra("videoUrl",videoUri);
        }else{
            intent.putExtra("videoUrl",ogVideoUrl);
        }
        startActivity(intent);
    }


    /**
     * 停止播放器
     */
    private void stopPlayer() {
        if (player != null) {
            player.stopPlayback();
            player.setMediaController(null);
        }
        player.setVisibility(View.GONE);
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
            } catch (IOException | RuntimeException ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only exactly empty text is refused. The presenter's finished-upload count is reset
            // before the upload chain starts from the images.
            case R.id.sna_submit:
                String title = tv_school_news_details_title.getText().toString();
                String content = tv_school_news_details_content.getText().toString();
                if ("".equals(title)) {
                    showToast("标题不能为空");
                    break;
                }
                if ("".equals(content)) {
                    showToast("内容不能为空");
                    break;
                }
                bean.newsTitle = title;
                bean.content = content;
                showLoading();
                mPersenter.finishedCount = 0;
                imageList.clear();
                updateImage();
                break;
            case R.id.sna_addpic:
                // The system content picker returns a single URI through getData, which the PHOTO
                // branch of onActivityResult appends to picPaths.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, PHOTO);
                break;
            case R.id.sna_recvideo_range:
            case R.id.sna_recvideo_addbt:
                mPersenter.showChooseVideo(group);
                break;
            case R.id.sna_delvideo_range:
            case R.id.sna_video_delbt:
                // A new video is simply dropped; the original is marked for deletion only if there
                // is no new video. If the original was already marked when the new video was
                // chosen, it stays marked.
                if (videoUri != null) {
                    videoUri = null;
                } else if (ogVideoId != null) {
                    isClearOGVideo = true;
                }
                playLayout.setVisibility(View.GONE);
                player.setVisibility(View.GONE);
                deleteVideo.setVisibility(View.GONE);
                stopPlayer();
                break;
        }
    }

    /**
     * 上图片-》音频-》视频
     */
    public void updateImage() {
        imageList.clear();
        for (String path : picPaths) {
            if (!ogPicUrls.contains(path)) {
                File image = new File(path);
                imageList.add(image);
            }
        }
        if (imageList.size() > 0) {
            mPersenter.uploadingFiles("image", imageList);
        } else {
            updateAudio();
        }
    }

    /**
     * Uploads the recorded MP3 only when a recording is marked and the file exists. Otherwise it
     * goes straight on to the video step.
     */
    public void updateAudio() {
        if (!isRecode) {
            updateVideo();
        } else {
            if (new File(MP3_NAME).exists()) {
                File audioFile = new File(MP3_NAME);
                List<File> audioList = new ArrayList<>();
                audioList.add(audioFile);
                mPersenter.uploadingFiles("audio", audioList);
            } else {
                updateVideo();
            }
        }
    }


    String videoUri;
    /**
     * True after the last picked video was refused for length.
     */
    boolean isOut = false;

    /**
     * 上传视频
     */
    public void updateVideo() {
        if (videoUri != null) {
            File videoFile = new File(videoUri);
            List<File> videoList = new ArrayList<>();
            videoList.add(videoFile);
            videoList.add(new File(videoPic));
            mPersenter.uploadingFiles("video", videoList);
        } else {
            updateNotice();
        }
    }

    List<File> imageList = new ArrayList<>();


    /**
     * Collects the attachment ids to delete: original pictures whose URL is no longer in picPaths,
     * plus the original audio and video if marked. For example, originals with ids 7 and 8 where
     * the second was removed give [8]. Selected group ids are joined with commas, such as 3 and 5
     * giving "3,5".
     */
    public void updateNotice() {
        delIds.clear();
        for (PicEntity entity : picEntities) {
            if (!picPaths.contains(entity.picPath)) {
                delIds.add(entity.attachId);
            }
        }
        if (isClearOGAudio) {
            delIds.add(ogAudioId);
        }
        if (isClearOGVideo) {
            delIds.add(ogVideoId);
        }
        bean.delAttachId(delIds);
        StringBuilder groupIds = new StringBuilder();
        for (int i = 0; i < selGroups.size(); i++) {
            if (i > 0) {
                groupIds.append(",");
            }
            groupIds.append(selGroups.get(i).groupId);
        }
        bean.groupIds = groupIds.toString();
        mPersenter.updateNotice(bean);
    }


    public NoticeEditorBean bean = new NoticeEditorBean();

    /**
     * Default thumbnail path. It is replaced with a path in the image cache whenever a video is
     * accepted.
     */
    String videoPic = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DateUtil.getCurrentTime() + ".png";

    /**
     * 录制视频
     * @param context
     * @param limit_time
     * @param size
     */
    public void recordVideo(Context context, int limit_time, int size) {
        // The audio recorder is closed before the video recorder opens. The next press on the
        // record button creates a new one.
        if (audioRecorder2Mp3Util != null) {
            audioRecorder2Mp3Util.close();
            audioRecorder2Mp3Util = null;
        }
        startActivityForResult(new Intent(TeacherNoticeEditActivity.this, RecoderViewActivity.class), VIDEORECODE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the group picker, and the key is still passed to the default handling
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && classesPop != null && classesPop.isShowing()) {
            classesPop.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the audio player and the recorder so that neither outlives the screen.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioRecorder2Mp3Util != null) {
            audioRecorder2Mp3Util.close();
            audioRecorder2Mp3Util = null;
        }
    }

    public void backRefresh(){
        Intent intent = new Intent();
        // -1 is Activity.RESULT_OK, which tells the opening screen that the notice was updated.
        setResult(-1,intent);
        finish();
    }
}
