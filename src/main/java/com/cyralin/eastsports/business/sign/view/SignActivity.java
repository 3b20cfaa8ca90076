/*
 * Runs the daily sign-in screen. On start it asks the presenter for task info. handleSignTaskInfo
 * then fills in the coin total (counted up from 0), the sign-day count, a seven-column grid of day
 * entries and the task list, and it enables or greys out the sign button from the is_signed value.
 * Pressing the button calls the presenter's sign. A result code of 0 reloads the task info so the
 * whole screen comes from the server again, and any other code shows the server's message. The
 * other handled clicks close the screen, open the coin detail list, or open the rules page in a
 * web view.
 */
package com.cyralin.eastsports.business.sign.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.WebViewActivity;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.sign.adapter.DayIntegralAdapter;
import com.cyralin.eastsports.business.sign.adapter.DayTaskAdapter;
import com.cyralin.eastsports.business.sign.bean.CoinTaskInfoBean;
import com.cyralin.eastsports.business.sign.bean.SignResultBean;
import com.cyralin.eastsports.business.sign.presenter.SignPresenter;
import com.cyralin.eastsports.business.sign.presenter.SignPresenterImpl;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.manager.NotifyManager;

import java.util.ArrayList;
import java.util.List;

public class SignActivity extends BaseAppActivity implements View.OnClickListener, SignPresenter.View {
    private SignPresenterImpl signPresenterImpl;
    private DayTaskAdapter dayTaskAdapter;
    private TextView txt_back;
    private TextView txt_signDays;
    private Button btn_sign;
    private CountAnimationTextView txt_integral;
    private TextView txt_integralDetail;
    private TextView txt_signRule;
    private ImageView icon_signRule;
    private DayIntegralAdapter dayIntegralAdapter;
    private RecyclerView dayIntegralRecyclerView;
    /**
     * Backing list of the day grid. initViews fills it with default entries, and each task-info
     * result then refills it in place, so the adapter keeps the same instance.
     */
    private List<CoinTaskInfoBean.SignInfo> dayIntegralBeans;
    private RecyclerView taskRecyclerview;


    @Override
    protected int getLayoutId() {
        return R.layout.ac_sign;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // initData creates the presenter that loadData calls. initViews runs before loadData so
        // that the views and adapters exist before any result is applied to them.
        initData();
        initViews();
        loadData();
    }

    private void loadData() {
        signPresenterImpl.getSignTaskInfo();
    }

    private void initData() {
        signPresenterImpl = new SignPresenterImpl(this);
        dayIntegralBeans = new ArrayList<>();
    }

    private void initViews() {
        txt_back = (TextView) findViewById(R.id.txt_back);
        txt_signDays = (TextView) findViewById(R.id.txt_signDays);
        btn_sign = (Button) findViewById(R.id.btn_sign);
        txt_integral = (CountAnimationTextView) findViewById(R.id.txt_integral);
        txt_integralDetail = (TextView) findViewById(R.id.txt_integralDetail);
        txt_signRule = (TextView) findViewById(R.id.txt_signRule);
        icon_signRule = (ImageView) findViewById(R.id.icon_signRule);
        taskRecyclerview = (RecyclerView) findViewById(R.id.taskRecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        taskRecyclerview.setLayoutManager(linearLayoutManager);
        dayTaskAdapter = new DayTaskAdapter(this);
        taskRecyclerview.setAdapter(dayTaskAdapter);


        dayIntegralRecyclerView = (RecyclerView) findViewById(R.id.dayIntegralRecyclerView);
        // Seven columns, so the day entries are laid out seven per row.
        GridLayoutManager GridLayoutManager = new GridLayoutManager(this, 7);
        dayIntegralRecyclerView.setLayoutManager(GridLayoutManager);
        // Default day entries give the grid content before the first task-info result arrives.
        dayIntegralBeans = new CoinTaskInfoBean().getDefaultDayIntegrals();
        dayIntegralAdapter = new DayIntegralAdapter(this, dayIntegralBeans);
        dayIntegralRecyclerView.setAdapter(dayIntegralAdapter);

        txt_back.setOnClickListener(this);
        txt_signDays.setOnClickListener(this);
        btn_sign.setOnClickListener(this);
        txt_integralDetail.setOnClickListener(this);
        txt_signRule.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.txt_integralDetail:
                toSignDetail();
                break;
            case R.id.txt_signRule:
                toSignRule();
                break;
            case R.id.btn_sign:
                sign();
                break;
        }
    }

    private void toSignDetail() {
        Intent intent = new Intent(this, CoinDetailActivity.class);
        startActivity(intent);
    }

    private void toSignRule() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("load-url", "http://m.app.example/sign_in_rule.html");
        intent.putExtra("title", "签到规则");
        startActivity(intent);
    }

    private void sign() {
        signPresenterImpl.sign();
    }

    @Override
    public void handleSignTaskInfo(CoinTaskInfoBean signTaskInfoBean) {
        if (null != signTaskInfoBean) {
            CoinTaskInfoBean.TaskInfoDataBean taskInfoDataBean = signTaskInfoBean.getData();
            if (null != taskInfoDataBean) {
                // user_coin arrives as a string and is parsed to an int here. The text view counts
                // from 0 up to that value, using a delay of 50 and a duration of 500.
                txt_integral.setAnimationDelay(50).setAnimationDuration(500).countAnimation(0, Integer.parseInt(taskInfoDataBean.getUser_coin()));
                // Stores the raw coin string, not the parsed number, through LoginManager with the
                // gold-update notify type.
                LoginManager.getInstance().saveGoldInfo(taskInfoDataBean.getUser_coin(), NotifyManager.TYPE_UPDATE_GOLD);
                CoinTaskInfoBean.SignTaskBean signTaskBean = taskInfoDataBean.getSign();
                if (null != signTaskBean) {
                    txt_signDays.setText("" + signTaskBean.getSign_days());
                    // Clear followed by addAll keeps the list instance the adapter was built with,
                    // so notifyDataSetChanged shows the server's day entries in place of the
                    // defaults.
                    dayIntegralBeans.clear();
                    dayIntegralBeans.addAll(signTaskBean.getSign_info());
                    dayIntegralAdapter.notifyDataSetChanged();

                    int todayDone = signTaskBean.getIs_signed();
                    // Any positive is_signed counts as already signed today. The button is greyed
                    // out and disabled, so its click handler cannot send a second sign. A value of
                    // 0 or below restores the red, enabled button.
                    if (todayDone > 0) {
                        btn_sign.setBackgroundResource(R.drawable.bg_btn_sign_gray);
                        btn_sign.setText(R.string.txt_bg_hasSign);
                        btn_sign.setTextColor(Color.parseColor("#999999"));
                        btn_sign.setEnabled(false);
                    } else {
                        btn_sign.setBackgroundResource(R.drawable.bg_btn_sign_red);
                        btn_sign.setText(R.string.txt_bg_sign);
                        btn_sign.setTextColor(Color.WHITE);
                        btn_sign.setEnabled(true);
                    }
                }

                // The per and once task lists go to the task adapter, which is refreshed once for
                // both. This runs even when the sign block is null.
                List<CoinTaskInfoBean.NormalTaskBean> normalTaskBeans = taskInfoDataBean.getPer();
                dayTaskAdapter.setNormalTaskBean(normalTaskBeans);
                dayTaskAdapter.setSpecialTaskBeanList(taskInfoDataBean.getOnce());
                dayTaskAdapter.notifyDataSetChanged();

            }

        }
    }

    @Override
    public void handleSignTaskInfoError(String msg) {
        // Shows only a toast. The screen keeps its current or default content.
        Toast.makeText(this, R.string.loading_failNeedNextTime, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleSign(SignResultBean signResultBean) {
        if (null != signResultBean) {
            int status_code = signResultBean.getCode();
            // Code 0 is treated as success. The task info is fetched again, so the button state,
            // day count and coin total are updated from the server rather than changed locally.
            if (status_code == 0) {
                loadData();
                Toast.makeText(this, R.string.txt_signSuccess, Toast.LENGTH_SHORT).show();
            } else {
                String signResultMsg = signResultBean.getMessage();
                Toast.makeText(this, signResultMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void handleSignError(String msg) {
        Toast.makeText(this, R.string.txt_signFail, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onDestroy() {
        recyclerResources();
        super.onDestroy();
    }

    private void recyclerResources() {

    }
}
