/*
 * Request fields for a schedule query, all Strings, so numbers such as page size travel as text.
 * toString prints matchId first, not in declaration order.
 */
package com.cyralin.sports.module_schedule.model.schedule;

import java.io.Serializable;

/**
 * desc: 赛程的请求实体
 */
public class SchemeEntity implements Serializable{
    public String pageSize;
    public String startKey;
    public String pgNum;
    public String matchId;

    @Override
    public String toString() {
        return "SchemeEntity{" +
                "matchId='" + matchId + '\'' +
                ", startKey='" + startKey + '\'' +
                ", pgNum='" + pgNum + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }
}
