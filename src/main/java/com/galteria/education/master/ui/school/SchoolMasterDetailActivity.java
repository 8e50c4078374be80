/*
 * Shows one mailbox message with its replies and lets the user post a reply. initData reads the
 * message from the "emailBox" intent extra, marks it read and requests its replies.
 * onLoadReplyListener stores the replies in replyList_ and redraws the detail view. reply sends
 * the typed text, and onAddReplyListener reloads the replies on success, so the screen refreshes
 * through the same load path. lm must be set by initData before loadMessageReply or reply can run.
 */
package com.galteria.education.master.ui.school;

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
import com.galteria.education.master.model.Reply;
import com.galteria.education.master.model.Result;
import com.galteria.education.master.ui.classes.ClassesMessageDetailView;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.WebserviceTools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.HeaderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchoolMasterDetailActivity extends BaseActivity{
	
	@Bind(R.id.headerview) HeaderView HeaderView ;
	@Bind(R.id.common_message_detail_page) ClassesMessageDetailView messageDetailView;
	@Bind(R.id.et_classes_message_content_input) EditText et_classes_message_content_input;
	@Bind(R.id.bottom_fly) protected FrameLayout bottomFly;
	
	/**
	 * Flag 1 carries a JSON string whose reply list is parsed before isSuccess is checked. On
	 * success replyList_ is replaced and the view redrawn; a false isSuccess shows a failure
	 * toast. Flags 0 and -1 show a connection-failure toast. The loading dialog is dismissed on
	 * every branch, including a null or "null" response and a parse exception.
	 */
	private BaseWebservice.OnCallbackListener onLoadReplyListener = new BaseWebservice.OnCallbackListener() {
		@Override
		public void onCallback(Object obj, int flag) {
			switch (flag) {
			case 1:

				try {
					if(obj != null && !obj.equals("null")){
						JSONObject jo = new JSONObject(obj.toString());
						Type type = new TypeToken<List<Reply>>(){}.getType();
						Result<Reply> result = WebserviceTools.getBeanList(jo, type, false);
	
						if (jo.getBoolean("isSuccess")) {
							replyList_ = result.getData();
							fillReplyView();
							dismissLoadingDialog();
						} else {
							dismissLoadingDialog();
							showCustomToast("留言失败");
						}
					} else {
						dismissLoadingDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
					dismissLoadingDialog();
				}
				break;
			case 0:
				dismissLoadingDialog();
				showCustomToast("网络连接失败");
				break;
			case -1:
				dismissLoadingDialog();
				showCustomToast("网络连接失败");
				break;
			default:
				dismissLoadingDialog();
				break;
			}
		}
	};
	
	/**
	 * Message being viewed, null until initData reads it from the intent; replies are fetched and
	 * sent using its email id.
	 */
	EmailBox lm = null;
	/**
	 * Replaced as a whole on each successful load rather than appended to, so a redraw never shows
	 * a reply twice.
	 */
	List<Reply> replyList_ = new ArrayList<Reply>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before binding because binding looks the views up in it, and initData
		// runs after binding because it uses bottomFly.
		setContentView(R.layout.activity_classes_message_details);
		ButterKnife.bind(this);
		initData();
	}
	
	@OnClick(R.id.tv_classes_message_reply_send)
	protected void click(View view){
		reply();
	}

	protected void loadMessageReply() {
		requestWebService("MasterMailboxServiceImpl", "findReplyByMessageId", new Object[]{lm.getEmailId()} , onLoadReplyListener);
	}

	protected void fillReplyView() {
		// The view is cleared first so that setValue draws the message and the full reply list
		// from scratch.
		messageDetailView.clear();
		messageDetailView.setValue(lm, replyList_);
	}
	
	/**
	 * Empty input only shows a toast and sends nothing. Otherwise the reply goes to the message's
	 * president id from the current user, with an empty title, and its parent id is the viewed
	 * message's email id, which ties it to this thread.
	 */
	public void reply(){
		String replyContent = et_classes_message_content_input.getText().toString();
		if(Tools.isEmpty(replyContent)){
			showCustomToast("留言不能为空");
		}else{
			int receiveId = lm.getPresidentId();
			int sendId = Session.getUser().getUserId();//自己的id
			String title = "";
			int parentId = lm.getEmailId();
			requestWebService("MasterMailboxServiceImpl",
	                "addMailboxMessageLog", new Object[]{
	                       ""+Session.getUser().getUserId(), Session.getUser().getUserName(),receiveId, sendId, title, replyContent, parentId,
				}, onAddReplyListener);
		}
	}
	
	/**
	 * On isSuccess the reply list is reloaded through loadMessageReply and the input is cleared;
	 * flags 0 and -1 show the connection-failure toast.
	 */
	private BaseWebservice.OnCallbackListener onAddReplyListener  =  new BaseWebservice.OnCallbackListener() {
		@Override
		public void onCallback(Object obj, int flag) {
			switch (flag) {
			case 1:
				try {
					if(obj != null && !obj.equals("null")){
						JSONObject jo = new JSONObject(obj.toString());
						if (jo.getBoolean("isSuccess")) {
							loadMessageReply();
							showCustomToast("留言成功");
							et_classes_message_content_input.setText("");
							dismissLoadingDialog();
						} else {
							dismissLoadingDialog();
							showCustomToast("网络连接失败");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					dismissLoadingDialog();
				}
				break;
			case 0:
				dismissLoadingDialog();
				showCustomToast("网络连接失败");
				break;
			case -1:
				dismissLoadingDialog();
				showCustomToast("网络连接失败");
				break;
			default:
				dismissLoadingDialog();
				break;
			}
		}
	};

	@Override
	protected void initData() {
		// Users without the MAILBOX INSERT permission get the reply bar hidden, so they can read
		// the thread but not answer it.
		if (!checkMunuOperate("MAILBOX", "INSERT")) {
			bottomFly.setVisibility(View.GONE);
        }
		showLoadingDialog();
		lm = getIntent().getParcelableExtra("emailBox");
		// Marks the message as read; the null listener means the result is not handled.
		requestWebService("MessageServiceImpl","updateMessageReadState", new Object[] {Session.getUser().getUserId(),Session.getUser().getUserName(), lm.getEmailId()},null);
		loadMessageReply();
	}
}
