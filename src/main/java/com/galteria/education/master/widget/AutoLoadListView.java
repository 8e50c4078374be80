package com.galteria.education.master.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks for the next page when its last row comes into view. It has a footer row
 * (LoadingFooter) and no header, so item positions are data indexes. The footer is added once and
 * stays across setAdapter calls.
 */
public class AutoLoadListView extends ListView {
    private LoadingFooter mLoadingFooter;
    private OnLoadNextListener mLoadNextListener;

    public interface OnLoadNextListener {
        void onLoadNext();
    }

    public AutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLoadingFooter = new LoadingFooter(getContext());
        // Not selectable, so a tap on the footer never reaches the item click listener.
        addFooterView(mLoadingFooter.getView(), null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only from Idle: while Loading the request is running, and TheEnd has no more pages.
                // A list with no data rows asks for nothing; the caller loads the first page itself.
                if (mLoadingFooter.getState() != LoadingFooter.State.Idle || mLoadNextListener == null) {
                    return;
                }
                if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    mLoadNextListener.onLoadNext();
                }
            }
        });
    }

    public void setOnLoadNextListener(OnLoadNextListener listener) {
        mLoadNextListener = listener;
    }

    /**
     * Callers set TheEnd after a short page and Idle after a full one.
     */
    public void setState(LoadingFooter.State state) {
        mLoadingFooter.setState(state);
    }
}
