/*
 * Shows the news for one match in a pull-to-refresh list, fetching pages through the presenter,
 * which calls back handleMatchDetailNews or handleMatchDetailNewsError. The name, news type and id
 * come from the arguments in initView and go with every request and into the adapter. Loading more
 * asks for upPullpgnum, counting up from 1, and appends; pulling down asks for downPullpgnum,
 * counting down from -1, and prepends. Each response's endkey and newkey are sent back with the
 * next request in either direction, and each item gets an idx so both ends share one numbering.
 */
package com.cyralin.eastsports.business.schedule.view;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.bean.BaseBean;
import com.cyralin.eastsports.business.homepage.adpater.NewsAdapter;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.schedule.presentation.MatchDetailNewsPresenter;
import com.cyralin.eastsports.business.schedule.presentation.MatchDetailNewsPresenterImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailNewsFragment extends BaseFragment implements MatchDetailNewsPresenter.View, XRecyclerView.LoadingListener, View.OnClickListener {

    /**
     * Argument keys read in initView; a missing key gives null, which is passed on to the
     * presenter and the adapter.
     */
    public static final String MATCH_SAISHI_NAME = "match.name";
    public static final String MATCH_NEWS_TYPE = "match.newsType";
    public static final String KEY_MATCH_DETAIL = "matchDetail";

    private XRecyclerView newsXRecyclerView;
    private ImageView img_load_ani;
    private AnimationDrawable load_ani;
    private RelativeLayout layout_loading_fail;

    private MatchDetailNewsPresenterImpl matchDetailNewsPresenterImpl;
    private ArrayList<BaseBean> newsData;
    private NewsAdapter newsAdapter;
    private boolean isFirstLoadNews = true;
    private String topicName;
    private String newsType;//新闻类型
    private String saiShiId;//赛事ID
    /**
     * Empty until the first response with items, then replaced by that response's endkey and
     * newkey.
     */
    private String startKey = "";
    private String newKey = "";
    /**
     * Page numbers for each direction; each moves only after a response with items, so an empty or
     * failed request asks for the same page again.
     */
    private int upPullpgnum = 1, downPullpgnum = -1;
    /**
     * Lowest idx given to refreshed items and highest idx given to loaded-more items, both 0
     * before any load.
     */
    private int lastDownIdx = 0;
    private int lastUpIdx = 0;
    private LinearLayout layout_refresh;

    public MatchDetailNewsFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_detail_news;
    }

    @Override
    public void initView() {
        topicName = getArguments().getString(MATCH_SAISHI_NAME);
        newsType = getArguments().getString(MATCH_NEWS_TYPE);
        saiShiId = getArguments().getString(KEY_MATCH_DETAIL);

        newsData = new ArrayList<>();
        matchDetailNewsPresenterImpl = new MatchDetailNewsPresenterImpl(this);
        newsXRecyclerView = (XRecyclerView) findViewById(R.id.newsXRecyclerView);
        img_load_ani = (ImageView) findViewById(R.id.img_load_ani);
        layout_loading_fail = (RelativeLayout) findViewById(R.id.layout_loading_fail);
        layout_refresh = (LinearLayout) findViewById(R.id.layout_refresh);
        layout_refresh.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newsXRecyclerView.setLayoutManager(layoutManager);
        newsXRecyclerView.setRefreshProgressStyle(23);
        newsXRecyclerView.setLoadingMoreProgressStyle(4);
        newsXRecyclerView.setLoadingListener(this);
        // newsData is the list this fragment fills; the other two list arguments are new empty
        // lists.
        newsAdapter = new NewsAdapter(getContext(), topicName, newsType, saiShiId, new ArrayList<BaseBean>(), newsData, new ArrayList<BaseBean>());
        newsXRecyclerView.setAdapter(newsAdapter);
    }

    @Override
    public void initData() {
        showLoadAni();
        // The first page goes through the load-more path, so it is page 1 and is appended.
        loadMoreNews();
    }

    private void refreshNews() {
        matchDetailNewsPresenterImpl.getMatchDetailNews(newsType, downPullpgnum, saiShiId, startKey, newKey, true);
    }

    private void loadMoreNews() {
        matchDetailNewsPresenterImpl.getMatchDetailNews(newsType, upPullpgnum, saiShiId, startKey, newKey, false);
    }

    private void showLoadAni() {
        img_load_ani.setVisibility(View.VISIBLE);
    }

    private void hideLoadAni() {
        img_load_ani.setVisibility(View.GONE);
        if (load_ani != null) {
            load_ani.stop();
        }
    }

    @Override
    public void handleMatchDetailNews(NewsBean newsBean, boolean isRefresh) {
        hideLoadAni();
        // Any successful callback ends the first-load phase, even one with no items, so later
        // errors show a toast instead of the fail layout.
        if (isFirstLoadNews) {
            isFirstLoadNews = false;
        }
        layout_loading_fail.setVisibility(View.GONE);
        // Both spinners are stopped whichever direction was asked for.
        newsXRecyclerView.loadMoreComplete();
        newsXRecyclerView.refreshComplete();
        if (newsBean != null) {
            List<NewsBean.DataBean> news = newsBean.getData();
            if (news != null && news.size() > 0) {
                for (int i = 0; i < news.size(); i++) {
                    NewsBean.DataBean childNews = news.get(i);
                    if (childNews != null) {
                        if (isRefresh) {
                            // A null entry gets no idx or pgnum but still counts toward i and the
                            // list size, and is still added to the list.
                            childNews.setIdx((lastDownIdx - i) - 1);
                            childNews.setPgnum(downPullpgnum);
                        } else {
                            childNews.setIdx((lastUpIdx + i) + 1);
                            childNews.setPgnum(upPullpgnum);
                        }
                    }
                }
                if (isRefresh) {
                    lastDownIdx -= news.size();
                } else {
                    lastUpIdx += news.size();
                }

                startKey = newsBean.getEndkey();
                newKey = newsBean.getNewkey();
                if (isRefresh) {
                    newsData.addAll(0, news);
                } else {
                    newsData.addAll(news);
                }
                newsAdapter.notifyDataSetChanged();
                if (isRefresh) {
                    downPullpgnum--;
                } else {
                    upPullpgnum++;
                }
            }
        }
    }

    @Override
    public void handleMatchDetailNewsError(String errorMsg) {
        hideLoadAni();
        // Before any success the full fail layout is shown; its refresh button repeats the
        // load-more request.
        if (isFirstLoadNews) {
            layout_loading_fail.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getContext(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
        }
        newsXRecyclerView.loadMoreComplete();
        newsXRecyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        refreshNews();
    }

    @Override
    public void onLoadMore() {
        loadMoreNews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_refresh:
                loadMoreNews();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Game-News");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Game-News");
    }
}
