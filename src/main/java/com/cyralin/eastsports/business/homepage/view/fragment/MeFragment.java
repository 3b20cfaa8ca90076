/*
 * Shows the profile tab: login name and avatar, coin count, daily sign-in state and an optional
 * lottery entry, and sends taps to login, personal center, sign-in, the lottery web page, feedback
 * or settings. Annotated fields and click methods are wired by MeFragment_ViewBinding, while
 * initView looks up the login texts and the three rows that go through onClick. initData fills in
 * the starting state and subscribes to NotifyManager, whose messages drive update until onDestroy
 * unsubscribes. Each onResume while logged in asks TodayIsSignedImpl for coins and sign state,
 * which come back through getCoinInfoSuccess.
 */
package com.cyralin.eastsports.business.homepage.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.WebViewActivity;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.cloud_control.CloudUtil;
import com.cyralin.eastsports.business.cloud_control.bean.LotteryControlBean;
import com.cyralin.eastsports.business.login.view.LoginActivity;
import com.cyralin.eastsports.business.login.view.PersonalCenterActivity;
import com.cyralin.eastsports.business.me.view.FeedBackActivity;
import com.cyralin.eastsports.business.me.view.SettingActivity;
import com.cyralin.eastsports.business.sign.presenter.TodayIsSignedImpl;
import com.cyralin.eastsports.business.sign.presenter.TodayIsSignedPresenter;
import com.cyralin.eastsports.business.sign.view.SignActivity;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.manager.NotifyManager;
import com.cyralin.eastsports.manager.NotifyMsgEntity;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.LogUtil;

import java.util.Observable;
import java.util.Observer;

public class MeFragment extends BaseFragment implements View.OnClickListener, Observer,
        TodayIsSignedPresenter.View {

    /**
     * Looked up by hand in initView rather than bound, so this and mTvLogin stay null until
     * initView has run.
     */
    private TextView mTvLoginInstruction;
    private TextView mTvLogin;
    @BindView(R.id.iv_me)
    ImageView mIvMe;
    @BindView(R.id.layout_to_sign)
    LinearLayout layout_to_sign;
    @BindView(R.id.layout_login)
    LinearLayout layoutLogin;
    @BindView(R.id.layout_coin)
    LinearLayout layoutCoin;
    @BindView(R.id.tv_coin)
    TextView mTvCoin;
    @BindView(R.id.iv_sign)
    ImageView mIvSign;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    /**
     * Lottery row, which initData makes visible only when the cloud config asks for it.
     */
    @BindView(R.id.rl_lottery)
    RelativeLayout mLayoutLottery;
    @BindView(R.id.tv_lottery)
    TextView mTvLottery;


    @OnClick(R.id.rl_lottery)
    void toLottery() {
        // Both the cloud config and its lottery part must be present, otherwise the tap does
        // nothing. The configured URL reaches WebViewActivity under the "load-url" extra.
        if (CloudUtil.sCloudConMyCenBean != null && CloudUtil.sCloudConMyCenBean.getLotteryControlBean() != null) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("load-url",
                    CloudUtil.sCloudConMyCenBean.getLotteryControlBean().getUrl());
            startActivity(intent);
        }
    }

    @OnClick(R.id.layout_login)
    void login() {
        toLogin();
    }

    @OnClick(R.id.layout_to_sign)
    void toSign() {
        // Sign-in needs an account, so a logged-out user gets the login screen instead. Either way
        // the same enter animation is applied right after the activity starts.
        if (!LoginManager.getInstance().isOnline()) {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
        } else {
            Intent i = new Intent(getContext(), SignActivity.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
        }
    }


    @OnClick(R.id.iv_me)
    void avatarClick() {
        toLogin();
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    public void initData() {

        // Registers for the login, profile and coin notifications handled in update. onDestroy
        // removes this registration.
        NotifyManager.getNotifyManager().addObserver(this);

        // Writes to mTvLogin and mTvLoginInstruction, so initView must have run before this.
        if (LoginManager.getInstance().isOnline()) {
            mTvLogin.setText(LoginManager.getInstance().getName());
            mTvLoginInstruction.setVisibility(View.GONE);
            GlideUtil.circlImage(BaseApplication.getContext(),
                    mIvMe, LoginManager.getInstance().getHeadpic(), R.drawable.bg_user_default);
        } else {
            mTvLoginInstruction.setVisibility(View.VISIBLE);
            mTvLogin.setText(getString(R.string.login_or_register));
        }

        if (CloudUtil.sCloudConMyCenBean != null && CloudUtil.sCloudConMyCenBean.getLotteryControlBean() != null) {
            LotteryControlBean lotteryControlBean = CloudUtil.sCloudConMyCenBean.getLotteryControlBean();
            // Comparing from the literal keeps a null show value from throwing. Any value other
            // than "1" leaves the row's visibility as the layout set it.
            if ("1".equals(lotteryControlBean.getShow())){
                mLayoutLottery.setVisibility(View.VISIBLE);
                mTvLottery.setText(lotteryControlBean.getTag());
            }
        }

    }

    @Override
    public void initView() {
        mIvMe = (ImageView) findViewById(R.id.iv_me);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mTvLoginInstruction = (TextView) findViewById(R.id.tv_login_instruction);
        // These three rows carry no click annotation and reach onClick through this fragment as
        // their listener.
        findViewById(R.id.rl_login_or_register).setOnClickListener(this);
        findViewById(R.id.rl_help_and_feedback).setOnClickListener(this);
        findViewById(R.id.rl_setting).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coin and sign state are fetched on every resume while logged in, so they refresh after
        // returning from SignActivity. TodayIsSignedImpl is given this fragment as its view, and
        // getCoinInfoSuccess is the view method that receives the result.
        if (LoginManager.getInstance().isOnline()) {
            new TodayIsSignedImpl(this).getCoinInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.rl_login_or_register:
                toLogin();
                break;
            case R.id.rl_help_and_feedback:
                Intent intent = new Intent(getActivity(),
                        FeedBackActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_setting:
                Intent intent1 = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Logged out, the avatar and login rows open the login screen; logged in, the personal center.
     */
    void toLogin() {
        // Unlike toSign, no transition animation is set for either screen.
        if (!LoginManager.getInstance().isOnline()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
        }
    }

    // Reacts to login state, profile and coin notifications by their code
    @Override
    public void update(Observable o, Object arg) {
        // The argument is cast to NotifyMsgEntity without a check, so every notification sent to
        // this observer must carry one.
        NotifyMsgEntity notifyMsgEntity = (NotifyMsgEntity) arg;
        int type = notifyMsgEntity.getCode();
        // Only codes 0, 2, 15, 16 and 17 are handled and any other code is ignored. Code 0 fills
        // in the name and avatar and shows the coin row, 2 resets to the logged-out look and hides
        // the coin row, 16 reloads the avatar, 15 the name and 17 the coin text.
        if (type == NotifyManager.TYPE_LOGIN) {
            mTvLogin.setText(LoginManager.getInstance().getName());
            mTvLoginInstruction.setVisibility(View.GONE);
            layoutCoin.setVisibility(View.VISIBLE);
            GlideUtil.circlImage(BaseApplication.getContext(),
                    mIvMe, LoginManager.getInstance().getHeadpic(), R.drawable.bg_user_default);
        } else if (type == NotifyManager.TYPE_LOGINOUT) {
            mTvLoginInstruction.setVisibility(View.VISIBLE);
            mTvLogin.setText(getString(R.string.login_or_register));
            layoutCoin.setVisibility(View.GONE);
            // After logout the avatar falls back to me_icon rather than the bg_user_default image
            // used while logged in.
            GlideUtil.circlImage(BaseApplication.getContext(),
                    mIvMe, LoginManager.getInstance().getHeadpic(), R.drawable.me_icon);
        } else if (type == NotifyManager.TYPE_UPDATE_AVATAR) {
            // A failure while loading the avatar is printed and swallowed rather than thrown back
            // to the notifier.
            try {
                GlideUtil.circlImage(BaseApplication.getContext(),
                        mIvMe, LoginManager.getInstance().getHeadpic(), R.drawable.bg_user_default);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == NotifyManager.TYPE_UPDATE_NICKNAME) {
            if (mTvLogin != null)
                mTvLogin.setText(LoginManager.getInstance().getName());
        } else if (type == NotifyManager.TYPE_UPDATE_GOLD) {
            if (mTvCoin != null)
                mTvCoin.setText(LoginManager.getInstance().getCoin());
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.d("zb", "mefragment onDestroy");
        super.onDestroy();
        // Unregistering here keeps NotifyManager from calling update on a destroyed fragment.
        NotifyManager.getNotifyManager().deleteObserver(this);
    }

    @Override
    public void onDestroyView() {
        // Only logs. All view teardown is left to BaseFragment.
        LogUtil.d("zb", "mefragment onDestroyView");
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs, then returns whatever view BaseFragment creates.
        LogUtil.d("zb", "mefragment onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // Adds nothing to the base behavior.
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
    }

    @Override
    public void getCoinInfoSuccess(int coin, int issigned) {
        // An issigned value of 1 shows the signed state with icon_unsign, and 0 shows the unsigned
        // state with icon_sign. Any other value leaves the icon and text as they were. The coin
        // number is always written, so coin 120 shows "120".
        if (issigned == 1) {
            mIvSign.setImageResource(R.drawable.icon_unsign);
            mTvSign.setText("已签到");
        } else if (issigned == 0) {
            mIvSign.setImageResource(R.drawable.icon_sign);
            mTvSign.setText("签到");
        }
        mTvCoin.setText("" + coin);
    }
}
