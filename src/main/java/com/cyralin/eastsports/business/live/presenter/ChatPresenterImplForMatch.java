/*
 * Runs a polled chat room over HTTP, with all timing driven by one main-looper Handler. Joining
 * records the channel and queues pollTask. Each poll hands new messages to the view and raises
 * lastTs, and its response queues the next poll. lastTs is the state that history and polling
 * share: it only ever grows through Math.max, so no message is fetched twice by polling. Clearing
 * channel ends the loop, and clearing view silences every late callback.
 */
package com.cyralin.eastsports.business.live.presenter;

import android.os.Handler;
import android.os.Looper;

import com.cyralin.eastsports.business.live.LiveService;
import com.cyralin.eastsports.business.live.model.bean.ChatMsgBean;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述:比赛直播间的聊天室，频道为比赛id (聊天接口的 room)。发消息的是已登录的用户 (accid、token)，
 * 服务端记下的 uid 为 "dfty"+accid (节目聊天室为 "wxty"+accid)，与登录后的 chatID 相同；
 * 历史只交给最近一次请求的回应 (同一频道先后两次请求时，前一次的回应不再加入列表)；
 * 进入频道后每隔 POLL_INTERVAL 取一次已收到的最新消息之后的新消息，发送成功后立即取一次，自己发的也由此回到列表
 */
public class ChatPresenterImplForMatch implements ChatPresenter.Presenter {

    /**
     * Milliseconds between polls. The wait starts when the previous poll's response arrives, so
     * polls never overlap.
     */
    private static final long POLL_INTERVAL = 3000;
    /**
     * 发送接口的 code：0 成功，2 已被踢出，其它为失败
     */
    private static final int CODE_KICKED = 2;

    /**
     * Set to null by disConnect; every callback checks it, so late responses are dropped.
     */
    private ChatPresenter.View view;
    private final LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null before joining or after leaving. Then pollNewMsgs does nothing and pollAgain stops
     * rescheduling.
     */
    private String channel;
    /**
     * 已收到的最新消息 (含最新一页历史) 的时间，下次只取它之后的
     */
    private long lastTs;
    /**
     * True while a poll request is in flight, so at most one poll runs at a time.
     */
    private boolean polling;
    /** 请求进行中又要取新消息 (如刚发送成功)：这次请求回来后立即再取 */
    private boolean pollAgainAtOnce;
    /** 最近一次历史请求的序号 */
    private int historyRequest;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            pollNewMsgs();
        }
    };

    public ChatPresenterImplForMatch(ChatPresenter.View view) {
        this.view = view;
    }

    @Override
    public void initFirsrPomeloClient(String chatID, String channelId) {
        // Leaving first removes any poll queued for the previous channel, so switching never
        // leaves two timers.
        leaveChannel();
        channel = channelId;
        // Polling starts from the join time, and earlier messages are left to getChatHistory. A
        // lastTs already ahead of the device clock is kept.
        lastTs = Math.max(lastTs, System.currentTimeMillis());
        handler.postDelayed(pollTask, POLL_INTERVAL);
    }

    @Override
    public void getChatHistory(String channelId, long startoffset, long endoffset, int limit, int order) {
        Map<String, String> params = Utils.getCommonParams();
        params.put("room", channelId);
        params.put("startoffset", String.valueOf(startoffset));
        params.put("limit", String.valueOf(limit));
        // Only the newest page may advance lastTs; an older page holds messages that polling
        // already covers.
        final boolean newest = startoffset == 0;
        // Example: with requests 1 and 2 both in flight, reply 1 sees 1 != 2 and is dropped.
        final int request = ++historyRequest;
        ServiceGenerator.createServicer(APIService.class).getChatHistory(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ChatMsgBean body = null;
                try {
                    // A null body throws here just as malformed JSON does. Both are caught,
                    // leaving body null, which is reported as a failure.
                    body = new Gson().fromJson(response.body().string(), ChatMsgBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<ChatMsgBean.ChatBean> page = body == null ? null : body.getData();
                if (newest && page != null && page.size() > 0) {
                    // Element 0 is the newest. For a page with ts 500, 400, 300, lastTs becomes at
                    // least 500.
                    lastTs = Math.max(lastTs, page.get(0).getTs());
                }
                // lastTs is updated before this check, so a superseded newest page still stops
                // polling from repeating its messages.
                if (view == null || request != historyRequest) {
                    return;
                }
                // An empty page still counts as success; only a missing or unparsable page fails.
                if (page != null) {
                    view.getChatHistorySuccess(page);
                } else {
                    view.getChatHistoryFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (view != null && request == historyRequest) {
                    view.getChatHistoryFailure();
                }
            }
        });
    }

    @Override
    public void sendMsg(String content, String toUid, String ext) {
        Map<String, String> params = Utils.getCommonParams();
        params.put("room", channel);
        // The identity is read at send time, so a new login applies to the next send.
        params.put("accid", LoginManager.getInstance().getAccid());
        params.put("token", LoginManager.getInstance().getToken());
        params.put("text", content);
        liveService.sendChatMsg(params).enqueue(new Callback<ChatMsgBean>() {
            @Override
            public void onResponse(Call<ChatMsgBean> call, Response<ChatMsgBean> response) {
                if (view == null) {
                    return;
                }
                ChatMsgBean body = response.body();
                if (body == null) {
                    view.sendMsgFailure();
                } else if (body.getCode() == CODE_KICKED) {
                    view.kicked();
                } else if (body.getCode() != 0) {
                    view.sendMsgFailure();
                } else {
                    view.sendMsgSuccess();
                    // Replaces the queued timer with a poll right now. If a poll is already in
                    // flight, pollNewMsgs only sets pollAgainAtOnce.
                    handler.removeCallbacks(pollTask);
                    pollNewMsgs();
                }
            }

            @Override
            public void onFailure(Call<ChatMsgBean> call, Throwable t) {
                if (view != null) {
                    view.sendMsgFailure();
                }
            }
        });
    }

    private void pollNewMsgs() {
        if (channel == null) {
            return;
        }
        if (polling) {
            pollAgainAtOnce = true;
            return;
        }
        polling = true;
        // Captured so that a response for a channel left or switched during the request is dropped
        // rather than shown in the new room.
        final String polledChannel = channel;
        Map<String, String> params = Utils.getCommonParams();
        params.put("room", channel);
        params.put("since", String.valueOf(lastTs));
        liveService.getNewChatMsgs(params).enqueue(new Callback<ChatMsgBean>() {
            @Override
            public void onResponse(Call<ChatMsgBean> call, Response<ChatMsgBean> response) {
                ChatMsgBean body = response.body();
                if (body != null && body.getData() != null && polledChannel.equals(channel)) {
                    deliver(body.getData());
                }
                // Runs on both success and failure, so a failed poll retries after the normal
                // interval.
                pollAgain();
            }

            @Override
            public void onFailure(Call<ChatMsgBean> call, Throwable t) {
                pollAgain();
            }
        });
    }

    private void deliver(List<ChatMsgBean.ChatBean> msgs) {
        Gson gson = new Gson();
        for (ChatMsgBean.ChatBean msg : msgs) {
            // Raised for every message before the view check, so the maximum is tracked whatever
            // the order of the list.
            lastTs = Math.max(lastTs, msg.getTs());
            if (view == null) {
                continue;
            }
            try {
                JSONObject pushed = new JSONObject();
                // The ChatBean is turned back into JSON and wrapped under "body", the shape
                // handleReceivedMsg expects.
                pushed.put("body", new JSONObject(gson.toJson(msg)));
                view.handleReceivedMsg(pushed);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void pollAgain() {
        polling = false;
        // Removing first keeps a single pollTask queued, even if joining posted one while this
        // poll was in flight.
        handler.removeCallbacks(pollTask);
        if (channel != null) {
            // The delay is 0 when a send asked for a poll during this one, so the sender's own
            // message shows without a full wait.
            handler.postDelayed(pollTask, pollAgainAtOnce ? 0 : POLL_INTERVAL);
        }
        pollAgainAtOnce = false;
    }

    @Override
    public void leaveChannel() {
        // A poll already in flight still completes, but the channel check drops its result and
        // nothing is rescheduled.
        handler.removeCallbacks(pollTask);
        channel = null;
    }

    @Override
    public void disConnect() {
        leaveChannel();
        view = null;
    }
}
