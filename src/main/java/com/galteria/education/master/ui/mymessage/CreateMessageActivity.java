/*
 * Screen for writing a message to a chosen teacher. onCreate asks the presenter for the teacher
 * list; setTeacher builds a bottom picker from a list of names, and picking a row writes that name
 * into the teacher label. The getters expose the teacher label, title and content as strings for
 * the presenter's addMessage.
 */
package com.galteria.education.master.ui.mymessage;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.presenter.CreateMessagePresenter;
import com.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class CreateMessageActivity extends JcBaseActivity<CreateMessagePresenter> {
    @Bind(R.id.tv_send_msg)
    TextView tv_send_msg;
    @Bind(R.id.tv_choose_teacher)
    TextView tv_choose_teacher;
    @Bind(R.id.tv_title)
    EditText tv_title;
    @Bind(R.id.tv_content)
    EditText tv_content;

    private OptionsPopupWindow pop;
    private ArrayList<String> optionsItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_message);
        mPersenter.getTeacherList();
    }

    @OnClick({R.id.tv_choose_teacher})
    public void getShowTeacher() {
        // The picker opens only when the presenter's teacherList is non-empty, otherwise a toast
        // says no teacher data was fetched; pop itself is created in setTeacher, so it must have
        // run first.
        if (mPersenter.teacherList.size() == 0) {
            showToast("没有获取到教师信息");
            return;
        }
        pop.showAtLocation(tv_choose_teacher, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.tv_send_msg})
    public void snedMsgClick(View v) {
        mPersenter.addMessage();
    }

    public String getTeacherName() {
        // Appending an empty string turns the CharSequence into a String.
        return tv_choose_teacher.getText() + "";
    }

    public String messageTitle() {
        return tv_title.getText() + "";
    }

    public String messageContent() {
        return tv_content.getText() + "";
    }


    public void setTeacher(List<String> data) {
        // Each call builds a new popup and refills optionsItems, so a second call replaces the
        // earlier choices instead of appending to them.
        pop = new OptionsPopupWindow(this);
        optionsItems.clear();
        optionsItems.addAll(data);
        pop.setPicker(optionsItems);
        pop.setSelectOptions(0);
        pop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the picked row of the first column and indexes optionsItems; with
                // items A, B, C, index 2 shows C.
                tv_choose_teacher.setText(optionsItems.get(options1));
            }
        });
    }
}
