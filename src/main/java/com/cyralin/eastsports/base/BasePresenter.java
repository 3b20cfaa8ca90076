/*
 * Lifecycle hooks a presenter receives, following its host screen's lifecycle.
 */
package com.cyralin.eastsports.base;

/**
 * Presenter 的生命周期回调
 */
public interface BasePresenter {

    void onStart();

    void onResume();

    void onDestroy();

    void onStop();
}
