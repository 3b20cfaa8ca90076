/*
 * Binds one video news item into a list row with an inline player, a dimming mask, author info and
 * a horizontal label strip. setNews sets up the player and wires its focus, completion, click,
 * release and log callbacks, each closing over the bound position. The host receives events
 * through OnPlayerStateChangeListener, set separately with setOnPlayerStateChangeListener; until
 * it is set, every callback that needs it is skipped. On each bind the mask is hidden only when
 * the bound position equals unShowMaskPosition, which onFocused and the first-play path update.
 */
package com.cyralin.eastsports.business.common.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.adpater.VideoLabelAdapter;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.logupload.LogUpLoadHelper;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.GlideCircleTransform;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.Utils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class MaskVideoNewsViewHolder extends NewsBaseViewHolder {
    private JCVideoPlayerStandard videoplayer;
    private View maskView;
    private TextView tv_time, tv_author;
    private RecyclerView rv_label;
    private ImageView iv_head;
    private VideoLabelAdapter videoLabelAdapter;
    private OnPlayerStateChangeListener onPlayerStateChangeListener;
    /**
     * Position of the row whose mask stays hidden on bind; -1 means none, since adapter positions
     * start at 0. It is written from player callbacks through setUnShowMaskPosition and read in
     * setNews.
     */
    private volatile int unShowMaskPosition = -1;
    // ensures the item at position 0 auto-starts only once
    private boolean hasFirstPlay= false;

    /**
     * Callbacks the hosting list implements; each position passed is the adapter position captured
     * when setNews ran, or that position plus one for the next row.
     */
    public interface OnPlayerStateChangeListener {
        void onCheckedPlayer(JCVideoPlayerStandard video);

        void notifyDataChange();

        void needMoveTo(int position);

        boolean couldMove(int position);

        void onMove(int position);

        void onClickPosition(int position);
    }

    public MaskVideoNewsViewHolder(Context context, View itemView) {
        super(context, itemView);
        this.context = context;
        init(itemView);
    }

    private void init(View root) {
        rootView = root;
        maskView = root.findViewById(R.id.maskView);
        tv_time = (TextView) root.findViewById(R.id.tv_time);
        iv_head = (ImageView) root.findViewById(R.id.iv_head);
        tv_author = (TextView) root.findViewById(R.id.tv_author);
        videoplayer = (JCVideoPlayerStandard) root.findViewById(R.id.videoplayer);
        rv_label = (RecyclerView) root.findViewById(R.id.rv_label);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_label.setLayoutManager(layoutManager);
        // Adds 10 dp on the left of every label item, the first included, because the offset is
        // set unconditionally.
        rv_label.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DeviceUtil.dip2px(10.0);
            }
        });
    }

    /**
     * Rebuilds the label adapter and reruns player setUp on every bind so a recycled holder shows
     * the new item; a null news leaves the previous item's views and listeners in place.
     */
    @Override
    public void setNews(final NewsBean.DataBean news, final int position) {
        if (news != null) {
            videoLabelAdapter = new VideoLabelAdapter(context, news, true);
            rv_label.setAdapter(videoLabelAdapter);
            videoplayer.setUp(news.getVideo_link(), JCVideoPlayer.SCREEN_LAYOUT_LIST, news.getTopic());
            List<NewsBean.ImageBean> imgs = news.getLbimg();
            // Only the first image in the list becomes the player thumbnail; an empty src leaves
            // the thumbnail as the player had it.
            if (imgs != null && imgs.size() > 0) {
                NewsBean.ImageBean img = imgs.get(0);
                if (!TextUtils.isEmpty(img.getSrc())) {
                    GlideUtil.with(context, videoplayer.thumbImageView, img.getSrc());
                }
            }
            tv_author.setText(news.getDfhname());
            Glide.with(context).load(news.getDfhheadsrc()).error(R.drawable.icon_video_default_black).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(iv_head);
            // Mask visibility is reset on each bind because holders are recycled: after the row at
            // position 2 gained focus, binding this holder at 2 hides the mask while binding it at
            // 5 shows it.
            if (unShowMaskPosition == position) {
                maskView.setVisibility(View.GONE);
            } else {
                maskView.setVisibility(View.VISIBLE);
            }
            videoplayer.setOnPlayStateChangeListener(new JCVideoPlayer.OnPlayStateChangeListener() {

                @Override
                public void onFocused() {
                    // Records this row before notifying the host, so any rebind of this holder
                    // that follows sees it as the unmasked position.
                    setUnShowMaskPosition(position);
                    if (onPlayerStateChangeListener != null) {
                        onPlayerStateChangeListener.notifyDataChange();
                        onPlayerStateChangeListener.onCheckedPlayer(videoplayer);
                    }
                }

                @Override
                public void unFocused() {
                    maskView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAutoComplete() {
                    // Auto-advance runs only on Wi-Fi. With no listener couldMove stays true but
                    // onMove is still skipped; otherwise the host may veto, and if it does not,
                    // row 3 finishing asks it to move to row 4.
                    if (NetworkUtil.isWifi(context)) {
                        boolean couldMove = true;
                        if (onPlayerStateChangeListener != null) {
                            couldMove = onPlayerStateChangeListener.couldMove(position);
                        }
                        if (couldMove) {
                            if (onPlayerStateChangeListener != null) {
                                onPlayerStateChangeListener.onMove(position + 1);
                            }
                        }
                    }
                }
            });
            videoplayer.setOnPlayLogUploadListener(new JCVideoPlayer.OnPlayLogUploadListener() {
                @Override
                public void onPlayLogUpload(String url, String duration, String playTime, String endTime, String type) {
                    if (news != null) {
                        // The checks run in sequence and each later match overwrites appflag, so a
                        // 2G result wins over 3G, 4G and Wi-Fi; if none match, an empty flag is
                        // sent.
                        String appflag = "";
                        if (NetworkUtil.isWifi(context)) {
                            appflag = "wifi";
                        }
                        if (NetworkUtil.is4G(context)) {
                            appflag = "4G";
                        }
                        if (NetworkUtil.is3G(context)) {
                            appflag = "3G";
                        }
                        if (NetworkUtil.is2G(context)) {
                            appflag = "2G";
                        }
                        // A new WebView is created on every upload just to read the default
                        // user-agent string, so this has to run on the UI thread.
                        String useragent = new WebView(context).getSettings().getUserAgentString();

                        // The row index is reported 1-based as a string: the row at position 0 is
                        // sent as "1".
                        LogUpLoadHelper.videoUpLoad("shipin", "vtiyu", (position + 1) + "", useragent,
                                url, duration, playTime, endTime, type,
                                "detailpg", appflag);
                    }
                }
            });
            tv_time.setText(Utils.stringForTime(news.getVideoalltime()));
            // Tapping the player reports the row to the host and hides the duration label;
            // releaseComplete below shows it again once playback is released.
            videoplayer.setClickPosition(new JCVideoPlayer.ClickPosition() {
                @Override
                public void click() {
                    if (onPlayerStateChangeListener != null) {
                        onPlayerStateChangeListener.onClickPosition(position);
                    }
                    tv_time.setVisibility(View.GONE);
                }
            });
            videoplayer.setReleaseVideoListener(new JCVideoPlayer.OnReleaseVideoCallback() {
                @Override
                public void releaseComplete() {
                    tv_time.setVisibility(View.VISIBLE);
                }
            });
            // First bind of row 0 on this holder: playback starts by simulating a start-button
            // tap, only on Wi-Fi, but the row is recorded and unmasked on any network, and the
            // flag stops later rebinds of row 0 on this holder from repeating it.
            if (position == 0 && !hasFirstPlay) {
                if (NetworkUtil.isWifi(context)) {
                    videoplayer.startButton.performClick();
                }
                setUnShowMaskPosition(position);
                maskView.setVisibility(View.GONE);
                hasFirstPlay=true;
            }
        }
    }

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener onPlayerStateChangeListener) {
        this.onPlayerStateChangeListener = onPlayerStateChangeListener;
    }

    public void setUnShowMaskPosition(int unShowMaskPosition) {
        this.unShowMaskPosition = unShowMaskPosition;
    }
}
