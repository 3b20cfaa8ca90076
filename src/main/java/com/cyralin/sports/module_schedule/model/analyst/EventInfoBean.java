package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;

/**
 * One past meeting in HistoryEventsBean and a team's recent matches.
 */
public class EventInfoBean implements Serializable {
}
