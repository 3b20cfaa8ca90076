/*
 * Base for most screens that fixes the order of creation: read the intent extras, set the layout
 * and bind views with ButterKnife, then call prepareForView. Subclasses supply getLayoutId and
 * override the hooks they need. The shared title bar's back button, title and right view are only
 * touched when the layout contains them. Each instance is added to ActivityStackManager on create
 * and removed on destroy.
 */
package com.cyralin.eastsports.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.swipeback.OwnSwipBackActivity;
import com.cyralin.eastsports.utils.ActivityStackManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：取Intent参数 -> 设置布局并绑定View -> prepareForView，
 * 支持侧滑返回和通用标题栏(layout_title_bar)
 */
public abstract class BaseAppActivity extends OwnSwipBackActivity {

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        // getExtras returns null when the intent carries no extras, so getBundleExtras only ever
        // receives a real bundle.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        initContentView(savedInstanceState);
        prepareForView();
    }

    protected abstract int getLayoutId();

    /**
     * Intent携带的参数，在设置布局之前调用
     */
    protected void getBundleExtras(Bundle extras) {
    }

    protected void initContentView(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        // Layouts without the shared title bar lack this view, hence the null check.
        View back = findViewById(R.id.iv_title_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * View绑定完成之后调用
     */
    public void prepareForView() {
    }

    /**
     * 侧滑返回：返回负数时关闭
     */
    protected int getSwipeEnabled() {
        return 1;
    }

    @Override
    protected boolean supportSlideBack() {
        // Slide-back stays on unless a subclass returns a negative number; 0 still counts as
        // enabled.
        return getSwipeEnabled() >= 0;
    }

    public void setTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setRightViewVisible(boolean visible) {
        View right = findViewById(R.id.tv_right);
        if (right != null) {
            right.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 退出时是否使用页面自己的动画，由需要的页面实现
     */
    public void setNeedAnim(boolean needAnim) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when a subclass overrides initContentView without binding.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        ActivityStackManager.getInstance().removeActivity(this);
    }
}
