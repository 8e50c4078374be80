/*
 * Screen for resetting a password with an SMS code: the user enters a phone number, requests a
 * code, then types the code and the new password twice. Clicks go to the presenter (mPersenter),
 * which can read the inputs back through the four getters; a code request runs only after
 * verifyPhone passes. Focusing a password field installs a layout listener that scrolls the root
 * layout so the next view sits above the keyboard. startTimeOut runs a 60-second countdown on a
 * Timer thread that posts to a Handler, which updates the SMS button on the main thread and
 * re-enables it at the end.
 */
package com.galteria.education.master.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.presenter.CodeActivityPresenter;

import java.util.Timer;
import java.util.TimerTask;

public class CodeActivity<email> extends JcBaseActivity<CodeActivityPresenter> {
    @Bind(R.id.username_tv)
    EditText username;
    @Bind(R.id.auth_code_tv)
    EditText auth_code;
    @Bind(R.id.new_password_tv)
    EditText new_password;
    @Bind(R.id.ensure_password_tv)
    EditText ensure_password;
    @Bind(R.id.btn_send_sms)
    TextView btn_send_sms;
    @Bind(R.id.submit_bt)
    Button submit;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.root)
    LinearLayout root;
    /**
     * Queried through isActive in the layout listener to choose between scrolling up and resetting
     * the scroll.
     */
    InputMethodManager manager;
    /**
     * Only one listener is kept: controlKeyboardLayout removes the previous one before adding a
     * new one, so listeners do not pile up on every focus change.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendemail_activity);
        manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Binding must come before the focus listeners below, since new_password and
        // ensure_password are null until ButterKnife fills them.
        ButterKnife.bind(this);
        // 密码点击事件
        new_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs on focus gained and lost alike, making the confirm field below the scroll
                // target.
                controlKeyboardLayout(root, ensure_password);
            }
        });
        ensure_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The confirm field targets the submit button, so the button stays visible above
                // the keyboard.
                controlKeyboardLayout(root, submit);

            }
        });
    }

    /**
     * @param //root最外层布局，需要调整的布局
     * @param //scrollToView 被键盘遮挡的scrollToView ，滚动root,使scrollToView在root可视区域的底部
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        if (layoutListener != null) {
            root.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                // The listener fires on every global layout pass, including when the keyboard
                // opens or closes, so the scroll is recomputed each time.
                if (manager.isActive()) {
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域
                    int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    // Example: target bottom at 1500 px in the window and visible frame bottom at
                    // 1200 gives a scroll of 300; if the target is already visible the difference
                    // is negative and clamps to 0.
                    srollHeight = Math.max(0, srollHeight);
                    root.scrollTo(0, srollHeight);//键盘显示：滚动界面，输入框显示
                } else {
                    root.scrollTo(0, 0);//键盘隐藏：holder到起始状态
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @OnClick(R.id.btn_send_sms)
    public void smsOnClick(View view){

        // The code request goes out only when the presenter accepts the phone number; otherwise
        // this click does nothing.
        if(mPersenter.verifyPhone()){
            mPersenter.findPassword();

        }
    }

    @OnClick(R.id.submit_bt)
    public void submitOnClick(View view){
        mPersenter.submitPassword();
    }

    /**
     * Returns the text exactly as typed, without trimming; the other three getters do the same.
     */
    public String getPhone(){
        return username.getText().toString();
    }
    public String getCode(){
        return auth_code.getText().toString();
    }
    public String getNewPassword(){
        return new_password.getText().toString();
    }
    public String getEnsurePassword(){
        return ensure_password.getText().toString();
    }

    // 获取短信完成时间
    Timer timer;
    int smsTime;


        public void startTimeOut() {
            // Cancelling the old timer and clearing queued messages lets a restart begin cleanly
            // at 60, with no stale tick from the old timer changing the button.
            if (timer != null) {
                timer.cancel();
            }
            handler.removeCallbacksAndMessages(null);
            timer = new Timer();
            smsTime = 60;
            TextView smsCodeTextView = (TextView) findViewById(R.id.btn_send_sms);
            // The button stays unclickable until the Handler receives what=0, so another code
            // cannot be requested during the countdown.
            smsCodeTextView.setClickable(false);
            smsCodeTextView.setText(smsTime + "(s)");

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread, so it only changes the counter and posts a
                    // message; the view changes happen in the Handler on the main thread.
                    Message message = new Message();
                    // Trace: the label starts at "60(s)", the first tick at delay 0 shows 59, and
                    // it reaches 1 after 58 s; the next tick finds 1, sends what=0 and resets the
                    // button about 59 s after the start.
                    if (smsTime > 1) {
                        message.what = 1;
                        smsTime--;
                    } else {
                        message.what = 0;
                    }
                    handler.sendMessage(message);
                }
            };
            timer.schedule(task, 0, 1000);
        }

        @Override
        protected void onDestroy() {
            // Stops the timer thread and drops queued messages before the activity goes away, so
            // no tick reaches the destroyed views.
            if (timer != null) {
                timer.cancel();
            }
            handler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }

        /**
         * Created as a field while the activity is built on the main thread, so it handles
         * messages on the main looper.
         */
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                TextView smsCodeTextView = (TextView) findViewById(R.id.btn_send_sms);
                if (msg.what == 1) {
                    smsCodeTextView.setText(smsTime + "(s)");
                } else if (msg.what == 0) {
                    smsCodeTextView.setClickable(true);
                    smsCodeTextView.setText("获取验证码");
                    // what=0 ends the countdown by cancelling the timer that sent it; a cancelled
                    // Timer cannot be scheduled again, so startTimeOut makes a new one each time.
                    timer.cancel();
                }
            }
        };
}
