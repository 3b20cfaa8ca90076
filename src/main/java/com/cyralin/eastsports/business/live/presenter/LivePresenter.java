package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.business.live.model.bean.LiveBean;

/**
 * 直播tab节目单：某一天 (yyyyMMdd) 的节目
 */
public interface LivePresenter {

    interface Prensentor {
        void getWa5lives(String date);
    }

    interface View {
        void handleWa5lives(LiveBean liveBean);

        void handleWa5livesError(String msg);
    }
}
