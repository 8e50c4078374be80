/*
 * Shows one school notice in full. onCreate reads the SchoolNews from the intent, shows the
 * loading dialog and asks the presenter for the full record by noticeId. updateUI closes the
 * dialog and hands that record to the static showNotice. showNotice keeps no state of this class
 * and needs only an Activity whose layout holds the notice views. It fills the title, byline,
 * receivers and body, then builds the attachment views.
 */
package com.galteria.education.master.ui.school.schoolnotice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.SchoolNews;
import com.galteria.education.master.bean.SchoolNewsDetailBean;
import com.galteria.education.master.ui.PlayAudioActivity;
import com.galteria.education.master.ui.classes.space.DetailPicActivity;
import com.galteria.education.master.ui.presenter.impl.SchoolNewDetailsPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.play.PlayVideoActivity;
import com.galteria.education.master.widget.HeaderView;

import java.util.ArrayList;

/**
 * 通知详情. Callers pass a SchoolNews under "newsDetail"; only its noticeId is relied on, the rest is
 * loaded from the server.
 */
public class SchoolNewsDetailsActivity extends JcBaseActivity<SchoolNewDetailsPresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news_details);
        ((HeaderView) findViewById(R.id.headerview)).setTitle("通知详情");
        SchoolNews news = (SchoolNews) getIntent().getSerializableExtra("newsDetail");
        // The presenter does not show the loading dialog itself; updateUI and its error paths end
        // it.
        showLoading();
        mPersenter.getNewsDetailsById(news.noticeId);
    }

    /**
     * Entry point for a loaded record: the dialog closes first, then the shared layout is filled.
     */
    public void updateUI(SchoolNewsDetailBean bean) {
        dismissLoading();
        showNotice(this, bean);
    }

    /**
     * Fills activity_school_news_details: text fields, then one view per attachment. Images open
     * DetailPicActivity at their index, the audio opens PlayAudioActivity and the video opens
     * PlayVideoActivity. Also used by TeacherNoticeDetailActivity, which shares the layout.
     */
    public static void showNotice(final Activity activity, SchoolNewsDetailBean bean) {
        ((TextView) activity.findViewById(R.id.tv_news_title)).setText(bean.newsTitle);
        // The creator name is followed by two spaces and then the release time, and each part is
        // dropped when null; unlike the introduction screen there is no fallback to a creation
        // time.
        String creator = bean.creatorName == null ? "" : bean.creatorName + "  ";
        ((TextView) activity.findViewById(R.id.tv_news_time)).setText(creator + (bean.releaseTime == null ? "" : bean.releaseTime));
        // Group names come first; the class names stand in only when those are null or empty, and
        // the receiver line is hidden when both are.
        String receiver = bean.groupNames;
        if (receiver == null || receiver.length() == 0) {
            receiver = bean.receiveClassesName;
        }
        TextView tv_receiver = (TextView) activity.findViewById(R.id.tv_news_receiver);
        if (receiver == null || receiver.length() == 0) {
            tv_receiver.setVisibility(View.GONE);
        } else {
            tv_receiver.setText("接收：" + receiver);
        }
        ((TextView) activity.findViewById(R.id.tv_news_content)).setText(bean.content);

        LinearLayout ll_images = (LinearLayout) activity.findViewById(R.id.ll_news_images);
        TextView tv_audio = (TextView) activity.findViewById(R.id.tv_news_audio);
        View rl_video = activity.findViewById(R.id.rl_news_video);
        ImageView iv_video = (ImageView) activity.findViewById(R.id.iv_news_video);
        // The views are reset before the attachments are read, so filling the same activity again
        // neither stacks images nor leaves an old audio or video entry showing.
        ll_images.removeAllViews();
        tv_audio.setVisibility(View.GONE);
        rl_video.setVisibility(View.GONE);
        // A null attachment list leaves a text-only notice.
        if (bean.attachList == null) {
            return;
        }
        // Images are collected first so each click can pass the whole URL list with its own index;
        // with attachments IMAGE, AUDIO, IMAGE the second image gets index 1.
        final ArrayList<String> picUrls = new ArrayList<>();
        for (SchoolNewsDetailBean.Attach attach : bean.attachList) {
            if ("IMAGE".equals(attach.attachmentType)) {
                picUrls.add(attach.attachmentUrl);
            }
        }
        // Each picture is full width, 200dp high, with a 10dp gap above, and is cropped to fill.
        int height = (int) AppUtil.dip2px(activity, 200);
        for (int i = 0; i < picUrls.size(); i++) {
            ImageView iv = new ImageView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            lp.topMargin = (int) AppUtil.dip2px(activity, 10);
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(activity).load(picUrls.get(i)).error(R.mipmap.testphoto).into(iv);
            // The listener needs a final copy of i, since it runs long after the loop has moved
            // on.
            final int index = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, DetailPicActivity.class);
                    intent.putExtra("picUrl", picUrls);
                    intent.putExtra("index", index);
                    activity.startActivity(intent);
                }
            });
            ll_images.addView(iv);
        }
        // Audio and video each have a single fixed view, so with several of one type the last one
        // listed sets the click target; the video view shows the attachment's shortpic as its
        // preview.
        for (final SchoolNewsDetailBean.Attach attach : bean.attachList) {
            if ("AUDIO".equals(attach.attachmentType)) {
                tv_audio.setVisibility(View.VISIBLE);
                tv_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, PlayAudioActivity.class);
                        intent.putExtra("playPath", attach.attachmentUrl);
                        activity.startActivity(intent);
                    }
                });
            } else if ("VIDEO".equals(attach.attachmentType)) {
                rl_video.setVisibility(View.VISIBLE);
                Glide.with(activity).load(attach.shortpic).error(R.mipmap.testphoto).into(iv_video);
                rl_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, PlayVideoActivity.class);
                        intent.putExtra("videoUrl", attach.attachmentUrl);
                        activity.startActivity(intent);
                    }
                });
            }
        }
    }
}
