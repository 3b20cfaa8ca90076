/*
 * ORMLite entity for the bookedMatch table. Its one string column, matchID, is also the primary
 * key, so each match ID can be stored at most once.
 */
package com.cyralin.eastsports.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 功  能： 预约记录数据实体（赛事Id）
 */
@DatabaseTable(tableName = "bookedMatch")
public class BookedMatchBean implements Serializable {
    @DatabaseField(id = true, columnName = "matchID", dataType = DataType.STRING)
    private String matchID;

    public String getMatchID() {
        return matchID;
    }

    public void setMatchID(String matchID) {
        this.matchID = matchID;
    }
}
