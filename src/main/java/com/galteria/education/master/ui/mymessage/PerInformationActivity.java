/*
 * Fills a profile form from the presenter and saves it back. onCreate requests the profile, and
 * setInformation writes the answer into the fields. Gender comes from a two-item dialog, the
 * birthday from a year-month-day picker formatted as yyyy-MM-dd, and a new head photo from any app
 * that answers ACTION_GET_CONTENT for images, resolved to a path by UriUtils. Saving passes only
 * photoPath to updataInformation; the other values are exposed through the getters at the end.
 * updateSuccess clears the photo choice and closes the screen.
 */
package com.galteria.education.master.ui.mymessage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.UserInformation;
import com.galteria.education.master.ui.presenter.PerInformationPresenter;
import com.galteria.education.master.utils.UriUtils;
import com.galteria.education.master.widget.HeaderView;
import com.pickerview.TimePopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人信息: shows the profile and saves name, gender, birthday, phone, mail and, when one was
 * picked, a new head photo.
 */
public class PerInformationActivity extends JcBaseActivity<PerInformationPresenter> implements View.OnClickListener {
    /**
     * Request code that links the image chooser to onActivityResult.
     */
    private static final int PHOTO = 1;
    ImageView iv_photo;
    TextView tv_account;
    EditText et_name;
    TextView tv_gender;
    TextView tv_birthday;
    EditText et_phone;
    EditText et_mail;
    private TimePopupWindow birthdayPop;
    /**
     * Local path of a newly picked head photo; null keeps the current one.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per_information);
        ((HeaderView) findViewById(R.id.headerview)).setTitle("个人信息");
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_account = (TextView) findViewById(R.id.tv_account);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_mail = (EditText) findViewById(R.id.et_mail);
        iv_photo.setOnClickListener(this);
        tv_gender.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        // One picker is built here and reused for every tap on the birthday row.
        birthdayPop = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        birthdayPop.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (date != null) {
                    // A null date leaves the shown birthday unchanged.
                    tv_birthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                }
            }
        });
        // The fields stay empty until the presenter answers with setInformation.
        mPersenter.getUserInformation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, PHOTO);
                break;
            case R.id.tv_gender:
                // which is the tapped index: 0 gives 男 and 1 gives 女.
                final String[] genders = {"男", "女"};
                new AlertDialog.Builder(this).setTitle("性别").setItems(genders, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_gender.setText(genders[which]);
                    }
                }).show();
                break;
            case R.id.tv_birthday:
                birthdayPop.showAtLocation(tv_birthday, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_save:
                // A null photoPath means no new photo was picked this time.
                mPersenter.updataInformation(photoPath);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves photoPath and the shown photo as they were.
        if (requestCode == PHOTO && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String path = UriUtils.getPath(this, uri);
            // A Uri that UriUtils cannot resolve is reported, and any photo picked earlier is
            // kept.
            if (path == null) {
                showToast("图片获取失败");
                return;
            }
            photoPath = path;
            // Previews the local file at once; an image that fails to load shows testphoto.
            Glide.with(this).load(path).error(R.mipmap.testphoto).into(iv_photo);
        }
    }

    /**
     * sex "1" is shown as 男 and "0" as 女.
     */
    public void setInformation(UserInformation info) {
        tv_account.setText(info.username);
        et_name.setText(info.realname);
        // A sex value other than "1" or "0" leaves the gender text as it was.
        if ("1".equals(info.sex)) {
            tv_gender.setText("男");
        } else if ("0".equals(info.sex)) {
            tv_gender.setText("女");
        }
        tv_birthday.setText(info.birthday);
        et_phone.setText(info.phoneNum);
        et_mail.setText(info.email);
        // Loads the server photo with the same testphoto fallback.
        Glide.with(this).load(info.photo).error(R.mipmap.testphoto).into(iv_photo);
    }

    public void updateSuccess() {
        // Cleared before finish, so no stale choice outlives the save.
        photoPath = null;
        finish();
    }

    public EditText getUser_phone() {
        return et_phone;
    }

    public EditText getUsername() {
        return et_name;
    }

    /**
     * The text is the shown label 男 or 女, not the "1"/"0" code that setInformation reads.
     */
    public TextView getUser_gender() {
        return tv_gender;
    }

    public EditText getUser_mail() {
        return et_mail;
    }

    /**
     * Returns the field text: a yyyy-MM-dd date once picked, otherwise whatever setInformation
     * wrote, possibly empty.
     */
    public String getBirthday() {
        return tv_birthday.getText().toString();
    }
}
