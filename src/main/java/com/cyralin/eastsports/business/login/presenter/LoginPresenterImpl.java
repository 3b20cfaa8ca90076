/*
 * Keeps login logic out of the login screen: it checks input and shows or hides the loading
 * dialog, while LoginModelImpl makes the requests. The model is built with this presenter, so it
 * can report back through result methods such as getSmsCodeSuccess, loginSuccess, loginFailure and
 * toBindPhone, which update the view.
 */
package com.cyralin.eastsports.business.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.login.model.LoginModelImpl;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.utils.Utils;

/**
 * 登录
 */

public class LoginPresenterImpl implements LoginPresenter.Presenter {

    private LoginPresenter.View mView;
    private LoginModelImpl loginModel;
    private Activity context;

    /**
     * The view must already return its Activity from getContext, because the model is created here
     * with that context.
     */
    public LoginPresenterImpl(LoginPresenter.View view) {
        mView = view;
        context = mView.getContext();
        loginModel = new LoginModelImpl(this, context);
    }

    /**
     * Checks run in order. An empty number stops with one prompt and a number Utils.isPhone
     * rejects stops with another. Only when the network is up is the dialog shown and the model
     * called.
     */
    @Override
    public void getSmsCode(String phoneNum, String type) {
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!Utils.isPhone(phoneNum)) {
            ToastUtils.showShort("手机号码不合法,请重新填写");
            return;
        }
        if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {//网络可用
            //显示loading
            mView.showLoadingDialog();
            loginModel.getSmsCode(phoneNum, type);
        } else {
            ToastUtils.showShort(BaseApplication.getContext().getString(R.string.loading_fail));
        }

    }

    /**
     * Unlike getSmsCode, the login methods run no input or network checks before showing the
     * dialog. In this class the dialog is dismissed only through getSmsCodeSuccess, loginSuccess,
     * loginFailure or dismiss.
     */
    @Override
    public void loginWithSmsCode(String phoneNum, String code) {
        mView.showLoadingDialog();
        loginModel.loginWithSmsCode(phoneNum, code);
    }

    @Override
    public void loginWithSmsCode(String phoneNum, String code, String bindInfo) {
        mView.showLoadingDialog();
        loginModel.loginWithSmsCode(phoneNum, code, bindInfo);
    }

    @Override
    public void loginWithPassword(String phoneNum, String password) {
        mView.showLoadingDialog();
        loginModel.loginWithPassword(phoneNum, password);
    }

    @Override
    public void getSmsCodeFailure() {

    }

    @Override
    public void getSmsCodeSuccess() {
        //开始倒计时
        mView.startCountDown();
        mView.dismissLoadingDialog();
    }

    @Override
    public void loginSuccess() {
        ToastUtils.showShort(BaseApplication.getContext().getString(R.string.login_success));
        mView.loginSuccess();
        mView.dismissLoadingDialog();
    }

    @Override
    public void loginFailure(int code, String msg) {
        // A null or empty msg still dismisses the dialog, just without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
        mView.dismissLoadingDialog();
    }

    @Override
    public void wechatLogin() {
        loginModel.wechatLogin();
    }

    @Override
    public void qqLogin() {
        loginModel.qqLogin();
    }

    @Override
    public void sinaLogin() {
        loginModel.sinaLogin();
    }

    @Override
    public void toBindPhone(String bindInfo) {
        if (mView != null) {
            mView.bindPhone(bindInfo);
        }
    }

    @Override
    public void showLoding() {
        mView.showLoadingDialog();
    }

    @Override
    public void dismiss() {
        mView.dismissLoadingDialog();
    }

    @Override
    public void bindPhone(String phone, String vcode, String bindinfo) {
        loginModel.bindPhone(phone, vcode, bindinfo);
    }
}
