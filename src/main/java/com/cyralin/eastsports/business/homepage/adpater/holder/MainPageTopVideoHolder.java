/*
 * Binds the home page's top live-video card in a RecyclerView. fillData either sets up the main
 * live stream or, when playback is disabled, cycles through replacement programs via playRev,
 * which re-registers itself on the player's completion and focus-loss callbacks. On Wi-Fi,
 * playback starts by simulating a start-button click, and hasAutoPlay stops later binds from
 * re-running wifiPlay or playRev. A banner announcing the replacement program is hidden by
 * displayRunnable three seconds after the first auto-play.
 */
package com.cyralin.eastsports.business.homepage.adpater.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.MainPageLiveBean;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.NetworkUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class MainPageTopVideoHolder extends RecyclerView.ViewHolder{

	Handler handler;

	/**
	 * Set true once playback is auto-started on Wi-Fi, so rebinding the holder does not restart
	 * the stream or the carousel.
	 */
	boolean hasAutoPlay;

	int playIndex = 0;//轮播播放指定的顺序
    /**
     * Becomes true once the replacement banner has been shown and hidden; after that, playRev
     * keeps the banner gone.
     */
    private boolean isShowDisplay;

    JCVideoPlayerStandard videoPlayer;

    TextView mTvLiveTitle;

    LinearLayout linear_view;

    TextView mTvReplaceProgram;

    private Context mContext;

    public MainPageTopVideoHolder(View itemView){
        super(itemView);
        linear_view = (LinearLayout) itemView.findViewById(R.id.linear_view);
        mTvReplaceProgram = (TextView) itemView.findViewById(R.id.tv_replace_program);
        videoPlayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);
        videoPlayer.thumbImageView.setImageResource(R.drawable.live_default_icon);
        mTvLiveTitle = (TextView) itemView.findViewById(R.id.tv_live_title);
        // Selecting the title lets it scroll when the layout gives it marquee ellipsizing.
        mTvLiveTitle.setSelected(true);
        // Bound to the constructing thread's looper and used only to delay hiding the banner.
        handler = new Handler();
    }

    public void fillData(final MainPageLiveBean liveBean, Context context){
        // Returns without touching the views, so the holder keeps whatever it showed before.
        if (liveBean == null || liveBean.getData() == null) return;

        mContext = context;
        //线上禁用
        int disablePlay= liveBean.getData().getDisablePlay();
        // A value of 1 blocks the live stream: the replacement list plays instead, or the
        // unsupported notice shows if that list is null or empty.
        if(disablePlay == 1 ){
            final List<MainPageLiveBean.ReLiveBean> reLiveList = liveBean.getData().getReplace_live();
            if(reLiveList != null && reLiveList.size() > 0){
                videoPlayer.hideUnSurportLive();
                videoPlayer.setMainPageLive(false);
                if(!hasAutoPlay){
                    playRev(reLiveList);
                }
            }else{
                videoPlayer.showUnSurportLive();
                return;
            }
        }else{
            videoPlayer.hideUnSurportLive();
            videoPlayer.setMainPageLive(true);
            videoPlayer.setUp(liveBean.getData().getPlayUrl()
                    , JCVideoPlayer.SCREEN_LAYOUT_NORMAL, liveBean.getData().getTitle());


            GlideUtil.with(BaseApplication.getContext(), videoPlayer.thumbImageView, liveBean.getData().getImg(),R.drawable.live_default_icon);

            mTvLiveTitle.setText(liveBean.getData().getTitle());

            videoPlayer.setClickPosition(new JCVideoPlayer.ClickPosition() {
                @Override
                public void click() {

                }
            });
            if (!hasAutoPlay) {
                wifiPlay();
            }
        }



        // Runs on every bind regardless of hasAutoPlay: on Wi-Fi, with no first- or second-floor
        // player, the start button is clicked again.
        if(JCVideoPlayerManager.getSecondFloor() == null){
            if(NetworkUtil.isWifi(BaseApplication.getContext()) && JCVideoPlayerManager.getFirstFloor() == null){
                videoPlayer.hideUnSurportLive();
                videoPlayer.startButton.performClick();
            }
        }
    }
    /**
     * 回退直播内容，轮播
     * @param reLiveList
     */
    private void playRev(final List<MainPageLiveBean.ReLiveBean> reLiveList){
        // playIndex persists across calls and binds, so a rebind resumes at the current program
        // rather than the first.
        final MainPageLiveBean.ReLiveBean reLiveBean = reLiveList.get(playIndex);
        videoPlayer.setUp(reLiveBean.getUrl()
                , JCVideoPlayer.SCREEN_LAYOUT_NORMAL, reLiveBean.getTitle());
        videoPlayer.setOnPlayStateChangeListener(new JCVideoPlayer.OnPlayStateChangeListener() {
            @Override
            public void onFocused() {

            }
            @Override
            public void unFocused() {
                // Focus loss and completion both advance and wrap the index (with three programs,
                // 2 becomes 3, then 0) and recurse to set up the next program, which also replaces
                // this listener.
                playIndex ++;
                if(playIndex >= reLiveList.size()){
                    playIndex= 0;
                }
                playRev(reLiveList);
            }
            @Override
            public void onAutoComplete() {
                playIndex ++;
                if(playIndex >= reLiveList.size()){
                    playIndex= 0;
                }
                playRev(reLiveList);
            }
        });
        GlideUtil.with(BaseApplication.getContext(), videoPlayer.thumbImageView, reLiveBean.getImg(),R.drawable.live_default_icon);
        mTvLiveTitle.setText(reLiveBean.getTitle());

        if(!isShowDisplay){
            linear_view.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(
                    mContext.getString(R.string.replace_program)+reLiveBean.getTitle());
            // Colours only the title: the span starts at the prefix string's length and ends at
            // the full length.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#009cff")), mContext.getString(R.string.replace_program).length(),
                    spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvReplaceProgram.setText(spannableString);
        }else{
            linear_view.setVisibility(View.GONE);
        }

        // Only on Wi-Fi does the carousel start by itself, unmuted; otherwise the program waits
        // for a tap.
        if(NetworkUtil.isWifi(BaseApplication.getContext())){
            hasAutoPlay = true ;
            if(!isShowDisplay){
            // Hides the banner after 3000 ms; displayRunnable then sets isShowDisplay so later
            // programs skip it.
            handler.postDelayed(displayRunnable,3000);
            }
            videoPlayer.setSilence(false);
            videoPlayer.startButton.performClick();
        }
    }

    private Runnable displayRunnable = new Runnable() {
        @Override
        public void run() {
            linear_view.setVisibility(View.GONE);
            isShowDisplay = true;
        }
    } ;


    /**
     * Wifi自动播放逻辑
     */
    private void wifiPlay() {
        if(NetworkUtil.isWifi(BaseApplication.getContext())){
            // Defaults to muted, but copies a first-floor player's mute state when one exists,
            // keeping the user's sound choice.
            boolean isSilence = true;
            if(JCVideoPlayerManager.getFirstFloor() != null){
                isSilence = JCVideoPlayerManager.getFirstFloor().isSilence;
            }
            videoPlayer.setSilence(isSilence);
            videoPlayer.startButton.performClick();
            hasAutoPlay = true ;
        }
    }
}
