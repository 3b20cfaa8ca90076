/*
 * Declares login operations: requesting an SMS code, logging in by SMS code or password, and three
 * social logins, all returning void.
 */
package com.cyralin.eastsports.business.login.model;

public interface LoginModel {
    void getSmsCode(String phoneNum,String type);
    void loginWithSmsCode(String phoneNum,String smsCode);
    /**
     * Overload that also takes a bindinfo string.
     */
    void loginWithSmsCode(String phoneNum,String smsCode,String bindinfo);
    void loginWithPassword(String phoneNum,String password);
    void wechatLogin();
    void qqLogin();
    void sinaLogin();
}
