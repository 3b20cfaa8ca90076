/*
 * Declares an ad constants interface with no members.
 */
package com.cyralin.eastsports.business.ad.constant;

public interface Constants {
}
