/*
 * Runs the login screen. onCreate reads the "type" and "accountError" extras, then ifAutoLogin may
 * jump straight to HomeActivity. It then always runs initData, which wires the field helpers and
 * refills remembered credentials, and ifhasCount, which fills in the username. login checks the
 * input through the presenter and sends the account with the MD5 hex of the password through
 * ManagerModel. On success, saveInformation writes the answer into ShareData, SharedPreferences,
 * BaseApplication and Session before toHome finishes the screen. The "rememberme" setting ties
 * these together: rememberMe writes it, while ifAutoLogin and initData read it.
 */
package com.galteria.education.master.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.JcBaseActivity;
import com.google.gson.Gson;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.TeacherInfo;
import com.galteria.education.master.config.Settings;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.ui.presenter.LoginActivityPresenter;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.SharedPreferencesHelper;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ManagerModel;
import com.galteria.education.master.utils.net.request.LoginParam;
import com.galteria.education.master.utils.record.ShareData;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class LoginActivity extends JcBaseActivity<LoginActivityPresenter>{
    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.cb_remeberme)
    CheckBox cb_remeberme;
    @Bind(R.id.iv_username_bottom_bg)
    ImageView iv_username_bottom_bg;
    @Bind(R.id.iv_password_bottom_bg)
    ImageView iv_password_bottom_bg;
    @Bind(R.id.iv_login_pwd)
    ImageView iv_login_pwd;
    @Bind(R.id.iv_del)
    ImageView iv_del;
    @Bind(R.id.iv_login_username)
    ImageView iv_login_username;
    /**
     * Assigned in initData from the qqListIndicator view.
     */
    ImageView listIndicatorButton = null;
    ImageView deleteButtonOfEdit = null;
    /**
     * Static, so the value outlives this activity instance; clearing the username resets it to -1.
     */
    public static int currentSelectedPosition = -1;
    /**
     * Comes from the "type" extra and defaults to 0; a value of 1 makes initData blank the
     * password even when it is remembered.
     */
    private int type = 0;
    private ManagerModel model = new ManagerModel();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if(getIntent()!=null){
            type = getIntent().getIntExtra("type", 0);

            String accountError = getIntent().getStringExtra("accountError");
            if(accountError != null && !accountError.equals("")){
                showToast(accountError);
            }
        }
        ifAutoLogin();
        initData();
        ifhasCount();
    }

    //自动登录
    private void ifAutoLogin(){
        // Home opens only when the "rememberme" flag is on and saved user information exists.
        // toHome calls finish, but the rest of onCreate still runs on this instance.
        boolean isRemberMe = false;
        isRemberMe = Settings.getSettingDb().getBoolean(
                "rememberme", false);
        boolean isHaveInformation = false;
        if(ShareData.getUserInformation() != null){
            isHaveInformation = true;
        }
        if (isRemberMe && isHaveInformation) {
            toHome();
        }
    }


    /**
     * Runs after initData, so the account shown here replaces any username that initData restored.
     * A "usercount" extra is saved first, which makes it the account that is shown. An empty or
     * missing stored account leaves the field unchanged.
     */
    private void ifhasCount() {
        String acconut = getIntent().getStringExtra("usercount");
        if (acconut != null) {
            ShareData.saveUserAccount(acconut);
        }

        acconut = ShareData.getUserAccount();
        if (acconut != null && !acconut.equals("")) {
            et_username.setText(acconut);
        }
    }

    /**
     * Checks the username field rather than s, so the clear icon shows exactly while the username
     * holds text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

            if (Tools.isEmpty(et_username.getText())) {
                iv_del.setVisibility(View.GONE);
            } else
                iv_del.setVisibility(View.VISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    protected void initData() {
        // This view is looked up by id directly rather than bound with the other fields.
        listIndicatorButton = (ImageView) findViewById(R.id.qqListIndicator);
        et_username.addTextChangedListener(textWatcher);

        iv_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text also fires the watcher, which hides the icon as well; the
                // explicit GONE repeats that.
                et_username.setText("");
                currentSelectedPosition = -1;
                iv_del.setVisibility(View.GONE);
            }
        });

        et_username.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The watcher only reacts to edits, so a click on a field that already holds text
                // brings the clear icon back.
                if (!et_username.getText().toString().equals("")) {
                    iv_del.setVisibility(View.VISIBLE);

                }
            }
        });
        // Both fields route focus changes to setUIStatus, which reads the current focus of the two
        // fields and ignores these arguments.
        et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                setUIStatus();
            }
        });

        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                setUIStatus();
            }
        });
        boolean isRemberMe = Settings.getSettingDb().getBoolean("rememberme",
                false);
        if (isRemberMe) {
            cb_remeberme.setChecked(true);
            // With no saved user there is nothing to refill, and the return also skips the type
            // check, which is harmless because the password was never filled.
            if(ShareData.getUser()==null){
                return;
            }
            et_username.setText(ShareData.getUser().account);
            et_password.setText(ShareData.getUser().password);
            // Places the cursor after the last character of the restored account.
            et_username.setSelection(ShareData.getUser().account.length());
        }
        // Runs after the remembered password was set, so type 1 always leaves the password empty.
        if(type==1){
            et_password.setText("");
        }
    }

    //进行登录
    private LoginParam loginParam = new LoginParam();

    @OnClick(R.id.btn_login)
    public void login() {
        //提供登录及保存用户信息操作
        final String account = et_username.getText().toString();
        final String password = et_password.getText().toString();
        // loginParam keeps the plain password, because saveInformation later decides whether to
        // store it.
        loginParam.account = account;
        loginParam.password = password;
        // When the presenter rejects the input, no request is sent and no loading dialog is shown.
        boolean isPassVer = mPersenter.verify(account, password);
        if(isPassVer){
            showLoadingDialog();
            Callback<TeacherInfo> callback = new Callback<TeacherInfo>(){
                @Override
                public void onSuccess(TeacherInfo manager) {
                    // The answer counts as a login only when both the info and its teacher are
                    // present; otherwise the user is told the user information is wrong.
                    if (manager != null && manager.teacher != null) {
                        Log.d("manager", String.valueOf(manager.teacher.realname));
                        //直接进行 首页操作
                        dismissLoadingDialog();
                        saveInformation(manager);//保存登录信息
                        toHome();
                    }else {
                        dismissLoading();
                        showToast("用户信息错误");
                    }
                }

                @Override
                public void onSuccess(List<TeacherInfo> result) {

                }

                @Override
                public void onServerError(int code, String msg) {
                    //服务器错误操作
                    dismissLoadingDialog();
                    Log.d("error",code+msg.toString());
                    // Code 2001 is turned into the fixed "account missing or wrong password"
                    // message; any other code shows the server's own message.
                    if(code==2001){
                        showToast("账户不存在或密码错误");
                    }else{
                        showToast(msg);
                    }
                }

                @Override
                public void onHttpError(String msg) {
                    dismissLoadingDialog();
                    showToast("网络错误");
                }
            };
            // Only the MD5 hex is sent. For example, "abc" goes out as
            // 900150983cd24fb0d6963f7d28e17f72.
            model.login(account,md5(password),callback);
        }
    }

    /**
     * The order of these steps matters: the password is cleared before setUser so the stored user
     * has one only when remember-me is checked, and the answer's password is nulled before it is
     * stored or serialized for Session.
     */
    private void saveInformation(TeacherInfo manager){
            SharedPreferencesHelper.get().edit()
                    .putBoolean("login_success", true)
                    .commit();
            // the typed password is kept only for "记住密码", which fills it in again
            if (!cb_remeberme.isChecked()) {
                loginParam.password = null;
            }
            // initData reads this stored user back to refill both fields on the next start.
            ShareData.setUser(loginParam);
            // the answer's password is kept nowhere: nothing reads it back
            manager.teacher.password = null;
            ShareData.setToken(manager);
            ShareData.setSigncode(manager);
            ShareData.saveUserAccount(loginParam.account);
            // ifAutoLogin checks this stored information to decide whether to skip the login
            // screen.
            ShareData.saveUserInformation(manager);
            // Kept in a static field on the application class so other screens can read it.
            BaseApplication.workTermList = manager.workTermList;
            try {
                // Session's user (the older web-service screens read it) comes from the same answer
                String user = JSON.toJSONString(manager.teacher);
                // fastjson serializes the teacher and Gson parses that text into a SysUser. The
                // same text is also wrapped as the "data" of a success envelope. If this fails,
                // the error is printed and login still continues to home.
                Session.setUser(new Gson().fromJson(user, SysUser.class), "{\"data\":" + user + ",\"message\":\"\",\"isSuccess\":true}");
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
    private void toHome(){
        // finish removes the login screen, so pressing back from home does not return to it.
        Intent intent=new Intent(LoginActivity.this,HomeActivity.class);
        startActivity(intent);
        finish();
    }


    @OnCheckedChanged(R.id.cb_remeberme)
    void rememberMe(CompoundButton buttonView, boolean isChecked) {
        // The flag is written on every toggle, before any login. commit writes synchronously, so
        // the next onCreate sees the new value.
        Settings
                .getSettingDb()
                .edit()
                .putBoolean("rememberme",
                        isChecked).commit();
        SysUser user;
        user = Session.getUser();
        if (user != null) {
            user.setUserName(user.getUserName());
            user.setPassword(user.getPassword());
        }

    }

    @OnClick(R.id.tv_forgetpassworld)
    public void forget() {
        // The login screen is not finished here, so back returns to it.
        Intent forgetIntent = new Intent(LoginActivity.this,CodeActivity.class);
        startActivity(forgetIntent);
    }


    /**
     * Highlights the underline of whichever field has focus. When neither field has focus, nothing
     * changes. Both branches set the same two icons.
     */
    private void setUIStatus() {
        if (et_username.hasFocus()) {
            iv_username_bottom_bg
                    .setBackgroundResource(R.drawable.login_bottom_bg_selected);
            iv_password_bottom_bg
                    .setBackgroundResource(R.drawable.login_bottom_bg);
            iv_login_pwd.setImageResource(R.drawable.password);
            iv_login_username.setImageResource(R.drawable.id);
        } else if (et_password.hasFocus()) {
            iv_username_bottom_bg.setBackgroundResource(R.drawable.login_bottom_bg);
            iv_password_bottom_bg
                    .setBackgroundResource(R.drawable.login_bottom_bg_selected);
            iv_login_pwd.setImageResource(R.drawable.password);
            iv_login_username.setImageResource(R.drawable.id);
        }
    }

    public String getPhone() {
        return et_username.getText().toString();
    }

    /**
     * Hashed the same way as the password that login sends.
     */
    public String getPassword() {
        return md5(et_password.getText().toString());
    }



    /**
     * Encodes the string as UTF-8 and hashes it to 16 bytes, which become 32 lowercase hex
     * characters. A null string throws.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xFF makes a byte non-negative (-1 becomes 255, giving "ff"). Values
            // below 16 get a leading zero, so 0x0a gives "0a" rather than "a" and every byte takes
            // two characters.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
