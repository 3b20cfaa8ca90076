package com.cyralin.sports.module_schedule.mvp.view;

import com.cyralin.sports.module_base.base.BaseMvpView;
import com.cyralin.sports.module_schedule.model.filter.MatchFilterParser;

/**
 * The match filter screen, as its presenter answers it.
 */
public interface MatchFilterView extends BaseMvpView {

    /** The competition list came (its body may be null). */
    void handleMatchFilter(MatchFilterParser matchFilter);

    /** The list could not be loaded. */
    void handleError();
}
