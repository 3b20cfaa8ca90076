/*
 * Serializable record of one scheme: it nests an ExpertBean, lists of SchemeMatchBean and
 * SchemeMatchTypeBean entries and a list of match ids beside flat fields, of which price is the
 * only int.
 */
package com.cyralin.sports.module_schedule.model.scheme;

import java.io.Serializable;
import java.util.List;

public class SchemeBean implements Serializable {

    public ExpertBean expert;
    public List<SchemeMatchBean> matchList;
    public List<String> matchIds;

    public String expertId;
    public String leagueId;
    public String schemeId;
    public String schemeTitle;
    public String publishTime;
    public List<SchemeMatchTypeBean> match_type;
    public int price;
    public String status;
    public String platform;
    public String isfree;
    public String url;
    public String plantype;
    public String honghei;
    public String htmlname;

}
