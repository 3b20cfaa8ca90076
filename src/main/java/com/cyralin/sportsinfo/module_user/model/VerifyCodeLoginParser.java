/*
 * Serializable holder for a response's numeric code, message text and user record.
 */
package com.cyralin.sportsinfo.module_user.model;

import com.cyralin.eastsports.business.login.bean.UserBean;

import java.io.Serializable;

public class VerifyCodeLoginParser implements Serializable {

    public int code;
    public String message;
    public UserBean data;

}
