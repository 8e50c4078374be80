package com.galteria.education.master.utils.mvp;

public interface IView<P extends IPresenter> {
    /**
     * 得到要创建的Presenter的Class对象
     *
     * @return
     */
    public Class<P> getPresenterClass();

    /**
     * 获取一个新的Presenter实例
     *
     * @return
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public P getNewPresenter() throws IllegalAccessException, InstantiationException;
}
