/*
 * Drives a RecyclerView home-news list in which adapter position 0 is a fixed slot for the
 * recommend-refresh header or an empty row, followed by refreshList rows, then headerList rows
 * (carousel, top video or live player, match strip, match-count card, divider), then allDataList
 * news rows. getItemViewType maps each position into one of those lists and getViewType picks a
 * layout from the bean, while onBindViewHolder repeats the same index arithmetic to fetch it. One
 * Handler runs the carousel ticks, the header hide timer and the match-strip scroll. Shared fields
 * track the one active top player, and opened URLs are cached to grey read titles.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.bean.BaseBean;
import com.cyralin.eastsports.business.homepage.adpater.holder.MatchSpacingItemDecoration;
import com.cyralin.eastsports.business.homepage.model.bean.MatchBean;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsLunBoBean;
import com.cyralin.eastsports.business.homepage.model.bean.TodayImportMatchNumBean;
import com.cyralin.eastsports.business.homepage.view.activity.Html5NewsDetailActivity;
import com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryVideoNewsDetailActivity;
import com.cyralin.eastsports.business.live.model.helper.BookHelper;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;
import com.cyralin.eastsports.business.schedule.view.MatchDetailActivity;
import com.cyralin.eastsports.business.sign.manager.CoinManager;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.GlideCircleTransform;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.customplayer.TopLivePlayer;
import fm.jiecao.jcvideoplayer_lib.customplayer.TopVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The adapter is declared with the raw RecyclerView.Adapter type, so holders come back as
 * RecyclerView.ViewHolder and every bind site picks the concrete holder with instanceof checks and
 * casts.
 */
public class NewsAdapter extends RecyclerView.Adapter {
    public static final String TAG = "NewsAdapter";

    public static final int NEWS_COUNT_TOP = 1;
    /**
     * Same value as the literal 1000 ms delay that TitleRecommendHeaderViewHolder.setTitle passes
     * to postDelayed before the header text is swapped or hidden.
     */
    public static final long RECOMMEND_HEADER_SHOW_TIME = 1000L;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder. The
     * numbers are not in declaration order: code 3 is declared further down, and code 16 further
     * still, so check the whole list before adding a new value.
     */
    public static final int NEWS_TYPE_NONE = 0;
    public static final int NEWS_TYPE_MATCH = 1;//赛事
    public static final int NEWS_TYPE_ONE_LARGE_IMAGE = 2;
    public static final int NEWS_TYPE_TWO_SMALL_IMAGE = 4;
    public static final int NEWS_TYPE_THREE_SMALL_IMAGE = 5;
    public static final int NEWS_TYPE_VIDEO = 6;//视频
    public static final int NEWS_TYPE_ATLAS = 7;//图集
    public static final int NEWS_TYPE_TODAY_IMPORT_MATCH_NUM = 8;//当日重要赛事数量
    public static final int NEWS_TYPE_MATCH_DIVIDER = 9;//赛事分割线
    public static final int NEWS_RECOMMEND_HEADER = 10;//推荐刷新提示标题
    public static final int NEWS_REFRESH_TAG = 11;//更新x条新内容标签
    public static final int NEWS_TYPE_ONE_SMALL_IMAGE = 3;//图文(默认)
    public static final int NEWS_TYPE_SCHEDULE = 12;//新版赛事数据
    public static final int NEWS_TYPE_TOP_VIDEO = 13;//顶部视频
    public static final int NEWS_TYPE_TOP_LIVE = 14;//顶部直播
    public static final int NEWS_BACK_TO_RECOMMEND = 15;//回到今日推荐头部


    /**
     * Value -1 means no pending header message. Value 0 selects the "no change" string, and a
     * positive value is formatted into the count string by setTitle; hideRecommendTitle puts it
     * back to -1.
     */
    private int recommendNewsCount = -1;//推荐新闻数量

    /**
     * Negative counts are ignored. A non-negative count also switches position 0 to the recommend
     * header type, but nothing here notifies the RecyclerView, so the caller has to request the
     * redraw.
     */
    public void setRecommendNewsCount(int newsCount) {
        if (newsCount >= 0) {
            recommendNewsCount = newsCount;
            isShowRecommendTitle = true;
        }
    }

    /**
     * Callback for taps on the header row once hideRecommendTitle has turned it into the
     * back-to-recommend prompt.
     */
    public interface BackToRecommendListener {
        void backToRecommend();
    }
    /**
     * Read only inside the click handler that hideRecommendTitle installs, and skipped when still
     * null at tap time.
     */
    private BackToRecommendListener backToRecommendListener;
    /**
     * Decides what hideRecommendTitle does when its timer fires: true keeps the row as a tappable
     * back prompt, false lets position 0 fall back to the empty row.
     */
    private boolean isShowBackToRecommend = false;

    /**
     * Turning the prompt off also clears isShowRecommendTitle, so getItemViewType returns the
     * empty type for position 0 on the next layout. Turning it on leaves the title flag untouched.
     */
    public void setShowBackToRecommend(boolean isShow) {
        if (!isShow) {
            isShowRecommendTitle = false;
        }
        isShowBackToRecommend = isShow;
    }

    /**
     * Chosen by getViewType when the first carousel bean has news type video or live but an empty
     * video link, so the row shows a still image instead of a player.
     */
    public static final int NEWS_TYPE_TOP_LIVE_NO_STREAM = 16;//没有视频流的直播

    private LayoutInflater layoutInflater;
    private List<NewsBean.DataBean> mNews;
    /**
     * These three lists back every position after slot 0, in display order refreshList,
     * headerList, allDataList. They are kept by reference, so the caller's later changes show up
     * at the next notify, and none of them may be null once the RecyclerView asks for a count.
     */
    List<BaseBean> headerList;
    List<BaseBean> allDataList;
    List<BaseBean> refreshList;
    /**
     * Shared carousel list. getViewType case 1, every top-row setData and setLunboBean all assign
     * it, so it holds whichever header bean was typed or bound most recently.
     */
    private List<NewsBean.DataBean> luboNews;
    /**
     * Matches shown in the horizontal strip. Set by the eight-argument constructor, by
     * setMatchRecommend, or by setData when headerList index 1 is a MatchBean.
     */
    private List<MatchInfoBean> mMatchRecommends;
    private TodayImportMatchNumBean todayImportMatchNumBean;
    private Context mContext;
    private String topicName, typeCode;
    private String newsType;
    /**
     * Created when the adapter is created, so it posts to the Looper of that thread. All carousel,
     * header and match-strip runnables go through this one handler.
     */
    private Handler handler = new Handler();
    /**
     * At most one carousel tick chain is tracked here. NewsLunBoViewHolder.setData removes the old
     * one before posting a new one, and stopLunbo, restartLunbo and recycleResources act on it.
     */
    private LunBoRunnable lunBoRunnable;

    /**
     * Cleared by getViewType each time it types a match-strip row.
     */
    private boolean hasNoMatch = false;
    private boolean hasNoImportMatchNum = false;
    private boolean isShowRecommendTitle = false;

    /**
     * Pending hide-header task. It is kept so that a second setTitle call cancels the first timer
     * and the header is not hidden twice.
     */
    private Runnable hideRecommendHeaderRunnable;
    /**
     * One strip adapter for the whole NewsAdapter, created by the first NewMatchViewHolder, so
     * updateMatches can refresh every strip through it.
     */
    private NewsRecommendMatchItemAdapter matchItemAdapter;

    /**
     * Constructor for the list-based layout. The three lists must be non-null, because
     * getItemCount and getItemViewType read their sizes directly.
     */
    public NewsAdapter(Context context, String topicName, String newsType, String typeCode, List<BaseBean> headerList, List<BaseBean> allDataList, List<BaseBean> refreshList) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.topicName = topicName;
        this.newsType = newsType;
        this.typeCode = typeCode;
        this.headerList = headerList;
        this.allDataList = allDataList;
        this.refreshList = refreshList;
    }

    /**
     * This constructor does not assign headerList, allDataList or refreshList, and getItemCount
     * reads all three, so setData must run before the RecyclerView first asks for a count.
     */
    public NewsAdapter(Context context, String topicName, String newsType, String typeCode, List<NewsBean.DataBean> news, List<MatchInfoBean> matchRecommends, TodayImportMatchNumBean todayImportMatchNumBean, List<NewsBean.DataBean> luboNews) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        mNews = news;
        this.topicName = topicName;
        this.newsType = newsType;
        this.typeCode = typeCode;
        this.mMatchRecommends = matchRecommends;
        this.todayImportMatchNumBean = todayImportMatchNumBean;
        this.luboNews = luboNews;
    }

    /**
     * Builds a holder per view type. Codes not listed in the switch inflate the empty item layout
     * through the default branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder baseViewHolder = null;
        View itemView = null;
        // The switch only inflates and wraps the layout; data is filled in later by
        // onBindViewHolder or, for a few holders, once in their constructors.
        switch (viewType) {
            case NEWS_TYPE_NONE:
                itemView = layoutInflater.inflate(R.layout.item_none, parent, false);
                baseViewHolder = new NoneViewHolder(itemView);
                break;
            case NEWS_TYPE_MATCH:
                itemView = layoutInflater.inflate(R.layout.item_new_match, parent, false);
                baseViewHolder = new NewMatchViewHolder(itemView);
                break;
            case NEWS_TYPE_ONE_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_one_small_img, parent, false);
                baseViewHolder = new OneSmallIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_VIDEO:
                itemView = layoutInflater.inflate(R.layout.item_video, parent, false);
                baseViewHolder = new VideoNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_ONE_LARGE_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_one_large_img, parent, false);
                baseViewHolder = new OneLargeIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_TWO_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_two_small_imgs, parent, false);
                baseViewHolder = new TwoSmallIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_THREE_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_three_small_imgs, parent, false);
                baseViewHolder = new ThreeSmallIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_ATLAS:
                itemView = layoutInflater.inflate(R.layout.item_lunbo, parent, false);
                baseViewHolder = new NewsLunBoViewHolder(itemView);
                break;
            case NEWS_TYPE_TODAY_IMPORT_MATCH_NUM:
                itemView = layoutInflater.inflate(R.layout.item_today_import_match_num, parent, false);
                baseViewHolder = new TodayImportMatchNumViewHolder(itemView);
                break;
            case NEWS_TYPE_MATCH_DIVIDER:
                itemView = layoutInflater.inflate(R.layout.item_match_divider, parent, false);
                baseViewHolder = new MatchDividerViewHolder(itemView);
                break;
            case NEWS_RECOMMEND_HEADER:
                itemView = layoutInflater.inflate(R.layout.item_recommend_header, parent, false);
                baseViewHolder = new TitleRecommendHeaderViewHolder(itemView);
                break;
            case NEWS_REFRESH_TAG:
                itemView = layoutInflater.inflate(R.layout.item_refreshtag, parent, false);
                baseViewHolder = new RefreshTagViewHolder(itemView);
                break;
            case NEWS_TYPE_SCHEDULE:
                break;
            case NEWS_TYPE_TOP_VIDEO:
                itemView = layoutInflater.inflate(R.layout.item_news_top_video, parent, false);
                baseViewHolder = new TopVideoViewHolder(itemView);
                break;
            case NEWS_TYPE_TOP_LIVE:
                itemView = layoutInflater.inflate(R.layout.item_news_top_live, parent, false);
                baseViewHolder = new TopLiveViewHolder(itemView);
                break;
            case NEWS_TYPE_TOP_LIVE_NO_STREAM:
                itemView = layoutInflater.inflate(R.layout.item_news_top_live_no_stream, parent, false);
                baseViewHolder = new TopLiveNoStreamViewHolder(itemView);
                break;
            // Reuses the recommend-header layout. BackToRecommendHolder fills in the fixed back
            // text once, at construction.
            case NEWS_BACK_TO_RECOMMEND:
                itemView = layoutInflater.inflate(R.layout.item_recommend_header, parent, false);
                baseViewHolder = new BackToRecommendHolder(itemView);
                break;
            // Unknown codes get the blank layout, so an unexpected bean type shows nothing instead
            // of failing.
            default:
                itemView = layoutInflater.inflate(R.layout.item_none, parent, false);
                baseViewHolder = new NoneViewHolder(itemView);
                break;
        }
        return baseViewHolder;
    }

    /**
     * Row whose only content is the fixed back-to-recommend label. The text is set when the holder
     * is created because onBindViewHolder has no branch for this holder.
     */
    public class BackToRecommendHolder extends RecyclerView.ViewHolder {
        private TextView backTextView;

        public BackToRecommendHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Looks up the same text id as TitleRecommendHeaderViewHolder, since both inflate
         * item_recommend_header.
         */
        private void initViews(View root) {
            backTextView = root.findViewById(R.id.txt_recommendHeader);
            backTextView.setText(mContext.getString(R.string.back_to_recommend));
        }
    }

    /**
     * News rows get their bean from refreshList or allDataList, and header rows from headerList at
     * position - refreshSize - 1. With 2 refresh and 3 header items, positions 1-2 are refresh
     * rows, 3-5 are headerList[0..2], and position 6 is allDataList[0]. The newsPosition passed to
     * a holder is that list index, not the adapter position. Recommend header and match strip rows
     * read adapter state instead of a bean.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof NewsBaseViewHolder) {
            NewsBean.DataBean news;
            int newsPosition;
            // When refresh rows exist, positions 1 to refreshSize come from refreshList. A news
            // holder outside that range is read from allDataList, because header beans never map
            // to news view types.
            if (refreshList.size() > 0) {
                if (position < refreshList.size() + 1 && position >= 1) {
                    newsPosition = position - 1;
                    news = (NewsBean.DataBean) refreshList.get(newsPosition);
                } else {
                    // Skips slot 0, the refresh rows and the header rows. For example, refresh 2,
                    // header 3 and position 7 give allDataList index 1.
                    newsPosition = position - refreshList.size() - headerList.size() - 1;
                    news = (NewsBean.DataBean) allDataList.get(newsPosition);
                }
            } else {
                // With no refresh rows this is position - headerSize - 1. For example, header 2
                // and position 3 give allDataList index 0.
                newsPosition = position - refreshList.size() - headerList.size() - 1;
                news = (NewsBean.DataBean) allDataList.get(newsPosition);
            }
            // A null bean binds nothing, so a recycled row keeps its previous content and click
            // listener.
            if (news != null) {
                ((NewsBaseViewHolder) holder).setNews(news, newsPosition);
                // Only the video holder passes true, which routes the tap to the video detail
                // screen instead of the H5 page.
                if (holder instanceof VideoNewsViewHolder) {
                    ((NewsBaseViewHolder) holder).bindNewsClickListener(news, true, newsPosition);
                } else {

                    ((NewsBaseViewHolder) holder).bindNewsClickListener(news, false, newsPosition);
                }
            }
        } else if (holder instanceof TodayImportMatchNumViewHolder) {
            ((TodayImportMatchNumViewHolder) holder).setImportMatchNum((TodayImportMatchNumBean) headerList.get(position - refreshList.size() - 1));
            ((TodayImportMatchNumViewHolder) holder).bindClickListener();
        } else if (holder instanceof TitleRecommendHeaderViewHolder) {
            ((TitleRecommendHeaderViewHolder) holder).setTitle();
        } else if (holder instanceof NewMatchViewHolder) {
            ((NewMatchViewHolder) holder).setMatches();
        } else if (holder instanceof NewsLunBoViewHolder) {
            ((NewsLunBoViewHolder) holder).setData((NewsLunBoBean) headerList.get(position - refreshList.size() - 1));
        } else if (holder instanceof TopVideoViewHolder) {
            ((TopVideoViewHolder) holder).setData((NewsLunBoBean) headerList.get(position - refreshList.size() - 1));
        } else if (holder instanceof TopLiveViewHolder) {
            ((TopLiveViewHolder) holder).setData((NewsLunBoBean) headerList.get(position - refreshList.size() - 1));
        } else if (holder instanceof TopLiveNoStreamViewHolder) {
            ((TopLiveNoStreamViewHolder) holder).setData((NewsLunBoBean) headerList.get(position - refreshList.size() - 1));
        }
    }

    /**
     * Shared base for news rows. Subclasses fill their views in setNews, and the base keeps the
     * root and the title view that the click listener greys out after opening.
     */
    public abstract class NewsBaseViewHolder extends BaseViewHolder {
        private View rootView;
        private TextView newsTitle;

        /**
         * Stores the root view for the click listener and looks up R.id.newsTitle in the inflated
         * layout.
         */
        public NewsBaseViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            newsTitle = itemView.findViewById(R.id.newsTitle);
        }

        /**
         * Called by onBindViewHolder with the bean and its index in refreshList or allDataList.
         */
        public abstract void setNews(NewsBean.DataBean news, int newsPosition);

        /**
         * Sets a new listener on every bind, so a recycled root always opens the item it currently
         * shows.
         */
        public void bindNewsClickListener(NewsBean.DataBean news, boolean isVideoNews, int position) {
            if (rootView != null) {
                rootView.setOnClickListener(new NewsClickListener(news, isVideoNews, position, newsTitle));
            }
        }
    }

    /**
     * Adapter position of the first headerList row: slot 0 plus all refresh rows. With 3 refresh
     * rows it returns 4, which is the carousel only when the carousel is headerList[0].
     */
    public int getLunboItemPosition() {
        return refreshList.size() + 1;
    }

    /**
     * Inline video row with an author avatar, author name and a horizontal label list beneath the
     * player.
     */
    public class VideoNewsViewHolder extends NewsBaseViewHolder {
        View rootView;
        ImageView iv_head;
        TextView tv_author;
        JCVideoPlayerStandard videoplayer;
        RecyclerView rv_label;
        private VideoLabelAdapter videoLabelAdapter;

        public VideoNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View root) {
            this.rootView = root;
            iv_head = root.findViewById(R.id.iv_head);
            tv_author = root.findViewById(R.id.tv_author);
            videoplayer = root.findViewById(R.id.videoplayer);
            rv_label = root.findViewById(R.id.rv_label);

            // Labels scroll horizontally inside the row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_label.setLayoutManager(layoutManager);

            // Puts a 9 dp gap on the left of every label, the first one included.
            rv_label.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = DeviceUtil.dip2px(9);
                }
            });
        }

        /**
         * A new VideoLabelAdapter is created on every bind, so labels always match the current
         * bean.
         */
        @Override
        public void setNews(NewsBean.DataBean news, int newsPosition) {
            // Every step below sits inside this check, so a null bean leaves the row as it was.
            if (news != null) {

                //添加标签
                videoLabelAdapter = new VideoLabelAdapter(mContext, news, false);
                rv_label.setAdapter(videoLabelAdapter);

                // The first miniimg is loaded as the thumbnail before setUp, and then the first
                // lbimg is loaded into the same view when present. When both exist, the lbimg
                // request is the last one made.
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                if (imgs != null && imgs.size() > 0) {
                    NewsBean.ImageBean img = imgs.get(0);
                    if (!TextUtils.isEmpty(img.getSrc())) {
                        GlideUtil.with(mContext, videoplayer.thumbImageView, img.getSrc());
                    }
                }
                // Prepares the player in list layout with the topic as its title. Playback does
                // not start here.
                videoplayer.setUp(news.getVideo_link()
                        , JCVideoPlayer.SCREEN_LAYOUT_LIST
                        , news.getTopic()
                );
                // A non-null, non-empty lbimg list triggers a second thumbnail load, which
                // replaces the miniimg request above.
                if (news.getLbimg() != null && news.getLbimg().size() > 0) {
                    GlideUtil.with(mContext, videoplayer.thumbImageView, news.getLbimg().get(0).getSrc());
                }
                // On each play-log callback this gathers the page URL, a network label from
                // getNetMode and the WebView user agent from getUserAgent into locals.
                videoplayer.setOnPlayLogUploadListener(new JCVideoPlayer.OnPlayLogUploadListener() {
                    @Override
                    public void onPlayLogUpload(String videoUrl, String videoDuration, String playingTime, String currentTime, String action) {
                        if (news != null) {
                            String url = news.getUrl();
                            String netMode = getNetMode();
                            String userAgents = getUserAgent();
                        }
                    }
                });
                // Registers this row's player with CoinManager.
                CoinManager.getInstance().watchVideoCoin(videoplayer);
                tv_author.setText(news.getDfhname());

                // Loads the author avatar through GlideCircleTransform, so it is drawn as a
                // circle.
                Glide.with(mContext).load(news.getDfhheadsrc()).transform(new GlideCircleTransform(mContext)).into(iv_head);
            }
        }
    }

    /**
     * Large-image row. Its setNews fills no views, so only the base click listener is set on bind.
     */
    public class OneLargeIamgeNewsViewHolder extends NewsBaseViewHolder {

        public OneLargeIamgeNewsViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Receives the bean and list index like the other rows but leaves the layout as inflated.
         */
        @Override
        public void setNews(NewsBean.DataBean news, int newsPosition) {
        }
    }

    /**
     * Single-thumbnail row. Its own newsTitle field is found by the same id on the same root as
     * the base class field, so both point to one TextView.
     */
    public class OneSmallIamgeNewsViewHolder extends NewsBaseViewHolder {
        View rootView;
        ImageView newsImg;
        /**
         * This field hides the base class field of the same name, so markReadNews here and the
         * click listener from the base act on the same view.
         */
        TextView newsTitle;
        TextView newsSource;
        TextView newsReleaseTime;
        LinearLayout mLayoutTags;

        public OneSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        /**
         * Looks up every view once per holder, so setNews only has to write values.
         */
        private void init(View root) {
            this.rootView = root;
            newsImg = root.findViewById(R.id.newsImg);
            newsTitle = root.findViewById(R.id.newsTitle);
            newsSource = root.findViewById(R.id.newsSource);
            newsReleaseTime = root.findViewById(R.id.newsReleaseTime);
            // Release time is hidden here, although setNews still writes text into it on each
            // bind.
            newsReleaseTime.setVisibility(View.GONE);
            mLayoutTags = root.findViewById(R.id.layout_tags);
        }

        /**
         * Fills thumbnail, title, source, tags and read colour from the bean; a null bean changes
         * nothing.
         */
        public void setNews(NewsBean.DataBean news, int newsPosition) {
            if (news != null) {
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                // With no image or an empty src the ImageView is not touched. BaseApplication's
                // context is used for the Glide load, with the default icon as placeholder.
                if (imgs != null && imgs.size() > 0) {
                    NewsBean.ImageBean img = imgs.get(0);
                    if (!TextUtils.isEmpty(img.getSrc())) {
                        GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg, img.getSrc(), R.drawable.default_icon);
                    }
                }
                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(mContext, news.getDate()));

                // A comma list such as "NBA,Hot" becomes two tag chips, a string without a comma
                // becomes one chip, and an empty value hides the tag row.
                if (!TextUtils.isEmpty(news.getShowtags())) {
                    if (news.getShowtags().contains(",")) {
                        String[] tags = news.getShowtags().split(",");
                        addTags(tags, mLayoutTags);
                    } else {
                        addTags(new String[]{news.getShowtags()}, mLayoutTags);
                    }
                } else {
                    // The tag row is hidden only when the bean has no tags. addTags shows it again
                    // on the next bind that has tags.
                    mLayoutTags.setVisibility(View.GONE);
                }
                // Colours the title from the cached read-URL list at bind time, so opened items
                // stay grey after scrolling.
                markReadNews(newsTitle, news);
            }
        }
    }

    /**
     * Two-image row. Its setNews fills no views, so only the base click listener is set on bind.
     */
    public class TwoSmallIamgeNewsViewHolder extends NewsBaseViewHolder {

        public TwoSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setNews(NewsBean.DataBean news, int newsPosition) {
        }
    }

    /**
     * Three-thumbnail row with the same title, source, tag and read-colour handling as the
     * single-image row.
     */
    public class ThreeSmallIamgeNewsViewHolder extends NewsBaseViewHolder {
        ImageView newsImg1;
        ImageView newsImg2;
        ImageView newsImg3;
        TextView newsTitle;
        TextView newsSource;
        TextView newsReleaseTime;
        LinearLayout mLayoutTags;

        public ThreeSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View root) {
            newsImg1 = root.findViewById(R.id.newsImg1);
            newsImg2 = root.findViewById(R.id.newsImg2);
            newsImg3 = root.findViewById(R.id.newsImg3);
            newsTitle = root.findViewById(R.id.newsTitle);
            newsSource = root.findViewById(R.id.newsSource);
            newsReleaseTime = root.findViewById(R.id.newsReleaseTime);
            newsReleaseTime.setVisibility(View.GONE);
            //标签
            mLayoutTags = root.findViewById(R.id.layout_tags);
        }

        /**
         * A null bean leaves the row unchanged. Otherwise text and tags are filled first, then the
         * thumbnails.
         */
        public void setNews(NewsBean.DataBean news, int newsPosition) {
            if (news != null) {
                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(mContext, news.getDate()));
                // Same comma splitting as the single-image row: several chips, one chip, or a
                // hidden tag row when empty.
                if (!TextUtils.isEmpty(news.getShowtags())) {
                    if (news.getShowtags().contains(",")) {
                        String[] tags = news.getShowtags().split(",");
                        addTags(tags, mLayoutTags);
                    } else {
                        addTags(new String[]{news.getShowtags()}, mLayoutTags);
                    }
                } else {
                    mLayoutTags.setVisibility(View.GONE);
                }
                // Loads up to three thumbnails by index. With two images only newsImg1 and
                // newsImg2 receive a load, and newsImg3 is left untouched.
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                if (imgs != null) {
                    if (imgs.size() > 0) {
                        NewsBean.ImageBean img1 = imgs.get(0);
                        if (!TextUtils.isEmpty(img1.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg1, img1.getSrc(), R.drawable.default_icon);
                        }
                    }
                    if (imgs.size() > 1) {
                        NewsBean.ImageBean img2 = imgs.get(1);
                        if (!TextUtils.isEmpty(img2.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg2, img2.getSrc(), R.drawable.default_icon);
                        }
                    }
                    if (imgs.size() > 2) {
                        NewsBean.ImageBean img3 = imgs.get(2);
                        if (!TextUtils.isEmpty(img3.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg3, img3.getSrc(), R.drawable.default_icon);
                        }
                    }
                }

                // Applies the read or unread title colour after the rest of the row is filled.
                markReadNews(newsTitle, news);
            }
        }
    }

    //新闻头部轮播
    public class NewsLunBoViewHolder extends RecyclerView.ViewHolder {

        //每50毫秒检查一次是否需要轮播
        public static final int LUNBO_ASK_INTERVAL = 50;

        //处理4900毫秒轮播一次
        public static final int LUNBO_INTERVAL = 4900;

        /**
         * Time of the last touch or the last automatic page change. lunbo only advances once
         * LUNBO_INTERVAL has passed since this time. It is volatile because several paths write
         * it.
         */
        private volatile long lastLunboTouchTime;

        /**
         * True while a finger is down on the pager. Set on ACTION_DOWN and cleared on ACTION_UP or
         * ACTION_CANCEL.
         */
        private boolean isTouchPage = false;

        /**
         * Used by LunBoRunnable's constructor, so a new tick chain first waits a full interval.
         */
        public void setLastLunboTouchTime(long lastLunboTouchTime) {
            this.lastLunboTouchTime = lastLunboTouchTime;
        }

        /**
         * Resets lastChoosePosition to 0 before the views and listeners are wired.
         */
        public NewsLunBoViewHolder(View itemView) {
            super(itemView);
            lastChoosePosition = 0;
            initViews(itemView);
        }

        private ViewPager viewpager;
        private TextView txt_state;
        private TextView txt_title;

        /**
         * Reset to false by lunbo just before it checks it.
         */
        private volatile boolean isNeedStopAutoScroll = false;

        private void initViews(View root) {
            viewpager = root.findViewById(R.id.viewpager);
            txt_state = root.findViewById(R.id.txt_state);
            txt_title = root.findViewById(R.id.txt_title);
            // Every touch event, including moves, restarts the idle timer, so auto-advance pauses
            // while the user interacts.
            viewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    lastLunboTouchTime = System.currentTimeMillis();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isTouchPage = true;
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            isTouchPage = false;
                            break;
                    }
                    // Returning false lets the ViewPager still handle the swipe itself.
                    return false;
                }
            });
            // Keeps the caption, the counter and lastChoosePosition in step when the user swipes
            // by hand.
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Runs for both manual swipes and the setCurrentItem calls made by lunbo and
                // setData.
                @Override
                public void onPageSelected(int position) {
                    setLunboInfo(position);
                    lastChoosePosition = position;

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        /**
         * Created on the first setData and reused afterwards; later binds just notify it.
         */
        private LunBoAdapter lunBoAdapter;

        /**
         * setData restores this page, so a rebound carousel reopens on the page it last showed.
         */
        private int lastChoosePosition = 0;

        /**
         * Polled every 50 ms. It advances only when at least 4900 ms have passed since the last
         * touch or advance, and it always reposts itself, so the loop runs until someone removes
         * lunBoRunnable from the handler.
         */
        private void lunbo() {
            long currentTime = System.currentTimeMillis();
            // With the last touch at t and a check at t + 4950, the difference is at least 4900,
            // so the pager advances.
            if (currentTime - lastLunboTouchTime >= LUNBO_INTERVAL) {

                isNeedStopAutoScroll = false;

                // Nothing is done unless there is at least one carousel item.
                if (!isNeedStopAutoScroll) {
                    if (luboNews != null && luboNews.size() > 0) {
                        int currentIndex = viewpager.getCurrentItem();
                        // Wraps around at the end. With 3 items and current page 2, nextIndex is
                        // (2 + 1) % 3 = 0.
                        int nextIndex = (currentIndex + 1) % luboNews.size();
                        lunBoAdapter.notifyDataSetChanged();
                        // Forward moves are animated. Wrapping back to page 0 jumps without
                        // animation instead of scrolling back across every page.
                        if (nextIndex != 0) {
                            viewpager.setCurrentItem(nextIndex);
                        } else {
                            viewpager.setCurrentItem(nextIndex, false);
                        }
                        setLunboInfo(nextIndex);
                        lastChoosePosition = nextIndex;
                    }
                    // Restarts the interval even when the list is empty, so the next check waits a
                    // full 4900 ms again.
                    lastLunboTouchTime = System.currentTimeMillis();
                }
            }
            // Reposts on every call, whether or not the page changed.
            handler.postDelayed(lunBoRunnable, LUNBO_ASK_INTERVAL);
        }

        /**
         * Binds the carousel: builds or refreshes the adapter, restores the last page and its
         * caption, then replaces any running tick chain. Auto-advance is started only when there
         * are at least two items.
         */
        public void setData(NewsLunBoBean newsLunBoBean) {
            if (newsLunBoBean != null) {
                luboNews = newsLunBoBean.getData();
                if (luboNews != null) {
                    // The adapter is created once per holder; its click handler opens the tapped
                    // item's detail page.
                    if (lunBoAdapter == null) {
                        lunBoAdapter = new LunBoAdapter(mContext, luboNews);
                        lunBoAdapter.setLuBoClickListener(new LunBoAdapter.LuBoClickListener() {
                            @Override
                            public void jumpToNewsDetail(NewsBean.DataBean newsInfoBean) {
                                // The from extra is "lunbo" followed by the current page index,
                                // for example "lunbo2" when the third page is tapped.
                                toNewsDetail(newsInfoBean, false, "lunbo" + viewpager.getCurrentItem());
                            }
                        });
                        viewpager.setAdapter(lunBoAdapter);
                    } else {
                        // The existing adapter is notified here, because luboNews was just
                        // replaced from the new bean.
                        lunBoAdapter.notifyDataSetChanged();
                    }
                    // Returns to the page the user last saw, or page 0 for a new holder.
                    viewpager.setCurrentItem(lastChoosePosition);
                    setLunboInfo(lastChoosePosition);
                    //结束上一次未结束的轮播runnable
                    if (lunBoRunnable != null) {
                        handler.removeCallbacks(lunBoRunnable);
                        lunBoRunnable = null;
                    }
                    // A single item gets no tick chain, so it never auto-scrolls.
                    if (luboNews != null && luboNews.size() > 1) {
                        // LunBoRunnable dereferences this reference once in its constructor and
                        // keeps the holder. The constructor also stamps the touch time, so the
                        // first advance comes a full interval after binding.
                        lunBoRunnable = new LunBoRunnable(new WeakReference<>(this));
                        handler.post(lunBoRunnable);
                    }
                }
            }
        }

        //给轮播的title和  1/5位置赋值
        private void setLunboInfo(int position) {
            // Bounds check before reading the item. On page 1 of 5 the counter reads "2/5", with
            // "2" at 17 sp and "/5" at 14 sp. luboNews is dereferenced here, so it must be
            // non-null when this runs.
            if (luboNews.size() > position) {
                NewsBean.DataBean newsInfoBean = luboNews.get(position);
                if (newsInfoBean != null) {
                    txt_title.setText(newsInfoBean.getTopic());

                    // Page numbers shown to the user are 1-based, while ViewPager positions start
                    // at 0.
                    String positionString = "" + (position + 1);
                    String stateString = positionString + "/" + luboNews.size();
                    Spannable stateSpan = new SpannableString(stateString);
                    // The true argument makes the size a dip value rather than pixels.
                    stateSpan.setSpan(new AbsoluteSizeSpan(17, true), 0, positionString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stateSpan.setSpan(new AbsoluteSizeSpan(14, true), positionString.length(), stateString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txt_state.setText(stateSpan);
                }
            }
            // The counter is shown only when there is more than one item.
            if (luboNews != null && luboNews.size() > 1) {
                txt_state.setVisibility(View.VISIBLE);
            } else {
                txt_state.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static runnable, so it holds no reference to the adapter itself, only to the holder taken in
     * its constructor.
     */
    private static class LunBoRunnable implements Runnable {

        private NewsLunBoViewHolder newsLunBoViewHolder;

        /**
         * Takes the holder out of the reference once and restarts its idle timer at creation time.
         */
        public LunBoRunnable(WeakReference<NewsLunBoViewHolder> mWeakReference) {
            if (mWeakReference != null) {
                newsLunBoViewHolder = mWeakReference.get();
            }
            if (newsLunBoViewHolder != null) {
                long currentTime = System.currentTimeMillis();
                newsLunBoViewHolder.setLastLunboTouchTime(currentTime);
            }
        }

        /**
         * Does nothing when no holder was captured; otherwise runs one lunbo tick, which reposts
         * this runnable.
         */
        @Override
        public void run() {
            if (newsLunBoViewHolder != null) {
                newsLunBoViewHolder.lunbo();
            }
        }
    }

    //顶部新闻视频轮播
    private class TopVideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Muted autoplay player for a top video row, tracked by the adapter field topVideoplayer.
         */
        private TopVideoPlayer videoplayer;

        private LinearLayout layout_title;
        private TextView txt_title;

        public TopVideoViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            videoplayer = root.findViewById(R.id.videoplayer);

            layout_title = root.findViewById(R.id.layout_title);
            txt_title = root.findViewById(R.id.txt_title);
        }

        /**
         * Pauses and forgets any tracked top live player first, since only one top player is kept
         * active. It then sets up the first carousel item as a muted video and records this
         * holder's player as topVideoplayer, even when no video was set up.
         */
        public void setData(NewsLunBoBean newsLunBoBean) {
            if (newsLunBoBean != null) {
                // Clearing lastLiveUrl here means a later live row sets up its player again.
                if (topLivePlayer != null) {
                    topLivePlayer.pauseVideo();
                    topLivePlayer = null;
                    lastLiveUrl = null;
                }
                // Replaces the shared carousel list with this header bean's data.
                luboNews = newsLunBoBean.getData();
                if (luboNews != null && luboNews.size() > 0) {
                    final NewsBean.DataBean newsInfoBean = luboNews.get(0);
                    if (newsInfoBean != null) {
                        final String videoUrl = newsInfoBean.getVideo_link();
                        // An empty link takes the else branch, which pauses and hides the player.
                        if (!TextUtils.isEmpty(videoUrl)) {
                            // A rebind of this player with the same URL is skipped, so scrolling the
                            // row back into view does not restart playback.
                            if (!videoUrl.equals(lastVideoUrl) || videoplayer != topVideoplayer) {
                                List<NewsBean.ImageBean> imgs = newsInfoBean.getMiniimg();
                                if (imgs != null && imgs.size() > 0) {
                                    NewsBean.ImageBean img = imgs.get(0);
                                    if (!TextUtils.isEmpty(img.getSrc())) {
                                        GlideUtil.withCenterCrop(BaseApplication.getContext(), videoplayer.thumbImageView, img.getSrc(), R.drawable.default_icon);
                                    }
                                }
                                txt_title.setText(newsInfoBean.getTopic());
                                // The player decides when the overlay title shows or hides.
                                // Visibility of the recommend tab is asked of onEventListener, and
                                // false is returned when none is registered.
                                videoplayer.setOnVideoTitleListener(new TopVideoPlayer.OnTopVideoListener() {
                                    @Override
                                    public void showTitle() {
                                        layout_title.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void hideTitle() {
                                        layout_title.setVisibility(View.GONE);
                                    }

                                    // Lets the player ask whether the recommend tab is currently
                                    // on screen.
                                    @Override
                                    public boolean isTuijianVisibleToUser() {
                                        boolean isTuijianVisibleToUser = false;
                                        if (onEventListener != null) {
                                            isTuijianVisibleToUser = onEventListener.isTuiJianVisibleToUser();
                                        }
                                        return isTuijianVisibleToUser;
                                    }
                                });
                                // Gathers the page URL, network label and user agent into locals
                                // on each play-log callback.
                                videoplayer.setOnPlayLogUploadListener(new JCVideoPlayer.OnPlayLogUploadListener() {
                                    @Override
                                    public void onPlayLogUpload(String videoUrl, String videoDuration, String playingTime, String currentTime, String action) {
                                        String url = newsInfoBean.getUrl();
                                        String netMode = getNetMode();
                                        String userAgents = getUserAgent();
                                    }
                                });
                                CoinManager.getInstance().watchVideoCoin(videoplayer);

                                // The top video starts muted.
                                videoplayer.setSilence(true);
                                videoplayer.setUp(videoUrl
                                        , JCVideoPlayer.SCREEN_LAYOUT_LIST
                                        , ""
                                );
                                // Wi-Fi is checked at bind time. The start is posted so it runs
                                // after the current bind pass, and nothing starts on mobile data.
                                if (NetworkUtil.isWifi(BaseApplication.getContext())) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoplayer.startOrReplayVideo();
                                        }
                                    });
                                }
                                // Stored so a rebind with the same URL on the same player skips
                                // all the setup above.
                                lastVideoUrl = videoUrl;
                            }
                        } else {
                            // With no link the player is paused and hidden. lastVideoUrl takes
                            // that empty value, so any later non-empty URL counts as new.
                            videoplayer.pauseVideo();
                            videoplayer.setVisibility(View.GONE);
                            lastVideoUrl = videoUrl;
                        }
                    }
                }
                // Assigned last, so the identity check on the next bind compares against this
                // holder's player.
                topVideoplayer = videoplayer;
            }
        }
    }

    /**
     * Top video player from the latest TopVideoViewHolder bind. The other top holders pause and
     * clear it, and replayVideo and pauseVideo act on it.
     */
    private TopVideoPlayer topVideoplayer;

    //顶部直播
    private class TopLiveViewHolder extends RecyclerView.ViewHolder {
        private TopLivePlayer videoplayer;

        private LinearLayout layout_title;
        private TextView txt_title;

        public TopLiveViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            videoplayer = root.findViewById(R.id.videoplayer);

            layout_title = root.findViewById(R.id.layout_title);
            txt_title = root.findViewById(R.id.txt_title);
        }

        /**
         * Mirrors the top video row. It pauses the tracked top video player, sets up the first
         * item's stream with sound, and makes the title open MatchLiveActivity when the item has a
         * match id. An empty link sets up nothing, but the player is still recorded as
         * topLivePlayer.
         */
        public void setData(NewsLunBoBean newsLunBoBean) {
            if (newsLunBoBean != null) {
                // Clearing lastVideoUrl here means a later top video row sets up its player again.
                if (topVideoplayer != null) {
                    topVideoplayer.pauseVideo();
                    topVideoplayer = null;
                    lastVideoUrl = null;
                }
                luboNews = newsLunBoBean.getData();
                if (luboNews != null && luboNews.size() > 0) {
                    final NewsBean.DataBean newsInfoBean = luboNews.get(0);
                    if (newsInfoBean != null) {
                        final String videoUrl = newsInfoBean.getVideo_link();
                        if (!TextUtils.isEmpty(videoUrl)) {
                            // Skips setup when both the URL and the player are unchanged, so
                            // scrolling back does not restart the stream.
                            if (!videoUrl.equals(lastLiveUrl) || videoplayer != topLivePlayer) {
                                List<NewsBean.ImageBean> imgs = newsInfoBean.getMiniimg();
                                if (imgs != null && imgs.size() > 0) {
                                    NewsBean.ImageBean img = imgs.get(0);
                                    if (!TextUtils.isEmpty(img.getSrc())) {
                                        GlideUtil.withCenterCrop(BaseApplication.getContext(), videoplayer.thumbImageView, img.getSrc(), R.drawable.default_icon);
                                    }
                                }
                                txt_title.setText(newsInfoBean.getTopic());
                                // Only a non-empty match id gets a click listener on the title
                                // strip; otherwise the strip keeps whatever listener it had.
                                final String matchId = newsInfoBean.getMatchid();
                                if (!TextUtils.isEmpty(matchId)) {
                                    // Opens the live match screen with the match id under the key
                                    // "matchID".
                                    layout_title.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //进入直播页面填写直播Id
                                            Intent i = new Intent(mContext, MatchLiveActivity.class);
                                            i.putExtra("matchID", matchId);
                                            mContext.startActivity(i);
                                        }
                                    });
                                }
                                videoplayer.setOnVideoTitleListener(new TopLivePlayer.OnTopLiveVideoListener() {
                                    @Override
                                    public void showTitle() {
                                        layout_title.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void hideTitle() {
                                        layout_title.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public boolean isTuijianVisibleToUser() {
                                        boolean isTuijianVisibleToUser = false;
                                        if (onEventListener != null) {
                                            isTuijianVisibleToUser = onEventListener.isTuiJianVisibleToUser();
                                        }
                                        return isTuijianVisibleToUser;
                                    }
                                });
                                // Same local gathering of URL, network label and user agent as the
                                // other player rows.
                                videoplayer.setOnPlayLogUploadListener(new JCVideoPlayer.OnPlayLogUploadListener() {
                                    @Override
                                    public void onPlayLogUpload(String videoUrl, String videoDuration, String playingTime, String currentTime, String action) {
                                        String url = newsInfoBean.getUrl();
                                        String netMode = getNetMode();
                                        String userAgents = getUserAgent();
                                    }
                                });
                                CoinManager.getInstance().watchVideoCoin(videoplayer);
                                videoplayer.setUp(videoUrl
                                        , JCVideoPlayer.SCREEN_LAYOUT_LIST
                                        , ""
                                );
                                // Unlike the top video row, Wi-Fi is checked inside the posted
                                // runnable, that is, when it runs rather than at bind time.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (NetworkUtil.isWifi(BaseApplication.getContext())) {
                                            videoplayer.startOrReplayVideo();
                                        }
                                    }
                                });
                                // Stored for the same URL check on the next bind.
                                lastLiveUrl = videoUrl;
                            }
                        }
                    }
                }
                // Set after setup, so the next bind compares its player against this one.
                topLivePlayer = videoplayer;
            }
        }
    }

    /**
     * Top live player from the latest TopLiveViewHolder bind; used by replayVideo, pauseVideo and
     * the other top holders.
     */
    private TopLivePlayer topLivePlayer;

    //无视频流的直播
    private class TopLiveNoStreamViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout_title;
        private TextView txt_title;
        private ImageView imageView;

        public TopLiveNoStreamViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            imageView = root.findViewById(R.id.imageView);
            layout_title = root.findViewById(R.id.layout_title);
            txt_title = root.findViewById(R.id.txt_title);
        }

        /**
         * Pauses and forgets both tracked top players, then shows the first item's image and
         * title. Tapping the title opens MatchLiveActivity when the item has a match id.
         */
        public void setData(NewsLunBoBean newsLunBoBean) {
            if (newsLunBoBean != null) {
                // Both branches clear lastVideoUrl and leave lastLiveUrl as it was. A later live
                // bind still sets up again, because topLivePlayer is null and the identity check
                // fails.
                if (topVideoplayer != null) {
                    topVideoplayer.pauseVideo();
                    topVideoplayer = null;
                    lastVideoUrl = null;
                }
                // The live player is paused as well, since this row shows no stream at all.
                if (topLivePlayer != null) {
                    topLivePlayer.pauseVideo();
                    topLivePlayer = null;
                    lastVideoUrl = null;
                }
                luboNews = newsLunBoBean.getData();
                if (luboNews != null && luboNews.size() > 0) {
                    final NewsBean.DataBean newsInfoBean = luboNews.get(0);
                    if (newsInfoBean != null) {
                        final String videoUrl = newsInfoBean.getVideo_link();
                        // Prefers the lbimg list and falls back to miniimg only when lbimg is null
                        // or empty.
                        List<NewsBean.ImageBean> imgs = newsInfoBean.getLbimg();
                        if (imgs == null || imgs.size() <= 0) {
                            imgs = newsInfoBean.getMiniimg();
                        }
                        if (imgs != null && imgs.size() > 0) {
                            NewsBean.ImageBean img = imgs.get(0);
                            if (!TextUtils.isEmpty(img.getSrc())) {
                                GlideUtil.withCenterCrop(BaseApplication.getContext(), imageView, img.getSrc(), R.drawable.default_icon);
                            }
                        }
                        txt_title.setText(newsInfoBean.getTopic());
                        // As in the live row, only a non-empty match id wires the title click.
                        final String matchId = newsInfoBean.getMatchid();
                        if (!TextUtils.isEmpty(matchId)) {
                            layout_title.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //进入直播页面填写直播Id
                                    Intent i = new Intent(mContext, MatchLiveActivity.class);
                                    i.putExtra("matchID", matchId);
                                    mContext.startActivity(i);
                                }
                            });
                        }
                        final String url = newsInfoBean.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                        }
                        // Records the item's link, which is empty for this row type given how
                        // getViewType picks it.
                        lastVideoUrl = videoUrl;
                    }
                }
            }
        }
    }

    /**
     * Row holding a schedule entry and an optional data entry. Both open their targets through the
     * listener classes defined further down.
     */
    private class ScheduleViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout_schedule;
        private LinearLayout layout_data;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Looks up both entries once and attaches their click listeners at creation.
         */
        private void initViews(View root) {
            layout_schedule = root.findViewById(R.id.layout_schedule);
            layout_data = root.findViewById(R.id.layout_data);
            // The data entry may be absent from the layout, so it is null-checked. The schedule
            // entry is not checked and must exist.
            if(layout_data!=null) {
                layout_data.setOnClickListener(new DataClickListener());
            }
            layout_schedule.setOnClickListener(new ScheduleClickListener());
        }
    }

    /**
     * Horizontal strip of match cards that snaps to a card and, once per check cycle, scrolls to
     * the match closest to now.
     */
    public class NewMatchViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView matchRecyclerview;
        private LinearLayoutManager layoutManager;
        private LinearSnapHelper linearSnapHelper;

        public NewMatchViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * The layout manager is kept in a field because scrollToSelectPosition needs
         * scrollToPositionWithOffset.
         */
        private void initViews(View root) {
            matchRecyclerview = root.findViewById(R.id.matchRecyclerview);
            layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            matchRecyclerview.setLayoutManager(layoutManager);
            // 8 dp spacing between cards, converted with UIUtil.
            MatchSpacingItemDecoration itemDecoration = new MatchSpacingItemDecoration(UIUtil.dip2px(mContext, 8));
            matchRecyclerview.addItemDecoration(itemDecoration);
            // LinearSnapHelper settles the strip with the nearest card centred after a fling.
            linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(matchRecyclerview);
            // A single match item adapter is shared by the whole NewsAdapter. Every holder attaches
            // it; later holders also refresh it, so updateMatches reaches the same list.
            if (NewsAdapter.this.matchItemAdapter == null) {
                matchItemAdapter = new NewsRecommendMatchItemAdapter(mContext, mMatchRecommends);
                matchRecyclerview.setAdapter(matchItemAdapter);
            } else {
                matchRecyclerview.setAdapter(matchItemAdapter);
                matchItemAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Runs only when there are matches and hasCheckPosition is false, then sets the flag, so
         * the auto-scroll happens once until setHasCheckPosition(false). The scroll is posted so
         * it runs after the strip has been laid out and has a width.
         */
        public void setMatches() {
            // Until the flag is reset, later binds leave the user's scroll position alone.
            if (mMatchRecommends != null && mMatchRecommends.size() > 0 && !hasCheckPosition) {
                hasCheckPosition = true;
                if (autoCheckPositionRunnable != null) {
                    handler.removeCallbacks(autoCheckPositionRunnable);
                    autoCheckPositionRunnable = null;
                }
                // Any earlier pending scroll was removed above, so only the newest holder is
                // scrolled.
                autoCheckPositionRunnable = new AutoCheckPositionRunnable(new WeakReference<>(this));
                handler.post(autoCheckPositionRunnable);

            }
        }

        /**
         * First and last cards use a plain scroll. Middle cards are offset to sit centred,
         * assuming a 233 dp card: with a 1080 px strip at density 3 the card is 699 px, so the
         * offset is (1080 - 699) / 2 = 190 px.
         */
        public void scrollToSelectPosition() {
            int position = getMatchNeedSelectPosition();
            // A null match list gives position 0 and takes the plain-scroll branch before size()
            // is reached.
            if (position != 0 && position != mMatchRecommends.size() - 1) {
                // The offset is measured from the strip's left edge to the card's left edge.
                layoutManager.scrollToPositionWithOffset(position, (matchRecyclerview.getWidth() - UIUtil.dip2px(mContext, 233)) / 2);
            } else {
                matchRecyclerview.scrollToPosition(position);
            }
        }
    }

    /**
     * Pending strip scroll. setMatches replaces it so only one runs.
     */
    private AutoCheckPositionRunnable autoCheckPositionRunnable;

    /**
     * Static runnable that captures the holder from the reference once and scrolls it when run.
     */
    private static class AutoCheckPositionRunnable implements Runnable {

        private NewMatchViewHolder mNewMatchViewHolder;

        public AutoCheckPositionRunnable(WeakReference<NewMatchViewHolder> mWeekReference) {
            if (mWeekReference != null) {
                mNewMatchViewHolder = mWeekReference.get();
            }
        }

        /**
         * Does nothing when no holder was captured.
         */
        @Override
        public void run() {
            if (mNewMatchViewHolder != null) {
                mNewMatchViewHolder.scrollToSelectPosition();
            }
        }
    }

    /**
     * Divider row with no data binding.
     */
    public class MatchDividerViewHolder extends BaseViewHolder {

        public MatchDividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Card showing today's date and a count of important matches. Tapping it switches the app to
     * the match schedule through toSaiShi.
     */
    public class TodayImportMatchNumViewHolder extends BaseViewHolder {

        private TextView txt_date;
        private TextView txt_describe;
        private LinearLayout layout_todayImportMatchNum;

        public TodayImportMatchNumViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            txt_date = root.findViewById(R.id.txt_date);
            txt_describe = root.findViewById(R.id.txt_describe);
            layout_todayImportMatchNum = root.findViewById(R.id.layout_todayImportMatchNum);
        }

        /**
         * The date is always written. The description is written only when the bean's data parses
         * as an integer; otherwise the exception is printed and the old text stays.
         */
        public void setImportMatchNum(TodayImportMatchNumBean todayImportMatchNumBean) {
            // Set before the null check, so even a null bean shows today's date.
            txt_date.setText(TimeUtils.getTodayDate());
            if (todayImportMatchNumBean != null) {
                try {
                    // Data "5" gives 5. Text such as "five" throws and skips the description.
                    int num = Integer.parseInt(todayImportMatchNumBean.getData());
                    String timeDescribe = TimeUtils.getCurrentTimeDescribe(mContext);
                    // Fills the template by plain text replacement of the "nums" and "describe"
                    // placeholders with the count and the time-of-day wording.
                    String matchDescribe = mContext.getString(R.string.txt_import_match_num_describe).replace("nums", num + "").replace("describe", timeDescribe);
                    txt_describe.setText(matchDescribe);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Re-attached on each bind, so every tap calls toSaiShi.
         */
        public void bindClickListener() {
            layout_todayImportMatchNum.setOnClickListener(new TodayImportantMatchNumClickListener());
        }

    }

    /**
     * Position-0 header that shows the refresh result, then after 1 s either becomes a
     * back-to-recommend prompt or is hidden.
     */
    private class TitleRecommendHeaderViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView recommendHeaderTitle;

        public TitleRecommendHeaderViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            initViews(itemView);
        }

        private void initViews(View root) {
            recommendHeaderTitle = root.findViewById(R.id.txt_recommendHeader);
        }

        /**
         * Does nothing unless a count is pending (recommendNewsCount >= 0). It sets the message
         * and schedules hideRecommendTitle 1000 ms later, cancelling any earlier timer.
         */
        public void setTitle() {
            // The -1 left by hideRecommendTitle makes the rebind from notifyItemChanged(0) skip
            // this block, so the timer is not restarted.
            if (recommendNewsCount >= 0) {
                String title;

                // Zero new items shows the "no change" string.
                if (recommendNewsCount == 0) {
                    title = mContext.getString(R.string.recommendHeaderTitleNoChange);
                } else {
                    title = mContext.getString(R.string.recommendHeaderTitle, recommendNewsCount + "");

                }
                recommendHeaderTitle.setText(title);
                // Cancels an older pending hide, so only the latest message gets a full second.
                if (hideRecommendHeaderRunnable != null) {
                    handler.removeCallbacks(hideRecommendHeaderRunnable);
                    hideRecommendHeaderRunnable = null;
                }
                // The runnable keeps this holder and calls hideRecommendTitle on it.
                hideRecommendHeaderRunnable = new HideRecommendHeaderRunnable(new WeakReference<>(this));
                handler.postDelayed(hideRecommendHeaderRunnable, 1000);
            }
        }

        /**
         * With the back prompt enabled, the text changes and a tap calls backToRecommendListener.
         * Otherwise the title flag is cleared so position 0 becomes the empty row. Either way the
         * count goes back to -1 and position 0 is rebound.
         */
        public void hideRecommendTitle() {
            // The back prompt only appears if setShowBackToRecommend(true) was called before the
            // timer fired.
            if (isShowBackToRecommend) {
                recommendHeaderTitle.setText(mContext.getString(R.string.back_to_recommend));
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(backToRecommendListener != null) {
                            backToRecommendListener.backToRecommend();
                        }
                    }
                });
            } else {
                // With the flag off, getItemViewType returns NEWS_TYPE_NONE for position 0 at the
                // rebind below.
                isShowRecommendTitle = false;
            }
            // Clears the pending count, so the rebind does not run setTitle's timer again.
            recommendNewsCount = -1;
            // Rebinds slot 0 so the changed flag or text takes effect.
            notifyItemChanged(0);
        }

    }

    /**
     * Static runnable that keeps the header holder taken from the reference and hides it when run.
     */
    private static class HideRecommendHeaderRunnable implements Runnable {
        private TitleRecommendHeaderViewHolder titleRecommendHeaderViewHolder;

        public HideRecommendHeaderRunnable(WeakReference<TitleRecommendHeaderViewHolder> weakReference) {
            if (weakReference != null) {
                titleRecommendHeaderViewHolder = weakReference.get();
            }
        }

        @Override
        public void run() {
            if (titleRecommendHeaderViewHolder != null) {
                titleRecommendHeaderViewHolder.hideRecommendTitle();
            }
        }
    }

    /**
     * Row that asks the host to reload when tapped.
     */
    private class RefreshTagViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_refreshTitle;

        public RefreshTagViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            txt_refreshTitle = root.findViewById(R.id.txt_refreshTitle);
            // A tap calls onEventListener.onNeedRefresh, and does nothing when no listener is set.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEventListener != null) {
                        onEventListener.onNeedRefresh();
                    }
                }
            });
        }

    }

    /**
     * Blank row used for slot 0 when no header is shown, and for any view type without a layout of
     * its own.
     */
    public class NoneViewHolder extends BaseViewHolder {
        public NoneViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Base holder used by the divider, match-count, blank and news rows.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Slot 0 is handled alone; every other position is mapped to a bean and typed by getViewType.
     * With 2 refresh and 3 header items: positions 1-2 are refresh rows, 3-5 are headerList[0..2],
     * and 6 onward are allDataList[0..].
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // Only position 0 enters this branch, so it resolves to the recommend header or the blank
        // row.
        if (position < 1) {
            switch (position) {
                case 0:
                    if (isShowRecommendTitle) {//首页推荐刷新内容标题
                        viewType = NEWS_RECOMMEND_HEADER;
                    } else {
                        viewType = NEWS_TYPE_NONE;
                    }
                    break;
                case 1:
                    if (isShowBackToRecommend) {
                        viewType = NEWS_BACK_TO_RECOMMEND;
                    } else {
                        viewType = NEWS_TYPE_NONE;
                    }
                    break;
            }
        } else {
            BaseBean baseBean;
            // Sizes are read once and used for every range check below.
            int refreshListSize = refreshList.size();
            int headerListSize = headerList.size();
            // The range checks mirror onBindViewHolder; the two must stay in step or beans get
            // bound to the wrong holders.
            if (refreshListSize > 0) {
                if (position >= 1 && position < refreshListSize + 1) {
                    baseBean = refreshList.get(position - 1);
                } else if (position >= refreshListSize + 1 && position < refreshListSize + 1 + headerListSize) {
                    baseBean = headerList.get(position - refreshListSize - 1);
                } else {
                    baseBean = allDataList.get(position - refreshListSize - headerListSize - 1);
                }
            } else {
                // Without refresh rows, positions 1 to headerSize map to headerList[position - 1].
                if (position >= 1 && position < headerListSize + 1) {
                    baseBean = headerList.get(position - 1);
                } else {
                    baseBean = allDataList.get(position - headerListSize - 1);
                }
            }
            // getViewType also writes adapter state: it replaces luboNews for carousel beans and
            // clears hasNoMatch for match beans.
            viewType = getViewType(baseBean);
        }
        return viewType;
    }

    /**
     * One extra row for slot 0. With 20 news, 2 refresh and 3 header items the count is 20 + 2 + 1
     * + 3 = 26.
     */
    @Override
    public int getItemCount() {
        return allDataList.size() + refreshList.size() + 1 + headerList.size();
    }


    /**
     * Opens a news item using newsType as the from extra. Video news go to the native video page
     * with the whole bean. Other news go to the H5 page, with dfurl preferred over url and a batch
     * of tracking extras. mContext must be an Activity, because of the transition cast.
     */
    private void toNewsDetail(NewsBean.DataBean news, boolean isVideoNews) {
        if (news != null) {
            // An empty dfurl falls back to the plain url.
            String newsDetailUrl = news.getDfurl();
            if (TextUtils.isEmpty(newsDetailUrl)) {
                newsDetailUrl = news.getUrl();
            }
            String isZhiDing = news.getIszhiding();
            if ("1".equals(isZhiDing)) {
            }

            Intent i;
            // The video page receives the bean itself and none of the H5 extras.
            if (isVideoNews) {
                i = new Intent(mContext, PrimaryVideoNewsDetailActivity.class);
                i.putExtra("NewsDataBean", news);
            } else {
                // The H5 page gets the resolved detail URL, and also the plain url separately
                // under "wxnewsDetailUrl".
                i = new Intent(mContext, NewsDetailH5Activity.class);//加载h5页面
                i.putExtra("isVideoNews", isVideoNews);
                i.putExtra("newsDetailUrl", newsDetailUrl);
                i.putExtra("isPush", "null");
                i.putExtra("from", newsType);
                i.putExtra("idx", news.getIdx());
                i.putExtra("pgnum", news.getPgnum());
                i.putExtra("isHot", news.getIshot());
                i.putExtra("recommondType", news.getRecommendtype());
                i.putExtra("news_type", newsType);
                i.putExtra("news_type_name", topicName);
                i.putExtra("wxnewsDetailUrl", news.getUrl());
                if (news.getMiniimg() != null && news.getMiniimg().size() > 0 && news.getMiniimg().get(0) != null) {
                    i.putExtra("news_img", news.getMiniimg().get(0).getSrc());
                }
                i.putExtra("news_title", news.getTopic());
                i.putExtra("news_desc", news.getSource());
            }
            // The transition override runs after the start and casts mContext to Activity.
            mContext.startActivity(i);
            ((Activity) mContext).overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
        }
    }

    /**
     * Same as the two-argument form except the from extra carries the given tag, such as "lunbo2"
     * from the carousel or a pinned item's from value.
     */
    private void toNewsDetail(NewsBean.DataBean news, boolean isVideoNews, String from) {
        if (news != null) {
            String newsDetailUrl = news.getDfurl();
            if (TextUtils.isEmpty(newsDetailUrl)) {
                newsDetailUrl = news.getUrl();
            }
            String isZhiDing = news.getIszhiding();
            if ("1".equals(isZhiDing)) {
            }

            Intent i;
            if (isVideoNews) {
                i = new Intent(mContext, PrimaryVideoNewsDetailActivity.class);
                i.putExtra("NewsDataBean", news);
            } else {
                i = new Intent(mContext, NewsDetailH5Activity.class);//加载h5页面
                i.putExtra("isVideoNews", isVideoNews);
                i.putExtra("newsDetailUrl", newsDetailUrl);
                i.putExtra("isPush", "null");
                // The only extra that differs from the two-argument form.
                i.putExtra("from", from);
                i.putExtra("idx", news.getIdx());
                i.putExtra("pgnum", news.getPgnum());
                i.putExtra("isHot", news.getIshot());
                i.putExtra("recommondType", news.getRecommendtype());
                i.putExtra("news_type", newsType);
                i.putExtra("news_type_name", topicName);
                i.putExtra("wxnewsDetailUrl", news.getUrl());
                if (news.getMiniimg() != null) {
                    if (news.getMiniimg().size() > 0) {
                        if (news.getMiniimg().get(0) != null) {
                            i.putExtra("news_img", news.getMiniimg().get(0).getSrc());

                        }
                    }
                }

                i.putExtra("news_title", news.getTopic());
                i.putExtra("news_desc", news.getSource());
            }
            mContext.startActivity(i);
            ((Activity) mContext).overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
        }
    }

    /**
     * Opens the match detail screen for the given match's event id, with this tab's typeCode and
     * the match's name field.
     */
    private void toSchedule(MatchInfoBean matchRecommend) {
        if (matchRecommend != null) {
            Intent intent = new Intent(mContext, MatchDetailActivity.class);
            intent.putExtra("match.saiShiId", matchRecommend.getSaishi_id());
            intent.putExtra("match.newsType", typeCode);
            intent.putExtra("match.name", matchRecommend.getTplv001());
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the match's live URL in the generic H5 page.
     */
    private void toZhiBo(MatchInfoBean match) {
        if (match != null) {
            Intent i = new Intent(mContext, Html5NewsDetailActivity.class);
            i.putExtra("newsDetailUrl", match.getLiveurl());
            mContext.startActivity(i);
        }
    }

    /**
     * Opens the live match screen with the match bean as the "matchInfo" extra.
     */
    private void toJiJin(MatchInfoBean match) {
        if (match != null) {
            Intent i = new Intent(mContext, MatchLiveActivity.class);
            i.putExtra("matchInfo", match);
            mContext.startActivity(i);
        }
    }


    /**
     * Books through BookHelper, then rebinds every row so booking states redraw.
     */
    private void bookMatch(MatchInfoBean match) {
        BookHelper.bookMatch(mContext, match);
        notifyDataSetChanged();
    }

    /**
     * Cancels through BookHelper and rebinds every row.
     */
    private void cancleMatch(MatchInfoBean match) {
        BookHelper.cancleBookedMatch(mContext, match);
        notifyDataSetChanged();
    }

    /**
     * Logs a HotMatchClick analytics event, then opens the live match screen.
     */
    private class MatchClickListener implements View.OnClickListener {
        MatchInfoBean match;

        public MatchClickListener(MatchInfoBean match) {
            this.match = match;
        }

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, "HotMatchClick");
            toMatch(match);
        }
    }

    /**
     * Picks the action from the match state: in progress opens the live screen, finished opens the
     * live screen through toJiJin, and not started toggles the booking.
     */
    private class MatchStateListener implements View.OnClickListener {
        private MatchInfoBean match;

        public MatchStateListener(MatchInfoBean match) {
            this.match = match;
        }

        @Override
        public void onClick(View v) {
            if (match != null) {
                //状态  0 进行中  1 已结束  -1 未开始
                int isMatched = 0;
                // An unparseable or null state leaves 0, so such a match is treated as in
                // progress.
                try {
                    isMatched = Integer.parseInt(match.getIsmatched());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Values other than 0, 1 and -1 do nothing.
                if (isMatched == 0) {
                    toMatch(match);
                } else if (isMatched == 1) {
                    toJiJin(match);
                } else if (isMatched == -1) {
                    // Books when not yet booked, otherwise cancels the booking, so repeated taps
                    // toggle it.
                    if (!BookHelper.hasBookedMatch(match)) {
                        bookMatch(match);
                        // The flag defaults to true when missing and is written only when it is
                        // currently false.
                        if (!CacheUtils.getBoolean("receive_order", true)) {
                            CacheUtils.putBoolean("receive_order", true);
                        }
                        MobclickAgent.onEvent(mContext, "Order", "首页");
                    } else {
                        cancleMatch(match);
                    }
                }
            }
        }
    }

    /**
     * Logs a Data analytics event tagged with the topic name, then asks the main screen to show
     * the data tab.
     */
    private class DataClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, "Data", topicName);

            toData();
        }
    }

    /**
     * Logs a Schedule event, then opens the schedule for the first recommended match. Nothing
     * happens when the list is null, empty or starts with null.
     */
    private class ScheduleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, "Schedule", topicName);

            // Only the first match is used as the entry point to the schedule.
            if (mMatchRecommends != null && mMatchRecommends.size() > 0) {
                MatchInfoBean firstMatchInfoBean = mMatchRecommends.get(0);
                if (firstMatchInfoBean != null) {
                    toSchedule(firstMatchInfoBean);
                }
            }
        }
    }

    /**
     * Sends the app to the match schedule through toSaiShi.
     */
    private class TodayImportantMatchNumClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            toSaiShi();
        }
    }

    /**
     * Two broadcasts identified only by their action strings. The main screen switch is sent
     * second and carries the showSaiShi tag.
     */
    private void toSaiShi() {
        //保证更改赛事tab显示后才再显示赛事页面
        Intent scheduleShowChange = new Intent("scheduleFragmentShowChange");
        mContext.sendBroadcast(scheduleShowChange);

        Intent mainShowChange = new Intent("mainActivityShowChange");
        mainShowChange.putExtra("showTag", "showSaiShi");
        mContext.sendBroadcast(mainShowChange);
    }

    /**
     * Asks the main screen, by broadcast, to show the data tab.
     */
    private void toData() {
        Intent i = new Intent("mainActivityShowChange");
        i.putExtra("showTag", "showData");
        mContext.sendBroadcast(i);
    }

    /**
     * Opens the live match screen with the full match bean under "matchInfo".
     */
    private void toMatch(MatchInfoBean match) {
        Intent i = new Intent(mContext, MatchLiveActivity.class);
        i.putExtra("matchInfo", match);
        mContext.startActivity(i);
    }

    /**
     * Tap handler for news rows. It opens the detail page, then records the URL as read and greys
     * the title passed in.
     */
    private class NewsClickListener implements View.OnClickListener {
        private NewsBean.DataBean news;
        private boolean isVideoNews;
        private int position;
        private TextView tv;
        private String topIndex;

        /**
         * The news bean is dereferenced here without a null check, so callers must pass a non-null
         * bean; onBindViewHolder binds only non-null ones.
         */
        public NewsClickListener(NewsBean.DataBean news, boolean isVideoNews, int position, TextView tv) {
            this.news = news;
            this.isVideoNews = isVideoNews;
            this.position = position;
            this.tv = tv;

            // Pinned items (iszhiding "1") carry their from value as topIndex, which selects the
            // three-argument toNewsDetail.
            if ("1".equals(news.getIszhiding())) {
                topIndex = news.getFrom();
            }
        }

        /**
         * Does nothing for a null bean; otherwise opens the page and marks it read.
         */
        @Override
        public void onClick(View v) {
            if (news != null) {
                // Called with the item URL before navigation.
                savaLatestThreeUrlID(news.getUrl());

                // An empty topIndex, meaning not pinned or no from value, uses newsType as the
                // from extra.
                if (TextUtils.isEmpty(topIndex)) {
                    toNewsDetail(news, isVideoNews);
                } else {
                    toNewsDetail(news, isVideoNews, topIndex);
                }

                // Marks read after starting the activity; the cache write runs on a background
                // thread.
                markReadNews(tv, news.getUrl(), position);
            }
        }

    }


    /**
     * Appends the URL to the comma-joined "news_record" cache on an io thread, then on the main
     * thread greys the title and rebinds the whole list. An empty cache stores the URL as is;
     * otherwise an already-contained URL is not added twice.
     */
    protected void markReadNews(final TextView tv, final String url, final int position) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber subscriber) {
                // One string holds every read URL, separated by commas.
                String cache = CacheUtils.getString("news_record", "");
                if (TextUtils.isEmpty(cache)) {
                    CacheUtils.putString("news_record", url);
                } else {
                    // contains is a substring test on the joined string, not a match on whole
                    // entries.
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cache) && !cache.contains(url)) {
                        String temp_cache = cache + "," + url;
                        CacheUtils.putString("news_record", temp_cache);
                    }
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // Same read colour that the static markReadNews applies at bind time.
                        tv.setTextColor(Color.parseColor("#989ba4"));
                        // Rebinds every row so other copies of the item pick up the read colour.
                        NewsAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    /**
     * Reads the cache on the calling thread and applies the read colour when the URL occurs in it,
     * otherwise the unread colour. An empty URL or an empty cache counts as unread.
     */
    public static void markReadNews(TextView textView, NewsBean.DataBean newsInfo) {
        String cacheIds = CacheUtils.getString("news_record", "");
        String id = newsInfo.getUrl();
        // The same substring test as the writer, so the two stay consistent.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(cacheIds) && cacheIds.contains(id)) {
            textView.setTextColor(Color.parseColor("#989ba4"));
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Takes the partial path only when the payload list has an Integer at index position. It then
     * treats the holder as a single-image row and recolours its title from allDataList at that
     * same index; any other case falls back to a full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The payload check is made before the cast to OneSmallIamgeNewsViewHolder.
        if (payloads != null && payloads.size() > position && payloads.get(position) instanceof Integer) {
            OneSmallIamgeNewsViewHolder oneImageViewHolder = (OneSmallIamgeNewsViewHolder) holder;
            markReadNews(oneImageViewHolder.newsTitle, (NewsBean.DataBean) allDataList.get(position));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }


    /**
     * Rebuilds the tag row from scratch: each tag becomes a 10 sp chip with 2 dp side padding and
     * a 2 dp right margin. A null or empty array returns at once and leaves the row's visibility
     * and children as they were.
     */
    public static void addTags(final String[] tags, LinearLayout mLayoutTags) {
        // Returning early here skips the visibility change below.
        if (tags == null || tags.length == 0) {
            return;
        }
        mLayoutTags.setVisibility(View.VISIBLE);
        // Old chips are removed first, so a recycled row does not pile up tags from earlier binds.
        mLayoutTags.removeAllViews();

        for (int i = 0; i < tags.length; i++) {
            TextView tv = new TextView(BaseApplication.getContext());
            tv.setTextSize(10f);
            tv.setBackgroundResource(R.drawable.bg_topic);
            // Chips are built with the application context and the indicator colour resource.
            tv.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.guide_indicator_select1));
            tv.setText(tags[i]);
            // Padding and margin use DeviceUtil's dp conversion.
            tv.setPadding(DeviceUtil.dip2px(2), 0, DeviceUtil.dip2px(2), 0);

            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // The 2 dp right margin also follows the last chip.
            llParams.setMargins(0, 0, DeviceUtil.dip2px(2), 0);
            mLayoutTags.addView(tv, llParams);

        }


    }

    /**
     * Host hooks: onNeedRefresh when the refresh tag is tapped, and isTuiJianVisibleToUser when a
     * top player asks whether the recommend tab is on screen.
     */
    public interface OnEventListener {
        void onNeedRefresh();

        boolean isTuiJianVisibleToUser();
    }

    /**
     * May stay null; every caller checks it first.
     */
    private OnEventListener onEventListener;

    /**
     * Replaces any earlier listener.
     */
    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    //取标题中空格后的第二段作为赛事名
    private String getMatchTitle(MatchInfoBean bean) {
        // Title "A B C" gives "B". A title without a space gives "". The title must be non-null,
        // since contains is called on it directly.
        String name = "";
        String title = bean.getTitle();
        // split(" ") on "A  B" yields "A", "", "B", so consecutive spaces give an empty name.
        if (title.contains(" ")) {
            String[] titles = title.split(" ");
            if (titles != null && titles.length > 1) {
                name = titles[1];
            }
        }
        return name;
    }

    /**
     * URL last set up on the top video or live player. A rebind with the same URL and player skips
     * setup, and clearing it forces the next setup.
     */
    private String lastVideoUrl, lastLiveUrl;

    /**
     * Maps a bean to a view type from its viewType field. 0 is a news row typed by video flag,
     * big-picture flag and image count, 1 is a top row typed by the first carousel item, 2 to 5
     * are fixed rows, and -1 or unknown codes give the blank type.
     */
    private int getViewType(BaseBean baseBean) {
        int viewType = 0;
        // A bean whose getViewType returns -1 or an unlisted value ends up as NEWS_TYPE_NONE.
        switch (baseBean.getViewType()) {
            case -1:
                viewType = NEWS_TYPE_NONE;
                break;
            case 0:
                // A viewType-0 bean that is not a news bean stays at type 0, the blank row.
                if (baseBean instanceof NewsBean.DataBean) {
                    NewsBean.DataBean news = (NewsBean.DataBean) baseBean;
                    if (news != null) {
                        String isvideo = news.getIsvideo();
                        String newsType = news.getNewstype();
                        // Either isvideo "1" or a trimmed news type of "video" makes a video row.
                        if ("1".equals(isvideo)) {
                            viewType = NEWS_TYPE_VIDEO;
                        } else if (!TextUtils.isEmpty(newsType) && "video".equals(newsType.trim())) {
                            viewType = NEWS_TYPE_VIDEO;
                        } else {
                            // bigpic "1" wins over any image count.
                            String bigpic = news.getBigpic();
                            if ("1".equals(bigpic)) {//显示一张大图
                                viewType = NEWS_TYPE_ONE_LARGE_IMAGE;
                            } else {

                                // imgsnum that fails to parse counts as 0. The checks below take
                                // the first match, and a count of 1 from either source wins:
                                // imgsnum "3" with one miniimg gives a single-image row.
                                int imgSum = 0;
                                try {
                                    imgSum = Integer.parseInt(news.getImgsnum());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //获取图片个数
                                int miniImgSize = news.getMiniimg() == null ? 0 : news.getMiniimg().size();

                                // Two images from either source give the two-image type, three or
                                // more give the three-image type, and zero falls back to the
                                // single-image type.
                                if (imgSum == 1 || miniImgSize == 1) {
                                    viewType = NEWS_TYPE_ONE_SMALL_IMAGE;
                                } else if (imgSum == 2 || miniImgSize == 2) {
                                    viewType = NEWS_TYPE_TWO_SMALL_IMAGE;
                                } else if (imgSum >= 3 || miniImgSize >= 3) {
                                    viewType = NEWS_TYPE_THREE_SMALL_IMAGE;
                                } else if (imgSum == 0 || miniImgSize == 0) {
                                    viewType = NEWS_TYPE_ONE_SMALL_IMAGE;
                                }
                            }
                        }

                    }
                }
                break;
            case 1:
                // Top rows depend only on the first carousel item: news type "news" gives the
                // carousel, "video" or "live" give a player row, or the no-stream row when the
                // link is empty.
                if (baseBean instanceof NewsLunBoBean) {
                    // Assigning luboNews here means typing a position also changes the shared
                    // carousel list.
                    luboNews = ((NewsLunBoBean) baseBean).getData();
                    if (luboNews != null && luboNews.size() > 0) {
                        NewsBean.DataBean newInfoBean = luboNews.get(0);
                        if (newInfoBean != null) {
                            String newsType = newInfoBean.getNewstype();
                            String videoUrl = newInfoBean.getVideo_link();
                            // Types are compared after trim, so " news " still selects the
                            // carousel.
                            if (!TextUtils.isEmpty(newsType) && "news".equals(newsType.trim())) {
                                viewType = NEWS_TYPE_ATLAS;
                            } else if (!TextUtils.isEmpty(newsType) && "video".equals(newsType.trim())) {
                                // A video item without a link uses the still-image live row rather
                                // than a player.
                                if (TextUtils.isEmpty(videoUrl)) {
                                    viewType = NEWS_TYPE_TOP_LIVE_NO_STREAM;
                                } else {
                                    viewType = NEWS_TYPE_TOP_VIDEO;
                                }
                            } else if (!TextUtils.isEmpty(newsType) && "live".equals(newsType.trim())) {
                                if (TextUtils.isEmpty(videoUrl)) {
                                    viewType = NEWS_TYPE_TOP_LIVE_NO_STREAM;
                                } else {
                                    viewType = NEWS_TYPE_TOP_LIVE;
                                }
                            } else {
                                viewType = NEWS_TYPE_NONE;
                            }
                        } else {
                            viewType = NEWS_TYPE_NONE;
                        }
                    } else {
                        viewType = NEWS_TYPE_NONE;
                    }

                }
                break;
            // Match strip; typing it also clears hasNoMatch.
            case 2:
                viewType = NEWS_TYPE_MATCH;
                // Only getViewType writes this flag to false.
                hasNoMatch = false;
                break;
            case 3:
                viewType = NEWS_TYPE_TODAY_IMPORT_MATCH_NUM;
                break;
            case 4:
                viewType = NEWS_TYPE_MATCH_DIVIDER;
                break;
            case 5:
                viewType = NEWS_REFRESH_TAG;
                break;
            // Unknown codes keep the initial 0, the blank type.
            default:
                break;
        }
        return viewType;
    }


    /**
     * Replaces all three lists and, when headerList index 1 is a MatchBean, takes the strip's
     * matches from it. headerList needs at least two items or get(1) throws. The caller must
     * notify afterwards.
     */
    public void setData(List<BaseBean> headerList, List<BaseBean> allDataList, List<BaseBean> refreshList) {
        this.headerList = headerList;
        this.allDataList = allDataList;
        this.refreshList = refreshList;

        // The match strip is looked for only at header index 1.
        if (headerList.get(1) instanceof MatchBean) {
            MatchBean matchBean = (MatchBean) headerList.get(1);
            if (matchBean != null) {
                mMatchRecommends = matchBean.getData();
            }
        }
    }

    public void setImportantNumBean(TodayImportMatchNumBean todayImportMatchNumBean) {
        this.todayImportMatchNumBean = todayImportMatchNumBean;
    }


    /**
     * Replaces the match list reference; call updateMatches to redraw the shared strip adapter.
     */
    public void setMatchRecommend(List<MatchInfoBean> mMatchRecommends) {
        this.mMatchRecommends = mMatchRecommends;
    }

    /**
     * Replaces the shared carousel list until the next getViewType or setData call overwrites it.
     */
    public void setLunboBean(List<NewsBean.DataBean> luboNews) {
        this.luboNews = luboNews;
    }

    /**
     * Receives taps on the back-to-recommend prompt that hideRecommendTitle installs.
     */
    public void setBackToRecommendListener(BackToRecommendListener backToRecommendListener) {
        this.backToRecommendListener = backToRecommendListener;
    }

    /**
     * Checks Wi-Fi, 4G, 3G and 2G in that order, and each later match overwrites the earlier one.
     * It returns "" when none match.
     */
    private String getNetMode() {
        String netMode = "";
        if (NetworkUtil.isWifi(mContext)) {
            netMode = "wifi";
        }
        // Several checks can be true at once; the last true one decides the label.
        if (NetworkUtil.is4G(mContext)) {
            netMode = "4G";
        }
        if (NetworkUtil.is3G(mContext)) {
            netMode = "3G";
        }
        if (NetworkUtil.is2G(mContext)) {
            netMode = "2G";
        }
        return netMode;
    }

    /**
     * Creates a new WebView on each call to read its default user agent. WebView has to be created
     * on the main thread.
     */
    private String getUserAgent() {
        WebView webview = new WebView(mContext);
        WebSettings webSettings = webview.getSettings();
        String userAgent = webSettings.getUserAgentString();
        return userAgent;
    }

    private void savaLatestThreeUrlID(String url) {
    }

    /**
     * Redraws the shared match adapter, for example after the match list changes, without
     * rebinding the whole feed.
     */
    public void updateMatches() {
        if (matchItemAdapter != null) {
            matchItemAdapter.notifyDataSetChanged();
        }
    }

    //获取需要选中的位置
    public int getMatchNeedSelectPosition() {
        // Picks the card to centre. The first in-progress match wins outright. With no ended or
        // in-progress match it picks index 0, with no not-started match the last index, and
        // otherwise the ended or upcoming match whose start time is nearest to now. A null list
        // gives 0.
        if (mMatchRecommends != null) {
            int needSelectPosition = 0;
            boolean hasInMatch = false;
            boolean hasNoStart = true;
            boolean hasOverMatch = true;
            int matchBeforePosition = 0;
            int matchOverPostion = 0;
            long currentTime = System.currentTimeMillis();
            long MIN_OVER_VALUE = currentTime;
            long MIN_BEFORE_VALUE = currentTime;
            int size = mMatchRecommends.size();
            // The loop stops at the first in-progress match, so later entries are not examined.
            for (int index = 0; index < size; index++) {
                MatchInfoBean matchInfo = mMatchRecommends.get(index);
                if (matchInfo != null) {
                    long startTime = TimeUtils.getLongTime(matchInfo.getStarttime());//获取赛事开始时间

                    // Positive for matches that have started, negative for future ones; in
                    // milliseconds.
                    long value = currentTime - startTime;
                    String isMatched = matchInfo.getIsmatched();
                    if (!TextUtils.isEmpty(isMatched)) {
                        // "0" means in progress, per the state comment in MatchStateListener.
                        if ("0".equals(isMatched.trim())) {//检测到有正在进行中的赛事
                            hasInMatch = true;
                            needSelectPosition = index;
                            hasNoStart = false;
                            hasOverMatch = false;
                            break;
                        } else if ("1".equals(isMatched.trim())) {
                            // Any finished match means the list is not all upcoming.
                            hasNoStart = false;
                            // Only finished matches whose start lies in the past compete. Both
                            // minima start at the current epoch milliseconds, so any real gap is
                            // smaller.
                            if (value > 0 && value < MIN_OVER_VALUE) {
                                MIN_OVER_VALUE = value;
                                matchOverPostion = index;
                            }
                        }
                        // Any upcoming match means the list is not all finished.
                        if ("-1".equals(isMatched.trim())) {
                            hasOverMatch = false;
                            // Upcoming matches compete on time until their start, for example 1 h
                            // away versus a finished match that started 2 h ago.
                            if (value < 0 && -value < MIN_BEFORE_VALUE) {
                                MIN_BEFORE_VALUE = -value;
                                matchBeforePosition = index;
                            }
                        }
                    }
                }
            }
            // Runs only when the loop found no in-progress match.
            if (!hasInMatch) {//如果没有直接选中一个正在进行中的赛事
                if (hasNoStart) {//如果都是未开始的赛事位置为0
                    needSelectPosition = 0;
                } else if (hasOverMatch) {//如果都是结束的赛事选中位置为最后一个
                    needSelectPosition = size - 1;
                } else {//选中离当前时间最近的未开始或已结束赛事
                    // A finished match 2 h old against an upcoming one 1 h away picks the upcoming
                    // one; a tie goes to the finished match.
                    if (MIN_OVER_VALUE > MIN_BEFORE_VALUE) {
                        needSelectPosition = matchBeforePosition;
                    } else {
                        needSelectPosition = matchOverPostion;
                    }

                }
            }
            return needSelectPosition;
        }
        // No match list means the strip starts at the first card.
        return 0;
    }

    /**
     * Once true, setMatches skips the auto-scroll until the host resets it.
     */
    private boolean hasCheckPosition = false;

    /**
     * Set it to false before a rebind to let setMatches scroll to the nearest match again.
     */
    public void setHasCheckPosition(boolean hasCheckPosition) {
        this.hasCheckPosition = hasCheckPosition;
    }

    /**
     * Restarts whichever top players are currently tracked; a null field is skipped.
     */
    public void replayVideo() {
        if (topVideoplayer != null) {
            topVideoplayer.startOrReplayVideo();
        }
        if (topLivePlayer != null) {
            topLivePlayer.startOrReplayVideo();
        }
    }

    /**
     * Pauses both tracked top players if set.
     */
    public void pauseVideo() {
        if (topVideoplayer != null) {
            topVideoplayer.pauseVideo();
        }
        if (topLivePlayer != null) {
            topLivePlayer.pauseVideo();
        }
    }

    /***
     * 停止轮播
     */
    public void stopLunbo() {
        // Removes the queued tick but keeps lunBoRunnable, so restartLunbo can post it again.
        if (handler != null && lunBoRunnable != null) {
            handler.removeCallbacks(lunBoRunnable);
        }
    }

    /***
     * 重启轮播
     */
    public void restartLunbo() {
        // Each post starts a chain that reposts itself every 50 ms, so calling this while a tick
        // is still queued leaves two chains running. It does nothing once recycleResources has
        // cleared the runnable.
        if (handler != null && lunBoRunnable != null) {
            handler.post(lunBoRunnable);
        }
    }


    /***
     * 回收资源
     */
    public void recycleResources() {
        // Only the tab whose newsType is "tuijian" releases anything. It drops the carousel chain,
        // so stop and restart become no-ops, and clears the video URL memory.
        if ("tuijian".equals(newsType)) {
            if (handler != null && lunBoRunnable != null) {
                handler.removeCallbacks(lunBoRunnable);
                lunBoRunnable = null;
            }
            recycleVideoPlayer();
        }
    }

    /***
     * 退出页面回收播放器
     */
    public void recycleVideoPlayer() {
        // Clearing lastVideoUrl makes the next top video bind set up its player again, even for
        // the same URL.
        if ("tuijian".equals(newsType)) {
            lastVideoUrl = null;
        }
    }
}
