/*
 * Shows a paged list of coin records. On start it shows the loading view and asks the presenter
 * for page 1, and each scroll to the list end asks for the current page again through
 * loadMoreData. handleSignDetail appends each non-empty page to signDetailDatas, the list the
 * adapter reads, and then advances page. An empty page shows the no-data text if nothing was
 * loaded before, or otherwise the adapter's no-more-data footer. The page counter and the
 * hasLoadData flag are the state shared by both request paths and the result callbacks.
 */
package com.cyralin.eastsports.business.sign.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.sign.adapter.SignDetailAdapter;
import com.cyralin.eastsports.business.sign.bean.SignDetailBean;
import com.cyralin.eastsports.business.sign.presenter.SignDetailPresenter;
import com.cyralin.eastsports.business.sign.presenter.SignDetailPresenterImpl;
import com.cyralin.eastsports.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功  能： 积分明细页面
 */
public class CoinDetailActivity extends BaseAppActivity implements SignDetailPresenter.View {
    public static final String TAG = "SignDetailActivity";
    private SignDetailPresenterImpl signDetailPresenterImpl;
    private TextView txt_back;
    private TextView txt_noData;
    private XRecyclerView integralXRecyclerview;
    private LoadingView loadingView;
    private SignDetailAdapter signDetailAdapter;
    /**
     * The same list instance is handed to the adapter in initViews, so new items are added in
     * place and then announced with notifyDataSetChanged instead of being swapped in.
     */
    private List<SignDetailBean.SignDetailDataBean> signDetailDatas;
    /**
     * Next page to request. It starts at 1 and grows only after a non-empty page, so an empty or
     * failed response leaves it as it is and the next request asks for the same page.
     */
    private int page = 1;
    //判断是否有上此有加载到数据。是否有数据的标志（用来区分暂无更多数据）。
    private boolean hasLoadData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_coindetail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // initData must run before initViews, because the adapter is built from signDetailDatas,
        // which stays null until initData creates it.
        initData();
        initViews();
        loadingView.showLoading();
        loadData();
    }

    /**
     * Lets outside code set the flag that decides between the no-data text and the no-more-data
     * footer.
     */
    public void setHasLoadData(boolean hasLoaddata) {
        this.hasLoadData = hasLoaddata;
    }

    private void initData() {
        signDetailPresenterImpl = new SignDetailPresenterImpl(this);
        signDetailDatas = new ArrayList<>();

    }

    private void loadData() {
        // Hides any earlier no-data message. handleSignDetail shows it again only if this request
        // also returns no items while nothing has been loaded yet.
        txt_noData.setVisibility(View.GONE);
        signDetailPresenterImpl.getSignDetail(page);
    }

    private void loadMoreData() {
        // Clears the footer before the request, so it reappears only if this page comes back
        // empty.
        signDetailAdapter.showNoMoreData(false);
        signDetailPresenterImpl.getSignDetail(page);
    }

    private void initViews() {
        txt_back = (TextView) findViewById(R.id.txt_back);
        txt_noData = (TextView) findViewById(R.id.txt_noData);
        integralXRecyclerview = (XRecyclerView) findViewById(R.id.integralXRecyclerview);
        integralXRecyclerview.setPullRefreshEnabled(false);
        // Only load-more is enabled. The empty onRefresh below exists only because the listener
        // interface requires it.
        integralXRecyclerview.setLoadingMoreEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        integralXRecyclerview.setLayoutManager(linearLayoutManager);

        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the request for the current page value.
                loadData();
            }
        });

        signDetailAdapter = new SignDetailAdapter(this, signDetailDatas);
        integralXRecyclerview.setAdapter(signDetailAdapter);
        integralXRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                Log.e(TAG, "onLoadMoreData");
                loadMoreData();
            }
        });
        txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void handleSignDetail(SignDetailBean signDetailBean) {
        // Ends the load-more spinner and the loading view first, so both close even when the bean
        // or its data is null or empty.
        integralXRecyclerview.loadMoreComplete();
        loadingView.loadingSuccess();
        if (null != signDetailBean) {
            List<SignDetailBean.SignDetailDataBean> signDetailDataBeans = signDetailBean.getData();
            if (signDetailDataBeans != null && signDetailDataBeans.size() > 0) {
                // For example, if page 1 returns 20 items, page becomes 2 and the list holds 20.
                // If page 2 then returns none, hasLoadData is true, so the footer shows instead of
                // the no-data text.
                hasLoadData = true;
                page++;
                signDetailDatas.addAll(signDetailDataBeans);
                signDetailAdapter.notifyDataSetChanged();
            } else {
                if (!hasLoadData) {
                    txt_noData.setVisibility(View.VISIBLE);
                } else {
                    signDetailAdapter.showNoMoreData(true);
                }
            }
        }

    }

    @Override
    public void handleSignDetailError(String msg) {
        // Only the loading view changes to failure. page and the list are unchanged, so a retry
        // through loadData asks for the same page.
        loadingView.loadingFailure();
    }
}
