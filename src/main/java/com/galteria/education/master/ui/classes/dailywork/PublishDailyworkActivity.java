/*
 * Lets a teacher pick one of their classes, enter a title and content, and publish them as daily
 * homework. onCreate shows the class name passed in the launching intent. It fills two parallel
 * lists, class records and their names, from the stored teacher classes and records the index
 * whose name matches. It then builds a picker over the names. On confirm the chosen class id goes
 * to the presenter, which reads the text back through getTitla and getContent and calls back when
 * publishing succeeds.
 */
package com.galteria.education.master.ui.classes.dailywork;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.ui.classes.dailywork.presenter.PublishDailyworkPresenter;
import com.galteria.education.master.utils.record.ShareData;
import com.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布日常作业
 */
public class PublishDailyworkActivity extends JcBaseActivity<PublishDailyworkPresenter> {
    @Bind(R.id.tv_classes)
    TextView tv_classes;

    @Bind(R.id.tv_title)
    EditText tv_title;

    @Bind(R.id.tv_content)
    EditText tv_content;
    private String className;

    private OptionsPopupWindow mPopupWindow;
    private List<Classes> mClassesList = new ArrayList<>();
    private ArrayList<String> optionList = new ArrayList<>();
    /**
     * Index shared by mClassesList and optionList for the chosen class. It is set by getData on a
     * name match and by the picker, and -1 means no selection, which blocks publishing.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dailywork);
        String defaultClass = getIntent().getStringExtra("className");

        tv_classes.setText(defaultClass);
        // getData runs before setPopwindow so optionList already holds the class names when it is
        // handed to the picker.
        getData(defaultClass);
        setPopwindow();
    }

    private void setPopwindow() {
        mPopupWindow = new OptionsPopupWindow(this);
        mPopupWindow.setPicker(optionList);
        mPopupWindow.setSelectOptions(0);
        mPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes optionList, and because optionList is filled in the same order
                // as mClassesList it also picks the class record used on confirm.
                PublishDailyworkActivity.this.position = options1;
                tv_classes.setText(optionList.get(options1));
            }

        });
    }

    /**
     * 获取标题
     */
    public String getTitla(){
        // Concatenating with "" turns the Editable into a String; an empty field yields "", which
        // the presenter's check rejects.
        return tv_title.getText()+"";
    }
    /**
     * 获取内容
     */
    public String getContent(){
        return tv_content.getText()+"";
    }

    private void getData(String className) {
        mClassesList.clear();
        mClassesList.addAll(ShareData.getTeacherClasses().classesList);
        optionList.clear();
        for (int i=0;i<mClassesList.size();i++){
            optionList.add(mClassesList.get(i).classesName);
            // If several classes share the name, the last match wins; with no match position stays
            // at its initial -1.
            if (className.equals(mClassesList.get(i).classesName)){
                position = i;
            }
        }
    }

    public void back(){
        Intent intent = new Intent();
        // On the successful-publish path this is the selected class index, so it is never -1
        // there.
        intent.putExtra("ifpublish",position);
        setResult(RESULT_OK,intent);
        finish();
    }

    @OnClick({R.id.tv_classes,R.id.tv_ensure})
    public void actionClick(View v){
        switch (v.getId()){
            case R.id.tv_classes:
                mPopupWindow.showAtLocation(tv_classes, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_ensure:
                // Still -1 only when the intent's class name matched none of the teacher's classes
                // and the picker was never used.
                if (position == -1){
                    showToast("请先选择班级");
                }else {
                    mPersenter.publishDailywork(mClassesList.get(position).classesId);
                }
                break;
        }
    }
}
