/*
 * Inflates and binds its layout once and keeps the root view when the view is recreated. It also
 * turns several sources of visibility into one callback without repeats. setUserVisibleHint,
 * onHiddenChanged, onResume and onPause all recompute visibility through isShownToUser, which
 * walks up the parent chain. changeVisible fires onVisibleToUserChanged only when the stored flag
 * flips, and onHiddenChanged passes the change on to BaseFragment children so that nested pages
 * react when a parent is hidden or shown.
 */
package com.cyralin.eastsports.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类：inflate布局并绑定View后依次调用 initValues、initView、initData，每个Fragment只做一次，
 * 视图被销毁后(如 FragmentPagerAdapter 切页)再次创建时复用同一个根视图；
 * 对用户可见状态的变化(ViewPager切换、resume/pause、自身或父Fragment的hide/show)统一回调 onVisibleToUserChanged
 */
public abstract class BaseFragment extends Fragment {

    private View mRootView;
    private Unbinder mUnbinder;
    /**
     * Last reported visibility; it starts false, so the first resume while the fragment is shown
     * reports true.
     */
    private boolean mVisibleToUser = false;

    public abstract int getLayoutId();

    public void initValues() {
    }

    public abstract void initView();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the root view: it is first detached from its old parent, because a view can have
        // only one parent and adding it again would throw.
        if (mRootView != null) {
            if (mRootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            return mRootView;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        initValues();
        initView();
        initData();
        return mRootView;
    }

    public View findViewById(int id) {
        // Null before onCreateView has run.
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    /**
     * 对用户的可见状态发生变化
     *
     * @param isVisibleToUser       是否可见
     * @param invokeInResumeOrPause 是否由 onResume/onPause 触发
     */
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
    }

    private void changeVisible(boolean visible, boolean invokeInResumeOrPause) {
        // Drops repeats, for example an onResume after setUserVisibleHint(true) has already
        // reported true.
        if (mVisibleToUser != visible) {
            mVisibleToUser = visible;
            onVisibleToUserChanged(visible, invokeInResumeOrPause);
        }
    }

    /**
     * 自身及所在的父Fragment都未隐藏、且都是选中的页面时才对用户可见
     */
    private boolean isShownToUser() {
        // Example: a channel page inside a hidden home tab counts as hidden through its parent,
        // even when its own flags say visible.
        for (Fragment fragment = this; fragment != null; fragment = fragment.getParentFragment()) {
            if (fragment.isHidden() || !fragment.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints set before resume are picked up later by onResume.
        if (isResumed()) {
            changeVisible(isShownToUser(), false);
        }
    }

    /**
     * 隐藏/显示时子Fragment(如首页各频道页)随之隐藏/显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            changeVisible(isShownToUser(), false);
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragment) {
                // Calls the child's own callback with its own hidden flag, so the child recomputes
                // its visibility against the parent's new state.
                child.onHiddenChanged(child.isHidden());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShownToUser()) {
            changeVisible(true, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause always reports not visible, whatever the hints say.
        changeVisible(false, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds here and not in onDestroyView, because the root view and its bindings are reused
        // when the view is recreated.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
