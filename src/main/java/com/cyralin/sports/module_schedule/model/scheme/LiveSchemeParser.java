/*
 * Serializable wrapper pairing an endkey string with a list of SchemeBean entries.
 */
package com.cyralin.sports.module_schedule.model.scheme;

import java.io.Serializable;
import java.util.List;

public class LiveSchemeParser implements Serializable {

    public String endkey;
    public List<SchemeBean> data;
}
