/*
 * Lets a presenter be handed to its view once both exist.
 */
package com.cyralin.eastsports.base;

/**
 * View 持有其 Presenter
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
