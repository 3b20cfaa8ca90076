/*
 * MVP contract for the news list: the presenter attaches to a view, fetches news for an action and
 * page, and reports default, refresh or load-more results with their new and start keys, or a
 * failure.
 */
package com.cyralin.eastsports.business.news.contract;

import com.cyralin.eastsports.business.news.model.NewsBean;
import com.cyralin.eastsports.business.news.model.NewsEntity;

import java.util.List;

public interface NewsContract {
    interface IView {
        void setDefaultData(List<NewsBean> newsBeanList, String newKey, String startKey);

        void setRefreshData(List<NewsBean> newsBeanList, String newKey, String startKey);

        void setLoadMoreData(List<NewsBean> newsBeanList, String newKey, String startKey);

        void setFailure();
    }

    interface IPresenter {
        void attachView(IView view);
        void detachView();
        void requestNewsWithAction(String action, int page, NewsEntity newsEntity);
    }
}
