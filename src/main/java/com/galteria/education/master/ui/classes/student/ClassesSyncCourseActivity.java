/*
 * Shows the teacher's classes as a horizontal strip above a paged, pull-to-refresh list of the
 * selected class's students. Every load goes through the presenter's getStudentListById, using the
 * selected class's id taken from mClassesList at index position, plus page and pageSize. Student
 * rows are read from the presenter's stulist, which the click handlers and setPullLoadFooter index
 * into directly. A refresh, a class switch or a returning edit screen resets page to 1, while
 * load-more advances it.
 */
package com.galteria.education.master.ui.classes.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.ClssesListAdapter;
import com.galteria.education.master.adapter.StudentsAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.Student;
import com.galteria.education.master.ui.classes.student.presenter.ClassesSyncPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.DPUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;
import com.galteria.education.master.widget.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ClassesSyncCourseActivity extends JcBaseActivity<ClassesSyncPresenter> implements XListView.IXListViewListener {
    @Bind(R.id.list)
    XListView listView;
    @Bind(R.id.classes_list)
    RecyclerView itemRv;
    private StudentsAdapter mAdapter;
    private ClssesListAdapter mClssesListAdapter;
    /**
     * Copy of the teacher's classes; position indexes into it to pick the class whose students are
     * shown.
     */
    public List<Classes> mClassesList = new ArrayList<>();
    public static final int UPDATA_SUTDENT_INFO = 1001;
    public int position = 0;//班级列表的下标
    /**
     * One-based page number: reset to 1 for a fresh load and incremented on load-more.
     */
    public int page = 1;
    public int pageSize = 10;//一次请求多少条数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_sync_course);
        // Runs after setContentView because it attaches listeners to listView.
        setListener();
        ensureStudent(ShareData.getTeacherClasses().classesList);
    }

    /**
     * With a null or empty class list, nothing is loaded and the strip is never built, so a later
     * onRefresh just stops the refresh.
     */
    private void ensureStudent(List<Classes> allClasses) {
        mClassesList.clear();
        if (allClasses == null || allClasses.size() <= 0) {
            return;
        }
        mClassesList.addAll(allClasses);
        // position starts at 0, so the first class is both the one loaded here and the selected
        // one.
        mPersenter.getStudentListById(mClassesList.get(0).classesId, page, pageSize,true);
        setRecyclerView(mClassesList);
    }

    private void setRecyclerView(List<Classes> mClassesList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(linearLayoutManager);
        // Puts 15 dp, converted to pixels, on the left and right of each class item.
        int spacing = (int) AppUtil.dip2px(this, 15);
        itemRv.addItemDecoration(new RecyclerViewItemSpaces(spacing, 0, spacing, 0));
        mClssesListAdapter = new ClssesListAdapter(this, mClassesList, listenr);
        itemRv.setAdapter(mClssesListAdapter);
    }

    private void setListener() {
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent2 = new Intent(ClassesSyncCourseActivity.this, StudentInfoActivity.class);
                // The popup's edit option sends true here, so this flag separates viewing from
                // editing.
                intent2.putExtra("type", false);
                intent2.putExtra("position", position - 1);
                intent2.putExtra("stuId", mPersenter.stulist.get(position - 1).studentId);
                startActivityForResult(intent2, UPDATA_SUTDENT_INFO);
                mAdapter.changeSelected(position - 1);

            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showPopupwindow(position - 1);
                return true;
            }
        });

    }

    /**
     * Reloads only when a different class is tapped, resetting to page 1. Tapping the current
     * class does nothing, and indexOf maps equal classes to the first match.
     */
    ClssesListAdapter.OnClassesClickListener listenr = new ClssesListAdapter.OnClassesClickListener() {
        @Override
        public void onClick(Classes classes, View view) {
            if (position != mClassesList.indexOf(classes)) {
                position = mClassesList.indexOf(classes);
                page = 1;
                mPersenter.getStudentListById(classes.classesId, page, pageSize,true);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an edit returns OK, page 1 of the current class is reloaded, dropping any later
        // pages that were loaded.
        if (requestCode == UPDATA_SUTDENT_INFO && resultCode == Activity.RESULT_OK) {
            page = 1;
            mPersenter.getStudentListById(mClassesList.get(position).classesId, page, pageSize,true);
        }
    }


    /**
     * position is already the shifted stulist index passed by the long-click handler.
     */
    public void showPopupwindow(final int position) {
        View sview = LayoutInflater.from(this).inflate(R.layout.custom_popupwindow, null);
        TextView op1 = (TextView) sview.findViewById(R.id.option_edit);
        TextView op2 = (TextView) sview.findViewById(R.id.option_delete);
        TextView op3 = (TextView) sview.findViewById(R.id.option_cancel);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Full display width, 200 dp tall.
        final PopupWindow popupWindow = new PopupWindow(sview, width, DPUtil.dip2px(this, 200));
        op1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent2 = new Intent(ClassesSyncCourseActivity.this, StudentInfoActivity.class);
                intent2.putExtra("type", true);
                intent2.putExtra("stuId", mPersenter.stulist.get(position).studentId);
                startActivityForResult(intent2, UPDATA_SUTDENT_INFO);
            }
        });
        op2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The student id is turned into a String by concatenation.
                mPersenter.showDeleteAlubmDialog(mPersenter.stulist.get(position).studentId + "");
                popupWindow.dismiss();
            }
        });
        op3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Dims the window to half opacity while the popup is open. The dismiss listener restores
        // it to 1.
        backgroundAlpha(this, 0.5f);//0.0-1.0
        // A background drawable together with outside-touchable lets taps outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(itemRv, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(ClassesSyncCourseActivity.this, 1f);
            }
        });
    }

    /**
     * Creates a new adapter on each call, replacing the previous one.
     */
    public void bindAdapter(List<Student> list) {
        mAdapter = new StudentsAdapter(this, list, false);
        listView.setAdapter(mAdapter);
    }

    /**
     * If page is 2 and pageSize is 10, a full load gives 20 students. With 15, load-more is turned
     * off. With 0, the old-style disable is used. With 20 or more, load-more stays on.
     */
    public void setPullLoadFooter() {//根据返回数据长度设置底部可否上拉加载
        if (mPersenter.stulist.size() < (page * pageSize)) {
            if (mPersenter.stulist.size() < 1) {
                listView.setPullLoadEnableOld(false);
            } else {
                listView.setPullLoadEnable(false);
            }
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onRefresh() {
        if (mClassesList.isEmpty()) {
            stopRefresh(false);
            return;
        }
        page = 1;
        mPersenter.getStudentListById(mClassesList.get(position).classesId, page, pageSize,true);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, and false marks this as a load-more rather than a
        // refresh.
        page += 1;
        mPersenter.getStudentListById(mClassesList.get(position).classesId, page, pageSize,false);
    }

    public void noMoreData() {
        // Turns off load-more with the same old-style call used when the list is empty.
        listView.setPullLoadEnableOld(false);
    }

    public void stopLoad() {
        // Ends the load-more animation, showing "加载完成".
        listView.stopLoadMore("加载完成");
    }

    public void stopRefresh(boolean isClear) {
        // isClear is passed straight through to the list's stopRefresh.
        listView.stopRefresh(isClear);
    }
}
