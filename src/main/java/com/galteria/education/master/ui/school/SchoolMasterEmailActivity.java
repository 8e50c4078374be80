/*
 * Lists the principal's mailbox ten messages at a time, with pull-to-refresh, automatic loading of
 * further pages, opening a message and deleting one. loadData requests page currentPage, filtered
 * by presidentId or sendId. onFindMasterCallbackListener either replaces newsList, when isRefresh
 * is set, or appends to it through loadEmail, which also decides whether more pages remain. To
 * delete, a tap on the row's action icon records the row in index_, the action sheet's first
 * button calls deleteMessage, and the delete callback removes the entry and redraws. A RESULT_OK
 * from the write screen reloads from page one.
 */
package com.galteria.education.master.ui.school;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.model.EmailBox;
import com.galteria.education.master.model.Result;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.WebserviceTools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.ActionSheet;
import com.galteria.education.master.widget.AutoLoadListView;
import com.galteria.education.master.widget.HeaderView;
import com.galteria.education.master.widget.LoadingFooter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 校长信箱
 */
public class SchoolMasterEmailActivity extends BaseActivity implements ActionSheet.ActionSheetListener, SwipeRefreshLayout.OnRefreshListener {
	
	@Bind(R.id.list) AutoLoadListView list;
	@Bind(R.id.swipe_container) SwipeRefreshLayout swipe_container;
	@Bind(R.id.headerview) HeaderView headView;
	@Bind(R.id.sv_no_content) protected LinearLayout sv_no_content;
    
    protected ListAdapter mAdapter;
    private List<EmailBox> newsList;
    /**
     * Next page to request; loadData sends the current value and then increments it.
     */
    private int currentPage = 1;
    /**
     * Filled once by initPerson: one of presidentId and sendId receives the user id and the other
     * stays empty.
     */
    private String presidentId = "";//校长ID
    private String sendId = "";//发送者ID
    /**
     * True when the next result should replace the list rather than extend it; onRefresh and
     * onActivityResult set it, and the first non-empty refreshed page clears it.
     */
    private boolean isRefresh = true;
    /**
     * Row whose action icon was tapped last; onOtherButtonClick reads it to pick the entry to
     * delete.
     */
    private int index_ = 0;
    /**
     * Entry whose deletion request was sent last; the delete callback removes it.
     */
    private EmailBox deletingEmail_;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_master_email);
        ButterKnife.bind(this);
        setListener();
        initData();
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, returned by the write screen opened from the header's add
		// button; page one is reloaded in replace mode so the new letter appears.
		if(resultCode == -1){
			currentPage = 1;
			isRefresh = true;
			loadData();
		}
	}

    protected void setListener() {
    	swipe_container.setColorScheme(android.R.color.holo_blue_light,
   				 android.R.color.holo_red_light,
   				 android.R.color.holo_orange_light,
   				 android.R.color.holo_green_light);
    	swipe_container.setOnRefreshListener(this);
    	headView.setOnAddClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivityForResult(SchoolMasterWriteActivity.class, 0);
			}
    	});
    	
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				EmailBox emailBox = (EmailBox) mAdapter.getItem(position);
				if(emailBox != null){
					Bundle bundle = new Bundle();
					bundle.putParcelable("emailBox", emailBox);
					startActivity(SchoolMasterDetailActivity.class, bundle);
				}
			}

		});
    	
    	// The next page uses currentPage as already advanced by the previous loadData, and
    	// isRefresh is false by then, so the results are appended.
    	list.setOnLoadNextListener(new AutoLoadListView.OnLoadNextListener() {
			@Override
			public void onLoadNext() {
				loadData();
			}
		});
	}

    private void loadData(){
    	initPerson();
    	// Example: the first call sends page 1 and leaves currentPage at 2, and the next automatic
    	// load sends page 2. The page size of 10 matches the check in loadEmail.
    	requestWebService("MasterMailboxServiceImpl", "findMailboxMessage", new Object[]{presidentId, sendId, currentPage ++, 10}, onFindMasterCallbackListener);
    }
    
    protected void loadEmail(ArrayList<EmailBox> newsList_){
		// A page shorter than ten ends paging with TheEnd, while a full page leaves the footer
		// Idle so scrolling asks for more. Example: 10 items set Idle and trigger another request;
		// 7 items set TheEnd.
		if(newsList_.size() < 10){
			list.setState(LoadingFooter.State.TheEnd);
		}else{
			list.setState(LoadingFooter.State.Idle);
		}
		newsList.addAll(newsList_);
		mAdapter.notifyDataSetChanged();
	}
    
	@Override
	protected void initData() {
		// The add button is hidden for users without the MAILBOX INSERT permission and for
		// principal users.
		if ((!checkMunuOperate("MAILBOX", "INSERT")) ||  Session.getUser().getUserTypeId() == Session.USER_TYPE_PRINCIPAL) {
			headView.setShowAdd(false);
        }
		// The list and adapter exist before the first load because the callback clears and appends
		// to them.
		newsList = new ArrayList<EmailBox>();
		mAdapter = new ListAdapter();
        list.setAdapter(mAdapter);
		showLoadingDialog();
		loadData();
	}
	
    protected class ListAdapter extends BaseAdapter {

        public ListAdapter() {
        }

        @Override
        public int getCount() {
            return newsList.size();
        }

        @Override
        public Object getItem(int position) {
            return newsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("ResourceAsColor") 
        public View getView(int position, View convertView, ViewGroup parent) {
        	ViewHolder holder;
        	if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_school_master_email_item, null);
                holder = new ViewHolder();
                holder.time = (TextView) convertView.findViewById(R.id.tv_school_news_time);
                holder.title = (TextView) convertView.findViewById(R.id.tv_school_news_title);
                holder.author = (TextView) convertView.findViewById(R.id.tv_school_news_user);
                holder.action = (ImageView) convertView.findViewById(R.id.iv_school_news_action);
                holder.status = (TextView) convertView.findViewById(R.id.tv_school_message_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        	// Recycled row views get a new listener on every getView call, and it captures this
        	// copy of position, so the icon always reports the row it currently shows.
        	final int position_ = position;
        	holder.action.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view) {
					index_ = position_;
					showActionSheet();
				}
        		
        	});
        	// Without the MAILBOX DELETE permission the action icon is hidden, so no delete can
        	// start from the list.
        	if (!checkMunuOperate("MAILBOX", "DELETE")) {
        		holder.action.setVisibility(View.GONE);
            }
            EmailBox result =(EmailBox) getItem(position);
            holder.time.setText(result.getCreTime());
            holder.title.setText(result.getTitle());
            // Principals see each letter's sender; other users see its recipient.
            if(Session.getUser().getUserTypeId() == Session.USER_TYPE_PRINCIPAL){
            	holder.author.setText(result.getSender());
            }else{
            	holder.author.setText(result.getReceiver());
            }
            // Only an isReply of "1" shows as replied; any other value, null included, shows as
            // not replied.
            holder.status.setText("1".equals(result.getIsReply()) ? "已回复" : "未回复");
            return convertView;
        }

        class ViewHolder {
            TextView  time;
            TextView title;
            TextView author;
            ImageView action;
            TextView status;
            ImageView userPhoto;
        }
    }
    
    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("删除")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }
    
    private void deleteMessage(EmailBox emailBox){
    	// Stored so that the delete callback knows which entry to drop; a second delete sent
    	// before the first answer overwrites it.
    	deletingEmail_ = emailBox;
    	requestWebService("MasterMailboxServiceImpl", "deleteMessageLog", new Object[] {
                "" +  Session.getUser().getUserId(),Session.getUser().getUserName(),"" + emailBox.getEmailId()}, onDeleteMessageListener);
    }
    
	private BaseWebservice.OnCallbackListener onDeleteMessageListener = new BaseWebservice.OnCallbackListener() {
		@Override
		public void onCallback(Object obj, int flag) {
			switch (flag) {
			case 1: {
				try {
					if (obj != null && !obj.equals("null")) {
						// 解析webservice返回的结果
						JSONObject jo = new JSONObject(obj.toString());
						if (jo.getBoolean("isSuccess")) {
							dismissLoadingDialog();
							showCustomToast("删除成功");
							// This removes the entry whose email id was sent for deletion.
							newsList.remove(deletingEmail_);
							mAdapter.notifyDataSetChanged();
						} else {
							dismissLoadingDialog();
							showCustomToast("删除出错，请重试");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					dismissLoadingDialog();
				}
				break;
			}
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
	
	private BaseWebservice.OnCallbackListener onFindMasterCallbackListener = new BaseWebservice.OnCallbackListener() {
		@Override
		public void onCallback(Object obj, int flag) {

			// The dialog and the refresh spinner are stopped before the switch, so every flag,
			// error or not, ends both.
			dismissLoadingDialog();
			swipe_container.setRefreshing(false);
			switch (flag) {
			case 1:

				try {
					if(obj != null && !obj.equals("null")){
						// 解析webservice返回的结果
						JSONObject jo = new JSONObject(obj.toString());
						Type type = new TypeToken<List<EmailBox>>(){}.getType();
						Result<EmailBox> schoolInfo = WebserviceTools.getBeanList(jo, type, false);
	
						if (schoolInfo.isSuccess()) {
							ArrayList<EmailBox> newsList_ = schoolInfo.getData();
							// An empty page during a refresh means the mailbox is empty. The
							// empty-state view is shown and the list is cleared, while isRefresh
							// stays true so the next load still replaces. The return skips
							// loadEmail, so the footer state is left as it was.
							if (Tools.isEmpty(newsList_) && isRefresh) {
								sv_no_content.setVisibility(View.VISIBLE);
								newsList.clear();
								mAdapter.notifyDataSetChanged();
								return;
							}
							// The first non-empty page of a refresh drops the old entries, hides
							// the empty state and clears isRefresh, so later pages are appended.
							if (isRefresh) {
								isRefresh = false;
								newsList.clear();
								sv_no_content.setVisibility(View.GONE);
								list.setVisibility(View.VISIBLE);
							}  
							loadEmail(newsList_);
						} else {
							showCustomToast("加载校长信箱出错，请稍后再试");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("加载校长信箱出错，请稍后再试");
				}
				break;
			case 0:
				showCustomToast("网络连接失败");
				break;
			case -1:
				showCustomToast("网络连接失败");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 is the only other button, the delete entry; the message is taken from index_,
		// which the row's icon tap set.
		if (index == 0){
			deleteMessage(newsList.get(index_));
		}
	}
	
	private void initPerson() {
		// Runs only while both ids are empty, so they are worked out once per activity from the
		// session user.
		if(TextUtils.isEmpty(presidentId) && TextUtils.isEmpty(sendId)){
			SysUser user = Session.getUser();
			if(user.getUserTypeId() == Session.USER_TYPE_PRINCIPAL){
				presidentId = user.getUserId() + "";
			}else{
				sendId = user.getUserId() + "";
			}
		}
	}

	@Override
	public void onRefresh() {
		// Same reset as in onActivityResult: replace mode from page one.
		isRefresh = true;
		currentPage = 1;
		loadData();
	}
}
