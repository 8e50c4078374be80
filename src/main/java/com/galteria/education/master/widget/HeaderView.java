/*
 * Builds a title bar that inflates its own layout and exposes a title plus icons for back, share,
 * add, send and submit. Both constructors run init first, which gives the view default full-width,
 * wrap-content layout params, inflates the children into itself and makes the back icon finish the
 * host Activity. The attribute constructor then reads the styleable values by index to set the
 * title and which controls show: back is shown and the other four are hidden by default. Callers
 * replace click behaviour with the setOn...ClickListener methods, as AddPhoneAlbumDialog does to
 * dismiss instead of finishing.
 */
package com.galteria.education.master.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteria.education.master.R;

public class HeaderView extends RelativeLayout {
    private ImageView common_back_ib;
    private LinearLayout backLly;
    // 再次追加图标
    private ImageView imbAdd;
    // 分享按钮
    private ImageView imbShare;
    // 发送按钮
    private ImageView btnSend;
    // 提交按钮
    private ImageView imbSubmit;
    private TextView common_title;
    // 上下文引用
    private Context context;

    public HeaderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

        // Without attributes, the inflated layout's own title and visibilities are kept.
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.HeaderView);

            // 属性下标：0 标题，1 返回，2 分享，3 追加，4 发送，5 提交
            String title = a.getString(0);
            if (!TextUtils.isEmpty(title)) {
                // A slash marks a resource reference. "@string/app_title" yields the name
                // "app_title", which is looked up in this app's package, and "@android:string/ok"
                // is looked up in the system package. Other slashed text matches neither prefix,
                // so titleString stays null and the title is left as is.
                int index = title.indexOf("/");
                if (index >= 0) {
                    String name = title.substring(index + 1);
                    String titleString = null;
                    if (title.startsWith("@string")) {
                        // A name that matches no resource gives identifier 0, and getString then
                        // throws Resources.NotFoundException.
                        titleString = getResources().getString(
                                getResources().getIdentifier(name, "string",
                                        getContext().getPackageName()));
                    } else if (title.startsWith("@android:string")) {
                        titleString = getResources().getString(
                                getResources().getIdentifier(name, "string",
                                        "android"));
                    }
                    if (!TextUtils.isEmpty(titleString)) {
                        if (null != common_title) {
                            common_title.setText(titleString);
                        }
                    }
                } else {
                    if (null != common_title) {
                        common_title.setText(title);
                    }
                }
            }
            // When an attribute is absent, back defaults to visible and the other icons to hidden;
            // back visibility is applied to the whole backLly container.
            boolean isBackVisibility = a.getBoolean(1, true);
            backLly.setVisibility(isBackVisibility ? VISIBLE : GONE);
            boolean isShareVisibility = a.getBoolean(2, false);
            imbShare.setVisibility(isShareVisibility ? VISIBLE : GONE);
            boolean isAddVisibility = a.getBoolean(3, false);
            imbAdd.setVisibility(isAddVisibility ? VISIBLE : GONE);
            boolean isSendVisibility = a.getBoolean(4, false);
            btnSend.setVisibility(isSendVisibility ? VISIBLE : GONE);
            boolean isSubmitVisibility = a.getBoolean(5, false);
            imbSubmit.setVisibility(isSubmitVisibility ? VISIBLE : GONE);
            // Recycled only after every index has been read, since the array may not be touched
            // after this call.
            a.recycle();
        }
    }

    /**
     * Replaces the finish-Activity listener that init set on the back icon, while attribute-driven
     * hiding acts on its container backLly.
     */
    public void setOnBackClickListener(View.OnClickListener clickListener) {
        if (null != common_back_ib) {
            common_back_ib.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置分享点击事件
     *
     * @param clickListener
     */
    public void setOnShareClickListener(View.OnClickListener clickListener) {
        if (null != imbShare) {
            imbShare.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置发送点击事件
     *
     * @param clickListener
     */
    public void setOnSendClickListener(View.OnClickListener clickListener) {
        if (null != btnSend) {
            btnSend.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置提交按钮事件
     */
    public void setOnSubmitClickListener(View.OnClickListener clickListener) {
        if (imbSubmit != null) {
            imbSubmit.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置加号图标的显示与隐藏
     *
     * @param isShow
     */
    public void setShowAdd(boolean isShow) {
        imbAdd.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 获取显示图片
     */
    public ImageView getShowImageView() {
        // Exposes the add icon itself, so callers can change its image or state beyond showing and
        // hiding it.
        return imbAdd;
    }

    /**
     * 设置提交按钮显示与隐藏
     *
     * @param isShow
     */
    public void setSubmit(boolean isShow) {
        imbSubmit.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 设置分享按钮显示与隐藏
     */
    public void setShare(boolean isShow) {
        imbShare.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 设置追加点击事件
     *
     * @param clickListener
     */
    public void setOnAddClickListener(View.OnClickListener clickListener) {
        if (null != imbAdd) {
            imbAdd.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Empty or null text is ignored, so the previous title stays.
        if (!TextUtils.isEmpty(title)) {
            if (null != common_title) {
                common_title.setText(title);
            }
        }
    }

    public void setTitle(int resid) {
        // Zero or negative ids are ignored, which lets 0 mean no title.
        if (resid > 0) {
            String title = getResources().getString(resid);
            if (!TextUtils.isEmpty(title)) {
                if (null != common_title) {
                    common_title.setText(title);
                }
            }
        }
    }

    private void init() {
        // 设置header默认属性
        LayoutParams params = (LayoutParams) this.getLayoutParams();
        if (null == params) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            this.setLayoutParams(params);
        }

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the header_view children to this view, which is what lets
        // the findViewById calls below find them.
        inflater.inflate(R.layout.header_view, this);

        common_back_ib = (ImageView) findViewById(R.id.newsfeedpublish_back);
        imbShare = (ImageView) findViewById(R.id.newsfeedpublish_share);
        imbAdd = (ImageView) findViewById(R.id.newsfeedpublish_add);
        imbSubmit = (ImageView) findViewById(R.id.newsfeedpublish_submit);
        btnSend = (ImageView) findViewById(R.id.newsfeedpublish_send);
        backLly = (LinearLayout) findViewById(R.id.newsfeedpublish_lly_back);
        common_title = (TextView) findViewById(R.id.tv_header_title);
        common_back_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context is finished; with any other context, such as a theme
                // wrapper, the click does nothing until a listener is set.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }
}
