/*
 * Declares one constant string holding the user agreement page address.
 */
package com.cyralin.eastsports.business.login;

public interface LoginConstants {
    String USER_PROTOCOL_URL = "http://m.sports-portal.example/useragreement.html";
}
