/*
 * Login screen for phone-number plus SMS-code login and for QQ, WeChat and Weibo login, handing
 * the work to LoginPresenterImpl and acting as its LoginPresenter.View. Setup runs in a set order:
 * the presenter is created, views are bound, text watchers are added, then the fields switch to
 * code mode. The get-code button asks the presenter for a code when the network is up, and the
 * presenter calls startCountDown to run a 55-second timer on that button. On success it returns
 * RESULT_OK with login_success. When the presenter asks for phone binding, it opens
 * BindPhoneActivity for a result and closes itself once that returns OK.
 */
package com.cyralin.eastsports.business.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.WebViewActivity;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.login.presenter.LoginPresenter;
import com.cyralin.eastsports.business.login.presenter.LoginPresenterImpl;
import com.cyralin.eastsports.utils.CountDownTimerUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.widget.LoadingDialog;
import com.umeng.socialize.UMShareAPI;

public class LoginActivity extends BaseAppActivity implements View.OnClickListener, LoginPresenter.View {
    /**
     * Extra key carrying the presenter's info string to BindPhoneActivity.
     */
    public static final String BIND_INFO = "bind_info";
    /**
     * Request code for BindPhoneActivity, matched in onActivityResult.
     */
    public static final int BIND_PHONE = 0x1204;
    // 组件
    private EditText mEditAccount, mEditPass;
    /**
     * Flipped by a tap on the password field's right icon and read by updatePassVisibleUI.
     */
    private boolean isSHowPass = false;// 默认密码隐藏
    private ImageView mIvClose;
    private TextView mTvGetCode, mTvLogin, mTvUserProtocol;
    /**
     * Countdown length in seconds; the timer gets time * 1000 ms total with a 1000 ms tick, so 55
     * ticks of one second.
     */
    private int time = 55;
    private CountDownTimerUtil timerUtil;
    private LoginPresenterImpl loginPresenter;
    private LoadingDialog dialog;
    LinearLayout layout_login_qq, layout_login_weixin, layout_login_weibo;

    /**
     * qq登录
     */
    void loginQQ() {
        // Third-party logins go straight to the presenter, with no network check.
        loginPresenter.qqLogin();
    }

    /**
     * 微信登录
     */
    void loginWX() {
        loginPresenter.wechatLogin();
    }

    /**
     * 新浪微博登录
     */
    void loginSina() {
        loginPresenter.sinaLogin();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.initContentView(savedInstanceState);
        // The presenter needs this activity as its View and must exist before any click handler
        // can call it.
        loginPresenter = new LoginPresenterImpl(this);
        initView();
        initTextChangeListener();
        // Must follow initView because it changes mEditPass, mEditAccount and mTvGetCode.
        loginWithCodeUI();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        // The timer updates mTvGetCode, so it is built right after that view is found.
        timerUtil = new CountDownTimerUtil(time * 1000, 1000L, mTvGetCode);
        mTvGetCode.setOnClickListener(this);
        mEditAccount = (EditText) findViewById(R.id.edit_account);
        mEditPass = (EditText) findViewById(R.id.edit_pass);
        mEditPass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand drawable; the toggle acts only while that icon is set.
                Drawable drawable = mEditPass.getCompoundDrawables()[2];
                if (mEditPass.getCompoundDrawables()[2] != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A tap counts only past width minus right padding minus icon width; for
                        // width 600, padding 20 and a 48-pixel icon, x must exceed 532.
                        if (event.getX() > (mEditPass.getWidth() - mEditPass.getPaddingRight() - drawable.getIntrinsicWidth())) {
                            isSHowPass = !isSHowPass;
                            updatePassVisibleUI();
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement keep working.
                return false;
            }
        });
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mTvLogin.setOnClickListener(this);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);

        mTvUserProtocol = (TextView) findViewById(R.id.tv_user_protocol);
        String userProtocol = getString(R.string.click_user_protocol);
        SpannableString spannableString = new SpannableString(userProtocol);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                // Tapping the linked part opens WebViewActivity on the user agreement page, titled
                // with the user_protocol string.
                intent.putExtra("load-url", "http://m.sportsapp.example/useragreement.html");
                intent.putExtra("title", getString(R.string.user_protocol));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 11, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        spannableString.setSpan(colorSpan, 11, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight hides the press background.
        mTvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mTvUserProtocol.setHighlightColor(Color.TRANSPARENT);
        mTvUserProtocol.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:// 登录
                // Raw field text goes to the presenter with no empty check here, since the button
                // style does not block clicks.
                loginPresenter.loginWithSmsCode(mEditAccount.getText().toString(), mEditPass.getText().toString());
                break;
            case R.id.tv_get_code:// 获取验证码
                // The network is checked before asking for a code; if it is down, only the
                // loading_fail message is shown and no request is made.
                if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                    loginPresenter.getSmsCode(mEditAccount.getText().toString(), "1");
                } else {
                    ToastUtils.showShort(BaseApplication.getContext().getString(R.string.loading_fail));
                }
                break;
            case R.id.iv_close:// 关闭
                finish();
                break;

        }
    }

    /**
     * 输入框文字变化监听
     */
    private void initTextChangeListener() {
        mEditAccount.addTextChangedListener(new TextWatcher() {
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
        mEditPass.addTextChangedListener(new TextWatcher() {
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

    /**
     * 检查输入框内容更新登录按钮样式
     */
    private void updateLoginBtnStatus() {
        // Both fields must be non-empty for the highlighted style; this changes appearance only
        // and never disables the button.
        boolean flag = !TextUtils.isEmpty(mEditAccount.getText().toString()) &&
                !TextUtils.isEmpty(mEditPass.getText().toString());
        if (flag) {
            mTvLogin.setBackgroundResource(R.drawable.btn_login_select);
            mTvLogin.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvLogin.setBackgroundResource(R.drawable.btn_login_common);
            mTvLogin.setTextColor(Color.parseColor("#999999"));
        }
    }


    /**
     * 使用验证码登录的UI
     */
    private void loginWithCodeUI() {
        mEditPass.setHint(getString(R.string.input_code));
        mEditAccount.setHint(getString(R.string.input_phone_number));
        mEditAccount.setMaxEms(11);
        mEditAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        mTvGetCode.setVisibility(View.VISIBLE);

        //恢复默认
        mEditPass.setCompoundDrawablePadding(0);
        // Removes any eye icon, so the touch toggle in initView has no drawable to hit in code
        // mode.
        mEditPass.setCompoundDrawables(null, null, null, null);
        // Codes are numeric, so the field takes number input.
        mEditPass.setInputType(InputType.TYPE_CLASS_NUMBER);
    }


    /**
     * 是否显示明码
     */
    private void updatePassVisibleUI() {
        if (isSHowPass) {
            // HideReturnsTransformationMethod shows the text unmasked, and the icon is swapped
            // with 20 pixels of padding; the else branch masks it again.
            mEditPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Drawable closeDrawable = getResources().getDrawable(R.drawable.icon_show_pass);
            mEditPass.setCompoundDrawablePadding(20);
            mEditPass.setCompoundDrawablesWithIntrinsicBounds(null, null, closeDrawable, null);
        } else {
            Drawable closeDrawable = getResources().getDrawable(R.drawable.icon_hide_pass);
            mEditPass.setCompoundDrawablePadding(20);
            mEditPass.setCompoundDrawablesWithIntrinsicBounds(null, null, closeDrawable, null);
            mEditPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelled before destruction so the timer stops updating mTvGetCode once the screen is
        // gone.
        timerUtil.cancel();
        super.onDestroy();
    }

    @Override
    public void startCountDown() {
        // Called by the presenter once a code request has been made, starting the 55-second
        // countdown on the get-code button.
        timerUtil.start();
    }

    /**
     * 登录成功回调
     */
    @Override
    public void loginSuccess() {
        Intent intent = new Intent();
        // The caller can read login_success from the result intent to tell a completed login
        // apart.
        intent.putExtra("login_success", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 登录失败回调
     */
    @Override
    public void loginFailure() {
    }

    @Override
    public void showLoadingDialog() {
        if (dialog == null) {
            // The dialog is built once and ignores outside touches; later calls reuse it until
            // dismissLoadingDialog drops it.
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
            // Cleared so the next showLoadingDialog builds a fresh dialog.
            dialog = null;
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void bindPhone(String info) {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra(BIND_INFO, info);
        // The outcome comes back through onActivityResult under BIND_PHONE.
        startActivityForResult(intent, BIND_PHONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI so the social login SDK can finish third-party
        // logins.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A successful binding closes this screen too, without setting a login result; other
        // results keep it open.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == BIND_PHONE)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides a dialog left showing, for example after returning from a third-party login app;
        // the reference is kept, so showLoadingDialog reuses it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
