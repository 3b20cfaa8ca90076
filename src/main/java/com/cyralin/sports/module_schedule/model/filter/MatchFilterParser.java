/*
 * Top-level holder whose data list carries the grouped competition entries.
 */
package com.cyralin.sports.module_schedule.model.filter;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 筛选
 */
public class MatchFilterParser implements Serializable {
    public List<MatchDataBean> data;
}
