/*
 * Holds a host and a guest team identity, each a team_id and team_name pair, beside a list of
 * MessageInfoBean entries. Every member is a plain getter or setter with no logic.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;
import java.util.List;

public class StatsTeamBean implements Serializable {

    private TeamInfoBean host_info;
    private TeamInfoBean guest_info;
    /**
     * The setter keeps the given list reference, and the field stays null if it is never set.
     */
    private List<MessageInfoBean> message;


    public TeamInfoBean getGuest_info() {
        return guest_info;
    }

    public void setGuest_info(TeamInfoBean guest_info) {
        this.guest_info = guest_info;
    }

    public TeamInfoBean getHost_info() {
        return host_info;
    }

    public void setHost_info(TeamInfoBean host_info) {
        this.host_info = host_info;
    }

    public List<MessageInfoBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageInfoBean> message) {
        this.message = message;
    }

    /**
     * Non-static inner class, so building it in code needs an enclosing StatsTeamBean. Each
     * instance keeps a hidden reference to that outer object, which Java serialization also
     * writes.
     */
    public class TeamInfoBean implements Serializable {

        private String team_id;
        private String team_name;

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }
    }
}
