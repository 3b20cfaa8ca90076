/*
 * Contract between the login screen and its presenter: the view starts SMS, password or
 * third-party login, and the presenter turns results into view calls such as loginSuccess,
 * startCountDown or bindPhone.
 */
package com.cyralin.eastsports.business.login.presenter;

import android.app.Activity;

/**
 * 登录相关
 */

public interface LoginPresenter {
    interface Presenter {
        void getSmsCode(String phoneNum, String type);

        //验证码登录
        void loginWithSmsCode(String phoneNum, String smsCode);

        //验证码登录(第三方账号过来的)
        void loginWithSmsCode(String phoneNum, String smsCode, String options);

        //密码登录
        void loginWithPassword(String phoneNum, String password);

        //获取验证码失败
        void getSmsCodeFailure();

        //成功获取验证码
        void getSmsCodeSuccess();

        //登录成功
        void loginSuccess();

        //登录失败
        void loginFailure(int code, String msg);

        //微信登录
        void wechatLogin();

        //qq登录
        void qqLogin();

        //绑定手机号
        void bindPhone(String phone, String vcode, String bindinfo);

        //微博登录
        void sinaLogin();

        void toBindPhone(String bindinfo);

        void showLoding();

        void dismiss();
    }

    interface View {
        void loginSuccess();

        void loginFailure();

        void showLoadingDialog();

        void dismissLoadingDialog();

        Activity getContext();

        void startCountDown();

        /**
         * Receives the bindInfo string passed to Presenter.toBindPhone, so the view can move on to
         * phone binding.
         */
        void bindPhone(String bindInfo);
    }

}
