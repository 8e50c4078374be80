/*
 * Shows life-sketch posts in a list, each row holding a student header, text and optional audio,
 * video and image attachments. getView fills the header and text, then ensureType decides from the
 * attachment list which of the three sections to show and wires their taps. Audio taps go to
 * initVoice, which shares one MediaPlayer across all rows and uses prePos, isPrepared and ad1 to
 * know which row is playing and whether a tap should pause, resume or load a new clip. Video taps
 * open PlayVideoActivity, and image taps open DetailPicActivity at the tapped image. destory
 * releases the player, so it belongs at the end of the owner's life.
 */
package com.galteria.education.master.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.Lifesketch;
import com.galteria.education.master.bean.LifesketchAttach;
import com.galteria.education.master.ui.classes.space.DetailPicActivity;
import com.galteria.education.master.utils.play.PlayVideoActivity;
import com.galteria.education.master.widget.ImageGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LifesketchListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ViewHolder holder;
    List<Lifesketch> data;
    /**
     * One player shared by every row. The error and IOException paths replace it with a new
     * instance, and destory sets it to null.
     */
    MediaPlayer mediaPlayer;
    /**
     * Scratch slot that briefly holds the tapped icon's animation before it is moved into ad1.
     */
    private AnimationDrawable ad;
    /**
     * True from onPrepared until completion or error. A tap on the current row only pauses or
     * resumes while it is true.
     */
    private boolean isPrepared;
    /**
     * Animation of the voice icon on the row that owns the player. Starting a new clip stops it
     * and rewinds it to frame 0.
     */
    private AnimationDrawable ad1;
    /**
     * Position of the row whose clip is prepared, or -1 when none is. It is set only in
     * onPrepared, so a second tap on a row that is still loading does nothing.
     */
    private int prePos = -1;
    AnimationDrawable animationDrawable;

    public LifesketchListAdapter(Context context, List<Lifesketch> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setData(ArrayList<Lifesketch> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lifesketch_list_item, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_contact_photo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.createTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.voiceTime = (TextView) convertView.findViewById(R.id.tv_voice_time);
            holder.voicell = (LinearLayout) convertView.findViewById(R.id.voicell);
            holder.iv_voice = (ImageView) convertView.findViewById(R.id.iv_voice);
            holder.videorl = (RelativeLayout) convertView.findViewById(R.id.videorl);
            holder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
            holder.imagell = (LinearLayout) convertView.findViewById(R.id.imagell);
            holder.content_view = (ImageGridView) convertView.findViewById(R.id.content_view);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Lifesketch result = data.get(position);
        holder.name.setText(result.studentName);
        Glide.with(context).load(result.photo).error(context.getResources().getDrawable(R.mipmap.testphoto)).into(holder.photo);
        if (result.createTime != null) {
            // Shows the first ten characters, for example the date part of "2019-05-01 10:00:00".
            // The string must be at least ten characters long or substring throws.
            holder.createTime.setText(result.createTime.substring(0, 10));
        }

        if (result.content != null) {
            holder.content.setText(result.content);
        } else {
            holder.content.setText("");
        }
        // Runs on every bind, because the attachment sections of a recycled row must be rebuilt
        // for the new sketch.
        ensureType(result.attachList, holder, position);
        return convertView;
    }

    /*
    * 判断是什么类型的信息，文字？语音？视频？图片？
    * */
    private void ensureType(List<LifesketchAttach> attachList, final ViewHolder holder, final int curPos) {
        // Declared outside the loop, so a later video attachment can reuse the url set by an
        // earlier one when its own url is an image.
        String palyUrl = "";
        List<String> imageList = new ArrayList<>();
        // The three sections start hidden, so a reused row keeps none of the previous sketch's;
        // each attachment then shows its own. An unrecognised type hides all three sections.
        holder.voicell.setVisibility(View.GONE);
        holder.videorl.setVisibility(View.GONE);
        holder.imagell.setVisibility(View.GONE);
        // When several attachments share a type, each overwrites the listener and text set by the
        // one before, so the last one of each type is what the row shows.
        for (int i = 0; i < attachList.size(); i++) {
            String url = attachList.get(i).attachmentUrl;
            if ("AUDIO".equals(attachList.get(i).attachmentType)) {
                holder.voicell.setVisibility(View.VISIBLE);
                holder.iv_voice.setBackgroundResource(R.drawable.anim_play_voide);
                // A final copy is needed because the anonymous listener captures it. The same row
                // and position are captured for initVoice.
                final String finalUrl = url;
                holder.iv_voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initVoice(finalUrl, holder.iv_voice, curPos, holder.progressBar);
                    }
                });
                // Shows the length in brackets, for example a timeLength of 12 gives "(12s)".
                holder.voiceTime.setText("(" + attachList.get(i).timeLength + "s" + ")");
            } else if ("VIDEO".equals(attachList.get(i).attachmentType)) {
                holder.videorl.setVisibility(View.VISIBLE);

                // With more than one sketch in the adapter, a url ending in jpg or png is loaded
                // as the preview and any other url becomes the play url. With a single sketch the
                // preview is black and the url is always played.
                if (data.size() > 1 ){
                    if (url.endsWith("jpg") || url.endsWith("png")){
                        Glide.with(context).load(url).thumbnail(0.1f).error(R.mipmap.testphoto).into(holder.iv_video);
                    }else
                        palyUrl = url;
                }else {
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
            } else if ("IMAGE".equals(attachList.get(i).attachmentType)) {
                holder.imagell.setVisibility(View.VISIBLE);
                imageList.add(url);
            } else {
                holder.imagell.setVisibility(View.GONE);
                holder.voicell.setVisibility(View.GONE);
                holder.videorl.setVisibility(View.GONE);
            }
        }
        // Only rows with at least one IMAGE attachment reset the grid, so the image data is set
        // only when the section is visible.
        if (null != imageList && imageList.size() > 0) {

            setPicRecyclerView(holder, imageList);
        }
    }

    /*
    * 播放语音
    * */
    private void initVoice(String url, final ImageView image, final int curPos, final View progress) {
        // Same row as the prepared clip: toggle between pause and play and keep the icon animation
        // in step.
        if (curPos == prePos) {
            if (isPrepared) {
                // ad1 can be null here after the error listener cleared it, so it is taken again
                // from the icon's background.
                if (ad1 == null) {
                    ad1 = (AnimationDrawable) image.getBackground();
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    ad1.stop();
                } else {
                    mediaPlayer.start();
                    ad1.start();
                }
            }
        } else {
            // A different row, or the same row after completion. prePos stays -1 until onPrepared,
            // so taps during loading take this branch again and restart preparation.
            prePos = -1;
            progress.setVisibility(View.VISIBLE);
            // The icon's background is the AnimationDrawable set in ensureType from
            // R.drawable.anim_play_voide.
            ad = (AnimationDrawable) image.getBackground();
            // Stops the previous row's animation and rewinds it to its first frame, so only the
            // new row appears to play.
            if (ad1 != null) {
                ad1.stop();
                ad1.selectDrawable(0);
                ad1 = null;
            }
            ad1 = ad;

            // The listeners are installed on each new load, so they capture this call's image,
            // progress view and position.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progress.setVisibility(View.GONE);
                    isPrepared = true;
                    mediaPlayer.start();
                    // The animation starts 100 ms after playback through the icon's message queue
                    // instead of inside the callback.
                    image.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ad1.start();
                        }
                    }, 100);
                    prePos = curPos;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Clearing isPrepared and prePos makes the next tap on this row prepare the
                    // clip again from the start.
                    isPrepared = false;
                    prePos = -1;
                    image.post(new Runnable() {
                        @Override
                        public void run() {
                            ad1.stop();
                            ad1.selectDrawable(0);
                        }
                    });
                    mediaPlayer.stop();
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    isPrepared = false;
                    progress.setVisibility(View.GONE);
                    if (ad1 != null) {
                        ad1.stop();
                        ad1 = null;
                    }
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        LifesketchListAdapter.this.mediaPlayer = new MediaPlayer();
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
                // reset() is needed before setDataSource whenever the player has already been
                // used, and an active clip is stopped first.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                // prepareAsync() returns at once; playback starts in the prepared listener.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // setDataSource failed, so the animation is cleared, the spinner hidden and the
                // player swapped for a fresh one.
                if (ad1 != null) {
                    ad1.stop();
                    ad1 = null;
                }
                progress.setVisibility(View.GONE);
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            } catch (IllegalArgumentException e) {
                progress.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /*
    * 播放视频
    * */
    private void initVideo(String palyUrl) {
        // The url goes to the player screen as the "videoUrl" extra; an empty string is passed
        // when no play url was found.
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("videoUrl", palyUrl);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /*
   * 分条目显示图片
   * */
    private void setPicRecyclerView(final ViewHolder holder, List<String> data) {
        final ArrayList<String> imageList = new ArrayList<>();
        // At most nine images are shown: from 12 urls, indices 0 to 8 are kept and the last three
        // are dropped.
        if (data.size() > 9) {
            for (int i = 0; i <= 8; i++) {
                imageList.add(data.get(i));
            }
        } else {
            imageList.addAll(data);
        }

        holder.content_view.setImagesData(imageList);
        holder.content_view.setmOnItemClickListener(new ImageGridView.OnImgItemClickListener() {
            @Override
            public void onImgItemClick(ViewGroup parent, ImageView view, int position) {
                // The detail screen gets the whole shown list and opens at the tapped image.
                Intent intent = new Intent(context, DetailPicActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("picUrl", imageList);
                context.startActivity(intent);
            }
        });
    }

    /*
    * 销毁资源
    * */
    public void destory() {
        // After this the field is null, and any later initVoice call would fail, so this must come
        // after the list is no longer used.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    private final class ViewHolder {
        public ImageView photo;
        public TextView name;
        public TextView createTime;
        public TextView content;
        public TextView voiceTime;
        public LinearLayout voicell;
        public ImageView iv_voice;
        public RelativeLayout videorl;
        public ImageView iv_video;
        public LinearLayout imagell;
        public ImageGridView content_view;
        ProgressBar progressBar;
    }
}
