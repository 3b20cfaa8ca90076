/*
 * Contract between the account-binding screen and its presenter: the screen attaches itself and
 * starts a QQ, WeChat or Weibo bind, or calls bind directly, and hears back through bindSuccess.
 */
package com.cyralin.eastsports.business.login.presenter;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 绑定账号
 */
public interface BindAccountPresenter {
    interface Presenter {
        void bindQQ(Activity context);

        void bindWechat(Activity context);

        void bindSina(Activity context);

        void bind(String type, String openid, String unionid, String name, String iconurl, SHARE_MEDIA media);

        void attatchView(View view);
    }

    interface View {
        void bindSuccess(SHARE_MEDIA media);
    }

}
