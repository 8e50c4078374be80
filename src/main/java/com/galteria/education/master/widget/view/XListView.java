/*
 * Watches touch moves itself. Dragging down at the top grows the header container's layout height,
 * and dragging up on the last row grows the footer's bottom padding; both drags are divided by
 * 1.8. On release past a threshold it calls onRefresh or onLoadMore on the listener. It also sets
 * mPullRefreshing or mPullLoading, which blocks further pulls of that kind. The screen must end
 * each one with stopRefresh or stopLoadMore, or that pull stays blocked. Header and footer each
 * show a hint text and a progress bar chosen by one of three shared states.
 */
package com.galteria.education.master.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galteria.education.master.R;

/**
 * A ListView with a pull-down refresh header and a pull-up "load more" footer.
 * The header is row 0, so data index = position - 1. The footer is the last row; neither can be
 * clicked as an item.
 */
public class XListView extends ListView {
    // 拉动距离与显示高度之比
    private static final float OFFSET_RADIO = 1.8f;
    // 上拉超过这个距离（px）松开才加载更多
    private static final int PULL_LOAD_MORE_DELTA = 50;

    /**
     * Shared by header and footer; setHeaderState and setFooterState map each state to a hint text
     * and to progress-bar visibility.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * -1 means no gesture is being tracked; it is reset on up or cancel, and re-seeded from
     * whatever event comes first.
     */
    private float mLastY = -1;
    private IXListViewListener mListViewListener;

    // 下拉刷新头部
    private LinearLayout mHeaderView;
    private View mHeaderContainer;
    private View mHeaderContent;
    private TextView mHeaderHint;
    private ProgressBar mHeaderProgress;
    /**
     * The header's open height, read from the inflated layout. Pulling past it arms the refresh,
     * and while refreshing the header is held at this height.
     */
    private int mHeaderContentHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // 上拉加载底部
    private LinearLayout mFooterView;
    private View mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    /**
     * Implemented by the screen that owns the list.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated against this list without attaching, so the layout's params are kept for
        // addHeaderView.
        mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderContainer = mHeaderView.findViewById(R.id.xlistview_header_container);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
        // The container starts at height 0, so the header row starts closed.
        addHeaderView(mHeaderView, null, false);

        mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        // A tap on the footer goes the same way as a pull; startLoadMore ignores it when loading
        // is off or already running.
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Added once here, so it stays across setAdapter calls.
        addFooterView(mFooterView, null, false);
        // Off and out of sight until the screen turns it on.
        setPullLoadEnableOld(false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * Turns pull-down refresh on or off.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Only hides the header's content; the pull itself is blocked by mEnablePullRefresh in
        // onTouchEvent.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Turns pull-up loading on or off. The footer stays visible: when off it keeps the text
     * last given to stopLoadMore.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterContent.setVisibility(View.VISIBLE);
        if (enable) {
            setFooterState(STATE_NORMAL);
        }
        notifyDataChanged();
    }

    /**
     * Like setPullLoadEnable, but off also removes the footer from sight (no more data).
     */
    public void setPullLoadEnableOld(boolean enable) {
        setPullLoadEnable(enable);
        if (!enable) {
            // Overrides the VISIBLE just set by setPullLoadEnable, so the footer row collapses.
            mFooterContent.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the refresh and closes the header. The header closes the same way whether the load
     * succeeded or not.
     */
    public void stopRefresh(boolean isSuccess) {
        // Calls made while no refresh is running change nothing.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            setHeaderVisibleHeight(0);
        }
    }

    /**
     * Ends load-more; the footer shows the given text.
     */
    public void stopLoadMore(String text) {
        mPullLoading = false;
        setFooterState(STATE_NORMAL);
        mFooterHint.setText(text);
    }

    /**
     * The callers append a page to the list the adapter already holds and then set the footer,
     * without telling the adapter; this tells it, so the new rows show.
     */
    private void notifyDataChanged() {
        ListAdapter adapter = getAdapter();
        // With a header and footer added, getAdapter returns the wrapping HeaderViewListAdapter,
        // so the caller's own adapter must be unwrapped to notify it; adapters that are not
        // BaseAdapter are left untouched.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down. mLastY moves on with every event, so each
                // delta covers one move only.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Header branch: the list is at its top, and either the header is already open or
                // the finger is moving down, so moving up can shrink an open header. A 90 px drag
                // opens it by 50 px.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (mFooterView.getPaddingBottom() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松开或取消
                mLastY = -1;
                // On release, if content height is 60 and the header was pulled to 80, the refresh
                // starts and the header settles at 60; pulled only to 40, it closes to 0.
                if (getHeaderVisibleHeight() > 0) {
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderContentHeight) {
                        startRefresh();
                    }
                    setHeaderVisibleHeight(mPullRefreshing ? mHeaderContentHeight : 0);
                }
                if (mFooterView.getPaddingBottom() > 0) {
                    // Padding over 50 px starts a load; either way the padding snaps back to 0.
                    if (mFooterView.getPaddingBottom() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    mFooterView.setPadding(0, 0, 0, 0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void updateHeaderHeight(float delta) {
        // The cast truncates each scaled delta, so a move under 1.8 px in one event adds nothing.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        setHeaderState(getHeaderVisibleHeight() > mHeaderContentHeight ? STATE_READY : STATE_NORMAL);
        // 保持在顶部
        setSelection(0);
    }

    private void updateFooterHeight(float delta) {
        // Clamped at 0, so pushing back down after a pull-up can't give negative padding.
        int height = Math.max(mFooterView.getPaddingBottom() + (int) delta, 0);
        mFooterView.setPadding(0, 0, 0, height);
        setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
    }

    private int getHeaderVisibleHeight() {
        // The height lives in the layout params rather than the measured height, so it reads right
        // before the next layout pass.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = Math.max(height, 0);
        mHeaderContainer.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        if (state == STATE_READY) {
            mHeaderHint.setText(R.string.xlistview_header_hint_ready);
        } else if (state == STATE_LOADING) {
            mHeaderHint.setText(R.string.xlistview_header_hint_loading);
        } else {
            mHeaderHint.setText(R.string.xlistview_header_hint_normal);
        }
    }

    private void setFooterState(int state) {
        mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        // While loading, the progress bar takes the hint's place.
        mFooterHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
        if (state == STATE_READY) {
            mFooterHint.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == STATE_NORMAL && mEnablePullLoad) {
            mFooterHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    private void startRefresh() {
        // Set before the listener runs, so pulls are blocked at once and a stopRefresh called from
        // inside onRefresh still finds a refresh to end.
        mPullRefreshing = true;
        setHeaderState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Keeps a tap and a pull, or two taps, from starting two loads at once.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }
}
