/*
 * Default presenter: it stores the view it is given and leaves every lifecycle callback empty, so
 * subclasses override only what they need.
 */
package com.galteria.education.master.utils.mvp.impl;

import android.os.Bundle;

import com.galteria.education.master.utils.mvp.IPresenter;
import com.galteria.education.master.utils.mvp.IView;

/**
 * Presenter基类。由View通过反射（无参构造）创建，然后调用setView和onCreate。
 */
public class PresenterImpl<V extends IView> implements IPresenter<V> {
    /**
     * getClass() runs on the actual instance, so TAG is the concrete subclass's name.
     */
    protected String TAG = getClass().getCanonicalName();

    protected V mView;

    @Override
    public void setView(V view) {
        mView = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
    }
}
