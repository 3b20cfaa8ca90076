/*
 * Holds a nested record of per-player figures for one host team and one guest team, built only
 * from getters and setters with no logic of its own. The top level carries code, create_time and
 * id beside a PlayerDataBean, which splits into a host and a guest TeamDataBean. Each team holds
 * two lists of DataBean rows, off and on, plus a single DataBean named total. Every figure in
 * DataBean is a String, while TotalDataBean repeats those names with int types for most counters.
 * Setters store the reference they are handed, so lists are shared with the caller rather than
 * copied.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of the root walks data, then host and guest, then their DataBean lists, and
 * every one of these nested types implements Serializable. The List objects themselves must also
 * be serializable at run time for that walk to succeed.
 */
public class PlayerBean implements Serializable {

    private String code;
    /**
     * Kept as raw text; nothing here parses or checks its format, so a caller that needs a time
     * value must convert it itself.
     */
    private String create_time;
    private PlayerDataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Declared after its accessors but an ordinary field like code and create_time; it stays null
     * until setId is called.
     */
    private String id;

    public PlayerDataBean getData() {
        return data;
    }

    public void setData(PlayerDataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without a PlayerBean instance. The team and row classes below
     * are not static and need an instance of this class as their enclosing object.
     */
    public static class PlayerDataBean implements Serializable {

        /**
         * host and guest share the TeamDataBean type; either stays null if never set, so readers
         * of getHost or getGuest should check it before descending.
         */
        private TeamDataBean host;



        private TeamDataBean guest;




        public TeamDataBean getHost() {
            return host;
        }

        public void setHost(TeamDataBean host) {
            this.host = host;
        }



        public TeamDataBean getGuest() {
            return guest;
        }

        public void setGuest(TeamDataBean guest) {
            this.guest = guest;
        }

        /**
         * Non-static inner class, so building one in code takes an enclosing PlayerDataBean, as in
         * data.new TeamDataBean(). Each instance keeps a hidden reference to that outer object,
         * which Java serialization writes along with it.
         */
        public class TeamDataBean implements Serializable {

            private String team_id;
            private String team_name_cn;
            /**
             * off and on are separate row lists of the same DataBean type. The getters return the
             * stored list itself, so changes made through them show up in this bean.
             */
            private List<DataBean> off;
            private List<DataBean> on;
            /**
             * total reuses DataBean, so its figures are Strings like the rows, not the int fields
             * of TotalDataBean.
             */
            private DataBean total;

            public String getTeam_id() {
                return team_id;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }

            public String getTeam_name_cn() {
                return team_name_cn;
            }

            public void setTeam_name_cn(String team_name_cn) {
                this.team_name_cn = team_name_cn;
            }

            public List<DataBean> getOff() {
                return off;
            }

            public void setOff(List<DataBean> off) {
                this.off = off;
            }

            public List<DataBean> getOn() {
                return on;
            }

            public void setOn(List<DataBean> on) {
                this.on = on;
            }

            public DataBean getTotal() {
                return total;
            }

            public void setTotal(DataBean total) {
                this.total = total;
            }



        }

        /**
         * Every field here, counters included, is a String, so arithmetic or numeric sorting needs
         * a parse first. For example, a points value of "12" passed to Integer.parseInt gives 12,
         * while a null or non-numeric value makes that call throw NumberFormatException.
         */
        public class DataBean implements Serializable {

            private String player_logo;
            private String player_id;
            private String player_name_cn;
            private String cn_player_id;
            private String position;
            private String ass;
            private String blo;
            private String def;
            private String field;
            private String free;
            private String minutes;
            /**
             * This off is a single String value, unlike the off field in TeamDataBean, which is a
             * list of DataBean rows.
             */
            private String off;
            private String off_def;
            private String points;
            private String three;
            private String turn;
            /**
             * Unlike the other fields, its name is camel case, so any mapping by field name must
             * use the exact spelling plusMinus.
             */
            private String plusMinus;
            private String pos;
            private String s_player_id;
            private String fouls;

            public String getBlo() {
                return blo;
            }

            public void setBlo(String blo) {
                this.blo = blo;
            }

            public String getCn_player_id() {
                return cn_player_id;
            }

            public void setCn_player_id(String cn_player_id) {
                this.cn_player_id = cn_player_id;
            }

            public String getDef() {
                return def;
            }

            public void setDef(String def) {
                this.def = def;
            }

            public String getField() {
                return field;
            }

            public void setField(String field) {
                this.field = field;
            }

            public String getFouls() {
                return fouls;
            }

            public void setFouls(String fouls) {
                this.fouls = fouls;
            }

            public String getFree() {
                return free;
            }

            public void setFree(String free) {
                this.free = free;
            }

            public String getOff() {
                return off;
            }

            public void setOff(String off) {
                this.off = off;
            }

            public String getMinutes() {
                return minutes;
            }

            public void setMinutes(String minutes) {
                this.minutes = minutes;
            }

            public String getOff_def() {
                return off_def;
            }

            public void setOff_def(String off_def) {
                this.off_def = off_def;
            }

            public String getPlayer_id() {
                return player_id;
            }

            public void setPlayer_id(String player_id) {
                this.player_id = player_id;
            }

            public String getPlayer_logo() {
                return player_logo;
            }

            public void setPlayer_logo(String player_logo) {
                this.player_logo = player_logo;
            }

            public String getPlayer_name_cn() {
                return player_name_cn;
            }

            public void setPlayer_name_cn(String player_name_cn) {
                this.player_name_cn = player_name_cn;
            }

            public String getPlusMinus() {
                return plusMinus;
            }

            public void setPlusMinus(String plusMinus) {
                this.plusMinus = plusMinus;
            }

            public String getPos() {
                return pos;
            }

            public void setPos(String pos) {
                this.pos = pos;
            }

            public String getPoints() {
                return points;
            }

            public void setPoints(String points) {
                this.points = points;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getS_player_id() {
                return s_player_id;
            }

            public void setS_player_id(String s_player_id) {
                this.s_player_id = s_player_id;
            }

            public String getSte() {
                return ste;
            }

            public void setSte(String ste) {
                this.ste = ste;
            }

            public String getThree() {
                return three;
            }

            public void setThree(String three) {
                this.three = three;
            }

            public String getAss() {
                return ass;
            }

            public void setAss(String ass) {
                this.ass = ass;
            }

            public String getTurn() {
                return turn;
            }

            public void setTurn(String turn) {
                this.turn = turn;
            }

            /**
             * Declared below its accessors but part of the row like the other fields; it stays
             * null until set.
             */
            private String ste;


        }

        /**
         * Mirrors the DataBean field names but stores most counters and both player_id and
         * cn_player_id as int, so an unset counter reads 0 instead of null. three, pos, position,
         * s_player_id, player_logo and player_name_cn stay Strings.
         */
        public class TotalDataBean implements Serializable {
            private String player_logo;
            private int player_id;
            private String player_name_cn;
            private int cn_player_id;
            private String position;
            private int ass;
            private int blo;
            private int def;
            private int field;
            private int free;
            private int minutes;
            private int off;
            private int off_def;
            private int points;
            /**
             * three stays a String here while the neighbouring counters are int, so it is not
             * limited to a single whole number.
             */
            private String three;
            private int turn;
            private int fouls;
            private int plusMinus;
            private String pos;
            /**
             * s_player_id stays a String even though player_id and cn_player_id are int in this
             * class.
             */
            private String s_player_id;
            private int ste;

            public int getAss() {
                return ass;
            }

            public void setAss(int ass) {
                this.ass = ass;
            }

            public int getBlo() {
                return blo;
            }

            public void setBlo(int blo) {
                this.blo = blo;
            }

            public int getCn_player_id() {
                return cn_player_id;
            }

            public void setCn_player_id(int cn_player_id) {
                this.cn_player_id = cn_player_id;
            }

            public int getFouls() {
                return fouls;
            }

            public void setFouls(int fouls) {
                this.fouls = fouls;
            }

            public int getDef() {
                return def;
            }

            public void setDef(int def) {
                this.def = def;
            }

            public int getField() {
                return field;
            }

            public void setField(int field) {
                this.field = field;
            }

            public int getFree() {
                return free;
            }

            public void setFree(int free) {
                this.free = free;
            }

            public int getMinutes() {
                return minutes;
            }

            public void setMinutes(int minutes) {
                this.minutes = minutes;
            }

            public int getOff() {
                return off;
            }

            public void setOff(int off) {
                this.off = off;
            }

            public int getOff_def() {
                return off_def;
            }

            public void setOff_def(int off_def) {
                this.off_def = off_def;
            }

            public int getPlayer_id() {
                return player_id;
            }

            public void setPlayer_id(int player_id) {
                this.player_id = player_id;
            }

            public String getPlayer_logo() {
                return player_logo;
            }

            public void setPlayer_logo(String player_logo) {
                this.player_logo = player_logo;
            }

            public String getPlayer_name_cn() {
                return player_name_cn;
            }

            public void setPlayer_name_cn(String player_name_cn) {
                this.player_name_cn = player_name_cn;
            }

            public int getPlusMinus() {
                return plusMinus;
            }

            public void setPlusMinus(int plusMinus) {
                this.plusMinus = plusMinus;
            }

            public int getPoints() {
                return points;
            }

            public void setPoints(int points) {
                this.points = points;
            }

            public String getPos() {
                return pos;
            }

            public void setPos(String pos) {
                this.pos = pos;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getS_player_id() {
                return s_player_id;
            }

            public void setS_player_id(String s_player_id) {
                this.s_player_id = s_player_id;
            }

            public int getSte() {
                return ste;
            }

            public void setSte(int ste) {
                this.ste = ste;
            }

            public String getThree() {
                return three;
            }

            public void setThree(String three) {
                this.three = three;
            }

            public int getTurn() {
                return turn;
            }

            public void setTurn(int turn) {
                this.turn = turn;
            }
        }

    }
}
