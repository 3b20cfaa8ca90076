/*
 * Shows one category of news in a list with pull-to-refresh and load-more, and acts as the view
 * side of the news contract. initData reads the category from the arguments, creates a
 * NewsPresenter and asks for the first page. The presenter answers through setDefaultData,
 * setRefreshData, setLoadMoreData or setFailure. One NewsEntity carries the type, the page number
 * and the two keys the server returns between requests. mCurrentAction records which kind of
 * request is in flight, so a failure can close the right spinner. Tapping an item marks it read
 * and opens NewsDetailActivity.
 */
package com.cyralin.eastsports.business.news.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.news.adapter.CommonNewsAdapter;
import com.cyralin.eastsports.business.news.contract.NewsContract;
import com.cyralin.eastsports.business.news.model.NewsBean;
import com.cyralin.eastsports.business.news.model.NewsEntity;
import com.cyralin.eastsports.business.news.presenter.NewsPresenter;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class CommonNewsFragment extends BaseFragment
        implements
        NewsContract.IView,
        XRecyclerView.LoadingListener {

    private static final String TAG = "CommonNewsFragment";
    public static final int ACTION_DEFAULT = 0;
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOAD_MORE = 2;

    public static final String NEWS_TYPE = "news_type";
    private NewsContract.IPresenter mNewsPresenter;
    private XRecyclerView mRvNews;
    private LoadingView mLoadingView;

    private List<NewsBean> mNewsList = new ArrayList<>();
    private CommonNewsAdapter mAdapter;

    /**
     * Shared request state. Each successful response stores its endkey as startkey and also stores
     * its newkey. onRefresh and onLoadMore overwrite pgnum before the entity is reused.
     */
    private NewsEntity mEntity = new NewsEntity();
    /**
     * Refresh pages count down from zero and load-more pages count up from one. So the first pull
     * sends pgnum "-1" and the first scroll to the end sends "2".
     */
    private int mRefreshPage = 0;
    private int mLoadMorePage = 1;
    private String mNewsType;
    /**
     * Set by onRefresh and onLoadMore. setFailure uses it to decide which part of the UI to reset.
     */
    private int mCurrentAction = ACTION_DEFAULT;


    /**
     * Passes the category through the arguments Bundle, so initData can read it back with
     * getString(NEWS_TYPE).
     */
    public static CommonNewsFragment newInstance(String newsType) {
        Bundle args = new Bundle();
        args.putString(NEWS_TYPE, newsType);
        CommonNewsFragment fragment = new CommonNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_common_news;
    }

    @Override
    public void initView() {
        mRvNews = (XRecyclerView) findViewById(R.id.rv_news);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);

        mRvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvNews.setHasFixedSize(true);

        mRvNews.setPullRefreshEnabled(true);
        mRvNews.setLoadingMoreEnabled(true);
        mRvNews.setLoadingListener(this);

        // With zero durations and no change animation, marking an item read in the click handler
        // redraws the row in place instead of animating it.
        closeRvDefaultAnimator(mRvNews);

        mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests are paused while the list is being dragged or is settling,
                // and resumed once it comes to rest.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(BaseApplication.getContext().getApplicationContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(BaseApplication.getContext().getApplicationContext()).pauseRequests();
                        break;
                }
            }
        });

        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showLoading();
        mLoadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets the keys and page to the same values initData uses, so loading
                // starts again from the first page.
                mEntity.setNewkey("");
                mEntity.setPgnum("1");
                mEntity.setStartkey("");
                mNewsPresenter.requestNewsWithAction(mNewsType, ACTION_DEFAULT, mEntity);
            }
        });
    }

    private void initAdapter() {
        // The adapter is created only here, from setDefaultData. It wraps mNewsList itself, so any
        // later change to the list must be followed by a notify call.
        mAdapter = new CommonNewsAdapter(mNewsList);
        mAdapter.setOnItemClickListener(new CommonNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!mNewsList.get(position).isRead()) {
                    mNewsList.get(position).setRead(true);
                    // Adapter positions are one greater than list indexes because XRecyclerView
                    // places its refresh header at position 0. The same +1 appears in the insert
                    // notifications below.
                    mAdapter.notifyItemChanged(position + 1);
                }
                String newDetailUrl = mNewsList.get(position).getUrl();
                NewsDetailActivity.start(getActivity(), newDetailUrl);
            }
        });
        mRvNews.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mNewsType = getArguments().getString(NEWS_TYPE);
        mEntity.setType(mNewsType);
        mEntity.setNewkey("");
        mEntity.setPgnum("1");
        mEntity.setStartkey("");

        mNewsPresenter = new NewsPresenter();
        mNewsPresenter.attachView(this);
        mNewsPresenter.requestNewsWithAction(mNewsType, ACTION_DEFAULT, mEntity);
    }

    @Override
    public void setDefaultData(List<NewsBean> newsList, String endkey, String newkey) {

        // The loading overlay is dismissed first. A null or empty first page then brings back the
        // failure state with its retry button.
        mLoadingView.loadingSuccess();

        if (newsList == null || newsList.isEmpty()) {
            mLoadingView.loadingFailure();
        } else {
            mNewsList.clear();
            mNewsList.addAll(newsList);

            mEntity.setStartkey(endkey);
            mEntity.setNewkey(newkey);

            // A new adapter is built on every successful default load and replaces any earlier
            // one.
            initAdapter();
        }
    }

    @Override
    public void setRefreshData(List<NewsBean> newsList, String endkey, String newkey) {

        mLoadingView.loadingSuccess();
        mRvNews.refreshComplete();

        // An empty refresh leaves the keys and the list unchanged, but the refresh animation above
        // has still been ended.
        if (!(newsList == null || newsList.isEmpty())) {
            mEntity.setStartkey(endkey);
            mEntity.setNewkey(newkey);

            // New items go to the top. With 10 items shown and 5 arriving, list indexes 0–4 are
            // filled and adapter positions 1–5 are reported as inserted.
            mNewsList.addAll(0, newsList);
            mAdapter.notifyItemRangeInserted(1, newsList.size());
        }
    }

    @Override
    public void setLoadMoreData(List<NewsBean> newsList, String endkey, String newkey) {

        mLoadingView.loadingSuccess();
        mRvNews.loadMoreComplete();

        // An empty page is taken as the end of the feed and turns off further load-more.
        if (newsList == null || newsList.isEmpty()) {
            mRvNews.setNoMore(true);
        } else {
            mEntity.setStartkey(endkey);
            mEntity.setNewkey(newkey);

            int previousSize = mNewsList.size();
            mNewsList.addAll(newsList);
            // previousSize is read before addAll. With 20 items and 10 more arriving, positions
            // 21–30 are reported, the +1 allowing for the header.
            mAdapter.notifyItemRangeInserted(previousSize + 1, newsList.size());
        }
    }

    @Override
    public void setFailure() {

        // A failed first load shows the overlay's failure state. A failed refresh or load-more
        // only stops its own spinner and shows a toast, choosing the network message when no
        // connection is available.
        if (mCurrentAction == ACTION_DEFAULT) {
            mLoadingView.loadingFailure();
        } else {

            if (ACTION_REFRESH == mCurrentAction) {
                mRvNews.refreshComplete();
            }
            if (ACTION_LOAD_MORE == mCurrentAction) {
                mRvNews.loadMoreComplete();
            }

            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                ToastUtils.showShort("网络出错...请检查网络！");
            } else {
                ToastUtils.showShort("服务器出小差了...请稍后重试！");
            }
        }
    }

    @Override
    public void onRefresh() {
        mCurrentAction = ACTION_REFRESH;
        // The counter moves before the request is sent. pgnum is overwritten each time, so the
        // shared mEntity carries the latest page to the presenter.
        mRefreshPage--;

        mEntity.setPgnum(String.valueOf(mRefreshPage));
        mNewsPresenter.requestNewsWithAction(mNewsType, ACTION_REFRESH, mEntity);
    }

    @Override
    public void onLoadMore() {
        mCurrentAction = ACTION_LOAD_MORE;
        mLoadMorePage++;

        mEntity.setPgnum(String.valueOf(mLoadMorePage));
        mNewsPresenter.requestNewsWithAction(mNewsType, ACTION_LOAD_MORE, mEntity);
    }


    public void closeRvDefaultAnimator(XRecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's weak reference and cancels pending requests, so no
        // response reaches this fragment after it is destroyed.
        if (mNewsPresenter != null) {
            mNewsPresenter.detachView();
        }
    }
}
