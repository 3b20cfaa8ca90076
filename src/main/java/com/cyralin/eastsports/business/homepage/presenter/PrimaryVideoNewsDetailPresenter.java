/*
 * Contract between the video news detail screen and its presenter. The presenter loads one page of
 * detail news and reports either the NewsBean, together with the caller's refresh flag, or an
 * error message.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;

public interface PrimaryVideoNewsDetailPresenter {
    interface View {
        void handleVideoDetailNews(NewsBean newsBean, boolean isRefresh);

        void handleVideoDetailNewsError(String message);
    }


    interface Presenter {
        void getVideoDetailNews(String originNewsUrl, int pgnum, String typeCode, String startKey, String newKey, boolean isRefresh);
    }
}
