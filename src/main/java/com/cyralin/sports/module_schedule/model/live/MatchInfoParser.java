/*
 * Wraps a single MatchInfoBean under a data field.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

public class MatchInfoParser implements Serializable{
    public MatchInfoBean data;
}
