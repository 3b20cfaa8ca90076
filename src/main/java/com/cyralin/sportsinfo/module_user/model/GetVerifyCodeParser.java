/*
 * Serializable holder pairing a response's numeric status code with its message text.
 */
package com.cyralin.sportsinfo.module_user.model;

import java.io.Serializable;

public class GetVerifyCodeParser implements Serializable {

    public int code;

    public String message;
}
