/*
 * Screen that links a phone number to an account using an SMS code. It reads "bind_info" from the
 * launch extras, wires the close, login and get-code views, and hands the typed phone and code to
 * a LoginPresenterImpl built with this activity as its view. The presenter answers through the
 * view methods: startCountDown runs the resend timer, the loading methods show or hide a dialog,
 * and loginSuccess returns RESULT_OK and closes the screen. Text watchers on both inputs restyle
 * the login button as the user types.
 */
package com.cyralin.eastsports.business.login.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.login.presenter.LoginPresenter;
import com.cyralin.eastsports.business.login.presenter.LoginPresenterImpl;
import com.cyralin.eastsports.utils.CountDownTimerUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.widget.LoadingDialog;

/**
 * function  绑定手机号界面
 */
public class BindPhoneActivity extends BaseAppActivity implements LoginPresenter.View, View.OnClickListener {
    private LoadingDialog dialog;
    private CountDownTimerUtil timerUtil;
    private LoginPresenter.Presenter presenter;
    private TextView mGetCode;
    /**
     * Length of the resend countdown in seconds; initContentView multiplies it by 1000, so 55
     * gives a 55000 ms timer ticking every 1000 ms.
     */
    private int time = 55;
    private EditText edit_identifyingCode, edit_phoneNum;
    private TextView mTvLogin;
    /**
     * Value from the "bind_info" extra, passed unchanged to presenter.bindPhone together with the
     * phone and code.
     */
    private String bindinfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Bundle.getString returns null for a missing key, and that null is then passed on to the
        // presenter as it is.
        bindinfo = extras.getString("bind_info");
    }

    @Override
    protected void initContentView(Bundle bundle) {
        super.initContentView(bundle);
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mTvLogin.setOnClickListener(this);

        // 初始化P
        presenter = new LoginPresenterImpl(this);

        // 获取验证码
        mGetCode = (TextView) findViewById(R.id.tv_get_code);
        mGetCode.setOnClickListener(this);
        edit_phoneNum = (EditText) findViewById(R.id.edit_phoneNum);
        edit_identifyingCode = (EditText) findViewById(R.id.edit_identifyingCode);
        // One timer is created here and reused by every startCountDown call; it is given mGetCode,
        // the view the user taps to request a code.
        timerUtil = new CountDownTimerUtil(time * 1000, 1000L, mGetCode);

        // Listeners are added only after both EditTexts are found, because each watcher reads both
        // fields.
        initTextChangeListener();
    }

    @Override
    public void bindPhone(String bindInfo) {

    }

    @Override
    public void startCountDown() {
        // Called by the presenter after a code request; it restarts the single timer built in
        // initContentView.
        timerUtil.start();
    }

    @Override
    public void loginSuccess() {
        // RESULT_OK tells the calling screen that binding succeeded before this activity closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loginFailure() {

    }

    @Override
    public void showLoadingDialog() {
        // The dialog is built lazily once and kept; dismissLoadingDialog only hides it, so later
        // calls show the same instance again.
        if (dialog == null) {
            dialog = LoadingDialog.Builder.newInstance().create(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        dialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Login sends the raw, untrimmed text of both fields; the button
        // styling does not block clicks, so empty input still reaches the presenter.
        if (v.getId() == R.id.tv_login) {
            presenter.bindPhone(edit_phoneNum.getText().toString(), edit_identifyingCode.getText().toString(), bindinfo);

        } else if (v.getId() == R.id.tv_get_code) {
            // A code is requested only when the network is available; otherwise a short toast
            // appears and no countdown starts.
            if (NetworkUtil.isNetworkAvailable(this)) {
                presenter.getSmsCode(edit_phoneNum.getText().toString(), "3");
            } else {
                ToastUtils.showShort(R.string.loading_failed);
            }
        } else if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    @Override
    public Activity getContext() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates mGetCode once the activity is gone.
        timerUtil.cancel();
        super.onDestroy();
    }

    private void updateLoginBtnStatus() {

        // True only when both fields hold at least one character; for example phone "138" with an
        // empty code gives false.
        boolean enable = !TextUtils.isEmpty(edit_phoneNum.getText().toString())
                && !TextUtils.isEmpty(edit_identifyingCode
                .getText().toString());

        // Only the background and text colour change; the view stays clickable in both states.
        if (enable) {
            mTvLogin.setBackgroundResource(R.drawable.btn_login_select);
            mTvLogin.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvLogin.setBackgroundResource(R.drawable.btn_login_common);
            mTvLogin.setTextColor(Color.parseColor("#999999"));
        }
    }

    private void initTextChangeListener() {
        // Only afterTextChanged does work; the other two callbacks exist because TextWatcher
        // requires them.
        edit_identifyingCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginBtnStatus();
            }
        });
        edit_phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginBtnStatus();
            }
        });

    }
}
