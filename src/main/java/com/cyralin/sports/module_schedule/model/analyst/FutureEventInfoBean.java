package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;

/**
 * One coming fixture of a team in FutureTeamEventsBean.
 */
public class FutureEventInfoBean implements Serializable {
}
