package com.cyralin.sports.module_base.base;

/**
 * What a screen of the MVP modules is to its presenter; each module's view interface extends it.
 */
public interface BaseMvpView {
}
