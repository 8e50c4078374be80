/*
 * Form for publishing a new entry: it shows the teacher's classes in a horizontal strip and passes
 * the title and content text to the presenter when publish is tapped. The class list is read from
 * ShareData once at creation, and if it is empty a toast is shown and the strip gets no adapter.
 * back() closes the screen with RESULT_OK and flag 1, which MotherHelperActivity checks before
 * reloading its list.
 */
package com.galteria.education.master.ui.mymessage.motherhelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.ClssesListAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.ui.mymessage.motherhelper.presenter.AddMotherHelperPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;

import java.util.ArrayList;
import java.util.List;

public class AddMotherHelperActivity extends JcBaseActivity<AddMotherHelperPresenter> {


    @Bind(R.id.itemRv)
    RecyclerView itemRv;
    private ClssesListAdapter mClssesListAdapter;
    /**
     * Local copy of the classes shown in the strip, cleared before each fill.
     */
    private List<Classes> mClassesList = new ArrayList<Classes>();
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_content)
    EditText et_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mother_helper);

        ensureStudent(ShareData.getTeacherClasses().classesList);
    }

    private void ensureStudent(List<Classes> classesList) {

        mClassesList.clear();
        // For a null or empty class list the RecyclerView is left without a layout manager or
        // adapter.
        if (classesList != null && classesList.size() > 0) {
            mClassesList.addAll(classesList);
            setRecyclerView(mClassesList);
        } else {
            showToast("无班级信息");
        }
    }

    private void setRecyclerView(List<Classes> classesList) {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(manager);
        // 15 dp converted to pixels is passed as the first and third spacing arguments, with 0 for
        // the second and fourth.
        int spacingInpx = (int) AppUtil.dip2px(this, 15);
        itemRv.addItemDecoration(new RecyclerViewItemSpaces(spacingInpx, 0,
                spacingInpx, 0));

        // The listener argument is null, so taps on a class do nothing on this screen.
        mClssesListAdapter = new ClssesListAdapter(this, classesList, null);
        itemRv.setAdapter(mClssesListAdapter);
    }
    @OnClick({R.id.tv_publish})
    public void releaseClick(View view) {
        // Prefixing with "" turns each Editable into a String, so an empty field is sent as "" and
        // no check is made here.
        mPersenter.releaseMotherHelper(""+et_title.getText(),""+et_content.getText());

    }

    /**
     * The flag extra of 1 is what MotherHelperActivity.onActivityResult tests; a missing or zero
     * flag would skip its reload.
     */
    public void back(){
        Intent it = new Intent();
        it.putExtra("flag",1);
        setResult(RESULT_OK, it);
        finish();
    }

}
