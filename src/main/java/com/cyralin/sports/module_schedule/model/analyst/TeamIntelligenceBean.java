package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;

/**
 * One team's scouting notes in IntelligenceBean.
 */
public class TeamIntelligenceBean implements Serializable {
}
