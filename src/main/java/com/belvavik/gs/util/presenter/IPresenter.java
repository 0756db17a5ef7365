/*
 * Presenter contract; TranSlucentActivity calls detachView from its onDestroy.
 */
package com.belvavik.gs.util.presenter;

public interface IPresenter {
    void attachView(Object view);

    void detachView();
}
