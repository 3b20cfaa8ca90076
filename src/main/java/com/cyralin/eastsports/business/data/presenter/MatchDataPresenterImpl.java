/*
 * Fetches NBA rankings, league tables or player statistics for a league key and passes the parsed
 * lists to a view. Each request first asks MethodUtil.getTimestamp for a parameter map and adds
 * the key to it as datatype. It then enqueues a Retrofit call and parses the raw body with
 * org.json from the array at data.data. A timestamp failure, a network failure or a parse
 * exception each ends with onRefreshComplete then loadingFailure. Every view call is guarded by a
 * null check on the view field.
 */
package com.cyralin.eastsports.business.data.presenter;

import android.support.annotation.NonNull;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.data.bean.NbaRankBean;
import com.cyralin.eastsports.business.data.bean.ScorebordBean;
import com.cyralin.eastsports.business.data.bean.StatisticsBean;
import com.cyralin.eastsports.business.data.view.StatisticsDetailView;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchDataPresenterImpl implements MatchDataPresenter.Presenter {

    /**
     * Receives the results. It is set only by the View constructor, and each callback checks it
     * for null before use.
     */
    private MatchDataPresenter.View view;

    public MatchDataPresenterImpl(MatchDataPresenter.View view) {
        this.view = view;
    }

    public MatchDataPresenterImpl(StatisticsDetailView view) {

    }

    /**
     * The BasePresenter lifecycle hooks are empty, so requests already enqueued are not tied to
     * them.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }


    /**
     * nba排行
     */
    @Override
    public void getNbaRanking(final String type) {
        // The API call is built only inside the timestamp callback, because the call takes the map
        // that callback supplies as its parameters.
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> hashParams) {
                // A null map ends the request here without any view signal, so the view gets
                // neither refresh-complete nor failure.
                if (hashParams != null) {
                    // Writes the league key into the map handed over by the callback.
                    hashParams.put("datatype", type);
                    APIService apiService = ServiceGenerator.createServicer(APIService.class);
                    Call<ResponseBody> call = apiService.getNbaRanking(hashParams);
                    // Both lists are filled inside onResponse and are delivered only if the whole
                    // body parses.
                    final List<NbaRankBean> beans1 = new ArrayList<>();
                    final List<NbaRankBean> beans2 = new ArrayList<>();

                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                            try {
                                // Reads the entire body with the platform default charset, which
                                // is UTF-8 on Android. Retrofit gives a null body for a non-2xx
                                // status, so the NullPointerException that follows is turned into
                                // a failure by the catch.
                                String string = new String(response.body().bytes());
                                JSONObject jsonObject = new JSONObject(string);
                                // Expects data.data to be an array of groups, each holding a list
                                // of team objects.
                                JSONArray data1 = jsonObject.getJSONObject("data").getJSONArray("data");
                                for (int i = 0; i < data1.length(); i++) {
                                    JSONArray list = data1.getJSONObject(i).getJSONArray("list");
                                    for (int j = 0; j < list.length(); j++) {
                                        JSONObject itemJson = list.getJSONObject(j);
                                        NbaRankBean bean = new NbaRankBean();
                                        bean.setUrl(itemJson.getString("球队图标"));
                                        bean.setTeamName(itemJson.getString("球队"));
                                        bean.setWin(itemJson.getString("胜"));
                                        bean.setDefeat(itemJson.getString("负"));
                                        bean.setWinChance(itemJson.getString("胜率"));
                                        bean.setShengCha(itemJson.getString("胜差"));

                                        // The outer index picks both the rank column and the
                                        // target list. Group 0 reads 西部 into beans1, and every
                                        // other group reads 东部 into beans2. With three groups, for
                                        // example, groups 1 and 2 would both land in beans2.
                                        if (i == 0) {
                                            bean.setRank(itemJson.getString("西部"));
                                        } else {
                                            bean.setRank(itemJson.getString("东部"));
                                        }
                                        if (i == 0) {
                                            beans1.add(bean);
                                        } else {
                                            beans2.add(bean);
                                        }

                                    }


                                }

                            } catch (Exception e) {
                                // getString throws JSONException for any missing key, so one
                                // incomplete team aborts the whole parse. Returning here skips the
                                // success block below, so partly built lists are dropped.
                                e.printStackTrace();
                                if (view != null) {
                                    view.onRefreshComplete();
                                    view.loadingFailure();
                                }
                                return;
                            }


                            // Runs only when the whole body parsed; errors return from the catch
                            // above.
                            if (view != null) {
                                // The order here is loadingSuccess before onRefreshComplete, which
                                // is the reverse of getScorebord. The two lists are handed over
                                // last.
                                view.loadingSuccess();
                                view.onRefreshComplete();
                                view.handleNbaRanking(beans1, beans2);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // No response arrived at all, and the view gets the same signals as
                            // for a parse error.
                            if (view != null) {
                                view.onRefreshComplete();
                                view.loadingFailure();
                            }

                        }
                    });
                }
            }

            @Override
            public void failure() {
                // The timestamp step failed, so no request is sent and the view is told of the
                // failure directly.
                if (view != null) {
                    view.onRefreshComplete();
                    view.loadingFailure();
                }

            }
        });
    }

    /**
     * 联赛积分
     */
    @Override
    public void getScorebord(final String type) {
        // Follows the same timestamp-then-request flow as getNbaRanking.
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> hashParams) {
                if (hashParams != null) {
                    hashParams.put("datatype", type);
                    APIService apiService = ServiceGenerator.createServicer(APIService.class);
                    Call<ResponseBody> call = apiService.getScorebord(hashParams);

                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                            try {
                                String string = new String(response.body().bytes());
                                JSONObject jsonObject = new JSONObject(string);
                                // Unlike the grouped NBA response, the table is a flat array at
                                // data.data with one object per team.
                                JSONArray data = jsonObject.getJSONObject("data").getJSONArray("data");
                                List<ScorebordBean> lists = new ArrayList<>();
                                lists.clear();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject itemJson = data.getJSONObject(i);
                                    ScorebordBean bean = new ScorebordBean();
                                    // The column set depends on the key. A key containing "cba"
                                    // reads 场数 as play and 胜率 as scoreDetail, and leaves draw
                                    // unset. Any other key, such as "yingchao", reads 场次, fills
                                    // draw from 平 and puts 进/失球 into scoreDetail.
                                    if (type.contains("cba")) {
                                        bean.setRank(itemJson.getString("排名"));
                                        bean.setUrl(itemJson.getString("球队图标"));
                                        bean.setPlay(itemJson.getString("场数"));
                                        bean.setTeamName(itemJson.getString("球队"));
                                        bean.setWin(itemJson.getString("胜"));
                                        bean.setDefeat(itemJson.getString("负"));
                                        bean.setScoreDetail(itemJson.getString("胜率"));
                                        bean.setScore(itemJson.getString("积分"));

                                    } else {
                                        bean.setRank(itemJson.getString("排名"));
                                        bean.setUrl(itemJson.getString("球队图标"));
                                        bean.setPlay(itemJson.getString("场次"));
                                        bean.setTeamName(itemJson.getString("球队"));
                                        bean.setWin(itemJson.getString("胜"));
                                        bean.setDefeat(itemJson.getString("负"));
                                        bean.setDraw(itemJson.getString("平"));
                                        bean.setScoreDetail(itemJson.getString("进/失球"));
                                        bean.setScore(itemJson.getString("积分"));
                                    }
                                    // Rows keep the order in which the server sent them; no
                                    // sorting is done by rank.
                                    lists.add(bean);

                                }
                                // Here the view is updated inside the try, so on a parse error it
                                // gets onRefreshComplete then loadingFailure from the catch.
                                if (view != null) {
                                    view.onRefreshComplete();
                                    view.loadingSuccess();
                                    view.handleScorebord(lists);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                if (view != null) {
                                    view.onRefreshComplete();
                                    view.loadingFailure();
                                }
                            }


                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A network failure gives the same pair of view signals as a parse
                            // error.
                            if (view != null) {
                                view.onRefreshComplete();
                                view.loadingFailure();
                            }
                        }
                    });
                }
            }

            @Override
            public void failure() {
                // The timestamp step failed, so the request is never built.
                if (view != null) {
                    view.onRefreshComplete();
                    view.loadingFailure();
                }

            }
        });


    }

    /**
     * 统计
     */
    @Override
    public void getStatistics(final String type) {
        // Follows the same timestamp-then-request flow as the other two fetches.
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> hashParams) {
                if (hashParams != null) {
                    hashParams.put("datatype", type);
                    APIService apiService = ServiceGenerator.createServicer(APIService.class);
                    Call<ResponseBody> call = apiService.getStatistics(hashParams);

                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                            // The list is created before the try, but it is handed to the view
                            // only on the success path.
                            List<StatisticsBean> lists = new ArrayList<>();
                            try {
                                String string = new String(response.body().bytes());
                                JSONObject jsonObject = new JSONObject(string);
                                JSONArray data = jsonObject.getJSONObject("data").getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    // Caps the result at 19 entries. Indices 0 to 18 are parsed
                                    // and the loop stops at i == 19, so a 30-item array yields 19
                                    // beans while a 5-item array yields all 5.
                                    if (i == 19) {
                                        break;
                                    }
                                    JSONObject itemJson = data.getJSONObject(i);
                                    StatisticsBean bean = new StatisticsBean();
                                    // Only rank, player and team are read from each item, and any
                                    // other columns are ignored.
                                    bean.setRank(itemJson.getString("排名"));
                                    bean.setPlayer(itemJson.getString("球员"));
                                    bean.setTeamName(itemJson.getString("球队"));
                                    lists.add(bean);
                                }
                                // No loadingSuccess is sent for statistics, only
                                // onRefreshComplete; a parse error gets onRefreshComplete then
                                // loadingFailure from the catch.
                                if (view != null) {
                                    view.onRefreshComplete();
                                    view.handleStatistics(lists);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                if (view != null) {
                                    view.onRefreshComplete();
                                    view.loadingFailure();
                                }
                            }


                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // The network call failed before any body could be read.
                            if (view != null) {
                                view.onRefreshComplete();
                                view.loadingFailure();
                            }

                        }
                    });
                }
            }

            @Override
            public void failure() {
                // The timestamp step failed, so no statistics request is made.
                if (view != null) {
                    view.onRefreshComplete();
                    view.loadingFailure();
                }

            }
        });
    }


}
