/*
 * Loads standings, league tables and player statistics for a MatchDataPresenter.View. Each getter
 * first asks MethodUtil.getTimestamp for a header map and adds the requested type under
 * "datatype". It then sends the matching APIService call asynchronously and parses the raw JSON
 * body by hand from the array nested at data.data. Network errors, parse errors and a failed
 * header lookup each end with onRefreshComplete followed by loadingFailure. Every view call is
 * guarded against a null view.
 */
package com.cyralin.eastsports.datamodule.presenter;

import android.support.annotation.NonNull;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.datamodule.APIService;
import com.cyralin.eastsports.datamodule.bean.NbaRankBean;
import com.cyralin.eastsports.datamodule.bean.ScorebordBean;
import com.cyralin.eastsports.datamodule.bean.StatisticsBean;
import com.cyralin.eastsports.datamodule.view.StatisticsDetailView;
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
     * The target of all results, set only by the first constructor and read from the asynchronous
     * callbacks, each of which checks it for null first.
     */
    private MatchDataPresenter.View view;

    public MatchDataPresenterImpl(MatchDataPresenter.View view) {
        this.view = view;
    }

    /**
     * Leaves view null, so the null checks in every callback skip all view updates.
     */
    public MatchDataPresenterImpl(StatisticsDetailView view) {
    }

    /**
     * Lifecycle hooks that come from BasePresenter; all four are empty.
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
     * Fetches standings and splits them by group position: the first group in the response fills
     * listTop and every later group fills the bottom list. For example, groups [A, B] put A's
     * teams on top and B's below; a third group C would also be appended below, after B's teams.
     */
    @Override
    public void getNbaRanking(final String type) {
        // The request is built only inside this callback, after the header map is delivered; until
        // then nothing is sent.
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> headerMap) {
                // A null map ends the request here with no view call at all, neither completion
                // nor failure.
                if (headerMap == null) {
                    return;
                }
                // The type travels as a header entry next to whatever getTimestamp put in the map;
                // an existing "datatype" entry would be overwritten.
                headerMap.put("datatype", type);
                // A new service proxy is created for every request rather than kept in a field.
                APIService serviceGenerator = ServiceGenerator.createServicer(APIService.class);
                Call<ResponseBody> call = serviceGenerator.getNbaRanking(headerMap);
                // Both lists are filled inside onResponse and reach the view only after the whole
                // body has parsed.
                final List<NbaRankBean> listTop = new ArrayList<>();
                final List<NbaRankBean> listBoomton = new ArrayList<>();
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // For a response outside 2xx, Retrofit's body() is null, so reading it
                        // throws a NullPointerException that the catch turns into loadingFailure.
                        try {
                            // Any exception while reading or parsing the body reports failure to
                            // the view instead of the partly filled lists.
                            String resposeBody = new String(response.body().bytes());
                            JSONObject jsonObject = new JSONObject(resposeBody);
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The teams sit two levels deep: the top-level "data" object holds an
                            // array also named "data", with one entry per group and each entry
                            // holding its teams under "list".
                            JSONArray groups = data.getJSONArray("data");
                            for (int i = 0; i < groups.length(); i++) {
                                JSONObject group = groups.getJSONObject(i);//得到东西或西部
                                group.getString("title");
                                JSONArray list = group.getJSONArray("list");
                                for (int j = 0; j < list.length(); j++) {
                                    JSONObject team = list.getJSONObject(j);
                                    NbaRankBean rankBean = new NbaRankBean();
                                    // getString throws a JSONException when a key is absent, so a
                                    // single incomplete team row fails the whole ranking.
                                    rankBean.setUrl(team.getString("球队图标"));// 球队图标
                                    rankBean.setTeamName(team.getString("球队")); // 球队
                                    rankBean.setWin(team.getString("胜")); // 胜
                                    rankBean.setDefeat(team.getString("负"));//负
                                    rankBean.setWinChance(team.getString("胜率")); // 胜率
                                    rankBean.setShengCha(team.getString("胜差")); // 胜差
                                    rankBean.setRank(team.getString("排名")); // 排名
                                    if (i == 0) {
                                        listTop.add(rankBean);
                                    } else {
                                        listBoomton.add(rankBean);
                                    }

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (view != null) {
                                view.onRefreshComplete();
                                view.loadingFailure();
                            }
                            return;
                        }
                        // Success is reported only when the whole body parsed; errors return from
                        // the catch above.
                        if (view != null) {
                            // Here loadingSuccess comes before onRefreshComplete, the reverse of
                            // the order in getScorebord; both precede the data.
                            view.loadingSuccess();
                            view.onRefreshComplete();
                            view.handleNbaRanking(listTop, listBoomton);
                        }

                    }

                    // Errors at the network level, such as no connection or a timeout, arrive here
                    // instead of in onResponse.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (view != null) {
                            view.onRefreshComplete();
                            view.loadingFailure();
                        }
                    }
                });

            }

            // When getTimestamp reports failure, no request is sent and the view gets the same
            // failure pair as for a network error.
            @Override
            public void failure() {
                if (view == null) {
                    return;
                }
                view.onRefreshComplete();
                view.loadingFailure();
            }
        });
    }

    /**
     * Fetches a league table whose columns depend on the type. A type containing "cba" reads games
     * from "场数", puts the win rate into scoreDetail and sets no draw. Any other type reads "场次",
     * draws under "平" and "进/失球" into scoreDetail. The check is case-sensitive, so "CBA" takes the
     * second branch.
     */
    @Override
    public void getScorebord(final String type) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> headerMap) {
                if (headerMap == null) {
                    return;
                }

                headerMap.put("datatype", type);
                APIService serviceGenerator = ServiceGenerator.createServicer(APIService.class);
                Call<ResponseBody> call = serviceGenerator.getScorebord(headerMap);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String resposeBody = new String(response.body().bytes());
                            JSONObject jsonObject = new JSONObject(resposeBody);
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray rows = data.getJSONArray("data");
                            // Built fresh for every response, so rows never accumulate across
                            // repeated calls.
                            List<ScorebordBean> list = new ArrayList<>();
                            list.clear();
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                ScorebordBean bean = new ScorebordBean();
                                if (type.contains("cba")) {
                                    // optString returns an empty string for a missing key, so
                                    // absent columns leave blank fields instead of failing the
                                    // row, unlike the getString reads in the other two methods.
                                    bean.setRank(row.optString("排名"));//排名
                                    bean.setUrl(row.optString("球队图标"));// 球队图标
                                    bean.setPlay(row.optString("场数")); // 场数
                                    bean.setTeamName(row.optString("球队")); // 球队
                                    bean.setWin(row.optString("胜"));//胜
                                    bean.setDefeat(row.optString("负"));//负
                                    bean.setScoreDetail(row.optString("胜率"));//胜率
                                    bean.setScore(row.optString("积分"));//积分
                                } else {
                                    bean.setRank(row.optString("排名"));//排名
                                    bean.setUrl(row.optString("球队图标"));// 球队图标
                                    bean.setPlay(row.optString("场次")); // 场次
                                    bean.setTeamName(row.optString("球队")); // 球队
                                    bean.setWin(row.optString("胜"));//胜
                                    bean.setDefeat(row.optString("负"));//负
                                    bean.setDraw(row.optString("平"));//平
                                    bean.setScoreDetail(row.optString("进/失球"));//进失球
                                    bean.setScore(row.optString("积分"));//积分
                                }
                                list.add(bean);
                            }
                            // The view is notified only after the whole list parses; any exception
                            // reports a failure instead.
                            if (view != null) {
                                view.onRefreshComplete();
                                view.loadingSuccess();
                                view.handleScorebord(list);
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
                        if (view != null) {
                            view.onRefreshComplete();
                            view.loadingFailure();
                        }
                    }
                });

            }

            @Override
            public void failure() {
                if (view == null) {
                    return;
                }
                view.onRefreshComplete();
                view.loadingFailure();

            }
        });
    }

    /**
     * Fetches the player statistics list, reading only the rank, player and team of each row.
     */
    @Override
    public void getStatistics(final String type) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> headerMap) {
                if (headerMap == null) {
                    return;
                }
                headerMap.put("datatype", type);
                APIService serviceGenerator = ServiceGenerator.createServicer(APIService.class);
                Call<ResponseBody> call = serviceGenerator.getStatistics(headerMap);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        List<StatisticsBean> list = new ArrayList<>();
                        try {

                            String resposeBody = new String(response.body().bytes());

                            JSONObject jsonObject = new JSONObject(resposeBody);
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray rows = data.getJSONArray("data");

                            for (int i = 0; i < rows.length(); i++) {
                                // Stops once index 19 is reached, so a response with 25 rows
                                // yields 19 beans, while one with 10 rows yields all 10.
                                if (i == 19) {
                                    break;
                                }
                                JSONObject row = rows.getJSONObject(i);
                                StatisticsBean bean = new StatisticsBean();
                                // getString throws on a missing key, so one bad row discards the
                                // whole list and the view is told loading failed.
                                bean.setRank(row.getString("排名"));//排名
                                bean.setPlayer(row.getString("球员"));//球员
                                bean.setTeamName(row.getString("球队")); // 球队
                                list.add(bean);
                            }
                            if (view != null) {
                                view.onRefreshComplete();
                                view.handleStatistics(list);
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
                        if (view != null) {
                            view.onRefreshComplete();
                            view.loadingFailure();
                        }
                    }
                });

            }

            // The failure pair here matches the one for network and parse errors above.
            @Override
            public void failure() {
                if (view == null) {
                    return;
                }
                view.onRefreshComplete();
                view.loadingFailure();
            }
        });

    }
}
