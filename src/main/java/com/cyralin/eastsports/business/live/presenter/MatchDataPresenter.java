/*
 * Contract for loading match data by match id, data type and flag, answered with a MatchDataBean
 * or an error message.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.business.live.model.bean.MatchDataBean;

public interface MatchDataPresenter {

    interface Presenter {
        void getMatchData(String matchid, String datatype, String flag);
    }

    interface View {
        void handleMatchData(MatchDataBean dataBean);

        void handleMatchError(String msg);
    }
}
