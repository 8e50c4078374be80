/*
 * Builds a scrolling message thread inside one vertical LinearLayout created in the constructor.
 * setValue appends the head message's row and then one row per reply, while addItem appends a
 * single reply and scrolls to the bottom. clear empties the container, and setValue does not clear
 * first, so reusing the view means calling clear before it.
 */
package com.galteria.education.master.ui.classes;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.model.EmailBox;
import com.galteria.education.master.model.Reply;

import java.util.List;

/**
 * 留言详情：the message itself on top and its replies below, oldest first, one row each. It
 * scrolls by itself, so the layout can give it the space between header and input bar.
 */
public class ClassesMessageDetailView extends ScrollView {

    private LinearLayout container;

    public ClassesMessageDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView holds at most one direct child, so every row goes into this container
        // instead.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void clear() {
        container.removeAllViews();
    }

    /**
     * The head row shows the title when there is one; replies never do.
     */
    public void setValue(EmailBox head, List<Reply> replies) {
        container.addView(createRow(head.getSender(), head.getCreTime(), head.getTitle(), head.getContent()));
        if (replies != null) {
            for (Reply reply : replies) {
                addItem(reply);
            }
        }
    }

    public void addItem(Reply reply) {
        container.addView(createRow(reply.getSender(), reply.getCreateTime(), null, reply.getContent()));
        // Posted so the scroll runs after the new row has been laid out; run at once, it would
        // stop at the old bottom.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private View createRow(String sender, String time, String title, String content) {
        // Passing the container with attachToRoot false gives the row LinearLayout params from its
        // layout file without adding it; the caller adds it.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_classes_message_detail, container, false);
        ((TextView) row.findViewById(R.id.tv_sender)).setText(sender);
        ((TextView) row.findViewById(R.id.tv_time)).setText(time);
        TextView tv_title = (TextView) row.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        ((TextView) row.findViewById(R.id.tv_content)).setText(content);
        return row;
    }
}
