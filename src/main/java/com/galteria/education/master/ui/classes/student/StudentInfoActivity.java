/*
 * Shows one student's record and lets the user edit and resubmit it, with loading and uploading
 * done by StudentInfoPresenter. onCreate binds the views, reads position and type from the intent
 * and asks the presenter for the student by stuId. updateUI fills the fields from a
 * StudentInfoBean. The isEdit flag set by setEditable gates the EditTexts through focusability,
 * and the sex and birthday pickers through their click handlers. A new head photo comes from the
 * gallery or the camera through onActivityResult into headPath. submit copies the fields into the
 * presenter's bean and hands it, with that photo as a file, to upLoadInfo.
 */
package com.galteria.education.master.ui.classes.student;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.StudentInfoBean;
import com.galteria.education.master.ui.classes.student.presenter.StudentInfoPresenter;
import com.galteria.education.master.utils.DateUtil;
import com.galteria.education.master.utils.UriUtils;
import com.galteria.education.master.widget.HeaderView;
import com.pickerview.TimePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 学生信息。Opened from the class student list: "type" false shows the record, true opens it for
 * editing. A successful save returns RESULT_OK through the presenter and closes the screen.
 */
public class StudentInfoActivity extends JcBaseActivity<StudentInfoPresenter> {
    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture; the two
     * values must stay distinct.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int SELECT_CAMER = 2;

    private HeaderView headerview;
    private ImageView iv_head;
    private TextView tv_change_head;
    private EditText et_name;
    private TextView tv_sex;
    private TextView tv_birthday;
    private EditText et_student_no;
    private TextView tv_class_name;
    private TextView tv_entry_time;
    private EditText et_address;
    private EditText et_mobile;
    private LinearLayout ll_parent;

    /**
     * List row of the student in the caller, sent back with the result; -1 when opened for edit
     * from the long-press menu.
     */
    public int position;
    /**
     * The sex and birthday fields are plain TextViews, so this flag, checked in their click
     * listeners, is the only thing keeping their pickers closed in view mode.
     */
    private boolean isEdit;
    /**
     * Path of a newly chosen head photo, null while the photo is unchanged.
     */
    private String headPath;
    /**
     * Holds the code ("1" or "0") rather than the label in tv_sex, so submit sends the code. It is
     * set from the loaded bean and changed only by chooseSex.
     */
    private String sex;
    /**
     * MediaStore row the camera app writes into. It is kept in the saved state because the
     * activity can be destroyed while the camera app is in front, and onActivityResult needs the
     * row afterwards.
     */
    private Uri photoUri;
    private TimePopupWindow timePop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info);
        // Restored before anything else so that a camera result delivered to a recreated activity
        // still finds its row.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        // Must run before setEditable, which touches headerview and the EditTexts found here.
        initView();
        position = getIntent().getIntExtra("position", -1);
        setEditable(getIntent().getBooleanExtra("type", false));
        // A missing stuId extra requests student "0"; the id is sent as a string.
        mPersenter.getData(String.valueOf(getIntent().getIntExtra("stuId", 0)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    private void initView() {
        headerview = (HeaderView) findViewById(R.id.headerview);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_change_head = (TextView) findViewById(R.id.tv_change_head);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        et_student_no = (EditText) findViewById(R.id.et_student_no);
        tv_class_name = (TextView) findViewById(R.id.tv_class_name);
        tv_entry_time = (TextView) findViewById(R.id.tv_entry_time);
        et_address = (EditText) findViewById(R.id.et_address);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        headerview.setTitle("学生信息");
        // The header's add button switches this screen to edit mode in place; nothing is reloaded.
        headerview.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditable(true);
            }
        });
        headerview.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        tv_change_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPersenter.showPopwindow(tv_change_head);
            }
        });
        tv_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    chooseSex();
                }
            }
        });
        // One picker is built here and reused; it only writes tv_birthday, and a null date leaves
        // the old text.
        timePop = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        timePop.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (date != null) {
                    tv_birthday.setText(DateUtil.date2String(date));
                }
            }
        });
        tv_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    timePop.showAtLocation(tv_birthday, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    /**
     * Edit mode shows the submit button and the photo link; view mode shows the edit button.
     */
    private void setEditable(boolean edit) {
        isEdit = edit;
        headerview.setShowAdd(!edit);
        headerview.setSubmit(edit);
        tv_change_head.setVisibility(edit ? View.VISIBLE : View.GONE);
        setEditTextStatus(et_name, edit);
        setEditTextStatus(et_student_no, edit);
        setEditTextStatus(et_address, edit);
        setEditTextStatus(et_mobile, edit);
    }

    /**
     * Both flags are set because setFocusable(false) also clears touch-mode focus, while
     * setFocusable(true) does not restore it. Without the second call, a field could not be tapped
     * into after returning to edit mode.
     */
    private void setEditTextStatus(EditText editText, boolean value) {
        editText.setFocusable(value);
        editText.setFocusableInTouchMode(value);
    }

    /**
     * Public way back to view mode; the field contents are left as they are.
     */
    public void setFalse() {
        setEditable(false);
    }

    public void updateUI(StudentInfoBean bean) {
        // A missing or failing photo shows the testphoto placeholder instead.
        Glide.with(this).load(bean.photo).error(R.mipmap.testphoto).into(iv_head);
        et_name.setText(bean.studentName);
        // Copying the loaded code here means submit resends the stored sex unless chooseSex
        // changes it.
        sex = bean.sex;
        tv_sex.setText(sexText(sex));
        tv_birthday.setText(bean.birthday);
        et_student_no.setText(bean.studentNo);
        tv_class_name.setText(bean.className);
        tv_entry_time.setText(bean.entryTime);
        et_address.setText(bean.address);
        et_mobile.setText(bean.mobile);
        // Parent rows are rebuilt from scratch, so calling updateUI again does not duplicate them;
        // a null parentList leaves the section empty.
        ll_parent.removeAllViews();
        if (bean.parentList != null) {
            for (StudentInfoBean.Parent parent : bean.parentList) {
                TextView tv = new TextView(this);
                tv.setPadding(0, 10, 0, 10);
                tv.setText(parent.realname + "  " + parent.mobile);
                ll_parent.addView(tv);
            }
        }
    }

    /**
     * "1" is 男, "0" is 女; anything else shows as unknown.
     */
    private String sexText(String sex) {
        if ("1".equals(sex)) {
            return "男";
        } else if ("0".equals(sex)) {
            return "女";
        }
        return "";
    }

    private void chooseSex() {
        // The dialog index maps to the stored code: tapping item 0 (男) stores "1" and item 1 (女)
        // stores "0", matching sexText.
        new AlertDialog.Builder(this).setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sex = which == 0 ? "1" : "0";
                tv_sex.setText(sexText(sex));
            }
        }).show();
    }

    /**
     * Starts from the server copy so fields this screen does not show are sent back unchanged.
     */
    private void submit() {
        String name = et_name.getText().toString().trim();
        // The name is checked after trimming, so a name of only spaces is rejected; the other
        // fields may be sent empty.
        if (TextUtils.isEmpty(name)) {
            showToast("姓名不能为空");
            return;
        }
        // The presenter's own object is changed in place, so its copy holds the edits even if the
        // upload later fails.
        StudentInfoBean bean = mPersenter.data;
        bean.studentName = name;
        bean.sex = sex;
        // The birthday is taken from the label: the DateUtil.date2String text when a date was
        // picked, otherwise the loaded value.
        bean.birthday = tv_birthday.getText().toString();
        bean.studentNo = et_student_no.getText().toString().trim();
        bean.address = et_address.getText().toString().trim();
        bean.mobile = et_mobile.getText().toString().trim();
        // files stays null when no new photo was chosen; otherwise it holds exactly one file.
        List<File> files = null;
        if (headPath != null) {
            files = new ArrayList<>();
            files.add(new File(headPath));
        }
        mPersenter.upLoadInfo(bean, files);
    }

    /**
     * Previews a local file path with the same placeholder fallback used in updateUI.
     */
    public void updataHeadView(String path) {
        Glide.with(this).load(path).error(R.mipmap.testphoto).into(iv_head);
    }

    public void selectPic() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_PICTURE);
    }

    public void choseHeadImageFromCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A blank MediaStore row is inserted first, and its Uri is passed as EXTRA_OUTPUT so the
        // camera saves the full picture there. The camera branch of onActivityResult reads that
        // row, not the returned intent.
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, SELECT_CAMER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture leaves headPath and the shown photo unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        // The gallery returns a content Uri; UriUtils turns it into a file path because the upload
        // takes a File.
        if (requestCode == SELECT_PICTURE && data != null && data.getData() != null) {
            path = UriUtils.getPath(this, data.getData());
        } else if (requestCode == SELECT_CAMER && photoUri != null) {
            // The camera wrote into the MediaStore row made in choseHeadImageFromCameraCapture.
            Cursor cursor = getContentResolver().query(photoUri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // The DATA column of the row holds the file path the camera wrote to.
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                }
                cursor.close();
            }
        }
        // Any result that yields no path ends here with the failure toast, including a RESULT_OK
        // for a request code other than the two above.
        if (path != null) {
            headPath = path;
            updataHeadView(path);
        } else {
            showToast("图片获取失败");
        }
    }
}
