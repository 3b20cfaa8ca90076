/*
 * Contract for a list of related news. The caller picks video or ordinary news plus paging keys,
 * and the view receives the page with its refresh flag or an error message.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;

public interface RelatedNewsPresenter {
    interface View {
        void handleHotNews(NewsBean newsBean, boolean isRefresh);

        void handleHotNewsError(String message);

    }


    interface Presenter {
        void getHotNews(boolean isVideoNews,  String newsType, int pgnum, String typeCode, String startKey, String newKey, boolean isRefresh);

    }
}
