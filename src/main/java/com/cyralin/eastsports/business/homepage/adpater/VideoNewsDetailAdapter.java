/*
 * A RecyclerView adapter for a video news detail screen, whose row 0 is the top video item and
 * whose later rows show the related news list, shifted by TOP_COUNT. getItemViewType picks a
 * layout from each item's video flag, news type, big-picture flag and image counts,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder pushes the item into it.
 * The video holder wires its player to hide an overlay mask on the focused row, report focus and
 * auto-complete to the host listener, upload play logs, and auto-start the top video once.
 * unShowMaskPosition and lastPosition carry player state between holders and the host.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.common.viewholder.NewsBaseViewHolder;
import com.cyralin.eastsports.business.common.viewholder.OneLargeIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.OneSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.SimpleViewHolder;
import com.cyralin.eastsports.business.common.viewholder.ThreeSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.TwoSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.sign.manager.CoinManager;
import com.cyralin.eastsports.logupload.LogUpLoadHelper;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.GlideCircleTransform;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.Utils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class VideoNewsDetailAdapter extends RecyclerView.Adapter {

    /**
     * Returned when no other type fits; onCreateViewHolder maps it to the item_none layout with a
     * SimpleViewHolder.
     */
    public static final int NEWS_TYPE_NONE = 0;
    public static final int NEWS_TYPE_ATLAS = 1;                                  //图集
    public static final int NEWS_TYPE_ONE_LARGE_IMAGE = 2;                        //大图
    public static final int NEWS_TYPE_ONE_SMALL_IMAGE = 3;                        //一张小图
    public static final int NEWS_TYPE_TWO_SMALL_IMAGE = 4;                        //二张小图
    public static final int NEWS_TYPE_THREE_SMALL_IMAGE = 5;                      //三张小图
    public static final int NEWS_TYPE_VIDEO = 6;                                  //视频

    /**
     * Count of header rows before mNews, so a list index is the adapter position minus TOP_COUNT.
     */
    public static final int TOP_COUNT = 1;
    /**
     * Message code that the handler turns into a full list refresh.
     */
    public static final int ACTION_UPDATE = 1;

    private List<NewsBean.DataBean> mNews;
    private NewsBean.DataBean topNews;
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Set once the top video has been bound the first time, so the auto-start in setNews runs only
     * once per adapter instance.
     */
    private boolean hasFirstPlay = false;
    private OnStateChangeListener onStateChangeListener;
    /**
     * Adapter position whose mask stays hidden on bind, with -1 meaning none; written from player
     * callbacks and read in setNews.
     */
    private volatile int unShowMaskPosition = -1;
    /**
     * Position of the last player whose click callback fired; starts at -1 and is exposed through
     * getLastPlayPosition.
     */
    private int lastPosition = -1;

    //===========回调 internal==============================

    public interface OnStateChangeListener {

        //跳转到指定位置
        void needMoveTo(int position);

        //滚动视频列表到指定位置
        void onMove(int position);

        //记录获得焦点的播放器
        void onCheckedPlayer(JCVideoPlayerStandard player);
    }

    /**
     * The listener may stay null; each callback in the holder checks for null before calling it.
     */
    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    // ============数据构造=============================================
    public VideoNewsDetailAdapter(Context context, List<NewsBean.DataBean> newsBeen, NewsBean.DataBean topNewsBean) {
        layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.topNews = topNewsBean;
        // The caller's list is kept by reference, so changes the caller makes show up only after a
        // notify call.
        this.mNews = newsBeen;
    }

    //=============创建ViewHolder============================================

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        View itemView;
        // Only the video type and the four image types have their own holders; any other value,
        // including NEWS_TYPE_NONE and NEWS_TYPE_ATLAS, falls to the default layout.
        switch (viewType) {
            case NEWS_TYPE_VIDEO:
                itemView = layoutInflater.inflate(R.layout.item_videoplayer_mask, parent, false);
                holder = new VideoNewsDetailViewHolder(itemView);
                break;

            case NEWS_TYPE_ONE_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_one_small_img, parent, false);
                holder = new OneSmallIamgeNewsViewHolder(mContext, itemView);
                break;

            case NEWS_TYPE_ONE_LARGE_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_one_large_img, parent, false);
                holder = new OneLargeIamgeNewsViewHolder(mContext, itemView);
                break;

            case NEWS_TYPE_TWO_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_two_small_imgs, parent, false);
                holder = new TwoSmallIamgeNewsViewHolder(mContext, itemView);
                break;

            case NEWS_TYPE_THREE_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_three_small_imgs, parent, false);
                holder = new ThreeSmallIamgeNewsViewHolder(mContext, itemView);
                break;

            default:
                itemView = layoutInflater.inflate(R.layout.item_none, parent, false);
                holder = new SimpleViewHolder(itemView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NewsBean.DataBean news;
        // Row 0 is the top news and row n reads mNews.get(n - 1), matching TOP_COUNT of 1; for
        // example, row 3 shows mNews.get(2).
        if (position == 0) {
            news = topNews;
        } else {
            news = mNews.get(position - 1);
        }

        // A null item returns early, so a recycled holder keeps whatever it showed before.
        if (news == null) {
            return;
        }

        ((NewsBaseViewHolder) holder).setNews(news, position);
        boolean isVideo = false;
        if (holder instanceof VideoNewsDetailViewHolder) {
            isVideo = true;
        }

        // Video rows pass false as the last flag and all other rows pass true; the string "null"
        // is passed as is in both cases.
        if (isVideo) {
            ((NewsBaseViewHolder) holder).bindNewsClickListener(mContext, this, news, "null", isVideo, false);
        } else {
            ((NewsBaseViewHolder) holder).bindNewsClickListener(mContext, this, news, "null", isVideo, true);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Header rows get their type from position alone, so row 0 is always a video row whatever
        // topNews holds.
        if (position < (TOP_COUNT)) {
            switch (position) {
                case 0:
                    return NEWS_TYPE_VIDEO;
                default:
                    return NEWS_TYPE_NONE;
            }
        }

        NewsBean.DataBean news = mNews.get(position - TOP_COUNT);

        // A null list item yields 0, the same value as NEWS_TYPE_NONE.
        if (news == null) {
            return 0;
        }

        String isvideo = news.getIsvideo();
        String newstype = news.getNewstype();

        // Checks run in priority order: isvideo "1", then a trimmed newstype of "video", then
        // bigpic "1", and only then the image counts.
        if ("1".equals(isvideo)) {
            return NEWS_TYPE_VIDEO;
        }

        if (!TextUtils.isEmpty(newstype)) {
            if ("video".equals(newstype.trim())) {
                return NEWS_TYPE_VIDEO;
            }
        }
        String bigpic = news.getBigpic();
        if ("1".equals(bigpic)) {
            return NEWS_TYPE_ONE_LARGE_IMAGE;
        }

        // A null or non-numeric imgsnum makes parseInt throw; the catch leaves imgsNum at 0, so
        // the miniimg size decides.
        int imgsNum = 0;
        try {
            imgsNum = Integer.parseInt(news.getImgsnum());
        } catch (Exception e) {
            e.printStackTrace();
        }

        int miniImgSize = news.getMiniimg() == null ? 0 : news.getMiniimg().size();

        // Either count can match and the branches are tried in order, so imgsnum "3" with a single
        // miniimg gives ONE_SMALL_IMAGE; with both counts at 0 the result is NEWS_TYPE_NONE.
        if (imgsNum == 1 || miniImgSize == 1) {
            return NEWS_TYPE_ONE_SMALL_IMAGE;
        } else if (imgsNum == 2 || miniImgSize == 2) {
            return NEWS_TYPE_TWO_SMALL_IMAGE;
        } else if (imgsNum >= 3 || miniImgSize >= 3) {
            return NEWS_TYPE_THREE_SMALL_IMAGE;
        } else {
            return NEWS_TYPE_NONE;
        }

    }

    @Override
    public int getItemCount() {
        // The count is never below TOP_COUNT, so the top row shows even with a null or empty list;
        // five news items give six rows.
        return ((mNews == null || mNews.size() == 0)) ? TOP_COUNT : (TOP_COUNT + mNews.size());
    }

    /**
     * An inner (non-static) class, so it reads the adapter's context, listener and position fields
     * directly.
     */
    public class VideoNewsDetailViewHolder extends NewsBaseViewHolder {
        View maskView;
        TextView tv_time;
        ImageView iv_head;
        TextView tv_author;
        JCVideoPlayerStandard videoplayer;
        private VideoLabelAdapter videoLabelAdapter;
        RecyclerView rv_label;
        View rootView;

        public VideoNewsDetailViewHolder(View itemView) {
            super(mContext, itemView);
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
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_label.setLayoutManager(layoutManager);
            // Gives every label item a left gap of 9dp, converted to pixels.
            rv_label.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = DeviceUtil.dip2px(9);
                }
            });
        }

        @Override
        public void setNews(final NewsBean.DataBean news, final int position) {
            if (news == null) {
                return;
            }

            // A new label adapter is built on each bind, so labels always match the bound item.
            videoLabelAdapter = new VideoLabelAdapter(mContext, news, true);
            rv_label.setAdapter(videoLabelAdapter);
            videoplayer.setUp(news.getVideo_link(), JCVideoPlayer.SCREEN_LAYOUT_LIST,
                    news.getTopic());

            // Only the first lbimg entry is used as the player thumbnail; a missing list or empty
            // src leaves the thumbnail as it was.
            List<NewsBean.ImageBean> imgs = news.getLbimg();
            if (imgs != null && imgs.size() > 0) {
                NewsBean.ImageBean img = imgs.get(0);
                String imgUrl = img.getSrc();
                if (!TextUtils.isEmpty(imgUrl)) {
                    GlideUtil.with(mContext, videoplayer.thumbImageView, imgUrl);
                }
            }

            // The author text is fixed to the app name, and the head image is cropped round with a
            // default icon when loading fails.
            tv_author.setText(R.string.app_name);
            Glide.with(mContext).load(news.getDfhheadsrc())
                    .error(R.drawable.icon_video_default_black)
                    .transform(new GlideCircleTransform(mContext)).into(iv_head);

            // Only the recorded position hides its mask, so a holder recycled for another position
            // shows the mask again.
            if (unShowMaskPosition == position) {
                maskView.setVisibility(View.GONE);
            } else {
                maskView.setVisibility(View.VISIBLE);
            }

            videoplayer.setOnPlayStateChangeListener(new JCVideoPlayer.OnPlayStateChangeListener() {

                @Override
                public void onFocused() {
                    // Recording the position keeps the mask hidden when this row is bound again
                    // after scrolling.
                    setUnShowMaskPosition(position);
                    maskView.setVisibility(View.GONE);
                    if (onStateChangeListener != null) {
                        onStateChangeListener.onCheckedPlayer(videoplayer);
                    }
                }

                @Override
                public void unFocused() {
                    maskView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAutoComplete() {
                    if (NetworkUtil.isWifi(mContext)) {
                        // Moves on only when a next row exists; with six rows, completing row 5
                        // gives 6 < 6, so nothing happens.
                        if ((position + 1) < getItemCount()) {
                            if (onStateChangeListener != null) {
                                onStateChangeListener.onMove(position + 1);
                            }
                        }
                    }
                }
            });

            CoinManager.getInstance().watchVideoCoin(videoplayer);

            videoplayer.setOnPlayLogUploadListener(new JCVideoPlayer.OnPlayLogUploadListener() {
                @Override
                public void onPlayLogUpload(String videoUrl, String videoDuration, String playingTime, String changeRate,
                                            String action) {
                    if (news != null) {
                        // Each later match overwrites the earlier one, and the value stays empty
                        // when no check matches.
                        String nettype = "";
                        if (NetworkUtil.isWifi(mContext)) {
                            nettype = "wifi";
                        }
                        if (NetworkUtil.is4G(mContext)) {
                            nettype = "4G";
                        }
                        if (NetworkUtil.is3G(mContext)) {
                            nettype = "3G";
                        }
                        if (NetworkUtil.is2G(mContext)) {
                            nettype = "2G";
                        }
                        // A throwaway WebView is created on each upload only to read the default
                        // user agent string.
                        String userAgent = new WebView(mContext).getSettings().getUserAgentString();

                        // The row position is sent 1-based, so the top video is reported as "1".
                        LogUpLoadHelper.videoUpLoad("shipin", "vtiyu", "" + (position + 1), userAgent, videoUrl,
                                videoDuration, playingTime, changeRate, action, "detailpg", nettype);
                    }
                }
            });

            tv_time.setText(Utils.stringForTime(news.getVideoalltime()));

            videoplayer.setClickPosition(new JCVideoPlayer.ClickPosition() {
                @Override
                public void click() {
                    // A click records this row as the last played and hides the duration label;
                    // releaseComplete below shows it again.
                    lastPosition = position;
                    tv_time.setVisibility(View.GONE);
                }
            });

            videoplayer.setReleaseVideoListener(new JCVideoPlayer.OnReleaseVideoCallback() {
                @Override
                public void releaseComplete() {
                    tv_time.setVisibility(View.VISIBLE);
                }
            });

            // The top video starts playing on its own once, and only on wifi
            if (position == 0 && !hasFirstPlay) {
                if (NetworkUtil.isWifi(mContext)) {
                    videoplayer.startButton.performClick();
                }
                // The position is recorded and the mask hidden even off wifi, where no auto-start
                // happens, and hasFirstPlay is still set, so a later switch to wifi does not start
                // it.
                setUnShowMaskPosition(position);
                maskView.setVisibility(View.GONE);
                hasFirstPlay = true;
            }

        }
    }

    /**
     * The new value only affects mask visibility on the next setNews, since bound holders are not
     * refreshed here.
     */
    public void setUnShowMaskPosition(int unShowMaskPosition) {
        this.unShowMaskPosition = unShowMaskPosition;
    }

    /**
     * Returns -1 until some player's click callback has fired.
     */
    public int getLastPlayPosition() {
        return lastPosition;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the adapter; only
     * ACTION_UPDATE is acted on and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_UPDATE:
                    notifyDataSetChanged();
                    break;
            }
        }
    };
}
