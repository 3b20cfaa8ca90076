package com.cyralin.sports.module_schedule.event;

/**
 * Posted on EventBus when the match filter is confirmed: the competitions to show for a match type.
 */
public class MatchFilterEvent {
    /** the day the filter was made for, "yyyy-MM-dd" */
    public String matchDate;
    /** "1" when chosen on the lottery tab, else "" */
    public String lotteryFlag;
    public String matchType;
    /** the chosen competitions' saishi_id, joined with commas */
    public String matchIds;
}
