/*
 * Shows one health reminder with its reply thread and lets the user add replies. initData reads
 * the "remind" extra and copies its fields into an EmailBox that heads the thread. It then asks
 * the remind service for replies by the reminder id, and the load callback turns each returned
 * Remind into a Reply and redraws the view. Sending builds a Reply locally and posts it. On
 * success that same object is appended to the view without reloading. The reply bar is shown only
 * when checkMunuOperate allows INSERT on HEALTH_REMIND.
 */
package com.galteria.education.master.ui.growup;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.model.EmailBox;
import com.galteria.education.master.model.Remind;
import com.galteria.education.master.model.Reply;
import com.galteria.education.master.model.Result;
import com.galteria.education.master.ui.classes.ClassesMessageDetailView;
import com.galteria.education.master.utils.DateUtil;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.WebserviceTools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.HeaderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HealthRemindDetailActivity extends BaseActivity {

    @Bind(R.id.headerview)
    HeaderView HeaderView;
    @Bind(R.id.common_message_detail_page)
    ClassesMessageDetailView messageDetailView;
    @Bind(R.id.et_classes_message_content_input)
    EditText et_classes_message_content_input;
    @Bind(R.id.bottom_fly)
    FrameLayout bottomFly;

    private Remind remind;
    /**
     * Filled in initData from the reminder. It is passed with the replies each time the thread is
     * redrawn.
     */
    private EmailBox emailBox = new EmailBox();
    /**
     * A new instance is made for every send. It is filled before the request and appended to the
     * view on success.
     */
    private Reply reply = new Reply();
    /**
     * Replaced by each successful load response, then mapped into Reply objects by fillReplyView.
     */
    private List<Remind> remindList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_message_details);
        ButterKnife.bind(this);
        // Title and hint are set before initData starts the load request.
        HeaderView.setTitle("提醒正文：回复");
        et_classes_message_content_input.setHint("请输入回复");
        initData();
    }

    @OnClick(R.id.tv_classes_message_reply_send)
    protected void click(View view) {
        reply();
    }

    /**
     * Copies sender, time and content from each loaded Remind. The local reply hides the field of
     * the same name.
     */
    protected void fillReplyView() {
        List<Reply> data = new ArrayList<>();
        for (int i = 0; i < remindList.size(); i++) {
            Reply reply = new Reply();
            reply.setSender(remindList.get(i).getSender());
            reply.setCreateTime(remindList.get(i).getCreTime());
            reply.setContent(remindList.get(i).getContent());
            data.add(reply);
        }
        // Clearing first means a repeated load redraws the thread rather than adding to it.
        messageDetailView.clear();
        messageDetailView.setValue(emailBox, data);
    }

    public void reply() {
        String replyContent = et_classes_message_content_input.getText().toString();
        // An empty input only shows a toast, and no request is sent.
        if (Tools.isEmpty(replyContent)) {
            showCustomToast("请输入回复");
        } else {
            int sendId = Session.getUser().getUserId();
            reply = new Reply();
            reply.setSender(Session.getUser().getUserName());
            reply.setCreateTime(DateUtil.getNowDate());
            reply.setContent(replyContent);
            showLoadingDialog("正在回复...");
            // Arguments in order are the user id as an int, the user name, the reminder's receive
            // id, the same user id as a string, the student id, the reminder id and the raw reply
            // text.
            requestWebService("IHealthRemindService", "addHealthRemindLog", new Object[]{
                    Session.getUser().getUserId(), Session.getUser().getUserName(), remind.getReceiveId() + "", sendId + "", remind.getStudentId() + "", remind.getHrId() + ""
                    , replyContent
            }, onAddReplyListener);
        }
    }

    private BaseWebservice.OnCallbackListener onLoadReplyListener = new BaseWebservice.OnCallbackListener() {

        @Override
        public void onCallback(Object result, int state) {
            dismissLoadingDialog();
            switch (state) {
                case -1:
                case 0:
                    showCustomToast("网络连接失败");
                    break;
                case 1:
                    try {
                        if (result != null && !result.equals("null")) {
                            JSONObject jo = new JSONObject(result.toString());
                            Type typeOfDest = new TypeToken<List<Remind>>() {
                            }.getType();
                            Result<Remind> replyList = WebserviceTools.getBeanList(jo, typeOfDest, false);
                            // Success is read from the JSON isSuccess flag, and the data parsed
                            // just above then replaces remindList.
                            if (jo.getBoolean("isSuccess")) {
                                remindList = replyList.getData();
                                fillReplyView();
                            } else {
                                showCustomToast("留言失败");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unlike the add callback, a parse error here also shows a failure toast.
                        showCustomToast("留言失败");
                    }
                    break;
            }
        }
    };
    /**
     * The item appended on success is the reply field, which holds the object made by the latest
     * reply call.
     */
    private BaseWebservice.OnCallbackListener onAddReplyListener = new BaseWebservice.OnCallbackListener() {

        @Override
        public void onCallback(Object result, int state) {
            dismissLoadingDialog();
            switch (state) {
                case -1:
                case 0:
                    showCustomToast("网络连接失败");
                    break;
                case 1:
                    try {
                        if (result != null && !result.equals("null")) {
                            JSONObject jo = new JSONObject(result.toString());
                            if (jo.getBoolean("isSuccess")) {
                                showCustomToast("回复成功");
                                et_classes_message_content_input.setText("");
                                // Appends the local copy rather than reloading, so the shown time
                                // is the device time from DateUtil.
                                messageDetailView.addItem(reply);
                            } else {
                                showCustomToast("回复失败，请重试");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // Without insert permission the input bar is hidden, and replies can only be read.
        if (checkMunuOperate("HEALTH_REMIND", "INSERT")) bottomFly.setVisibility(View.VISIBLE);
        else bottomFly.setVisibility(View.GONE);
        // The extra must be present, because its fields are read right away.
        remind = (Remind) getIntent().getParcelableExtra("remind");
        emailBox.setContent(remind.getContent());
        emailBox.setCreTime(remind.getCreTime());
        // The reminder id becomes the email id, which is also the key sent to findReplyRemind
        // below.
        emailBox.setEmailId(Integer.valueOf(remind.getHrId()));
        emailBox.setSender(remind.getSender());
        emailBox.setReceiver(remind.getReceiver());
        showLoadingDialog("正在加载...");
        requestWebService("IHealthRemindService", "findReplyRemind", new Object[]{emailBox.getEmailId()}, onLoadReplyListener);
    }
}
