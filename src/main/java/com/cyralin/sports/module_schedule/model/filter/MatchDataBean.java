/*
 * Groups competition entries under one initial string, as a list of MatchBean.
 */
package com.cyralin.sports.module_schedule.model.filter;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 筛选
 */
public class MatchDataBean implements Serializable {
    public String initial;
    public List<MatchBean> saishi;
}
