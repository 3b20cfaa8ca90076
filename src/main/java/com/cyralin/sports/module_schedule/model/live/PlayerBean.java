/*
 * One lineup player: side, ids, shirt number, position, names, lineup flags and icon, all strings,
 * plus an int itemType.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

public final class PlayerBean implements Serializable {
    public String side;
    public String playerId;
    public String shirtNum;
    public String position;
    public String enName;
    public String cnName;
    public String startType;
    public String playerType;
    public String lineUpType;
    public String icon;

    public int itemType;// 对于 全部球员 与 场上球员 显示
}
