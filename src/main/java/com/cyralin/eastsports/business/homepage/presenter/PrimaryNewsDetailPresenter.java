/*
 * Contract for loading hot news pages: the view receives each page with its refresh flag, or an
 * error message.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;

public interface PrimaryNewsDetailPresenter {

    interface View {
        void handleHotNews(NewsBean news, boolean isRefresh);
        void handleHotNewsError(String error);

    }

    interface Presenter {
        void getHotNews(String newsType, int pgnum, String typeCode, String startKey, String newKey, boolean isRefresh);

    }
}
