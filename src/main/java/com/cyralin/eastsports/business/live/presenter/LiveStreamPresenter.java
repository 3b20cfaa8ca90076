/*
 * Pairs a no-argument live stream request with view callbacks for the loaded bean or an error
 * message.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.business.live.model.bean.LiveStreamInfoBean;

public interface LiveStreamPresenter {

    interface Presenter {
        void getLiveStream();
    }

    interface View {
        void handleLiveStream(LiveStreamInfoBean stream);

        void handleLiveStreamError(String msg);
    }

}
