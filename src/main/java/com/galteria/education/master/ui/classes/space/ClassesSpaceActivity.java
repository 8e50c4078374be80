/*
 * Shows a news feed for the teacher's classes. A horizontal class bar picks the class, and a
 * pull-to-refresh `XListView` lists that class's posts, requested from `ClassesSpacePresenter` ten
 * at a time. Creation, choosing another class, refresh and returning from `PushNewsActivity` all
 * set `page` to 1 and request with clear true; load-more increments `page` and passes false. A
 * post can show a grid of up to nine pictures, a voice clip, or a video opened in
 * `PlayVideoActivity`. Voice clips play in place through one shared `MediaPlayer`, with a frame
 * animation on the row. The adapter, the player listeners and the lifecycle methods all share
 * `position`, `page`, `mediaPlayer`, `ad` and `ad1`.
 */
package com.galteria.education.master.ui.classes.space;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.ClssesListAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.ClassesSpaceAttach;
import com.galteria.education.master.bean.ClassesSpcItem;
import com.galteria.education.master.ui.classes.space.presenter.ClassesSpacePresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.play.PlayVideoActivity;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.ImageGridView;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;
import com.galteria.education.master.widget.view.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClassesSpaceActivity extends JcBaseActivity<ClassesSpacePresenter> implements XListView.IXListViewListener {
    @Bind(R.id.list)
    XListView listView;
    @Bind(R.id.itemRv)
    RecyclerView itemRv;

    private ListAdapter mAdapter;
    private List<Classes> mClassesList = new ArrayList<Classes>();
    private ClssesListAdapter mClssesListAdapter;
    /**
     * Index into `mClassesList` of the selected class; refresh, load-more and the push screen all
     * use it.
     */
    private int position = 0;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable ad;
    private AnimationDrawable ad1;
    /**
     * Page number, counted from 1. `setPullLoadFooter` compares the presenter's item count against
     * `page * pageSize`.
     */
    public int page = 1;
    private int pageSize = 10;
    /**
     * Reloads only when a different class is tapped. Because `position` starts at 0, tapping the
     * first class right after start does nothing; `ensureStudent` already loaded it. `indexOf`
     * uses `equals`, so with duplicates the first match wins.
     */
    ClssesListAdapter.OnClassesClickListener listenr = new ClssesListAdapter.OnClassesClickListener() {
        @Override
        public void onClick(Classes classes, View view) {
            if (position != mClassesList.indexOf(classes)) {
                position = mClassesList.indexOf(classes);
                Log.e("position:", position + "");
                page = 1;
                mPersenter.getClassedSpace(mClassesList.get(position).classesId, page, pageSize, true);

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The player created in `onCreate` is released before the base teardown.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_space);
        //初始化listView
        bindAdapter(new ArrayList<ClassesSpcItem>());
        //音量键控制媒体音量
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // One player serves every voice clip; `initVoice` resets it and loads the new URL each
        // time.
        mediaPlayer = new MediaPlayer();
        setListener();
        page = 1;
        // `setListener` and the page reset run before this, so the first request goes out with
        // `page` 1 and the list listener already set.
        ensureStudent(ShareData.getTeacherClasses().classesList);
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            // Resetting `prePos` makes the next tap on the same row take the full prepare path
            // instead of the toggle path. This matters because `stop()` below leaves the player
            // unable to start without being prepared again.
            mAdapter.prePos = -1;
            // Rewinds any playing clip and returns the voice animation to its first frame. The
            // player may be idle after an error, and the catches keep onStop
            // from throwing then.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            }
            if (ad != null) {
                ad.stop();
                if (ad1 != null) {
                    ad1.selectDrawable(0);
                }
            }
            mediaPlayer.stop();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the class list and loads the first class. If the list is null or empty, it shows a
     * toast and the class bar never gets an adapter.
     */
    private void ensureStudent(List<Classes> classesList) {
        mClassesList.clear();
        if (classesList != null && classesList.size() > 0) {
            mClassesList.addAll(classesList);
            // Index 0 matches the initial value of `position`.
            mPersenter.getClassedSpace(mClassesList.get(0).classesId, page, pageSize, true);
            setRecyclerView(mClassesList);
        } else {
            showToast("无班级信息");
        }
    }

    private void setRecyclerView(List<Classes> classesList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置为水平滑动
        itemRv.setLayoutManager(manager);
        // 15 dp of horizontal spacing, turned into pixels, on each side of a class item.
        int spacingH = (int) AppUtil.dip2px(this, 15);
        int spacingV = 0;
        itemRv.addItemDecoration(new RecyclerViewItemSpaces(spacingH, spacingV, spacingH, spacingV));
        mClssesListAdapter = new ClssesListAdapter(this, classesList, listenr);
        itemRv.setAdapter(mClssesListAdapter);
    }

    private void setListener() {
        // 允许加载更多
        listView.setPullLoadEnable(true);

        // 设置监听器
        listView.setXListViewListener(this);
    }


    public void bindAdapter(ArrayList<ClassesSpcItem> data) {
        mAdapter = new ListAdapter(data);
        listView.setAdapter(mAdapter);
    }

    /**
     * A page shorter than `pageSize` means there are no more pages. For example, on page 2 the
     * limit is 20: 15 items turns load-more off, 0 items takes the `setPullLoadEnableOld(false)`
     * path, and 20 items keeps it on.
     */
    public void setPullLoadFooter() {
        if (mPersenter.data.size() < (page * pageSize)) {
            if (mPersenter.data.size() < 1) {
                listView.setPullLoadEnableOld(false);
            } else {
                listView.setPullLoadEnable(false);
            }
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    /**
     * `addData` replaces the adapter's contents, so the caller must pass the whole list collected
     * so far, not just the new page.
     */
    public void updateAdapter(ArrayList<ClassesSpcItem> data) {
        mAdapter.addData(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one `clickPush` uses.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                // If the extra is missing the index falls back to 0. It is used directly with
                // `mClassesList.get`, so it must be within the class list.
                int classIndex = data.getIntExtra("class", 0);
                Log.e("tag", "curpos " + classIndex);
                page = 1;
                position = classIndex;
                mPersenter.getClassedSpace(mClassesList.get(classIndex).classesId, page, pageSize, true);
                mClssesListAdapter.setCurpos(classIndex);
            }
        }
    }

    @OnClick(R.id.tv_push_information)
    public void clickPush() {
        Intent intent = new Intent(ClassesSpaceActivity.this, PushNewsActivity.class);
        // The current class index goes to the push screen, which may return a different one in
        // "class".
        intent.putExtra("class", position);
        startActivityForResult(intent, 1);
    }

    /**
     * Adapter for the news rows. Besides the rows, it holds the voice playback state (`prePos`,
     * `preUrl`, `isPrepared`) that decides whether a tap toggles the loaded clip or loads a new
     * one.
     */
    protected class ListAdapter extends BaseAdapter {
        private List<ClassesSpcItem> newsList;
        private AnimationDrawable drawable;

        public ListAdapter(List<ClassesSpcItem> newsList) {
            this.newsList = newsList;
            drawable = new AnimationDrawable();
        }

        @Override
        public int getCount() {
            return newsList.size();
        }

        @Override
        public Object getItem(int position) {
            return newsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when there is no recycled view. The holder is kept as a tag
            // under a resource id, because `setTag(int, Object)` only accepts app resource ids as
            // keys.
            if (convertView == null) {
                convertView = LayoutInflater.from(ClassesSpaceActivity.this).inflate(R.layout.list_school_news_item, null);
                holder = new ViewHolder();
                holder.time = (TextView) convertView.findViewById(R.id.tv_school_news_time);
                holder.title = (TextView) convertView.findViewById(R.id.tv_school_news_title);
                holder.author = (TextView) convertView.findViewById(R.id.tv_school_news_user);
                holder.userPhoto = (ImageView) convertView.findViewById(R.id.iv_meal_time);
                holder.voiceLl = (LinearLayout) convertView.findViewById(R.id.voiceLl);
                holder.progress = convertView.findViewById(R.id.progressBar);
                holder.iv_voice = (ImageView) convertView.findViewById(R.id.iv_voice);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.imageRv = (ImageGridView) convertView.findViewById(R.id.imageRv);
                holder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
                holder.btn_paly = (ImageView) convertView.findViewById(R.id.btn_paly);
                convertView.setTag(R.string.app_name, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.string.app_name);
            }
            ClassesSpcItem result = newsList.get(position);
            // Runs on every bind, because a recycled row still carries the visibility and click
            // listeners from the item it showed before.
            setAttach(result.attachList, holder, position);
            Glide.with(ClassesSpaceActivity.this).load(result.photo)
                    .error(getResources().getDrawable(R.mipmap.testphoto))
                    .into(holder.userPhoto);
            holder.author.setText(result.createName);
            holder.title.setText(result.text);
            holder.time.setText(result.createTime);
            return convertView;
        }

        /**
         * Attachment type 0 is a picture, 1 is voice and 2 is video. Each attachment resets the
         * visibility of all four blocks, so the last attachment's type decides which block shows.
         * Picture URLs are collected for the grid. A null or empty list hides every block.
         */
        private void setAttach(List<ClassesSpaceAttach> data, final ViewHolder holder, final int curPos) {
            String palyUrl = "";
            if (data != null && data.size() > 0) {
                final List<String> urlList = new ArrayList<>();
                urlList.clear();
                for (int i = 0; i < data.size(); i++) {
                    String url = data.get(i).url;
                    if (Integer.valueOf(data.get(i).type) == 0) {    // 图片
                        urlList.add(url);
                        holder.imageRv.setVisibility(View.VISIBLE);
                        holder.voiceLl.setVisibility(View.GONE);
                        holder.iv_video.setVisibility(View.GONE);
                        holder.btn_paly.setVisibility(View.GONE);
                    } else if (Integer.valueOf(data.get(i).type) == 1) {    // 音频
                        holder.voiceLl.setVisibility(View.VISIBLE);
                        holder.iv_voice.setBackgroundResource(R.drawable.anim_play_voide);
                        holder.imageRv.setVisibility(View.GONE);
                        holder.iv_video.setVisibility(View.GONE);
                        holder.btn_paly.setVisibility(View.GONE);

                        // An effectively final copy, so the click listener captures this
                        // attachment's URL.
                        final String finalUrl = url;
                        holder.voiceLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initVoice(finalUrl, holder.iv_voice, curPos, holder.progress);
                            }
                        });
                        // The length is shown in seconds in brackets; for example, a `timeLength`
                        // of 12 shows "(12s)".
                        holder.tv_time.setText("(" + data.get(i).timeLength + "s)");

                    } else if (Integer.valueOf(data.get(i).type) == 2) {    // 视频
                        holder.iv_video.setVisibility(View.VISIBLE);
                        holder.btn_paly.setVisibility(View.VISIBLE);
                        holder.voiceLl.setVisibility(View.GONE);
                        holder.imageRv.setVisibility(View.GONE);

                        // With several attachments, a jpg or png URL becomes the cover in
                        // `iv_video` and any other URL becomes the playable one. `palyUrl`
                        // persists across loop iterations and the listener is set again on each,
                        // so a cover after the video still plays the video. A lone video gets a
                        // black cover.
                        if (data.size() > 1) {
                            if (url.endsWith("jpg") || url.endsWith("png")) {    // 图片
                                // `thumbnail(0.1f)` first shows a copy loaded at one tenth of the
                                // size.
                                Glide.with(ClassesSpaceActivity.this).load(url).thumbnail(0.1f).error(R.mipmap.testphoto).into(holder.iv_video);
                            } else {    // 视频
                                palyUrl = url;
                            }
                        } else {
                            holder.iv_video.setImageResource(R.color.black);
                            palyUrl = url;
                        }
                        final String finalPalyUrl = palyUrl;
                        holder.iv_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initVideo(finalPalyUrl);
                            }
                        });
                    }
                }
                // The grid is filled only when at least one picture was found.
                if (urlList.size() > 0) {
                    setPicRecyclerView(holder, urlList);
                }
            } else {
                holder.imageRv.setVisibility(View.GONE);
                holder.voiceLl.setVisibility(View.GONE);
                holder.iv_video.setVisibility(View.GONE);
                holder.btn_paly.setVisibility(View.GONE);
            }
        }

        /**
         * Row of the clip currently loaded in the player; -1 means no clip is ready for toggling.
         */
        private int prePos = -1;

        private String preUrl;

        private boolean isPrepared;

        private void initVoice(final String url, final ImageView image, final int curPos, final View progress) {

            // A tap on the same row and URL only toggles. Stopping pauses and rewinds to 0, so the
            // next play starts from the beginning. Until `isPrepared` is true, taps do nothing.
            if (curPos == prePos && url != null && url.equals(preUrl)) {
                if (isPrepared) {
                    // `ad1` may have been cleared by the error path, so it is read again from the
                    // row's background.
                    if (ad1 == null) {
                        ad1 = (AnimationDrawable) image.getBackground();
                    }
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(0);
                        ad1.stop();
                    } else {
                        mediaPlayer.start();
                        ad1.start();
                    }
                }
            } else {
                // Cleared first so that taps during the async prepare go through loading again
                // instead of toggling an unprepared player.
                prePos = -1;
                progress.setVisibility(View.VISIBLE);
                ad = (AnimationDrawable) image.getBackground();
                // The previous row's animation is stopped and reset to its first frame before this
                // row's animation takes its place.
                if (ad1 != null) {
                    ad1.stop();
                    ad1.selectDrawable(0);
                    ad1 = null;
                }
                ad1 = ad;
                // The listeners are set again on every load so they capture this row's icon,
                // progress view and position.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // 准备就绪
                        showToast("开始播放");
                        progress.setVisibility(View.GONE);
                        isPrepared = true;
                        mediaPlayer.start();
                        // `ad1` is read when the runnable runs, 100 ms later, so it animates
                        // whichever row is current at that moment.
                        image.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ad1.start();
                            }
                        }, 100);
                        // Only after preparation do `prePos` and `preUrl` get set, which turns on
                        // the toggle path for this row.
                        prePos = curPos;
                        preUrl = url;
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(final MediaPlayer mediaPlayer) {
                        // Completion leaves the player paused at 0 with `isPrepared` true, so the
                        // next tap on the row replays the clip from the start.
                        isPrepared = true;
                        image.post(new Runnable() {
                            @Override
                            public void run() {
                                ad1.stop();
                                ad1.selectDrawable(0);
                            }
                        });
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(0);
                    }
                });
                // On error the player is reset, released and replaced with a new one, and `prePos`
                // -1 forces a full load on the next tap. Returning false means Android then also
                // calls the completion listener.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        isPrepared = false;
                        prePos = -1;
                        progress.setVisibility(View.GONE);
                        if (ad1 != null) {
                            ad1.stop();
                            ad1 = null;
                        }
                        try {
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            ClassesSpaceActivity.this.mediaPlayer = new MediaPlayer();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
                try {
                    // A playing clip is stopped and the player reset to idle, which
                    // `setDataSource` requires.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(url);
                    // prepareAsync() returns at once; playback starts in the prepared listener.
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    // `mediaPlayer` here is the activity's field. It is released and replaced so
                    // that the next load starts on a fresh player.
                    if (ad1 != null) {
                        ad1.stop();
                        ad1 = null;
                    }
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    progress.setVisibility(View.GONE);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The URL is empty when every video-type attachment ended in jpg or png, because `palyUrl`
         * starts as "".
         */
        private void initVideo(String url) {
            Intent intent = new Intent(ClassesSpaceActivity.this, PlayVideoActivity.class);
            intent.putExtra("videoUrl", url);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        private void setPicRecyclerView(ViewHolder holder, final List<String> data) {
            List<String> imageList = new ArrayList<>();
            // The grid shows at most the first nine pictures (indices 0 to 8). The detail screen
            // gets the full list, so with 12 pictures, tapping grid item 3 opens picture 3 of 12.
            if (data.size() > 9) {
                for (int i = 0; i <= 8; i++) {
                    imageList.add(data.get(i));
                }
            } else {
                imageList.addAll(data);
            }
            holder.imageRv.setImagesData(imageList);
            holder.imageRv.setmOnItemClickListener(new ImageGridView.OnImgItemClickListener() {
                @Override
                public void onImgItemClick(ViewGroup parent, ImageView view, int position) {
                    Intent intent = new Intent(ClassesSpaceActivity.this, DetailPicActivity.class);
                    intent.putExtra("index", position);
                    // `data` is the `ArrayList` built in `setAttach`, so the cast holds.
                    intent.putStringArrayListExtra("picUrl", (ArrayList<String>) data);
                    startActivity(intent);
                }
            });
        }

        class ViewHolder {
            TextView title,     // 标题
                    time,       // 创建时间
                    tv_time,    // 音频时长
                    author;     // 创建人
            ImageView userPhoto, // 创建人头像
                    iv_voice,   // 语音
                    iv_video,   // 视频
                    btn_paly;   // 视频播放按钮
            LinearLayout voiceLl;   // 语音布局;
            View progress;  // 进度条
            ImageGridView imageRv;  // 图片列表
        }

        public void addData(ArrayList<ClassesSpcItem> data) {
            newsList.clear();
            newsList.addAll(data);
            notifyDataSetChanged();
        }

    }

    @Override
    public void onRefresh() {
        // Refresh always starts again from page 1. With no classes there is nothing to request, so
        // the refresh ends at once as a success.
        page = 1;
        if (mClassesList.size() > 0) {
            mPersenter.getClassedSpace(mClassesList.get(position).classesId, page, pageSize, true);
        } else {
            stopRefresh(true);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, even when there are no classes and only the
        // load-more footer is stopped.
        page = page + 1;
        if (mClassesList.size() > 0) {
            mPersenter.getClassedSpace(mClassesList.get(position).classesId, page, pageSize, false);
        } else {
            stopLoad();
        }
    }

    public void noMoreData() {
        showToast("没有更多数据");
        // Turns load-more off until a later `setPullLoadFooter` or `setListener` call turns it
        // back on.
        listView.setPullLoadEnable(false);
    }

    public void stopLoad() {
        listView.stopLoadMore("加载完成");
    }

    public void stopRefresh(boolean isSuccess) {
        listView.stopRefresh(isSuccess);
    }

}
