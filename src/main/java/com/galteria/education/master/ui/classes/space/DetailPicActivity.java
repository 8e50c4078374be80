/*
 * Shows a set of images full screen and lets the user share the visible one. onCreate binds the
 * views, shows the pager instead of the single image and calls getData. getData fills imageUrls
 * from the launching intent and, when any URL arrived, attaches the pager adapter at the requested
 * page. The adapter inflates one page per URL and loads it with Glide, hiding that page's progress
 * bar on load or failure. Tapping a share control records the visible page in pos and opens a
 * centred popup whose buttons share imageUrls.get(pos) to Sina Weibo or WeChat Moments through
 * ShareSDK.
 */
package com.galteria.education.master.ui.classes.space;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.galteria.education.master.R;
import com.galteria.education.master.utils.DPUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailPicActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Filled once in getData. The adapter's count and both share paths read from it, so it has to
     * be filled before the adapter is attached.
     */
    ArrayList<String> imageUrls;

    @Bind(R.id.iv_pic)
    ImageView iv_pic;
     /**
      * Index into imageUrls of the image to share. shareClick sets it from the pager, and
      * instantiateItem also overwrites it with whichever page it is building.
      */
     private int pos;
    private  int index;
    private AlertDialog dia;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pic);
        ButterKnife.bind(this);
        viewPager.setVisibility(View.VISIBLE);
        iv_pic.setVisibility(View.GONE);
        getData();
    }

    public void getData() {
        imageUrls = new ArrayList<>();
        ArrayList<String> picUrl = getIntent().getStringArrayListExtra("picUrl");
        index = getIntent().getIntExtra("index",0);
        // A missing extra leaves imageUrls empty rather than null, so size() and getCount never
        // see null.
        if (picUrl != null) {
            imageUrls.addAll(picUrl);
        }
        Log.e("tag", "imageUrls " + imageUrls.size());
        // With no URLs no adapter is attached, and only the toast appears.
        if(imageUrls.size()>0){
            viewPager.setAdapter(new ViewPagerAdapter());
            // ViewPager clamps an index past the end, so index 5 with three URLs opens the last
            // page.
            viewPager.setCurrentItem(index);
        }else {
            Toast.makeText(this,"图片获取错误",Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.iv_share,R.id.shareLl})
    public void shareClick(View v){
        // Reads the pager rather than relying on pos, because instantiateItem also sets pos while
        // the pager builds neighbouring pages.
        pos = viewPager.getCurrentItem();
        showDialog();
    }


    //自定义屏幕的dialog
    public void showDialog(){
        View inflate = LayoutInflater.from(DetailPicActivity.this).inflate(R.layout.custom_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(inflate, DPUtil.dip2px(DetailPicActivity.this, 300), DPUtil.dip2px(DetailPicActivity.this, 280));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // On older Android releases a PopupWindow dismisses on outside touches and Back only when
        // it has a background. An empty BitmapDrawable supplies one without drawing anything.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) DetailPicActivity.this.getSystemService(WINDOW_SERVICE);
        // 计算xOff, 即位于屏幕中心时，PopupWindow左上角距父控件左上角的位置
        int xOff = wm.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
        Log.e("coder", "xPos:" + xOff);
        // With Gravity.BOTTOM the y offset lifts the popup from the screen bottom, so lifting it
        // by half the screen minus half its height centres it. On a 1920-pixel screen with an
        // 840-pixel popup, yOff is 960 - 420 = 540, which puts the popup's centre 960 pixels up.
        int yOff = wm.getDefaultDisplay().getHeight() / 2 - popupWindow.getHeight() / 2; // 此时y轴需要向下偏移，即y值为正，向上为负
        popupWindow.showAtLocation(viewPager, Gravity.BOTTOM,0,yOff);
        // The three buttons belong to the popup's own layout, so they are looked up on the
        // inflated view, and each one closes the popup after acting.
        ImageView cancel= (ImageView) inflate.findViewById(R.id.iv_cancel);

        ImageView sina_share= (ImageView) inflate.findViewById(R.id.sina_share);

        ImageView weixin_share= (ImageView) inflate.findViewById(R.id.weixin_share);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        sina_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeiBo();
                popupWindow.dismiss();
            }
        });
        weixin_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWechatMoments();
                popupWindow.dismiss();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_cancel:
                dia.dismiss();

                break;

            case R.id.sina_share:
                shareWeiBo();
                   dia.dismiss();
                break;

            case R.id.weixin_share:
                shareWechatMoments();
                      dia.dismiss();
                break;
        }
    }

    //新浪微博分享
    private void shareWeiBo(){
        // ShareSDK is initialised on every share before a platform is fetched. The platform
        // carries the listener and performs the share.
        ShareSDK.initSDK(this);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();

        // shareClick set pos just before the popup opened, so this is the page that was on screen
        // at that moment.
        sp.setImageUrl(imageUrls.get(pos));

        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        //执行图文分享
        weibo.setPlatformActionListener(new PlatformActionListener(){

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //分享成功
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //分享失败
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //分享取消
            }
        } );

        weibo.share(sp);

    }

    //微信朋友圈分享
    private void shareWechatMoments(){
        ShareSDK.initSDK(this);
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        // Same flow as shareWeiBo, but with the WeChat Moments platform and its own parameter
        // type.
        sp.setImageUrl(imageUrls.get(pos));
        Platform wechatMoments = ShareSDK.getPlatform (WechatMoments.NAME);
        //执行图文分享
        wechatMoments.setPlatformActionListener(new PlatformActionListener(){
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //分享成功
            }
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //分享失败
            }
            @Override
            public void onCancel(Platform platform, int i) {
                //分享取消
            }
        });

        wechatMoments.share(sp);

    }
    /**
     * Pages map one-to-one to imageUrls. Each page view is also the key ViewPager tracks, which is
     * why isViewFromObject compares identity and destroyItem removes that same view.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            pos= position;
            View contentView = LayoutInflater.from(DetailPicActivity.this).inflate(R.layout.item_viewpager_image, null);
            // ViewPager expects instantiateItem to attach the view it returns, so the page is
            // added to the container here.
            container.addView(contentView);
            final ImageView img = (ImageView) contentView.findViewById(R.id.img);
            // Glide.with(activity) ties the load to the activity's lifecycle, and
            // error(R.mipmap.test) supplies the drawable that onLoadFailed passes on to the image.
            final View progressBar = contentView.findViewById(R.id.progressBar);
            // The progress bar is hidden in setResource, once a decoded image is handed to
            // the target, or in onLoadFailed when the error image is shown.
            Glide.with(DetailPicActivity.this).load(imageUrls.get(position))
                    .error(R.mipmap.test)
                    .into(new ImageViewTarget<GlideDrawable>(img) {
                        @Override
                        protected void setResource(GlideDrawable resource) {
                            progressBar.setVisibility(View.GONE);
                            img.setImageDrawable(resource);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);

                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            progressBar.setVisibility(View.GONE);
                            super.onLoadFailed(e, errorDrawable);
                        }

                        @Override
                        public void setRequest(Request request) {
                            super.setRequest(request);

                        }
                    });

            return contentView;
        }
    }
}
