package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;

/**
 * One team's league standing in LeaguaPointsBean.
 */
public class PointInfoBean implements Serializable {
}
