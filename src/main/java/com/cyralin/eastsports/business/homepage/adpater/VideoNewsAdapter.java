/*
 * Feeds a RecyclerView of video news in which adapter position 0 is a header row and positions 1
 * and up show mNews entries shifted by TOP_COUNT. getItemViewType picks a layout for each news
 * entry from its isvideo, newstype, bigpic, imgsnum and miniimg fields, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it. When videoLunbo is non-empty, the
 * header is a TopVideoHolder: an inline player above a horizontal strip of the same carousel
 * videos. The strip and the player's completion listener move the shared topVideoPostion, while
 * lastPosition records which row's player the user last clicked.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.common.viewholder.NewsBaseViewHolder;
import com.cyralin.eastsports.business.common.viewholder.OneLargeIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.OneSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.SimpleViewHolder;
import com.cyralin.eastsports.business.common.viewholder.ThreeSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.TwoSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.VideoNewsViewHolder;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryVideoNewsDetailActivity;
import com.cyralin.eastsports.business.sign.manager.CoinManager;
import com.cyralin.eastsports.logupload.LogUpLoadHelper;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.NetworkUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;
import java.util.Timer;

public class VideoNewsAdapter extends RecyclerView.Adapter {

    /**
     * View type codes. getItemViewType returns them and onCreateViewHolder switches on them, so
     * each value must stay distinct.
     */
    public static final int NEWS_TYPE_NONE = 0;
    public static final int NEWS_TYPE_ATLAS = 1;
    public static final int NEWS_TYPE_ONE_LARGE_IMAGE = 2;
    public static final int NEWS_TYPE_ONE_SMALL_IMAGE = 3;
    public static final int NEWS_TYPE_TWO_SMALL_IMAGE = 4;
    public static final int NEWS_TYPE_THREE_SMALL_IMAGE = 5;
    public static final int NEWS_TYPE_VIDEO = 6;
    public static final int NEWS_TYPE_TOP_VIDEO = 7;
    /**
     * Number of header rows ahead of the news entries, so adapter position p shows mNews.get(p -
     * TOP_COUNT); position 1 shows mNews.get(0).
     */
    public static final int TOP_COUNT = 1;
    private LayoutInflater layoutInflater;
    /**
     * Both lists are stored as the references passed in, so later changes the caller makes to them
     * show up here after a notify call.
     */
    private List<NewsBean.DataBean> mNews;
    private List<NewsBean.DataBean> videoLunbo;
    private Context mContext;
    private LunBoAdapter lunBoAdapter;
    /**
     * Stays -1 until a player is clicked, then holds the adapter position of that player's row;
     * getLastPlayPosition reads it.
     */
    private int lastPosition = -1;
    /**
     * Set after the first header bind so later binds of the header skip setUp and leave the
     * player's current video in place.
     */
    private boolean initVideo;
    /**
     * Passed on to the news click listeners and to the play-log upload.
     */
    private String newsType = "null";

    public VideoNewsAdapter(Context context, List<NewsBean.DataBean> news, List<NewsBean.DataBean> dataBeanList, String newsType) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        mNews = news;
        videoLunbo = dataBeanList;
        this.newsType = newsType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder baseViewHolder;
        View itemView;
        switch (viewType) {
            case NEWS_TYPE_ATLAS:
                itemView = layoutInflater.inflate(R.layout.item_lunbo, parent, false);
                baseViewHolder = new NewsLunBoViewHolder(itemView);
                break;
            case NEWS_TYPE_ONE_LARGE_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_one_large_img, parent, false);
                baseViewHolder = new OneLargeIamgeNewsViewHolder(mContext, itemView);
                break;
            case NEWS_TYPE_ONE_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_one_small_img, parent, false);
                baseViewHolder = new OneSmallIamgeNewsViewHolder(mContext, itemView);
                break;
            case NEWS_TYPE_TWO_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_two_small_imgs, parent, false);
                baseViewHolder = new TwoSmallIamgeNewsViewHolder(mContext, itemView);
                break;
            case NEWS_TYPE_THREE_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_three_small_imgs, parent, false);
                baseViewHolder = new ThreeSmallIamgeNewsViewHolder(mContext, itemView);
                break;
            case NEWS_TYPE_VIDEO:
                itemView = layoutInflater.inflate(R.layout.item_videoplayer, parent, false);
                baseViewHolder = new VideoNewsViewHolder(mContext, itemView);
                break;
            case NEWS_TYPE_TOP_VIDEO:
                itemView = layoutInflater.inflate(R.layout.item_large_video, parent, false);
                baseViewHolder = new TopVideoHolder(itemView);
                break;
            case NEWS_TYPE_NONE:
            default:
                itemView = layoutInflater.inflate(R.layout.item_none, parent, false);
                baseViewHolder = new SimpleViewHolder(itemView);
                break;
        }

        return baseViewHolder;
    }

    /**
     * Index into videoLunbo of the entry the header player currently shows. It starts at 0 and
     * changes only through the completion and strip-click listeners in TopVideoHolder.
     */
    private int topVideoPostion;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewsBaseViewHolder) {
            // News holders only occur at positions of TOP_COUNT or more, so this index is never
            // negative. A null entry leaves the holder showing whatever was bound to it before.
            final NewsBean.DataBean dataBean = mNews.get(position - TOP_COUNT);
            if (null != dataBean) {
                ((NewsBaseViewHolder) holder).setNews(dataBean, position);
                ((NewsBaseViewHolder) holder).bindNewsClickListener(mContext, VideoNewsAdapter.this, dataBean, newsType, holder instanceof VideoNewsViewHolder,true);//holder instanceof VideoNewsViewHolder表示是否为视频

            }
        }
        if (holder instanceof VideoNewsViewHolder) {

            ((VideoNewsViewHolder) holder).setOnPlayerStateChangeListener(new VideoNewsViewHolder.OnPlayerStateChangeListener() {
                @Override
                public void onClickPosition(int positon) {
                    lastPosition = position;
                }

                @Override
                public int getVideoUpLoadPosition() {
                    return position - 1;
                }
            });
        }

        if (holder instanceof NewsLunBoViewHolder) {
            ((NewsLunBoViewHolder) holder).setData();

        }
        if (holder instanceof TopVideoHolder) {
            // At the header, position is 0, so this test only needs videoLunbo to be non-empty;
            // the first carousel entry is loaded into the player.
            if (!initVideo && videoLunbo.size() > position) {
                NewsBean.DataBean dataBean = videoLunbo.get(position);
                if (null != dataBean) {
                    ((TopVideoHolder) holder).videoplayer.setUp(
                            dataBean.getVideo_link(),
                            JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                    // The thumbnail is taken from the first lbimg entry and is skipped when that
                    // list is null or empty.
                    if (null != dataBean.getLbimg() && dataBean.getLbimg().size() > 0) {
                        GlideUtil.with(mContext, ((TopVideoHolder) holder).videoplayer.thumbImageView, dataBean.getLbimg().get(0).getSrc());
                    }
                }
                initVideo = true;
            }

            // Stores the entry on the holder, where the completion listener reads its lbimg for
            // the thumbnail.
            if (videoLunbo.size() > position) {
                ((TopVideoHolder) holder).setData(videoLunbo.get(position));
            }

            ((TopVideoHolder) holder).mTopVideoAdapter.setData(videoLunbo);

            ((TopVideoHolder) holder).videoplayer.setClickPosition(new JCVideoPlayer.ClickPosition() {
                @Override
                public void click() {
                    lastPosition = position;
                }
            });
        }


    }

    @Override
    public int getItemViewType(int position) {
        int result = NEWS_TYPE_NONE;
        switch (position) {
            case 0:
                if (videoLunbo == null || videoLunbo.size() <= 0) {
                    result = NEWS_TYPE_NONE;
                } else {
                    result = NEWS_TYPE_TOP_VIDEO;
                }
                break;
            //头部是视频
            default:
                // Guards the mNews lookup below against a negative index, so any extra header
                // positions keep NEWS_TYPE_NONE.
                if (position < TOP_COUNT) {
                    break;
                }
                NewsBean.DataBean news = mNews.get(position - TOP_COUNT);
                if (news != null) {
                    String isvideo = news.getIsvideo();
                    String newsType = news.getNewstype();
                    if ("1".equals(isvideo)) {
                        result = NEWS_TYPE_VIDEO;
                    } else if (!TextUtils.isEmpty(newsType) && "video".equals(newsType.trim())) {
                        result = NEWS_TYPE_VIDEO;
                    } else {
                        String bigpic = news.getBigpic();
                        if ("1".equals(bigpic)) {
                            result = NEWS_TYPE_ONE_LARGE_IMAGE;
                        } else {
                            int imgsnum = 0;
                            // A null or non-numeric imgsnum leaves the count at 0, so only the
                            // miniimg list size decides.
                            try {
                                imgsnum = Integer.parseInt(news.getImgsnum());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int minSize = news.getMiniimg() == null ? 0 : news.getMiniimg().size();
                            if (imgsnum == 1 || minSize == 1) {
                                result = NEWS_TYPE_ONE_SMALL_IMAGE;
                            } else if (imgsnum == 2 || minSize == 2) {
                                result = NEWS_TYPE_TWO_SMALL_IMAGE;
                            } else if (imgsnum >= 3 || minSize >= 3) {
                                result = NEWS_TYPE_THREE_SMALL_IMAGE;
                            }
                        }
                    }

                }

                break;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        int count = TOP_COUNT;
        if (mNews != null) {
            count += mNews.size();
        }
        return count;
    }

    /**
     * Video news open PrimaryVideoNewsDetailActivity with the whole bean. Other news open
     * NewsDetailH5Activity with the URL and listing metadata. That branch reads the first miniimg
     * entry, so the list must be non-null and non-empty there or the call throws.
     */
    private void toNewsDetail(NewsBean.DataBean news, boolean isVideoNews) {
        if (news != null) {
            String newsDetailUrl = news.getUrl();
            Intent i;
            if (isVideoNews) {
                i = new Intent(mContext, PrimaryVideoNewsDetailActivity.class);
                i.putExtra("NewsDataBean", news);
            } else {
                i = new Intent(mContext, NewsDetailH5Activity.class);
                i.putExtra("isVideoNews", isVideoNews);
                i.putExtra("newsDetailUrl", newsDetailUrl);
                i.putExtra("isPush", "null");
                i.putExtra("from", "videoNews");
                i.putExtra("idx", news.getIdx());
                i.putExtra("pgnum", news.getPgnum());
                i.putExtra("isHot", news.getIshot());
                i.putExtra("recommondType", news.getRecommendtype());
                i.putExtra("news_img", news.getMiniimg().get(0).getSrc());
                i.putExtra("news_title", news.getTopic());
                i.putExtra("news_desc", news.getSource());
            }

            mContext.startActivity(i);
        }
    }

    /**
     * Returns -1 if no player has been clicked since the adapter was created.
     */
    public int getLastPlayPosition() {
        return lastPosition;
    }

    public int getTopVideoPostion() {
        return topVideoPostion;
    }

    /**
     * Holder for the item_lunbo layout. It looks up the pager and two text views, keeps
     * isTouchPage true while a finger is down on the pager, and forwards each selected page to
     * setLunboInfo.
     */
    public class NewsLunBoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Carousel interval in milliseconds, 3 * 1000 = 3000.
         */
        public static final int LUNBO_INTERVAL = 3 * 1000;
        private Handler handler = new Handler();
        private ViewPager viewpager;
        private TextView txt_state;
        private TextView txt_title;
        private Timer timer;
        private boolean isTouchPage = false;

        public NewsLunBoViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            viewpager = (ViewPager) root.findViewById(R.id.viewpager);
            txt_state = (TextView) root.findViewById(R.id.txt_state);
            txt_title = (TextView) root.findViewById(R.id.txt_title);

            viewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isTouchPage = true;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            isTouchPage = false;
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the ViewPager still receives
                    // it and can swipe.
                    return false;
                }
            });
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    setLunboInfo(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }

        public void setData() {
        }

        private void setLunboInfo(int position) {
        }

    }

    /**
     * Ties one news entry and its video flag to toNewsDetail, so a click opens the matching detail
     * screen.
     */
    private class NewsClickListener implements View.OnClickListener {
        private NewsBean.DataBean news;
        private boolean isVideoNews;

        public NewsClickListener(NewsBean.DataBean news, boolean isVideoNews) {
            this.news = news;
            this.isVideoNews = isVideoNews;
        }

        @Override
        public void onClick(View v) {
            toNewsDetail(news, isVideoNews);
        }
    }

    /**
     * Header row holding the inline player and the horizontal strip of carousel videos; all three
     * of its listeners are registered once here in the constructor.
     */
    public class TopVideoHolder extends RecyclerView.ViewHolder {
        JCVideoPlayerStandard videoplayer;
        RecyclerView rv;
        TopVideoAdapter mTopVideoAdapter;
        NewsBean.DataBean dataBean;
        LinearLayoutManager manager;

        public TopVideoHolder(View itemView) {
            super(itemView);
            videoplayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);
            rv = (RecyclerView) itemView.findViewById(R.id.rv_img);
            // A horizontal layout manager lets the strip scroll sideways under the player.
            manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv.setLayoutManager(manager);
            mTopVideoAdapter = new TopVideoAdapter(mContext);
            rv.setAdapter(mTopVideoAdapter);
            // Each strip item gets a 10dp gap on its left, top and bottom, converted to pixels
            // through DeviceUtil.dip2px.
            rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = DeviceUtil.dip2px(10);
                    outRect.top = DeviceUtil.dip2px(10);
                    outRect.bottom = DeviceUtil.dip2px(10);
                }
            });

            // On Wi-Fi only, the next carousel entry is loaded and played, wrapping to the start.
            // Example: with 3 entries and topVideoPostion 2, 2 + 1 < 3 fails, so it resets to 0.
            // Off Wi-Fi, the player stays at the end of the finished video.
            videoplayer.setOnCompletionListener(new JCVideoPlayer.OnCompletionListener() {
                @Override
                public void onComplete() {
                    if (NetworkUtil.isWifi(mContext)) {
                        if (topVideoPostion + 1 < videoLunbo.size()) {
                            topVideoPostion++;
                        } else {
                            topVideoPostion = 0;
                        }

                        NewsBean.DataBean d = videoLunbo.get(topVideoPostion);
                        videoplayer.setUp(
                                d.getVideo_link(),
                                JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                        if (null != dataBean.getLbimg() && dataBean.getLbimg().size() > 0) {
                            GlideUtil.withDefault(mContext, videoplayer.thumbImageView, dataBean.getLbimg().get(0).getSrc(), R.drawable.icon_video);
                        }
                        videoplayer.startVideo();

                        // Tells the strip which entry is now current so it can update its display.
                        mTopVideoAdapter.change(d);
                    }
                }
            });
            // A strip tap loads that entry into the player and autoplays only on Wi-Fi. The strip
            // then scrolls only if the tapped item is not fully visible; for example, with items 0
            // to 2 fully shown, tapping item 4 scrolls to it.
            mTopVideoAdapter.setOnClickListener(new TopVideoAdapter.OnClickListener() {
                @Override
                public void onClick(NewsBean.DataBean dataBean, int position) {
                    topVideoPostion = position;
                    if (dataBean != null) {
                        videoplayer.setUp(
                                dataBean.getVideo_link(),
                                JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                        if (null != dataBean.getLbimg() && dataBean.getLbimg().size() > 0) {
                            GlideUtil.withDefault(mContext, videoplayer.thumbImageView, dataBean.getLbimg().get(0).getSrc(), R.drawable.icon_video);
                        }
                        if (NetworkUtil.isWifi(mContext)) {
                            videoplayer.startVideo();
                        }

                        int f = manager.findFirstCompletelyVisibleItemPosition();
                        int l = manager.findLastCompletelyVisibleItemPosition();
                        if (topVideoPostion >= f && topVideoPostion <= l) {
                        } else {
                            rv.smoothScrollToPosition(topVideoPostion);
                        }
                    }

                }
            });
            // The network checks run in the order Wi-Fi, 4G, 3G, 2G, and each later match
            // overwrites netType, which stays empty if none match. A new WebView is built on each
            // upload just to read the user agent, and the carousel index topVideoPostion is sent
            // as the position.
            videoplayer.setOnPlayLogUploadListener(new JCVideoPlayer.OnPlayLogUploadListener() {
                @Override
                public void onPlayLogUpload(String videoUrl, String videoDuration, String playingTime, String hasPlayedTime, String playState) {
                    String netType = "";
                    if (NetworkUtil.isWifi(mContext))
                        netType = "wifi";
                    if (NetworkUtil.is4G(mContext))
                        netType = "4G";
                    if (NetworkUtil.is3G(mContext))
                        netType = "3G";
                    if (NetworkUtil.is2G(mContext))
                        netType = "2G";
                    String userAgent = new WebView(mContext).getSettings().getUserAgentString();
                    LogUpLoadHelper.videoUpLoad(newsType, "vtiyu", topVideoPostion + "", userAgent, videoUrl, videoDuration, playingTime,
                            hasPlayedTime, playState, "newslist", netType);
                }
            });
            // Hands the player to the CoinManager singleton once, when the holder is created.
            CoinManager.getInstance().watchVideoCoin(videoplayer);
        }

        /**
         * Called on each header bind with the entry at the header position, replacing the earlier
         * one.
         */
        public void setData(NewsBean.DataBean dataBean) {
            this.dataBean = dataBean;
        }
    }
}
