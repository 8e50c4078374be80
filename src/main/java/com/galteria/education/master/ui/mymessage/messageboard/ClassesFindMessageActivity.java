/*
 * Shows a paged, pull-to-refresh list of class messages held by MessagePresenter. onCreate binds
 * views, wires the list listeners, requests page 1 and registers a refresh receiver;
 * pull-to-refresh, the receiver and load-more all go through getMessageList with the shared page
 * counter, clearing on page 1 and appending otherwise. bindAdapter, setPullLoadFooter, stopLoad
 * and stopRefresh are the public hooks that display results and end the indicators. Tapping a row
 * opens DetailMessageActivity with that message, and each row's delete icon asks for confirmation
 * before calling the presenter.
 */
package com.galteria.education.master.ui.mymessage.messageboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.MsgBorad;
import com.galteria.education.master.ui.mymessage.CreateMessageActivity;
import com.galteria.education.master.ui.mymessage.messageboard.presenter.MessagePresenter;
import com.galteria.education.master.widget.view.XListView;

import java.util.List;

public class ClassesFindMessageActivity extends JcBaseActivity<MessagePresenter> implements XListView.IXListViewListener {
    /**
     * Broadcast action handled by refreshReceiver below.
     */
    public static final String ACTION_REFRESH_LIST = "ACTION_REFRESH_LIST";

    /**
     * 1-based page of the latest request; public, and setPullLoadFooter compares the row count
     * against page * pageSize.
     */
    public int page = 1;
    private int pageSize = 10;

    private ListAdapter mAdapter;
    @Bind(R.id.list)
    XListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_message_find);
        ButterKnife.bind(this);
        setListener();
        mPersenter.getMessageList(page, pageSize, true);
        // Paired with unregisterReceiver in onDestroy, so the receiver does not outlive the
        // activity.
        registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH_LIST));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    private void setListener() {

        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long ID) {

                Intent intent = new Intent(ClassesFindMessageActivity.this, DetailMessageActivity.class);
                // List positions are one higher than presenter indices, so the row at position 1
                // opens data.get(0); the MsgBorad travels as the serializable "message" extra that
                // DetailMessageActivity reads.
                intent.putExtra("message", mPersenter.data.get(position - 1));
                startActivity(intent);

            }
        });
    }

    /**
     * 绑定适配器
     *
     * @param data
     */
    public void bindAdapter(List<MsgBorad> data) {
        // A new adapter is created on each call around the given list, which it stores and reads
        // directly rather than copying.
        mAdapter = new ListAdapter(data);
        listView.setAdapter(mAdapter);
    }

    protected class ListAdapter extends BaseAdapter {

        List<MsgBorad> messageList;

        public ListAdapter(List<MsgBorad> messageList) {
            this.messageList = messageList;
        }

        @Override
        public int getCount() {
            return messageList.size();
        }

        @Override
        public Object getItem(int position) {
            return messageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their child views cached in a ViewHolder tag; recycled
            // rows reuse the holder, so every field below is reset on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(ClassesFindMessageActivity.this).inflate(R.layout.list_classes_message_item, null);
                holder = new ViewHolder();
                holder.user = (TextView) convertView.findViewById(R.id.tv_class_message_user);
                holder.content = (TextView) convertView.findViewById(R.id.tv_class_message_content);
                holder.num = (TextView) convertView.findViewById(R.id.tv_num_response);
                holder.time = (TextView) convertView.findViewById(R.id.tv_class_message_time);
                holder.action = (ImageView) convertView.findViewById(R.id.tv_class_message_action);
                holder.userPhoto = (ImageView) convertView.findViewById(R.id.iv_classes_message_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MsgBorad result = (MsgBorad) getItem(position);

            holder.user.setText(result.sender);
            holder.content.setText(result.content);
            holder.time.setText(result.createTime);
            // isReply 0 shows the not-replied label; any other value counts as replied.
            holder.num.setText(result.isReply == 0 ? "未回复" : "已回复");
            // Glide loads the sender photo into the row and falls back to the child drawable if
            // loading fails.
            Glide.with(ClassesFindMessageActivity.this)
                    .load(result.photo).error(getResources().getDrawable(R.drawable.child))
                    .into(holder.userPhoto);

            // The listener is replaced on every bind, so a recycled row deletes the message it
            // currently shows; result is captured per call.
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion happens only after the positive button; the negative button has no
                    // listener and just closes the dialog.
                    new AlertDialog.Builder(ClassesFindMessageActivity.this)
                            .setTitle("提示")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setMessage("您确定要删除这条信息吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPersenter.deleteMessage(result.messageId);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView user;
            TextView content;
            ImageView action;
            TextView num;
            TextView time;
            ImageView userPhoto;
        }
    }

    /**
     * 上拉刷新Footer
     */
    public void setPullLoadFooter() {

        // Fewer rows than page * pageSize means the last page came back short, so load-more is
        // turned off; e.g. page 2, size 10 and 17 rows gives 17 < 20. With 20 rows it stays on,
        // since another page may exist.
        if (mPersenter.data.size() < page * pageSize) {

            // An empty list uses setPullLoadEnableOld(false), the same call noMoreData makes,
            // instead of setPullLoadEnable(false).
            if (mPersenter.data.size() < 1) {
                listView.setPullLoadEnableOld(false);
            } else {
                listView.setPullLoadEnable(false);
            }


        } else {
            listView.setPullLoadEnable(true);
        }

    }


    @OnClick(R.id.tv_create_msg)
    public void createMsgClick(View view) {
        startActivity(new Intent(this, CreateMessageActivity.class));
    }

    /**
     * 刷新列表
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 and asks the presenter to clear the old rows.
        page = 1;
        mPersenter.getMessageList(page, pageSize, true);

    }

    /**
     * 加载更多方法
     */
    @Override
    public void onLoadMore() {
        // The counter moves to the next page before the request, and ifClear false makes the
        // presenter append rather than replace.
        page++;
        mPersenter.getMessageList(page, pageSize, false);
    }


    public void noMoreData() {
        listView.setPullLoadEnableOld(false);
    }

    public void stopLoad() {
        // Ends the load-more footer with a completion message.
        listView.stopLoadMore("加载完成");
    }

    public void stopRefresh(boolean isSuccess) {
        listView.stopRefresh(isSuccess);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Any broadcast with ACTION_REFRESH_LIST resets page to 1 and reloads with clearing,
            // the same as a pull-to-refresh; other actions are ignored.
            if (ACTION_REFRESH_LIST.equals(action)) {
                page = 1;
                mPersenter.getMessageList(page, pageSize, true);
            }
        }
    };

}
