/*
 * Filter item holding a group name; itemType comes from the shared parent.
 */
package com.cyralin.sports.module_schedule.model.filter;

import java.io.Serializable;

/**
 * desc   : 筛选
 */
public class MatchTypeGroupBean  extends BaseMatchTypeBean implements Serializable {
    public String groupName;
}
