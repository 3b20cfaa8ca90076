/*
 * Two-step screen for replacing the account's phone number. prepareForView attaches a
 * ChangePhonePresenterImpl, asks it for the number of changes left and shows the masked current
 * phone; with none left the inputs are hidden and a three-second Timer closes the screen. Pressing
 * OK first verifies the old phone with an SMS code; once the presenter stores a pass through
 * setPassIdentify and calls untieSuccess, the form is reset and the next OK binds the new number
 * with that pass. The pass field is the shared state that picks the step, and close returns
 * RESULT_OK.
 */
package com.cyralin.eastsports.business.login.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.login.presenter.ChangePhonePresenter;
import com.cyralin.eastsports.business.login.presenter.ChangePhonePresenterImpl;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.utils.CountDownTimerUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.widget.LoadingDialog;
import com.cyralin.eastsports.widget.MaterialDialog;

/**
 * function  更换绑定的手机号
 */
public class ChangeBindPhoneActivity extends BaseAppActivity implements ChangePhonePresenter.View {
    /**
     * Created in prepareForView; getSmsCode and sure both use it, so they rely on prepareForView
     * having run first.
     */
    ChangePhonePresenter.Presenter presenter;
    @BindView(R.id.tv_current_phone)
    TextView mTvCurrentPhone;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.edit_account)
    EditText mEditPhone;
    @BindView(R.id.tv_ok)
    TextView mTvOK;
    @BindView(R.id.edit_pass)
    EditText mEditCode;
    @BindView(R.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R.id.layout_input)
    LinearLayout mLayoutInput;
    /**
     * Resend countdown in seconds: 55 * 1000 = 55000 ms with a tick every 1000 ms.
     */
    private int time = 55;
    private CountDownTimerUtil timerUtil;
    private LoadingDialog dialog;
    /**
     * Null or empty while the old phone is being verified; once setPassIdentify stores a value,
     * sure() switches to binding the new phone.
     */
    private String pass;
    /**
     * Built when the activity object is constructed. onBackPressed shows it; the positive button
     * closes the screen, the negative one only hides the dialog.
     */
    MaterialDialog exitDialog = new MaterialDialog(this)
            .setTitle("退出新手机号绑定，账号仍然保留老手机号哦!")
            .setPositiveButton("残忍退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    finish();
                }
            }).setNegativeButton("继续绑定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });


    @OnClick(R.id.tv_get_code)
    void getSmsCode() {
        if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            // updateUIForNewBind sets timerUtil to null, so a fresh timer is created here for the
            // new-phone step before the presenter can call startCountDown.
            if (timerUtil == null)
                timerUtil = new CountDownTimerUtil(time * 1000, 1000, mTvGetCode);
            presenter.getSmsCode(mEditPhone.getText().toString());
        } else {
            ToastUtils.showShort(BaseApplication.getContext().getString(R.string.loading_fail));
        }
    }

    @OnClick(R.id.tv_ok)
    void sure() {
        // TextUtils.isEmpty treats null and "" alike, so step one runs until a pass arrives; both
        // inputs are trimmed before sending.
        if (TextUtils.isEmpty(pass)) {
            presenter.untieOldPhone(mEditPhone.getText().toString().trim(), mEditCode.getText().toString().trim());
        } else {
            presenter.bindNewPhone(mEditPhone.getText().toString().trim(), mEditCode.getText().toString().trim(), pass);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initContentView(Bundle bundle) {
        super.initContentView(bundle);
        setTitle(getString(R.string.change_phone));
    }

    @Override
    public void prepareForView() {
        super.prepareForView();
        initTextChangeListener();
        presenter = new ChangePhonePresenterImpl();
        presenter.attachView(this);
        presenter.getChangePhoneTimes();
        // Shows the masked number from LoginManager inside the current_phone format string.
        mTvCurrentPhone.setText(getString(R.string.current_phone, LoginManager.getInstance().getHidePhone()));
        timerUtil = new CountDownTimerUtil(time * 1000, 1000, mTvGetCode);
    }

    @Override
    public void setChangeTimes(int times) {
        // times is the number of changes left: 2 shows the count and the input area, while 0 or
        // less hides the inputs and starts a Timer of 3000 ms with 1000 ms ticks that ends by
        // calling finish.
        if (times > 0) {
            mTvTimes.setText(getString(R.string.change_phone_times, times));
            mLayoutInput.setVisibility(View.VISIBLE);
        } else {
            mLayoutInput.setVisibility(View.GONE);
            mTvCurrentPhone.setText(getString(R.string.no_times_change_phone));
            timer = new Timer(3000, 1000);
            timer.start();
        }

    }

    /**
     * Set only when no changes remain; kept so onDestroy can cancel it.
     */
    private Timer timer;

    /**
     * Countdown that writes the remaining seconds into mTvTimes and closes the activity when it
     * ends.
     */
    class Timer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2600 ms left shows as 2 seconds.
            mTvTimes.setText(millisUntilFinished / 1000 + "秒后将退出该页面");
        }

        @Override
        public void onFinish() {
            finish();
        }
    }


    @Override
    public void startCountDown() {

        // Needs timerUtil to be non-null; after updateUIForNewBind clears it, getSmsCode recreates
        // it before requesting a code.
        timerUtil.start();
    }

    @Override
    public void showLoadingDialog() {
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
            // Dropping the instance means the next showLoadingDialog builds a new dialog.
            dialog = null;
        }
    }

    @Override
    public void setPassIdentify(String pass) {
        // Stores the value used by the second step; see sure().
        this.pass = pass;
    }

    @Override
    public void untieSuccess() {
        updateUIForNewBind();
    }

    @Override
    public void close() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled and cleared so neither writes to views or calls finish after
        // destruction. Either may be null: timerUtil after updateUIForNewBind, timer whenever
        // changes remain.
        if (timerUtil != null) {
            timerUtil.cancel();
            timerUtil = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();

    }

    /**
     * Switches the form from verifying the old phone to entering the new one: stops the countdown,
     * clears both inputs, restores the get-code button's text, colour and enabled state, hides the
     * change count and shows the verified message and icon.
     */
    void updateUIForNewBind() {
        // Cancelling before dropping the reference stops the old countdown from changing
        // mTvGetCode afterwards.
        timerUtil.cancel();
        timerUtil = null;
        mEditPhone.setHint(R.string.input_new_phone);
        mEditPhone.setText("");
        mEditCode.setText("");
        mTvGetCode.setText(getString(R.string.get_valid_code));
        mTvGetCode.setEnabled(true);
        mTvGetCode.setTextColor(Color.parseColor("#ff4646"));
        mTvTimes.setVisibility(View.INVISIBLE);
        mTvCurrentPhone.setText(getString(R.string.verify_success));
        mIvPhone.setImageResource(R.drawable.icon_valid_pass);
    }

    private void initTextChangeListener() {
        mEditPhone.addTextChangedListener(new TextWatcher() {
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
        mEditCode.addTextChangedListener(new TextWatcher() {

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

    private void updateLoginBtnStatus() {
        // True only when both the phone and the code fields are non-empty.
        boolean enable = !TextUtils.isEmpty(mEditPhone.getText().toString()) && !TextUtils.isEmpty(mEditCode.getText()
                .toString());
        if (enable) {
            mTvOK.setBackgroundResource(R.drawable.btn_login_select);
            mTvOK.setTextColor(getResources().getColor(R.color.white));
        } else {
            // Only the look changes; clicks still reach sure().
            mTvOK.setBackgroundResource(R.drawable.btn_login_common);
            mTvOK.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only the dialog's positive button calls finish.
        if (exitDialog != null) {
            exitDialog.show();
        }
    }
}
