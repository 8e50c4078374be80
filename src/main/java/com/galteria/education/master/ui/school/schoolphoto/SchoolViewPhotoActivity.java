/*
 * Shows a swipeable full-screen gallery of photos passed in through the Intent, with a like count,
 * a like icon and a share panel. onCreate reads the extras through getData, adds one dot view per
 * URL, sets MyAdapter on the pager and shows the like state of the starting photo. The field
 * position is the shared index of the current photo: onPageSelected updates it, and the like and
 * share actions read it. urlList and photoList are read with the same index, so entry i of each
 * must describe the same photo.
 */
package com.galteria.education.master.ui.school.schoolphoto;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.PhotoDetail;
import com.galteria.education.master.ui.school.schoolphoto.presenter.SchoolViewPhotoPresenter;
import com.galteria.education.master.widget.IndexViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class SchoolViewPhotoActivity extends JcBaseActivity<SchoolViewPhotoPresenter> implements ViewPager.OnPageChangeListener {

    /**
     * Paging is turned off with setScanScroll(false) while the share panel is showing and turned
     * back on when the panel closes.
     */
    @Bind(R.id.viewPager)
    IndexViewPager viewPager;
    //装小圆点的viewgroup容器
    @Bind(R.id.viewGroup)
    LinearLayout group;

    /**
     * urlList sets the page count and the image URLs. photoList gives the like count, like state,
     * photo id and share URL for the same index. getData refills both.
     */
    ArrayList<String> urlList=new ArrayList<>();
    public ArrayList<PhotoDetail> photoList=new ArrayList<>();

    private ImageView[] mImageViews;
    @Bind(R.id.iv_like)
    ImageView iv_like;
    @Bind(R.id.tv_num_like)
    TextView tv_num_like;
    @Bind(R.id.shareRl)
    RelativeLayout shareRl;
    @Bind(R.id.shareLl)
    LinearLayout shareLl;

    //点
    private ImageView[] tips;

    /**
     * Starts as the "position" extra (default 0), so it must be a valid index into photoList.
     */
    public  int position=0;

    public boolean isCanShare;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_view_photo);
        // Binding has to happen before getData and the loops below, because they use shareLl and
        // group.
        ButterKnife.bind(this);

        getData();



        // Adds one 10x10 pixel dot per URL to group. No drawable is set on the dots here.
        tips = new ImageView[urlList.size()];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 10);
            imageView.setLayoutParams(params);
            tips[i] = imageView;
            group.addView(imageView);
        }

        mImageViews=new ImageView[urlList.size()];
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            mImageViews[i] =imageView;
            Glide.with(this).load(urlList.get(i)).error(R.drawable.item07).into(imageView);
        }
        // The listener is set before the jump below so that setCurrentItem can reach
        // onPageSelected.
        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnPageChangeListener(this);

        // Moving to a nonzero page fires onPageSelected, which fills in the like count and icon.
        // At page 0 the pager does not change pages, so they are filled in directly. Either way,
        // photoList needs an entry at this index.
        if(position!=0){
            viewPager.setCurrentItem(position);
        }else{
            setTv_num_like(photoList.get(position));
            setIv_like(photoList.get(position).isLike);
        }

    }

    /**
     * Both lists are cleared first, so calling this again replaces the data instead of adding to
     * it. The "photoUrl" and "photoData" extras must both be present, because ArrayList.addAll
     * throws on a null collection.
     */
    public  void getData(){
        urlList.clear();
        photoList.clear();
        urlList.addAll(getIntent().getStringArrayListExtra("photoUrl"));
        photoList.addAll(((Collection<PhotoDetail>)getIntent().getSerializableExtra("photoData")));
        position=getIntent().getIntExtra("position", 0);
        // With false, showShare does nothing and shareLl keeps the visibility set in its layout.
        isCanShare=false;//是否显示分享
        Log.e("urlSize:",""+urlList.size());
        showShare(isCanShare);
    }

    /**
     * This can only make shareLl visible. Passing false leaves it as it was.
     */
    private void showShare(boolean isCanShare){
        if(isCanShare){
            shareLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each page is inflated only when the pager asks for it. The returned view is also the key
     * object, so isViewFromObject can compare the two directly, and destroyItem removes that same
     * view.
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urlList.size();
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

            // The item is inflated with no parent and then added to the container by hand, as
            // instantiateItem requires.
            View view= LayoutInflater.from(SchoolViewPhotoActivity.this).inflate(R.layout.item_viewpager_image,null);

            container.addView(view);

            final ImageView img= (ImageView) view.findViewById(R.id.img);
            final View viewById = view.findViewById(R.id.progressBar);

                Glide.with(SchoolViewPhotoActivity.this)
                        .load(urlList.get(position))
                        .error(R.mipmap.test)
                        .into(new ImageViewTarget<GlideDrawable>(img) {
                            @Override
                            protected void setResource(GlideDrawable glideDrawable) {
                                // The progress bar is hidden when a drawable arrives through
                                // setResource or when the load fails.
                                viewById.setVisibility(View.GONE);
                                img.setImageDrawable(glideDrawable);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                viewById.setVisibility(View.GONE);
                                // The superclass puts the R.mipmap.test error drawable into img
                                // after the progress bar has been hidden.
                                super.onLoadFailed(e, errorDrawable);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);
                            }

                            @Override
                            public void setRequest(Request request) {
                                super.setRequest(request);
                            }
                        });

            return view;
        }
    }

    /**
     * iv_share opens the share overlay and turns off swiping, and iv_cancel reverses both. The
     * back key does the same as iv_cancel while the overlay is visible.
     */
    @OnClick({R.id.iv_share,R.id.iv_cancel,R.id.sina_share,R.id.weixin_share})
    public void action(View v){
        switch (v.getId()){
            case R.id.iv_share:
                shareRl.setVisibility(View.VISIBLE);
                viewPager.setScanScroll(false);
                break;
            case R.id.iv_cancel:
                shareRl.setVisibility(View.GONE);
                viewPager.setScanScroll(true);
                break;
            case R.id.sina_share:
                shareWeiBo();
                break;
            case R.id.weixin_share:
                shareWechatMoments();
                break;
        }
    }

    /**
     * The SDK is initialised on every share. The image URL comes from the current photo, so
     * position must be within photoList. Only success shows a toast; errors and cancels do
     * nothing.
     */
    private void shareWeiBo() {
        //1、初始化
        ShareSDK.initSDK(this);
        //2、设置分享的参数：
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setText("测试分享的文本");
        sp.setImageUrl(photoList.get(position).photourl);
        //3、获取平台对象并设置回调
        Platform sinaWeiBo = ShareSDK.getPlatform(SinaWeibo.NAME);
        sinaWeiBo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        sinaWeiBo.share(sp);
    }
    /**
     * Follows the same steps as shareWeiBo, but uses WechatMoments parameters, its own text and
     * its own success toast.
     */
    private void shareWechatMoments() {
        //1、初始化
        ShareSDK.initSDK(this);
        //2、设置分享的参数：
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setText("有什么想说的...");
        sp.setImageUrl(photoList.get(position).photourl);
        //3、获取平台对象并设置回调
        Platform weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        weChatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showToast("分享成功！");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        weChatMoments.share(sp);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The like count and icon for the new page are shown before position is updated, and like and
     * share requests use position after that.
     */
    @Override
    public void onPageSelected(int position) {
        Log.e("当前的位置",""+position);
        setTv_num_like(photoList.get(position));
        setIv_like(photoList.get(position).isLike);
        this.position=position;
    }

    /**
     * The count is turned into text by string concatenation, so a praisecount of 12 shows as "12".
     */
    public void setTv_num_like(PhotoDetail data){
        tv_num_like.setText("" + data.praisecount);
    }

    /**
     * Both ids go to the same call, so tapping the icon or its container does the same thing.
     */
    @OnClick ({R.id.iv_like ,R.id.likell})
    public void isLikeClick(View v){
        switch (v.getId()) {
            case R.id.likell:
            case R.id.iv_like:
                likeOrDislike();
               break;

        }
    }

    /**
     * Only the photoId of the current photo goes to the presenter. Nothing on screen changes here
     * until setIv_like or setTv_num_like is called.
     */
    private void likeOrDislike() {
        mPersenter.likeOrDislike(photoList.get(position).photoId);
    }

    /**
     * Only 0 picks ic_dianzan_b. Any other value, such as 1 or -1, picks ic_dianzan_a.
     */
    public void setIv_like(int isLike){
        if (isLike == 0) {
            iv_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_dianzan_b));
        } else {
            iv_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_dianzan_a));
        }
    }

    /**
     * 监听返回键，分享面板显示时先隐藏分享面板，否则正常操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Returning true without calling super uses up the back press, so it only closes the panel
        // and the activity stays open.
        if(keyCode== KeyEvent.KEYCODE_BACK &&shareRl.getVisibility()==View.VISIBLE){
            shareRl.setVisibility(View.GONE);
            viewPager.setScanScroll(true);
            b=true;
        }else{
            b=super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
