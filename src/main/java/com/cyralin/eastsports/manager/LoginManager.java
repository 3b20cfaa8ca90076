/*
 * Holds the signed-in user's UserBean in a process-wide singleton and persists it through
 * FileUtil's object cache under group "login", key "data_user". The first getInstance() call loads
 * any cached bean. Most changes go through saveAccountInfo, which swaps the in-memory bean, writes
 * it to the cache and then broadcasts a NotifyMsgEntity via NotifyManager; refreshAccountInfo
 * alone only replaces the bean. Getters read only the in-memory bean and return "", "0", false or
 * null when no user is stored.
 */
package com.cyralin.eastsports.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.login.bean.UserBean;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.FileUtil;

public class LoginManager {

	private static LoginManager manager;

	private UserBean userBean;

	private LoginManager() {
		initInfo();

	}

	/**
	 * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
	 * the second test inside the lock stops two racing threads from both constructing it.
	 */
	public static LoginManager getInstance() {
		if (manager == null) {
			synchronized (LoginManager.class) {
				if (manager == null) {
					manager = new LoginManager();
				}
			}
		}
		return manager;
	}

	public synchronized void saveAccountInfo(UserBean userBean, int type) {
		NotifyMsgEntity notifyMsgEntity = new NotifyMsgEntity();
		notifyMsgEntity.setCode(type);
		saveAccountInfo(userBean, notifyMsgEntity);
	}

	/**
	 * Order matters here. The field is updated before the cache write and the broadcast, so
	 * observers that call getInstance() when notified see the new state.
	 */
	public synchronized void saveAccountInfo(UserBean userBean, NotifyMsgEntity notifyMsgEntity) {
		refreshAccountInfo(userBean);
		FileUtil.saveObjectToCache(BaseApplication.getContext(), "login", "data_user", userBean);
		NotifyManager.getNotifyManager().notifyChange(notifyMsgEntity);
	}

	public void refreshAccountInfo(UserBean userBean) {
		this.userBean = userBean;
	}

	private void initInfo() {
		Object obj = FileUtil.getObjectFromCache(BaseApplication.getContext(), "login", "data_user");
		// If nothing is cached under that key, or the cached object is not a UserBean, userBean
		// stays null, which every getter treats as logged out.
		if (obj != null && obj instanceof UserBean) {
			userBean = (UserBean) obj;
		}
	}

	public String getAccid() {
		return userBean == null ? "" : userBean.getAccid();
	}

	/**
	 * 用户是否在线
	 *
	 * @return
	 */
	public boolean isOnline() {
		return userBean == null ? false : userBean.isOnline();
	}

	/**
	 * 获取登录手机号
	 */
	public String getPhone() {
		return userBean == null ? "" : userBean.getPhone();
	}

	/**
	 * The display name is the first non-empty value among nickname, phone and accid. A nickname
	 * that DeviceUtil.isMobileNO accepts, or an 11-character phone, is masked by
	 * DeviceUtil.hidePhone.
	 */
	public String getName() {
		if (userBean == null) {
			return "";
		} else if (!TextUtils.isEmpty(userBean.getNickname())) {
			// 昵称
			if (DeviceUtil.isMobileNO(userBean.getNickname())) {
				// 再判断是否是手机号，如果是，进行隐藏处理
				return DeviceUtil.hidePhone(userBean.getNickname());
			} else {
				return userBean.getNickname();
			}
		} else if (!TextUtils.isEmpty(userBean.getPhone())) {
			return userBean.getPhone().length() == 11 ? DeviceUtil.hidePhone(userBean.getPhone()) : userBean.getPhone();
		} else {
			return userBean.getAccid();
		}

	}

	public UserBean.QQ getQQ() {
		return userBean == null ? null : userBean.getQq();
	}

	public UserBean.Wechat getWechat() {
		return userBean == null ? null : userBean.getWechat();
	}

	public UserBean.Sina getSina() {
		return userBean == null ? null : userBean.getSina();
	}

	public void loginOut(Context context) {
		loginOut(context, NotifyManager.TYPE_LOGINOUT_ACTIVE);
	}

	/**
	 * 退出登录，context可以为空
	 *
	 * @param context
	 */
	public void loginOut(Context context, int type) {
		// Online and token are cleared first, which also affects any other code still holding this
		// same UserBean object. saveAccountInfo is then called with null, so the cache entry is
		// overwritten and observers receive TYPE_LOGINOUT.
		if (userBean != null) {
			userBean.setOnline(false);
			userBean.setToken("");
			userBean = null;
			saveAccountInfo(userBean, NotifyManager.TYPE_LOGINOUT);
		}
	}

	/**
	 * 得到token
	 *
	 * @return
	 */
	public String getToken() {
		return userBean == null ? "" : userBean.getToken();
	}

	/**
	 * 头像
	 *
	 * @return
	 */
	public String getHeadpic() {
		return userBean == null ? "" : userBean.getHeadpic();
	}

	/**
	 * 隐藏部分显示手机号
	 * 
	 * @return
	 */
	public String getHidePhone() {
		if (userBean == null) {
			return "";
		} else if (!TextUtils.isEmpty(userBean.getPhone()) && userBean.getPhone().length() == 11) {
			String mobile = LoginManager.getInstance().getPhone();
			// For example, 13812345678 gives "138" + "****" + "5678" = "138****5678". The
			// 11-length check above keeps both substring bounds inside the string.
			return mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
		} else {
			return "";
		}
	}

	/**
	 * 设置头像
	 *
	 * @param path
	 */
	public void setPic(String path) {
		if (userBean != null) {
			userBean.setHeadpic(path);
			saveAccountInfo(userBean, NotifyManager.TYPE_UPDATE_AVATAR);
		}
	}

	public void setNickname(String name) {
		if (userBean != null) {
			userBean.setNickname(name);
			saveAccountInfo(userBean, NotifyManager.TYPE_UPDATE_NICKNAME);
		}
	}

	public String getUserName() {
		return userBean == null ? "" : userBean.getNickname();
	}

	public String getCoin() {
		// Empty coin text also falls back to "0", whereas getYuanbao below falls back only when no
		// user is stored.
		if (userBean != null && !TextUtils.isEmpty(userBean.getCoin())) {
			return userBean.getCoin();
		} else {
			return "0";
		}
	}

	public String getYuanbao() {
		return userBean == null ? "0" : userBean.getYuanbao();
	}

	/**
	 * Acts only when a user is stored. The type becomes the broadcast code, for example
	 * TYPE_UPDATE_GOLD.
	 */
	public synchronized void saveGoldInfo(String coin, int type) {
		if (userBean != null) {
			userBean.setCoin(coin);
			NotifyMsgEntity notifyMsgEntity = new NotifyMsgEntity();
			notifyMsgEntity.setCode(type);
			saveAccountInfo(userBean, notifyMsgEntity);
		}
	}
}
