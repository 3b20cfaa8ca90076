/*
 * Holds the screen's view. The package-private attach and detach are called from this package by
 * BaseMvpActivity. After onDestroy mMvpView is null, so late callbacks have to check it.
 */
package com.cyralin.sports.module_base.base;

/**
 * Presenter of a BaseMvpActivity: holds its view while the screen lives, null after it is gone.
 */
public abstract class BaseMvpPresenter<V extends BaseMvpView> {

    protected V mMvpView;

    void attachView(V view) {
        mMvpView = view;
    }

    void detachView() {
        mMvpView = null;
    }
}
