/*
 * Runs the match live screen's three requests: reading a team's praise count, praising a team, and
 * loading match details. Each method first gets a parameter map from MethodUtil.getTimestamp, adds
 * its own keys, then queues an asynchronous Retrofit call and reports back to the view. The praise
 * calls carry teamId and isHomeTeam into their callbacks. Requests for both teams can be in flight
 * and finish in any order, so the view needs these values to route each result to the home or
 * visiting side.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.homepage.HomePageService;
import com.cyralin.eastsports.business.homepage.model.bean.MatchDetailBean;
import com.cyralin.eastsports.business.live.LiveService;
import com.cyralin.eastsports.business.live.model.bean.DianZanNumberBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchLivePresenterImpl implements MatchLivePresenter.Prensentor {

    /**
     * Package-private, unlike the view fields in the other presenters; each callback checks it for
     * null before use.
     */
    MatchLivePresenter.View view;

    public MatchLivePresenterImpl(MatchLivePresenter.View view) {
        this.view = view;
    }

    @Override
    public void getPraiseNum(final String matchid, final String teamId,
                             final boolean isHomeTeam) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // Both ids go into the helper's map, so each count request covers one team in one
                // match.
                params.put("teamid", teamId);
                params.put("matchid", matchid);
                LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
                liveService.getDZNumbers(params).enqueue(new Callback<DianZanNumberBean>() {
                    @Override
                    public void onResponse(Call<DianZanNumberBean> call,
                                           Response<DianZanNumberBean> response) {
                        // isHomeTeam is captured from the call, not read from the response. The
                        // view therefore knows which side to update even when the body is null
                        // after a non-success status.
                        if (view != null && response != null) {
                            view.handlePraiseNum(response.body(), isHomeTeam);
                        }

                    }

                    @Override
                    public void onFailure(Call<DianZanNumberBean> call, Throwable t) {
                        if (view != null) {
                            // The error callback gets only the side flag, not the exception
                            // message.
                            view.handlePraiseNumError(isHomeTeam);
                        }
                    }
                });
            }

            @Override
            public void failure() {
                if (view != null) {
                    view.handlePraiseNumError(isHomeTeam);
                }
            }
        });
    }

    @Override
    public void praiseTeam(final String matchid, final String teamId, final boolean isHomeTeam) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // Uses the same keys as getPraiseNum but sends them to the praise endpoint.
                params.put("teamid", teamId);
                params.put("matchid", matchid);
                LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
                // The reply is taken as a raw ResponseBody and never parsed, so its content does
                // not affect which callback runs.
                liveService.dianzanTeam(params).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Any HTTP response counts as success here, including an error status.
                        // Only a transport failure or a timestamp failure leads to
                        // handlePraiseTeamError.
                        if (view != null && response != null) {
                            view.handlePraiseTeam(teamId, isHomeTeam);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (view != null) {
                            view.handlePraiseTeamError(teamId, isHomeTeam);
                        }
                    }
                });
            }

            @Override
            public void failure() {
                if (view != null) {
                    // A timestamp failure is reported the same way as a network failure, with the
                    // team id and the side flag.
                    view.handlePraiseTeamError(teamId, isHomeTeam);
                }
            }
        });
    }

    @Override
    public void getMatchInfo(final String matchId) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // Match details come from HomePageService, not LiveService.
                params.put("matchid", matchId);
                HomePageService homePageService = ServiceGenerator.createServicer(HomePageService.class);
                homePageService.getMatchInfo(params).enqueue(new Callback<MatchDetailBean>() {
                    @Override
                    public void onResponse(Call<MatchDetailBean> call, Response<MatchDetailBean> response) {
                        if (view != null && response != null) {
                            // body() may be null on a non-success status and is passed on as it
                            // is.
                            view.handleMatchInfo(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<MatchDetailBean> call, Throwable t) {
                        if (view != null) {
                            view.handleMatchInfoError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                if (view != null) {
                    // Fixed message used when the timestamp helper fails; no request is sent.
                    view.handleMatchInfoError("客户端获取时间戳错误!");
                }
            }
        });
    }
}
