/*
 * Presenter for the class news screen that adds nothing to the base presenter.
 */
package com.galteria.education.master.ui.presenter;

import com.galteria.education.master.ui.classes.classesnotice.ClassesNewsActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;

public class ClassesNewsPresenter extends PresenterImpl<ClassesNewsActivity> {
}
