/*
 * Reports finished coin tasks (reading, sharing, watching video, chatting) to the server and shows
 * a centred custom toast with the coins awarded. reportTaskForCoin checks network and login,
 * records the task type, gets a timestamp map, adds the token and enqueues the matching API call.
 * The reply goes through the shared callback to handleResult and showCoinToast, which write the
 * finish flags from the stored type. watchVideoCoin triggers a report after ten seconds of
 * continuous play.
 */
package com.cyralin.eastsports.business.sign.manager;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.sign.bean.CoinTaskResultBean;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.utils.NetworkUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoinManager {

    /**
     * Single shared instance, created on the first getInstance call, so every task and every video
     * listener share the state below.
     */
    private static CoinManager sInstance;

    public static final int TYPE_READ_NEWS = 1;//阅读详情页
    public static final int TYPE_SHARE_NEWS = 2;//分享
    public static final int TYPE_WATCH_VIDEO = 3;//连续观看视频10s以上
    public static final int TYPE_CHAT_IN_CHATROOM = 4;//聊天

    private static final String TAG = CoinManager.class.getSimpleName();

    /**
     * setFinishState writes the same value into all four flags: mTaskType times the server's done
     * value. Type 3 with done 1 sets each to 3, and done 0 sets each to 0.
     */
    private int mIsReadNewsFinished = 0;
    private int mIsShareNewsFinished = 0;
    private int mIsWatchVideoFinished = 0;
    private int mIsChatFinished = 0;

    private int mTaskType = 0;//当前持有的类型。0：默认；1：阅读详情页;2:分享;3:观看视频；4：聊天

    /**
     * Set once continuous play reaches ten seconds, so the same play reports only once; cleared
     * when the play count drops back below one second.
     */
    private boolean mWatchVideoFinished = false;


    private CoinManager() {
    }

    public static CoinManager getInstance() {
        if (sInstance == null) {
            synchronized (CoinManager.class) {
                if (sInstance == null)
                    sInstance = new CoinManager();
            }
        }
        return sInstance;
    }


    private void setFinishState(int done) {
        mIsChatFinished = mTaskType * done;
        mIsWatchVideoFinished = mTaskType * done;
        mIsShareNewsFinished = mTaskType * done;
        mIsReadNewsFinished = mTaskType * done;
    }


    public void resetFinishState() {
        mIsChatFinished = 0;
        mIsWatchVideoFinished = 0;
        mIsShareNewsFinished = 0;
        mIsReadNewsFinished = 0;
    }


    /**
     * Flags are updated for every non-null result, but the toast appears only when done is 1; the
     * coin number becomes text by string concatenation.
     */
    private void showCoinToast(CoinTaskResultBean.ResultDataBean dataBean) {
        if (dataBean != null) {
            setFinishState(dataBean.getDone());
            if (dataBean.getDone() == 1) {
                showCoinToast("" + dataBean.getCoin(), dataBean.getMsg());
            }
        }
    }


    public void showCoinToast(String coin, String desc) {
        // Uses the application context, so no activity is needed; the layout is inflated with no
        // parent.
        LayoutInflater inflater = LayoutInflater.from(BaseApplication.getContext());
        View layout = inflater.inflate(R.layout.lay_coin_toast, null);

        TextView tvCoin = (TextView) layout.findViewById(R.id.tv_coin);
        TextView tvDesc = (TextView) layout.findViewById(R.id.tv_desc);

        tvCoin.setText(coin);
        tvDesc.setText(desc);

        Toast toast = new Toast(BaseApplication.getContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 30);
        toast.show();
    }


    private void handleResult(CoinTaskResultBean resultBean) {
        // Only code 0 counts as success, and a null data object is passed on and ignored; HTTP
        // errors and network failures change nothing.
        if (resultBean != null && resultBean.getCode() == 0) {
            CoinTaskResultBean.ResultDataBean data = resultBean.getData();
            showCoinToast(data);
        }
    }


    private Callback<CoinTaskResultBean> getCallBack() {
        return new Callback<CoinTaskResultBean>() {
            @Override
            public void onResponse(Call<CoinTaskResultBean> call, Response<CoinTaskResultBean> response) {
                if (response != null && response.isSuccessful()) {
                    handleResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<CoinTaskResultBean> call, Throwable t) {

            }
        };
    }


    /**
     * 获取金币
     *
     * @param taskType 任务类型
     */
    public void reportTaskForCoin(int taskType) {
        // Cleared first, so a call rejected for lack of network or login leaves type 0 behind.
        mTaskType = 0;
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())
                || !LoginManager.getInstance().isOnline()) {
            return;
        }
        // Stored before the request so setFinishState can read it when the response arrives; a
        // later report overwrites it.
        mTaskType = taskType;
        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> map) {
                APIService api = ServiceGenerator.createServicer(APIService.class);
                map.put("token", LoginManager.getInstance().getToken());
                Call<CoinTaskResultBean> call = null;
                if (taskType == TYPE_READ_NEWS) {//阅读
                    call = api.readNewsCoin(map);
                } else if (taskType == TYPE_SHARE_NEWS) {//分享
                    call = api.shareNewsCoin(map);
                } else if (taskType == TYPE_WATCH_VIDEO) {//连续观看视频
                    call = api.watchVideoCoin(map);
                } else if (taskType == TYPE_CHAT_IN_CHATROOM) {//聊天
                    call = api.chatInChatroomCoin(map);
                }
                // A type other than the four constants leaves call null, so nothing is sent; a
                // timestamp failure is also ignored.
                if (call != null) {
                    call.enqueue(getCallBack());
                }
            }

            @Override
            public void failure() {

            }
        });

    }

    /**
     * 观看视频获取金币
     *
     * @param videoview
     */
    public void watchVideoCoin(JCVideoPlayerStandard videoview) {
        videoview.setOnPlayTimeListener(new JCVideoPlayer.OnPlayTimeListener() {

            @Override
            public void onPlayTimeCount(long continuePlayingTime) {
                // Integer division by 1000 treats the count as milliseconds: 10400 gives 10 and
                // triggers one report, 11000 gives 11 and does nothing, and 500 gives 0 and
                // re-arms the flag for a new play.
                if (!mWatchVideoFinished && continuePlayingTime / 1000 == 10) {
                    mWatchVideoFinished = true;
                    reportTaskForCoin(TYPE_WATCH_VIDEO);
                } else if (continuePlayingTime / 1000 == 0) {
                    mWatchVideoFinished = false;
                }
            }
        });
    }
}
