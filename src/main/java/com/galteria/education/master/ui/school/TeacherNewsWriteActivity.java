/*
 * Lets a teacher compose and send a notice. The header's send button calls writeTeacherNews, which
 * posts the title and content with the session user's name and id. onWriteNewsListener handles the
 * reply, closing the screen with RESULT_OK on success. Tapping the photo image opens an action
 * sheet whose button clicks come back through onOtherButtonClick and onDismiss.
 */
package com.galteria.education.master.ui.school;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.utils.DateUtil;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.ActionSheet;
import com.galteria.education.master.widget.HeaderView;

import org.json.JSONObject;

/**
 * 老师消息写信和发信页面
 *
 */
public class TeacherNewsWriteActivity extends BaseActivity implements ActionSheet.ActionSheetListener {
    @Bind(R.id.headerview)
    HeaderView headview; // 标题

    @Bind(R.id.et_teacher_news_write_content)
    EditText et_teacher_news_write_content; // 内容
    @Bind(R.id.et_teacher_news_write_title)
    EditText et_teacher_news_write_title; // 标题
    @Bind(R.id.iv_teacher_news_write_add_photo)
    ImageView iv_teacher_news_write_add_photo; // 图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_news_write);
        ButterKnife.bind(this);
        setListener();
        initData();
    }

    private void setListener() {

        // The send button is the only path to writeTeacherNews.
        headview.setOnSendClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 发信
                writeTeacherNews();
            }
        });
    }

    /**
     * 添加图片
     *
     * @param v
     */
    @OnClick(R.id.iv_teacher_news_write_add_photo)
    public void addPhoto(View v) {
        // The tap reaches this method through the debounced listener that the view binder
        // attaches.
        showActionSheet();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * 写信
     */
    private void writeTeacherNews() {
        // The session user supplies both the user name and the user id sent with the notice.
        SysUser user = Session.getUser();
        DateUtil.getNowDate();
        // Title and content are sent exactly as typed; the reply goes to onWriteNewsListener.
        requestWebService("NoticeServiceImpl", "addJOBNoticeLog", new Object[]{
                        user.getUserName(),
                        2, // 类型
                        user.getUserId(), // 用户Id
                        "",  // 标题图片
                        et_teacher_news_write_title.getText().toString(), //消息标题
                        et_teacher_news_write_content.getText().toString(), //消息内容
                        1, // 接收班级
                        1, // 接收学校
                        "",
                        ""
                }, onWriteNewsListener
        );
    }

    /**
     * 发信回调监听器
     */
    private BaseWebservice.OnCallbackListener onWriteNewsListener = new BaseWebservice.OnCallbackListener() {

        @Override
        public void onCallback(Object result,int state) {

            // Every branch closes the loading dialog, so no state leaves it showing.
            switch (state) {
                case 1:

                    try {
                        // A null result or the text "null" counts as a failed publish and shows
                        // the retry message.
                        if (result == null || result.equals("null")) {
                            dismissLoadingDialog();
                            showCustomToast("发布出错，请重试");
                            return;
                        }
                        JSONObject jo = new JSONObject(result.toString());
                        boolean isSuccess = jo.getBoolean("isSuccess");
                        if (isSuccess) {
                            dismissLoadingDialog();
                            showCustomToast("发布成功");
                            // Reports success to a caller that started this screen for a result,
                            // then closes it.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            dismissLoadingDialog();
                            showCustomToast("发布出错，请重试");
                        }
                    } catch (Exception e) {
                        // A malformed response or a missing isSuccess closes the dialog and shows
                        // an error message.
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showCustomToast("发布出错，请重试");
                    }
                    break;
                case -1:
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;
                case 0:
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;
                // Any state other than 1, 0 or -1 just closes the dialog without a message.
                default:

                    dismissLoadingDialog();
                    break;
            }
        }
    };

    /**
     * 显示
     */
    public void showActionSheet() {

        // The sheet has a cancel button plus two other buttons, can be cancelled by touching
        // outside, and reports clicks to this activity.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选取")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();

    }

    /**
     * Dismissal, cancelled or not, needs no handling.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

        // The index follows the order given to setOtherButtonTitles: 0 is the first button and 1
        // the second; each only shows a toast.
        if (index == 0) {
            showCustomToast("修改");
        } else if (index == 1) {
            showCustomToast("删除");
        }
    }
}
