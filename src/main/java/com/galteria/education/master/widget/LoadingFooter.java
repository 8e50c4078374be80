package com.galteria.education.master.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galteria.education.master.R;

/**
 * The footer row of AutoLoadListView. It shows the paging state: nothing while Idle, a loading
 * text while the next page loads and an end text once the last page has come.
 */
public class LoadingFooter {
    private View mLoadingFooter;
    private View mContent;
    private TextView mTextView;
    private State mState = State.Idle;

    public enum State {
        // 可以加载下一页
        Idle,
        // 正在加载下一页
        Loading,
        // 没有更多数据
        TheEnd
    }

    public LoadingFooter(Context context) {
        // The content sits in a frame so that hiding it leaves a row of no height.
        FrameLayout frame = new FrameLayout(context);
        mContent = LayoutInflater.from(context).inflate(R.layout.loading_footer, frame, false);
        frame.addView(mContent);
        mTextView = (TextView) mContent.findViewById(R.id.textView);
        mLoadingFooter = frame;
        setState(State.Idle);
    }

    public View getView() {
        return mLoadingFooter;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case Loading:
                mContent.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.loading_footer_loading);
                break;
            case TheEnd:
                mContent.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.loading_footer_the_end);
                break;
            default:
                mContent.setVisibility(View.GONE);
                break;
        }
    }
}
