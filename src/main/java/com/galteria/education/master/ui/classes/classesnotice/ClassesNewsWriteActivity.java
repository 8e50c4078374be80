/*
 * Screen for writing a class news item. It binds a content field and an add-photo image, and a tap
 * on the image opens an ActionSheet with a cancel button and two options. The activity is
 * registered as the sheet's listener, so onDismiss and onOtherButtonClick receive its events;
 * onOtherButtonClick gets the chosen option's index and shows a toast for each.
 */
package com.galteria.education.master.ui.classes.classesnotice;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.widget.ActionSheet;

public class ClassesNewsWriteActivity extends BaseActivity implements ActionSheet.ActionSheetListener {
    @Bind(R.id.et_classes_news_write_content)
    EditText et_classes_news_write_content;
    @Bind(R.id.iv_classes_news_write_add_photo)
    ImageView iv_classes_news_write_add_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_news_write);
        ButterKnife.bind(this);
        findViewById();
        setListener();
        initData();
    }

    protected void findViewById() {

    }

    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_classes_news_write_add_photo)
    public void addPhoto(View v){
        showActionSheet();
    }
    public void showActionSheet() {
        // The sheet is shown through the support fragment manager, closes when the user touches
        // outside it, and reports choices to this activity.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选取")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 is the first title passed to setOtherButtonTitles and index 1 the second.
        if(index==0){
            showCustomToast("修改");
        }else if(index==1){
            showCustomToast("删除");
        }
    }
}
