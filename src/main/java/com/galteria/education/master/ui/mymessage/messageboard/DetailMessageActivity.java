/*
 * Shows one message-board thread and lets the user reply to it. The opened message arrives as the
 * "message" extra, supplies the header title and stays in msgBorad; DetailMessagePresenter loads
 * the thread, and bindAdapter shows it with the first row as the original message and the rest as
 * replies. The bottom area swaps between a tip row and the reply input depending on soft keyboard
 * state, while pull-to-refresh reloads the thread. Replies and reply deletions go through the
 * presenter, and getContent and emptyContent give access to the input text.
 */
package com.galteria.education.master.ui.mymessage.messageboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.MsgBorad;
import com.galteria.education.master.ui.mymessage.messageboard.presenter.DetailMessagePresenter;
import com.galteria.education.master.widget.AutoLoadListView;
import com.galteria.education.master.widget.HeaderView;
import com.galteria.education.master.widget.KeyboardLayout;
import com.galteria.education.master.widget.LoadingFooter;

import java.util.List;

/**
 * 详细消息
 */

public class DetailMessageActivity extends JcBaseActivity<DetailMessagePresenter> implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    @Bind(R.id.list)
    AutoLoadListView listView;
    @Bind(R.id.tv_repley_content)
    EditText repley_content;
    @Bind(R.id.headerview)
    HeaderView headerview;
    @Bind(R.id.tipLayout)
    View tipLayout;
    @Bind(R.id.bottomLayout)
    View bottomLayout;
    private InputMethodManager imm;
    private ListAdapter mAdapter;
    /**
     * Message passed in from the list screen; set in onCreate from the serializable extra and
     * public, so it can be read after that.
     */
    public MsgBorad msgBorad;
    /**
     * Watches the activity layout for soft keyboard changes; assigned in onCreate before
     * setListener needs it.
     */
    KeyboardLayout keyboardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_message);
        // getSerializableExtra returns null if the extra is absent, and msgBorad.sender is read
        // two lines later, so this screen must be started with a "message" extra.
        msgBorad = (MsgBorad) getIntent().getSerializableExtra("message");
        // Must exist before setListener, which registers the keyboard callbacks on it.
        keyboardLayout = KeyboardLayout.assistActivity(this);
        headerview.setTitle(msgBorad.sender);
        setListener();
        mPersenter.getDetailMessage();
    }


    @OnClick(R.id.tipLayout)
    public void onClick() {
        //展示键盘
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requests the keyboard for the reply field and also toggles it in forced mode; once it
        // appears, the listener in setListener swaps the visible bars.
        imm.showSoftInput(repley_content, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void setListener() {

        // While the keyboard is up the reply bar is visible and focused and the tip row is hidden;
        // when it goes down the two swap back.
        keyboardLayout.setOnKeyboardStateChangeListener(new KeyboardLayout.OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardShow() {
                repley_content.setFocusable(true);
                repley_content.requestFocus();
                tipLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onKeyboardHide() {
                tipLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }
        });

        swipe_container.setOnRefreshListener(this);

    }


    /**
     * 绑定适配器
     *
     * @param data
     */
    public void bindAdapter(List<MsgBorad> data) {
        mAdapter = new ListAdapter(data);
        // The mode ends as always-scroll, so the list scrolls to its last row whenever its data
        // changes.
        listView.setTranscriptMode(AutoLoadListView.TRANSCRIPT_MODE_NORMAL);
        listView.setTranscriptMode(AutoLoadListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(mAdapter);
        // This list has no paging, so the footer goes straight to its end state.
        listView.setState(LoadingFooter.State.TheEnd);
    }


    @Override
    public void onRefresh() {
        // Each pull sets the spinner colors and reloads the whole thread; stopRefresh is what ends
        // the spinner.
        swipe_container.setColorScheme(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPersenter.getDetailMessage();
    }


    public String getContent() {
        // Concatenation with "" converts the Editable text to a String.
        return repley_content.getText() + "";
    }


    public void emptyContent() {
        repley_content.setText("");
    }


    public void stopRefresh() {
        swipe_container.setRefreshing(false);
    }


    @OnClick(R.id.btn_commit)
    public void replyClick(View view) {
        // Sending the reply is left to the presenter; this only forwards the click.
        mPersenter.replyMessage();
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
            // Rows are recycled, so both branches below set the background, time visibility, count
            // text and color, and delete icon on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(DetailMessageActivity.this).inflate(R.layout.list_classes_message_item, null);
                holder = new ViewHolder();
                holder.user = (TextView) convertView.findViewById(R.id.tv_class_message_user);
                holder.content = (TextView) convertView.findViewById(R.id.tv_class_message_content);
                holder.num = (TextView) convertView.findViewById(R.id.tv_num_response);
                holder.time = (TextView) convertView.findViewById(R.id.tv_class_message_time);
                holder.action = (ImageView) convertView.findViewById(R.id.tv_class_message_action);
                holder.userPhoto = (ImageView) convertView.findViewById(R.id.iv_classes_message_photo);
                holder.ll_message = (LinearLayout) convertView.findViewById(R.id.ll_message);
                // The inflated row's own background is saved once per row, so a recycled row that
                // showed a reply gets its original look back at position 0.
                holder.defaultBackground = holder.ll_message.getBackground();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MsgBorad result = (MsgBorad) getItem(position);

            holder.content.setText(result.content);
            Glide.with(DetailMessageActivity.this)
                    .load(result.photo).error(getResources().getDrawable(R.drawable.child))
                    .into(holder.userPhoto);
            holder.user.setText(result.sender);

            // Position 0 is the original message; its count covers all other rows, e.g. four rows
            // show a reply count of 3.
            if (position == 0) {
                holder.ll_message.setBackgroundDrawable(holder.defaultBackground);
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(result.createTime);
                holder.num.setTextColor(getResources().getColor(R.color.color_less_blue));
                holder.num.setText("回复条数(" + (messageList.size() - 1) + ")");
                holder.action.setVisibility(View.GONE);
            } else {
                // Reply rows get a light grey background, hide the time field and show createTime
                // in the count slot in grey.
                holder.ll_message.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f6f6f6")));
                holder.time.setVisibility(View.GONE);
                holder.num.setTextColor(Color.parseColor("#8c8c8c"));
                holder.num.setText(result.createTime);
                // The delete icon appears only on replies whose sender equals the original
                // message's receiver; every other reply hides it.
                if (messageList.get(0).receiver.equals(result.sender)) {
                    holder.action.setVisibility(View.VISIBLE);
                    holder.action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion runs only after confirmation, calling the presenter with
                            // the messageId of the reply captured for this bind.
                            new AlertDialog.Builder(DetailMessageActivity.this)
                                    .setTitle("提示")
                                    .setIcon(android.R.drawable.ic_dialog_info)
                                    .setMessage("您确定要删除这条信息吗？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mPersenter.deleteMessageFromServer(result.messageId);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        }
                    });
                } else {
                    holder.action.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView user;
            TextView content;
            ImageView action;
            TextView num;
            TextView time;
            ImageView userPhoto;
            LinearLayout ll_message;
            Drawable defaultBackground;
        }
    }


}
