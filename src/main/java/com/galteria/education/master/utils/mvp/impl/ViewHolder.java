/*
 * Abstract list-item holder that creates its view lazily and binds data by position. Subclasses
 * supply createView and bindData. The activity is kept for their use.
 */
package com.galteria.education.master.utils.mvp.impl;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * 通用的ViewHolder
 */
public abstract class ViewHolder<T> {

    protected Activity activity;
    private View itemView;

    public ViewHolder(Activity activity) {
        this.activity = activity;
    }

    /**
     * 创建View
     *
     * @return
     */
    protected abstract View createView();

    


    /**
     * 获取Item的View
     *
     * @return
     */
    public View getItemView() {
        // createView runs only on the first call, so repeated calls return the same cached View.
        if (itemView == null) {
            itemView = createView();
        }
        return itemView;
    }

    /**
     * 绑定数据
     *
     * @param data
     * @param position
     */
    public abstract void bindData(List<T> data, int position);
}
