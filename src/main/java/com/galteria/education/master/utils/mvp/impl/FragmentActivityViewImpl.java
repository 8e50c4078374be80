/*
 * FragmentActivity base class that creates its presenter reflectively and forwards lifecycle calls
 * to it. It also allows a subclass with no presenter. onCreate looks up the presenter class
 * through GenericHelper.getViewClass and stops if that returns null. Otherwise it instantiates the
 * class, attaches this activity as the view and forwards onCreate. The later callbacks check
 * mPersenter for null, so a presenter-less activity passes through them untouched.
 */
package com.galteria.education.master.utils.mvp.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galteria.education.master.utils.mvp.GenericHelper;
import com.galteria.education.master.utils.mvp.IPresenter;
import com.galteria.education.master.utils.mvp.IView;

public class FragmentActivityViewImpl<P extends IPresenter> extends FragmentActivity implements IView<P> {

    protected P mPersenter;

    @Override
    public Class<P> getPresenterClass() {
        // 从泛型参数中得到Presenter的Class对象
        return GenericHelper.getViewClass(this.getClass());
    }

    @Override
    public P getNewPresenter() throws IllegalAccessException, InstantiationException {
        return this.getPresenterClass().newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getPresenterClass() == null) return; // 没有泛型参数（无Presenter）

        try {
            // setView runs before the presenter's onCreate, so the presenter can reach its view
            // during creation.
            mPersenter = this.getNewPresenter();
            mPersenter.setView(this);
            mPersenter.onCreate(savedInstanceState);
        } catch (Exception e) {
            // Prints the trace, then rethrows with only the original message, so activity creation
            // fails.
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Still null when onCreate returned early because no presenter class was found.
        if (mPersenter == null) return;
        mPersenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPersenter == null) return;
        mPersenter.onDestroy();
    }
}
