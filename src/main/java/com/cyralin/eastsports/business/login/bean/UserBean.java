/*
 * Holds the signed-in user's account data: accid and token for the session, profile and balance
 * fields, and one record per bound account. Every field has a setter so the object can be updated
 * in place. The nested types are Serializable too, so the whole object graph can be written out
 * together.
 */
package com.cyralin.eastsports.business.login.bean;

import java.io.Serializable;

/**
 * 登录用户信息，由 LoginManager 持有并序列化到文件缓存。
 */
public class UserBean implements Serializable {

    private String accid;
    private String token;
    private String phone;
    private String nickname;
    private String headpic;
    /**
     * coin and yuanbao are kept as text, so they must be parsed before any arithmetic.
     */
    private String coin;
    private String yuanbao;
    /**
     * False until set.
     */
    private boolean online;

    /**
     * 绑定的第三方账号信息 (third_bind_info)，未绑定时为 null。
     */
    private Phone phones;
    /**
     * qq, sina and wechat hold the same kind of record as phones and are null until set.
     */
    private QQ qq;
    private Sina sina;
    private Wechat wechat;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    /**
     * 服务端把金币数叫 gold，与 coin 是同一个值。
     */
    public void setGold(String gold) {
        // setGold and setCoin write the same field, so whichever is called last wins.
        this.coin = gold;
    }

    public String getYuanbao() {
        return yuanbao;
    }

    public void setYuanbao(String yuanbao) {
        this.yuanbao = yuanbao;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPhones(Phone phones) {
        this.phones = phones;
    }

    public QQ getQq() {
        return qq;
    }

    public void setQq(QQ qq) {
        this.qq = qq;
    }

    public Sina getSina() {
        return sina;
    }

    public void setSina(Sina sina) {
        this.sina = sina;
    }

    public Wechat getWechat() {
        return wechat;
    }

    public void setWechat(Wechat wechat) {
        this.wechat = wechat;
    }

    /**
     * 一个绑定账号的昵称和头像。
     */
    public static class ThirdAccount implements Serializable {
        private String name;
        private String iconurl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }
    }

    /**
     * The empty subclasses give each platform its own type, so each field holds only its own
     * platform's record, and serialization records which class was stored.
     */
    public static class Phone extends ThirdAccount {
    }

    public static class QQ extends ThirdAccount {
    }

    public static class Sina extends ThirdAccount {
    }

    public static class Wechat extends ThirdAccount {
    }
}
