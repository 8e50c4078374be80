/*
 * Presenter contract: it first receives its view through setView, then mirrors the host's create,
 * save-state and destroy callbacks.
 */
package com.galteria.education.master.utils.mvp;

import android.os.Bundle;

public interface IPresenter<V extends IView> {
    public void setView(V view);

    public void onCreate(Bundle savedInstanceState);

    public void onSaveInstanceState(Bundle outState);

    public void onDestroy();
}
