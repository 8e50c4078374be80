/*
 * Support Fragment base class that creates its presenter from the subclass's generic type and
 * drives it through the fragment lifecycle. onCreate instantiates the class from getPresenterClass
 * with newInstance and calls setView with this fragment. It then forwards the saved state to the
 * presenter. onSaveInstanceState and onDestroy pass straight through to that instance, with no
 * null check.
 */
package com.galteria.education.master.utils.mvp.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galteria.education.master.utils.mvp.GenericHelper;
import com.galteria.education.master.utils.mvp.IPresenter;
import com.galteria.education.master.utils.mvp.IView;

public class SupportFragmentViewImpl<P extends IPresenter> extends Fragment implements IView<P> {
    protected P mPersenter;

    @Override
    public Class<P> getPresenterClass() {
        // 从泛型参数中得到Presenter的Class对象
        return GenericHelper.getViewClass(this.getClass());
    }

    @Override
    public P getNewPresenter() throws IllegalAccessException, java.lang.InstantiationException {
        return this.getPresenterClass().newInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Any reflection error is printed and rethrown as a RuntimeException holding only its
            // message.
            mPersenter = this.getNewPresenter();
            mPersenter.setView(this);
            mPersenter.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPersenter.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment's own teardown runs first, then the presenter's.
        mPersenter.onDestroy();
    }
}
