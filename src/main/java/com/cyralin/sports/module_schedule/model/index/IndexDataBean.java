/*
 * Root of the odds data: three per-company lists (sizeBall of BigSmallBean, asiaOdds and
 * europeOdds of CommonOdds) and one statistic object for each of the three. Callers reach these
 * through IndexBean.getData and then these getters; nothing here fills defaults, so each list or
 * statistic may be null.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;
import java.util.List;

public class IndexDataBean implements Serializable {
    private List<BigSmallBean> sizeBall;
    /**
     * asiaOdds and europeOdds share the CommonOdds type, so a list passed to the wrong setter
     * raises no type error; only the field chosen tells them apart.
     */
    private List<CommonOdds> asiaOdds;
    private List<CommonOdds> europeOdds;
    /**
     * The Asian and goal-line statistics share a layout (three tallies plus level rows) but are
     * separate classes, while the European statistic has a structure of its own.
     */
    private AsiaOddsStatistic asiaOddsStatistic;
    private EuropeOddsStatistic europeOddsStatistic;
    private SizeBallStatistic sizeBallStatistic;

    public List<BigSmallBean> getSizeBall() {
        return sizeBall;
    }

    public void setSizeBall(List<BigSmallBean> sizeBall) {
        this.sizeBall = sizeBall;
    }

    public List<CommonOdds> getAsiaOdds() {
        return asiaOdds;
    }

    public void setAsiaOdds(List<CommonOdds> asiaOdds) {
        this.asiaOdds = asiaOdds;
    }

    public List<CommonOdds> getEuropeOdds() {
        return europeOdds;
    }

    public void setEuropeOdds(List<CommonOdds> europeOdds) {
        this.europeOdds = europeOdds;
    }

    public AsiaOddsStatistic getAsiaOddsStatistic() {
        return asiaOddsStatistic;
    }

    public void setAsiaOddsStatistic(AsiaOddsStatistic asiaOddsStatistic) {
        this.asiaOddsStatistic = asiaOddsStatistic;
    }

    public EuropeOddsStatistic getEuropeOddsStatistic() {
        return europeOddsStatistic;
    }

    public void setEuropeOddsStatistic(EuropeOddsStatistic europeOddsStatistic) {
        this.europeOddsStatistic = europeOddsStatistic;
    }

    public SizeBallStatistic getSizeBallStatistic() {
        return sizeBallStatistic;
    }

    public void setSizeBallStatistic(SizeBallStatistic sizeBallStatistic) {
        this.sizeBallStatistic = sizeBallStatistic;
    }


}
