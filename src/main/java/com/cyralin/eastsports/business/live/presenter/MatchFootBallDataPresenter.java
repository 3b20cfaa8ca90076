/*
 * Contract for football match data requested by match id, data type and flag, answered with a
 * MatchFootBallDataBean or an error message.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.business.live.model.bean.MatchFootBallDataBean;

public interface MatchFootBallDataPresenter {

    interface Presenter {
        void getMatchData(String matchid, String datatype, String flag);
    }

    interface View {
        void handleMatchData(MatchFootBallDataBean dataBean);

        void handleMatchError(String msg);
    }
}
