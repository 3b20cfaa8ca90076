/*
 * Reads the presenter class from the subclass's type argument, makes it with its no-argument
 * constructor and attaches the view, all before the base onCreate. onDestroy detaches the view
 * before the base teardown.
 */
package com.cyralin.sports.module_base.base;

import android.os.Bundle;

import com.cyralin.eastsports.base.BaseAppActivity;

import java.lang.reflect.ParameterizedType;

/**
 * Screen of the MVP modules on the app's BaseAppActivity: the presenter named by the type argument
 * P is made and given the screen's view before the layout is set, so initContentView can use it.
 */
public abstract class BaseMvpActivity<P extends BaseMvpPresenter> extends BaseAppActivity {

    protected P mMvpPresenter;

    protected abstract BaseMvpView getBaseMvpView();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // This works only when the concrete activity extends BaseMvpActivity directly with a
        // concrete class as its argument. For a class one level further down, getGenericSuperclass
        // is not a ParameterizedType and the cast throws.
        Class<P> type = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // The presenter needs an accessible no-argument constructor; if it cannot be made, the
            // failure comes back as an IllegalStateException.
            mMvpPresenter = type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make presenter " + type, e);
        }
        // getBaseMvpView runs before super.onCreate sets the layout, so it cannot rely on the
        // layout's views.
        mMvpPresenter.attachView(getBaseMvpView());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mMvpPresenter.detachView();
        super.onDestroy();
    }
}
