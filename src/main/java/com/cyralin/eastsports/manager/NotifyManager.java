/*
 * Broadcasts account and channel events to java.util.Observable observers. Each event is a
 * NotifyMsgEntity whose code is one of the TYPE_ constants. The int and int-plus-data overloads
 * wrap their arguments in an entity and delegate to notifyChange(NotifyMsgEntity), which hands the
 * broadcast to BaseApplication.runInMainThread instead of delivering it on the caller's thread.
 */
package com.cyralin.eastsports.manager;

import com.cyralin.eastsports.base.BaseApplication;

import java.util.Observable;

/**
 * 消息通知控制
 */
public class NotifyManager extends Observable {

    private static NotifyManager mNotifyManager;

    /**
     * Observers tell events apart by comparing NotifyMsgEntity's code with these values; the
     * numbering skips 6 to 8, 10 and 11.
     */
    public static final int TYPE_OTHER          = -1;
    public static final int TYPE_LOGIN          = 0;// 登录
    public static final int TYPE_REGISTER       = 1;// 注册
    public static final int TYPE_LOGINOUT       = 2;// 退出
    public static final int TYPE_UPDATEINFO     = 3;// 更新信息
    public static final int TYPE_UPDATEPWD      = 4;
    public static final int TYPE_FORGPWD        = 5;
    public static final int TYPE_UNBIND         = 9;
    public static final int TYPE_LOGINOUT_AUTO  = 12;// 自动退出
    public static final int TYPE_LOGINOUT_ACTIVE= 13;// 主动退出
    public static final int TYPE_UPDATE_CHANNEL = 14;// 频道管理中切换频道
    public static final int TYPE_UPDATE_NICKNAME= 15;// 更新昵称
    public static final int TYPE_UPDATE_AVATAR = 16;// 更新头像
    public static final int TYPE_UPDATE_GOLD   = 17;// 更新金币

    /**
     * Created on the first call. Observers must register on this same instance to receive events.
     */
    public static NotifyManager getNotifyManager() {

        if (mNotifyManager == null) {
            mNotifyManager = new NotifyManager();
        }

        return mNotifyManager;
    }

    private NotifyManager() {
    }

    public void notifyChange(final int code) {
        NotifyMsgEntity msgEntity = new NotifyMsgEntity();
        msgEntity.setCode(code);
        notifyChange(msgEntity);
    }

    public void notifyChange(final NotifyMsgEntity msgEntity) {
        BaseApplication.runInMainThread(new Runnable() {

            @Override
            public void run() {
                // setChanged() is needed before each notifyObservers, because Observable delivers
                // nothing while its changed flag is clear; notifyObservers then clears the flag
                // again.
                setChanged();
                notifyObservers(msgEntity);
            }
        });

    }

    public void notifyChange(final int code , final Object data) {
        NotifyMsgEntity msgEntity = new NotifyMsgEntity();
        msgEntity.setCode(code);
        msgEntity.setData(data);
        notifyChange(msgEntity);
    }

    // TODO 需要找个时机进行deleteObserver動作
    public void deleteObserver() {
    }
}
