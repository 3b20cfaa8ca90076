/*
 * Feeds a RecyclerView with a mixed news list: six fixed header slots (recommend header, carousel
 * or top video, horizontal match strip, today's important-match count, schedule and data
 * shortcuts, divider) come first, then one row per entry of the news list, so adapter position p
 * shows news index p − 6. getItemViewType picks each slot's layout from the shared lists and
 * flags, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it from
 * adapter state. One Handler runs three timed tasks: the carousel auto-advance loop, the recommend
 * header auto-hide, and a one-time scroll of the match strip to the most relevant match. Clicks
 * open detail activities or send broadcasts, and read news URLs go into a comma-joined cache
 * string that greys titles. The host drives the top video and the carousel through the public
 * pause, replay, stop, restart and recycle methods.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.adpater.holder.MatchSpacingItemDecoration;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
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
 * Holders are inner classes, so they read the adapter's lists, flags and handler directly; the
 * static Runnable classes reach a holder only through the reference passed to their constructor.
 */
public class CommenNewsAdapter extends RecyclerView.Adapter {

    public static final String TAG = "NewsAdapter";
    /**
     * Number of fixed header slots ahead of the news rows; getItemCount adds it and every news
     * lookup subtracts it, so position 8 reads mNews.get(2).
     */
    public static final int NEWS_COUNT_TOP = 6;
    /**
     * Returned for header slots with nothing to show and for news rows no rule matches; it
     * inflates the item_none placeholder, which is also the fallback for unknown types.
     */
    public static final int NEWS_TYPE_NONE = 0;
    public static final int NEWS_TYPE_MATCH = 1;
    public static final int NEWS_TYPE_ONE_LARGE_IMAGE = 2;
    public static final int NEWS_TYPE_ONE_SMALL_IMAGE = 3;
    public static final int NEWS_TYPE_TWO_SMALL_IMAGE = 4;
    public static final int NEWS_TYPE_THREE_SMALL_IMAGE = 5;
    public static final int NEWS_TYPE_VIDEO = 6;
    public static final int NEWS_TYPE_ATLAS = 7;
    public static final int NEWS_TYPE_TODAY_IMPORT_MATCH_NUM = 8;
    public static final int NEWS_TYPE_MATCH_DIVIDER = 9;
    public static final int NEWS_RECOMMEND_HEADER = 10;
    public static final int NEWS_REFRESH_TAG = 11;
    public static final int NEWS_TYPE_SCHEDULE = 12;
    public static final int NEWS_TYPE_TOP_VIDEO = 13;

    private LayoutInflater layoutInflater;
    /**
     * News rows, kept as passed to the constructor, so the caller's later edits to this list show
     * after a notify call.
     */
    private List<NewsBean.DataBean> mNews;
    /**
     * Matches for the horizontal strip; the strip slot is used only when this holds at least two
     * entries, and the schedule shortcut reads its first entry.
     */
    private List<MatchInfoBean> mMatchRecommends;
    /**
     * Carousel entries; the first entry's newstype decides whether slot 1 is a carousel, a top
     * video or empty.
     */
    private List<NewsBean.DataBean> luboNews;
    private TodayImportMatchNumBean todayImportMatchNumBean;
    /**
     * Written by getItemViewType for slots 2 and 3 and read back for slots 4 and 5, so those slots
     * see whatever the latest slot 2 and slot 3 queries left; before any query both are false.
     */
    private boolean hasNoMatch = false;
    private boolean hasNoImportMatchNum = false;
    private Context mContext;
    private String topicName;
    private String newsType;
    private String typeCode;
    /**
     * Set by setRecommendNewsCount and cleared by hideRecommendTitle; while false, slot 0 is an
     * empty placeholder.
     */
    private boolean isShowRecommendTitle = false;
    /**
     * -1 means no count; 0 selects the no-change title and a positive value is formatted into the
     * header title.
     */
    private int recommendNewsCount = -1;
    /**
     * Created on the thread that builds the adapter and shared by the carousel loop, the header
     * hide, the match strip scroll and the top video autoplay, so all of them run on that thread.
     */
    private Handler handler = new Handler();
    private Runnable hideRecommendHeaderRunnable;
    public static final long RECOMMEND_HEADER_SHOW_TIME = 1000;
    /**
     * Limits the match strip auto-scroll to one run; setMatches sets it and only
     * setHasCheckPosition can clear it.
     */
    private boolean hasCheckPosition = false;
    private AutoCheckPositionRunnable autoCheckPositionRunnable;

    /**
     * 视频tag
     */
    private String lastVideoUrl;
    /**
     * The player most recently bound in slot 1, targeted by replayVideo and pauseVideo and
     * compared in TopLiveViewHolder.setData to spot a new holder.
     */
    private TopVideoPlayer topVideoplayer;

    /**
     * Stores every argument as is; nothing is read or checked until layout, so null lists are
     * handled by the checks in each method.
     */
    public CommenNewsAdapter(Context context, String topicName, String newsType, String typeCode, List<NewsBean.DataBean> news, List<MatchInfoBean> mRecommends, TodayImportMatchNumBean todayImportMatchNumBean, List<NewsBean.DataBean> luboNews) {
        layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mNews = news;
        this.topicName = topicName;
        this.newsType = newsType;
        this.typeCode = typeCode;
        this.mMatchRecommends = mRecommends;
        this.todayImportMatchNumBean = todayImportMatchNumBean;
        this.luboNews = luboNews;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;
        switch (viewType) {
            case NEWS_RECOMMEND_HEADER:
                itemView = layoutInflater.inflate(R.layout.item_recommend_header, parent, false);
                holder = new TitleRecommendHeaderViewHolder(itemView);
                break;
            case NEWS_TYPE_MATCH_DIVIDER:
                itemView = layoutInflater.inflate(R.layout.item_match_divider, parent, false);
                holder = new MatchDividerViewHolder(itemView);
                break;
            case NEWS_TYPE_MATCH:
                itemView = layoutInflater.inflate(R.layout.item_new_match, parent, false);
                holder = new NewMatchViewHolder(itemView);
                break;
            case NEWS_TYPE_ONE_LARGE_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_one_large_img, parent, false);
                holder = new OneLargeIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_ONE_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_one_small_img, parent, false);
                holder = new OneSmallIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_TWO_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_two_small_imgs, parent, false);
                holder = new TwoSmallIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_THREE_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_three_small_imgs, parent, false);
                holder = new ThreeSmallIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_VIDEO:
                itemView = layoutInflater.inflate(R.layout.item_video, parent, false);
                holder = new VideoNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_ATLAS:
                itemView = layoutInflater.inflate(R.layout.item_lunbo, parent, false);
                holder = new NewsLunBoViewHolder(itemView);
                break;
            case NEWS_TYPE_TODAY_IMPORT_MATCH_NUM:
                itemView = layoutInflater.inflate(R.layout.item_today_import_match_num, parent, false);
                holder = new TodayImportMatchNumViewHolder(itemView);
                break;
            case NEWS_REFRESH_TAG:
                itemView = layoutInflater.inflate(R.layout.item_refreshtag, parent, false);
                holder = new RefreshTagViewHolder(itemView);
                break;
            case NEWS_TYPE_SCHEDULE:
                itemView = layoutInflater.inflate(R.layout.item_news_schedule_and_data, parent, false);
                holder = new ScheduleViewHolder(itemView);
                break;
            case NEWS_TYPE_NONE:
                itemView = layoutInflater.inflate(R.layout.item_none, parent, false);
                holder = new NoneViewHolder(itemView);
                break;
            case NEWS_TYPE_TOP_VIDEO:
                itemView = layoutInflater.inflate(R.layout.item_news_top_video, parent, false);
                holder = new TopLiveViewHolder(itemView);
                break;
            // Any type outside the constants gets the same placeholder as NEWS_TYPE_NONE.
            default:
                itemView = layoutInflater.inflate(R.layout.item_none, parent, false);
                holder = new NoneViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsBaseViewHolder) {
            // News holder types come only from positions 6 and up in getItemViewType, so this
            // index is not negative.
            NewsBean.DataBean news = mNews.get(position - NEWS_COUNT_TOP);
            if (news != null) {
                ((NewsBaseViewHolder) holder).setNews(news, position - NEWS_COUNT_TOP);
                // Video rows pass true so a tap opens the video detail screen with the whole bean;
                // all other rows open the H5 detail screen.
                if (holder instanceof VideoNewsViewHolder) {
                    ((NewsBaseViewHolder) holder).bindNewsClickListener(news, true, position - NEWS_COUNT_TOP);
                } else {
                    ((NewsBaseViewHolder) holder).bindNewsClickListener(news, false, position - NEWS_COUNT_TOP);
                }
            }
        } else if (holder instanceof TodayImportMatchNumViewHolder) {
            ((TodayImportMatchNumViewHolder) holder).setImportMatchNum(todayImportMatchNumBean);
            ((TodayImportMatchNumViewHolder) holder).bindClickListener();
        } else if (holder instanceof TitleRecommendHeaderViewHolder) {
            ((TitleRecommendHeaderViewHolder) holder).setTitle();
        } else if (holder instanceof NewMatchViewHolder) {
            ((NewMatchViewHolder) holder).setMatches();
        } else if (holder instanceof NewsLunBoViewHolder) {
            ((NewsLunBoViewHolder) holder).setData();
        } else if (holder instanceof TopLiveViewHolder) {
            ((TopLiveViewHolder) holder).setData();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = NEWS_TYPE_NONE;
        if (position < NEWS_COUNT_TOP) {
            switch (position) {
                case 0:
                    // Visible only between setRecommendNewsCount and the timed hideRecommendTitle.
                    if (isShowRecommendTitle) {
                        viewType = NEWS_RECOMMEND_HEADER;
                    }
                    break;
                case 1:
                    // Only the first carousel entry is checked: "news" gives the picture carousel,
                    // "video" the autoplaying top video, and "live", any other value, an empty
                    // list or a null first entry leave the placeholder.
                    if (luboNews != null && luboNews.size() > 0) {
                        NewsBean.DataBean newInfoBean = luboNews.get(0);
                        if (newInfoBean != null) {
                            String newsType = newInfoBean.getNewstype();
                            if (!TextUtils.isEmpty(newsType) && "news".equals(newsType.trim())) {
                                viewType = NEWS_TYPE_ATLAS;
                            } else if (!TextUtils.isEmpty(newsType) && "video".equals(newsType.trim())) {
                                viewType = NEWS_TYPE_TOP_VIDEO;
                            } else if (!TextUtils.isEmpty(newsType) && "live".equals(newsType.trim())) {
                                viewType = NEWS_TYPE_NONE;
                            }
                        }
                    }
                    break;
                case 2:
                    // One match is not enough: a null list or a size of 0 or 1 leaves the
                    // placeholder and records hasNoMatch for slots 4 and 5.
                    if (mMatchRecommends == null || mMatchRecommends.size() < 2) {
                        hasNoMatch = true;
                    } else {
                        viewType = NEWS_TYPE_MATCH;
                        hasNoMatch = false;
                    }
                    break;
                case 3:
                    // The count row needs a bean that reports data; otherwise the flag tells slot
                    // 5 that this row is absent.
                    if (todayImportMatchNumBean == null || !todayImportMatchNumBean.hasData()) {
                        hasNoImportMatchNum = true;
                    } else {
                        viewType = NEWS_TYPE_TODAY_IMPORT_MATCH_NUM;
                        hasNoImportMatchNum = false;
                    }
                    break;
                case 4:
                    // Shortcuts appear only when the match strip is present and the channel is not
                    // "tuijian".
                    if (!hasNoMatch && !"tuijian".equals(newsType)) {
                        viewType = NEWS_TYPE_SCHEDULE;
                    }
                    break;
                case 5:
                    // The divider shows when at least one of the match strip or the count row is
                    // present; with both absent it collapses to the placeholder.
                    if (!hasNoMatch || !hasNoImportMatchNum) {
                        viewType = NEWS_TYPE_MATCH_DIVIDER;
                    } else {
                        viewType = NEWS_TYPE_NONE;
                    }
                    break;
            }
        } else {
            NewsBean.DataBean news = mNews.get(position - NEWS_COUNT_TOP);
            if (news != null) {
                // Marker entries in the news list render as the tappable refresh row regardless of
                // their other fields.
                boolean isRefreshTag = news.isRefreshTag();
                if (isRefreshTag) {
                    viewType = NEWS_REFRESH_TAG;
                } else {
                    String isvideo = news.getIsvideo();
                    String newsType = news.getNewstype();
                    // A row is video if either isvideo is "1" or newstype trimmed is "video".
                    if ("1".equals(isvideo)) {//是否视频 1：是；0：否
                        viewType = NEWS_TYPE_VIDEO;
                    } else if (!TextUtils.isEmpty(newsType) && "video".equals(newsType.trim())) {
                        viewType = NEWS_TYPE_VIDEO;
                    } else {
                        String bigpic = news.getBigpic();
                        //是否大图:1: 大图; 0:不是大图
                        if ("1".equals(bigpic)) {
                            viewType = NEWS_TYPE_ONE_LARGE_IMAGE;
                        } else {
                            // An unparsable or null imgsnum is treated as 0, so the miniimg list
                            // size decides alone; the checks run 1, 2, then 3+, so imgsnum "2"
                            // with one miniimg still matches the one-image case first, and 0 with
                            // 0 images stays the placeholder.
                            int imgNum = 0;
                            try {
                                imgNum = Integer.parseInt(news.getImgsnum());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int imgs_size = news.getMiniimg() == null ? 0 : news.getMiniimg().size();
                            if (imgNum == 1 || imgs_size == 1) {
                                viewType = NEWS_TYPE_ONE_SMALL_IMAGE;
                            } else if (imgNum == 2 || imgs_size == 2) {
                                viewType = NEWS_TYPE_TWO_SMALL_IMAGE;
                            } else if (imgNum >= 3 || imgs_size >= 3) {
                                viewType = NEWS_TYPE_THREE_SMALL_IMAGE;
                            }
                        }
                    }
                }
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        int count = NEWS_COUNT_TOP;
        if (mNews != null) {
            count += mNews.size();
        }
        return count;
    }

    /**
     * Video news opens the video detail activity with the bean itself; other news opens the H5
     * detail activity with the fields it needs as separate extras, including channel code and
     * topic name for context.
     */
    private void toNewsDetail(NewsBean.DataBean news, boolean isVideoNews) {
        if (news != null) {
            Intent i = null;
            String newsDetailUrl = news.getDfurl();
            if (isVideoNews) {
                i = new Intent(mContext, PrimaryVideoNewsDetailActivity.class);
                i.putExtra("NewsDataBean", news);
            } else {
                i = new Intent(mContext, NewsDetailH5Activity.class);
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
                // The first mini image is passed only when one exists, so the detail screen gets
                // no image extra for imageless news.
                if (news.getMiniimg() != null && news.getMiniimg().size() > 0) {
                    i.putExtra("news_img", news.getMiniimg().get(0).getSrc());
                }
                i.putExtra("news_title", news.getTopic());
                i.putExtra("news_desc", news.getSource());
            }
            // mContext must be an Activity here, since the transition call casts it.
            mContext.startActivity(i);
            ((Activity) mContext).overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
        }
    }

    /**
     * Opens the match detail screen for the match's competition id, passing this channel's
     * typeCode and the match's tplv001 value as name.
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

    private void toZhiBo(MatchInfoBean match) {
        if (match != null) {
            Intent i = new Intent(mContext, Html5NewsDetailActivity.class);
            i.putExtra("newsDetailUrl", match.getLiveurl());
            mContext.startActivity(i);
        }
    }

    private void toJiJin(MatchInfoBean match) {
        if (match != null) {
            Intent i = new Intent(mContext, MatchLiveActivity.class);
            i.putExtra("matchInfo", match);
            mContext.startActivity(i);
        }
    }

    private void bookMatch(MatchInfoBean match) {
        BookHelper.bookMatch(mContext, match);
        notifyDataSetChanged();
    }

    private void cancleMatch(MatchInfoBean match) {
        BookHelper.cancleBookedMatch(mContext, match);
        notifyDataSetChanged();
    }

    /**
     * 直接跳转赛事
     */
    private void toSaiShi() {
        // Sends two broadcasts in order, a schedule-fragment change and then a main-activity
        // change tagged "showSaiShi"; receivers must register for these exact action strings.
        Intent scheduleShowChange = new Intent("scheduleFragmentShowChange");
        mContext.sendBroadcast(scheduleShowChange);
        Intent mainShowChange = new Intent("mainActivityShowChange");
        mainShowChange.putExtra("showTag", "showSaiShi");
        mContext.sendBroadcast(mainShowChange);
    }

    /**
     * Broadcasts the same main-activity action as toSaiShi but tagged "showData".
     */
    private void toData() {
        Intent i = new Intent("mainActivityShowChange");
        i.putExtra("showTag", "showData");
        mContext.sendBroadcast(i);
    }

    private void toMatch(MatchInfoBean match) {
        Intent i = new Intent(mContext, MatchLiveActivity.class);
        i.putExtra("matchInfo", match);
        mContext.startActivity(i);
    }

    /**
     * Appends the url to the comma-joined "news_record" cache on an io thread, then on the main
     * thread greys the tapped title and rebinds all rows so every row with that url picks up the
     * read color.
     */
    protected void markReadNews(TextView tv, String url, int position) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber subscriber) {
                String cache = CacheUtils.getString("news_record", "");
                // An empty cache is replaced by the url alone, so the stored string never starts
                // with a comma.
                if (TextUtils.isEmpty(cache)) {
                    CacheUtils.putString("news_record", url);
                } else {
                    // Empty urls and urls already found as a substring are skipped; with cache
                    // "a1,b2" and url "b2" nothing is written.
                    if (!(TextUtils.isEmpty(url) || TextUtils.isEmpty(cache) || cache.contains(url))) {
                        String temp_cache = cache + "," + url;
                        CacheUtils.putString("news_record", temp_cache);
                    }
                }
                // Only completion is signalled; the observer acts in onCompleted, and onNext
                // carries no value.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {

            @Override
            public void onCompleted() {
                if (tv != null) {
                    // Same grey the static markReadNews uses for read news, so the title changes
                    // before the full rebind arrives.
                    tv.setTextColor(Color.parseColor("#989ba4"));
                }
                notifyDataSetChanged();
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
     * 设置已读颜色
     *
     * @param newsInfo
     */
    public static void markReadNews(TextView textView, NewsBean.DataBean newsInfo) {
        String cacheIds = CacheUtils.getString("news_record", "");
        String id = newsInfo.getUrl();
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(cacheIds)) {
            textView.setTextColor(Color.parseColor("#333333"));
        } else if (cacheIds.contains(id)) {
            textView.setTextColor(Color.parseColor("#989ba4"));
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads != null && payloads.size() > position && payloads.get(position) instanceof Integer) {
            markReadNews(((OneSmallIamgeNewsViewHolder) holder).newsTitle, mNews.get(position - NEWS_COUNT_TOP));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Negative counts are ignored; 0 or more turns the header on, but nothing is notified here, so
     * the header appears on the next bind of position 0.
     */
    public void setRecommendNewsCount(int newsCount) {
        if (newsCount >= 0) {
            this.recommendNewsCount = newsCount;
            isShowRecommendTitle = true;
        }
    }

    /**
     * The listener is optional; each use checks it for null, and without it the refresh row does
     * nothing and the top video treats the channel as not visible.
     */
    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    private String getMatchTitle(MatchInfoBean bean) {
        String name = "";
        String title = bean.getTitle();
        if (title.contains(" ")) {
            String[] titles = title.split(" ");
            if (titles != null && titles.length > 1) {
                name = titles[1];
            }
        }
        return name;
    }

    private OnEventListener onEventListener;

    /**
     * Callbacks the host implements: a refresh request from the refresh row, and whether the
     * recommend channel is on screen, which the top video player queries.
     */
    public interface OnEventListener {
        void onNeedRefresh();

        boolean isTuiJianVisibleToUser();
    }

    public class NoneViewHolder extends BaseViewHolder {

        public NoneViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class TodayImportMatchNumViewHolder extends BaseViewHolder {

        private TextView txt_date;
        private TextView txt_describe;
        private LinearLayout layout_todayImportMatchNum;

        public TodayImportMatchNumViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            txt_date = (TextView) root.findViewById(R.id.txt_date);
            txt_describe = (TextView) root.findViewById(R.id.txt_describe);
            layout_todayImportMatchNum = (LinearLayout) root.findViewById(R.id.layout_todayImportMatchNum);
        }

        /**
         * The date line is set first so it updates even when the count fails to parse; on a parse
         * failure the description keeps its previous text.
         */
        public void setImportMatchNum(TodayImportMatchNumBean todayImportMatchNumBean) {
            txt_date.setText(TimeUtils.getTodayDate());
            if (todayImportMatchNumBean != null) {
                try {
                    int num = Integer.parseInt(todayImportMatchNumBean.getData());
                    String timeDescribe = TimeUtils.getCurrentTimeDescribe(mContext);
                    // The template's "nums" and "describe" placeholders are replaced by plain text
                    // substitution; data "5" puts "5" where "nums" stood and the current
                    // time-of-day phrase where "describe" stood.
                    String matchDescribe = mContext.getString(R.string.txt_import_match_num_describe).replace("nums", "" + num).replace("describe", timeDescribe);
                    txt_describe.setText(matchDescribe);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * A tap on the row switches the host to the competition tab by broadcast.
         */
        public void bindClickListener() {
            layout_todayImportMatchNum.setOnClickListener(new TodayImportantMatchNumClickListener());
        }
    }

    public class MatchDividerViewHolder extends BaseViewHolder {

        public MatchDividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows the recommended matches as a horizontal list that snaps to the nearest card, with 8dp
     * spacing from the item decoration.
     */
    public class NewMatchViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView matchRecyclerview;
        private LinearLayoutManager layoutManager;
        private LinearSnapHelper linearSnapHelper;

        public NewMatchViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            matchRecyclerview = (RecyclerView) root.findViewById(R.id.matchRecyclerview);
            layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            matchRecyclerview.setLayoutManager(layoutManager);
            MatchSpacingItemDecoration itemDecoration = new MatchSpacingItemDecoration(UIUtil.dip2px(mContext, 8));
            matchRecyclerview.addItemDecoration(itemDecoration);
            linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(matchRecyclerview);
            // The item adapter lives on the outer adapter. Every holder attaches it to its list;
            // later holders also refresh it.
            if (matchItemAdapter == null) {
                matchItemAdapter = new NewsRecommendMatchItemAdapter(mContext, mMatchRecommends);
            } else {
                matchItemAdapter.notifyDataSetChanged();
            }
            matchRecyclerview.setAdapter(matchItemAdapter);
        }

        /**
         * Runs once until setHasCheckPosition(false): it drops any pending scroll and posts a new
         * one, so the scroll happens after the current bind returns rather than inside it.
         */
        public void setMatches() {
            if (mMatchRecommends != null && mMatchRecommends.size() > 0 && !hasCheckPosition) {
                hasCheckPosition = true;
                if (autoCheckPositionRunnable != null) {
                    handler.removeCallbacks(autoCheckPositionRunnable);
                    autoCheckPositionRunnable = null;
                }
                autoCheckPositionRunnable = new AutoCheckPositionRunnable(new WeakReference<NewMatchViewHolder>(this));
                handler.post(autoCheckPositionRunnable);
            }
        }

        /**
         * The first and last matches are scrolled to plainly; others are offset by (width − 233dp)
         * / 2, which centers an item 233dp wide: a 1080px list at density 3 gives (1080 − 699) / 2
         * = 190px.
         */
        public void scrollToSelectPosition() {
                int position = getMatchNeedSelectPosition();
                if (position == 0 || position == mMatchRecommends.size() - 1) {
                    matchRecyclerview.scrollToPosition(position);
                } else {
                    //让选中的比赛居中显示
                    layoutManager.scrollToPositionWithOffset(position, (matchRecyclerview.getWidth() - UIUtil.dip2px(mContext, 233)) / 2);
                }
        }
    }

    /**
     * One inner adapter shared by every match holder over mMatchRecommends, so updateMatches
     * refreshes whichever holder shows it.
     */
    private NewsRecommendMatchItemAdapter matchItemAdapter;

    /**
     * Lets the host redraw the strip after changing the match list without rebinding the whole
     * feed.
     */
    public void updateMatches() {
        if (matchItemAdapter != null) {
            matchItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A match with ismatched "0" is picked at once; otherwise "1" matches compete on smallest time
     * since start (past starts only) and "-1" matches on smallest time until start (future starts
     * only). No "1" entries picks index 0, no "-1" entries picks the last, else the closer one
     * wins with ties to the past match: started 60 min ago versus starting in 30 min picks the
     * upcoming one.
     */
    public int getMatchNeedSelectPosition() {
        if (mMatchRecommends != null) {
            int selectPosition = 0;
            boolean hasInMatch = false;
            boolean allBeforeMatch = true;
            boolean allOverMatch = true;
            int nearBeforePosition = 0;
            int nearOverPostion = 0;
            long currentTime = System.currentTimeMillis();
            // Both distances start at the current epoch time, larger than any real gap, so the
            // first qualifying match always replaces them.
            long nearBeforeTime = currentTime - 0;
            long nearOverTime = currentTime - 0;
            int size = mMatchRecommends.size();
            for (int index = 0; index < size; index++) {
                MatchInfoBean matchInfo = mMatchRecommends.get(index);
                if (matchInfo != null) {
                    long startTime = TimeUtils.getLongTime(matchInfo.getStarttime());
                    long newNearTime = currentTime - startTime;
                    String isMatched = matchInfo.getIsmatched();
                    // Null entries and blank ismatched values are skipped without touching the
                    // flags, so a list of only those still ends at index 0.
                    if (!TextUtils.isEmpty(isMatched)) {
                        if ("0".equals(isMatched.trim())) {
                            hasInMatch = true;
                            selectPosition = index;
                            allBeforeMatch = false;
                            allOverMatch = false;
                            break;
                        } else if ("1".equals(isMatched.trim())) {
                            allBeforeMatch = false;
                            if (newNearTime > 0 && newNearTime < nearOverTime) {
                                nearOverTime = newNearTime;
                                nearOverPostion = index;
                            }
                        }
                        if ("-1".equals(isMatched.trim())) {
                            allOverMatch = false;
                            if (newNearTime < 0 && (-newNearTime) < nearBeforeTime) {
                                nearBeforeTime = -newNearTime;
                                nearBeforePosition = index;
                            }
                        }
                    }
                }
            }
            if (!hasInMatch) {
                if (allBeforeMatch) {
                    selectPosition = 0;
                } else if (allOverMatch) {
                    selectPosition = size - 1;
                } else {
                    if (nearOverTime > nearBeforeTime) {
                        selectPosition=nearBeforePosition;
                    } else {
                        selectPosition=nearOverPostion;
                    }
                }
            }
            return selectPosition;
        }
        return 0;
    }

    /**
     * The picture carousel: a ViewPager over luboNews with a title and an "n/total" counter,
     * advanced by a runnable that polls every 50 ms and moves one page once 4900 ms have passed
     * since the last touch or advance.
     */
    public class NewsLunBoViewHolder extends RecyclerView.ViewHolder {

        private ViewPager viewpager;
        private TextView txt_title;
        private TextView txt_state;
        private LunBoAdapter lunBoAdapter;
        /**
         * Refreshed on each touch, on each auto-advance and when a LunBoRunnable is built, so the
         * first advance comes about 4.9 s after setData and a swipe restarts the wait.
         */
        private volatile long lastLunboTouchTime;
        private volatile boolean isNeedStopAutoScroll = false;
        public static final int LUNBO_INTERVAL = 4900;
        public static final int LUNBO_ASK_INTERVAL = 50;

        public void setLastLunboTouchTime(long lastLunboTouchTime) {
            this.lastLunboTouchTime = lastLunboTouchTime;
        }

        public NewsLunBoViewHolder(View itemView) {
            super(itemView);
            lastChoosePosition = 0;
            initViews(itemView);
        }

        private void initViews(View root) {
            viewpager = (ViewPager) root.findViewById(R.id.viewpager);
            txt_state = (TextView) root.findViewById(R.id.txt_state);
            txt_title = (TextView) root.findViewById(R.id.txt_title);
            // Returns false so the pager still handles the gesture; the timestamp alone holds off
            // the next auto-advance.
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
                    return false;
                }
            });
            // Keeps the title, counter and remembered page in step with manual swipes as well as
            // automatic ones.
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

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

        private boolean isTouchPage = false;
        private int lastChoosePosition = 0;

        /**
         * Wraps with modulo, so with three items index 2 goes to 0; the jump back to the first
         * page is made without animation, the others animate. The method reposts the adapter's
         * runnable at the end whether or not it advanced, which keeps the polling loop alive.
         */
        private void lunbo() {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastLunboTouchTime >= LUNBO_INTERVAL) {
                isNeedStopAutoScroll = false;
                if (!isNeedStopAutoScroll) {
                    if (luboNews != null && luboNews.size() > 0) {
                        int currentIndex = viewpager.getCurrentItem();
                        int nextIndex = (currentIndex + 1) % luboNews.size();
                        lunBoAdapter.notifyDataSetChanged();
                        if (nextIndex != 0) {
                            viewpager.setCurrentItem(nextIndex);
                        } else {
                            viewpager.setCurrentItem(nextIndex, false);
                        }
                        setLunboInfo(nextIndex);
                        lastChoosePosition = nextIndex;
                    }
                    lastLunboTouchTime = System.currentTimeMillis();
                }
            }
            handler.postDelayed(lunBoRunnable, LUNBO_ASK_INTERVAL);
        }

        /**
         * Builds the pager adapter once per holder and refreshes it on later binds, restores the
         * remembered page, then replaces any running carousel loop; a new loop starts only with
         * more than one item, so a single picture stays still.
         */
        public void setData() {
            if (luboNews != null) {
                if (lunBoAdapter == null) {
                    lunBoAdapter = new LunBoAdapter(mContext, luboNews);
                    lunBoAdapter.setLuBoClickListener(new LunBoAdapter.LuBoClickListener() {
                        @Override
                        public void jumpToNewsDetail(NewsBean.DataBean newsInfoBean) {
                            // Carousel taps use the non-video detail path even for entries flagged
                            // as video.
                            toNewsDetail(newsInfoBean, false);
                        }
                    });
                    viewpager.setAdapter(lunBoAdapter);
                } else {
                    lunBoAdapter.notifyDataSetChanged();
                }
                viewpager.setCurrentItem(lastChoosePosition);
                setLunboInfo(lastChoosePosition);
                if (lunBoRunnable != null) {
                    handler.removeCallbacks(lunBoRunnable);
                    lunBoRunnable = null;
                }
                if (luboNews != null && luboNews.size() > 1) {
                    lunBoRunnable = new LunBoRunnable(new WeakReference<CommenNewsAdapter.NewsLunBoViewHolder>(NewsLunBoViewHolder.this));
                    handler.post(lunBoRunnable);
                }
            }
        }

        /**
         * Builds a counter like "2/5" with the current number at 17dp and the "/5" part at 14dp;
         * positions past the list end leave title and counter unchanged, and the counter is hidden
         * for lists of one or none.
         */
        private void setLunboInfo(int position) {
            if (luboNews.size() > position) {
                NewsBean.DataBean newsInfoBean = luboNews.get(position);
                if (newsInfoBean != null) {
                    txt_title.setText(newsInfoBean.getTopic());
                    String positionString = "" + (position + 1);
                    String stateString = positionString + "/" + luboNews.size();
                    Spannable stateSpan = new SpannableString(stateString);
                    stateSpan.setSpan(new AbsoluteSizeSpan(17, true), 0, positionString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stateSpan.setSpan(new AbsoluteSizeSpan(14, true), positionString.length(), stateString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txt_state.setText(stateSpan);
                }
            }
            if (luboNews != null && luboNews.size() > 1) {
                txt_state.setVisibility(View.VISIBLE);
            } else {
                txt_state.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A single tappable row asking the host to reload the feed through onNeedRefresh.
     */
    private class RefreshTagViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_refreshTitle;

        public RefreshTagViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            txt_refreshTitle = (TextView) root.findViewById(R.id.txt_refreshTitle);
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

    private void savaLatestThreeUrlID(String url) {
    }

    private class TitleRecommendHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView recommendHeaderTitle;

        public TitleRecommendHeaderViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            recommendHeaderTitle = (TextView) root.findViewById(R.id.txt_recommendHeader);
        }

        /**
         * A positive count fills the header title's format argument, while 0 uses the no-change
         * title; each bind cancels the pending hide and schedules a new one 1000 ms later, so
         * rebinding restarts the timer.
         */
        public void setTitle() {

            String title;

            if (recommendNewsCount > 0) {
                title = mContext.getString(R.string.recommendHeaderTitle, "" + recommendNewsCount);
            } else {
                title = mContext.getString(R.string.recommendHeaderTitleNoChange);
            }
            recommendHeaderTitle.setText(title);
            if (hideRecommendHeaderRunnable != null) {
                handler.removeCallbacks(hideRecommendHeaderRunnable);
                hideRecommendHeaderRunnable = null;
            }
            hideRecommendHeaderRunnable = new HideRecommendHeaderRunnable(new WeakReference<TitleRecommendHeaderViewHolder>(this));
            handler.postDelayed(hideRecommendHeaderRunnable, RECOMMEND_HEADER_SHOW_TIME);
        }

        /**
         * Clearing the flag makes getItemViewType return the placeholder for slot 0, and notifying
         * that single position swaps the header out without touching other rows.
         */
        public void hideRecommendTitle() {
            isShowRecommendTitle = false;
            recommendNewsCount = -1;
            notifyItemChanged(0);
        }
    }

    /**
     * Shows news with up to three thumbnails, source, tags and read state.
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
            newsImg1 = (ImageView) root.findViewById(R.id.newsImg1);
            newsImg2 = (ImageView) root.findViewById(R.id.newsImg2);
            newsImg3 = (ImageView) root.findViewById(R.id.newsImg3);
            newsTitle = (TextView) root.findViewById(R.id.newsTitle);
            newsSource = (TextView) root.findViewById(R.id.newsSource);
            newsReleaseTime = (TextView) root.findViewById(R.id.newsReleaseTime);
            newsReleaseTime.setVisibility(View.GONE);
            mLayoutTags = (LinearLayout) root.findViewById(R.id.layout_tags);
        }

        @Override
        public void setNews(NewsBean.DataBean news, int newsPosition) {
            if (news != null) {
                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(mContext, news.getDate()));
                // A comma-separated showtags value becomes several tags, a value without commas
                // becomes one tag, and an empty value hides the tag row.
                if (!TextUtils.isEmpty(news.getShowtags())) {
                    if (news.getShowtags().contains(",")) {
                        String tags[] = news.getShowtags().split(",");
                        NewsAdapter.addTags(tags, mLayoutTags);
                    } else {
                        NewsAdapter.addTags(new String[]{news.getShowtags()}, mLayoutTags);
                    }
                } else {
                    mLayoutTags.setVisibility(View.GONE);
                }
                // Loads thumbnails for however many of the first three images exist, with the
                // default icon as placeholder; empty src values are skipped.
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
                markReadNews(newsTitle, news);
            }
        }
    }

    public class TwoSmallIamgeNewsViewHolder extends NewsBaseViewHolder {


        public TwoSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setNews(NewsBean.DataBean news, int newsPosition) {

        }
    }

    /**
     * Shows news with one thumbnail, source, tags and read state, the layout chosen when the image
     * count is 1.
     */
    public class OneSmallIamgeNewsViewHolder extends NewsBaseViewHolder {

        View rootView;
        ImageView newsImg;
        TextView newsSource;
        TextView newsTitle;
        TextView newsReleaseTime;
        LinearLayout mLayoutTags;

        public OneSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View root) {
            this.rootView = root;
            newsImg = (ImageView) root.findViewById(R.id.newsImg);
            newsTitle = (TextView) root.findViewById(R.id.newsTitle);
            newsSource = (TextView) root.findViewById(R.id.newsSource);
            newsReleaseTime = (TextView) root.findViewById(R.id.newsReleaseTime);
            newsReleaseTime.setVisibility(View.GONE);
            mLayoutTags = (LinearLayout) root.findViewById(R.id.layout_tags);
        }

        @Override
        public void setNews(NewsBean.DataBean news, int newsPosition) {
            if (news != null) {
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                if (imgs != null && imgs.size() > 0) {
                    NewsBean.ImageBean img = imgs.get(0);
                    if (!TextUtils.isEmpty(img.getSrc())) {
                        GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg, img.getSrc(), R.drawable.default_icon);
                    }
                }
                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(mContext, news.getDate()));
                if (!TextUtils.isEmpty(news.getShowtags())) {
                    if (news.getShowtags().contains(",")) {
                        String tags[] = news.getShowtags().split(",");
                        NewsAdapter.addTags(tags, mLayoutTags);
                    } else {
                        NewsAdapter.addTags(new String[]{news.getShowtags()}, mLayoutTags);
                    }
                } else {
                    mLayoutTags.setVisibility(View.GONE);
                }
                markReadNews(newsTitle, news);
            }
        }


    }

    public class OneLargeIamgeNewsViewHolder extends NewsBaseViewHolder {

        public OneLargeIamgeNewsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setNews(NewsBean.DataBean news, int newsPosition) {

        }
    }

    /**
     * Shows a list-sized inline player with a thumbnail, a horizontal label list, the author's
     * name and a circular avatar.
     */
    public class VideoNewsViewHolder extends NewsBaseViewHolder {


        ImageView iv_head;
        TextView tv_author;
        JCVideoPlayerStandard videoplayer;
        View rootView;
        private VideoLabelAdapter videoLabelAdapter;
        RecyclerView rv_label;

        public VideoNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View root) {
            rootView = root;
            iv_head = (ImageView) root.findViewById(R.id.iv_head);
            tv_author = (TextView) root.findViewById(R.id.tv_author);
            videoplayer = (JCVideoPlayerStandard) root.findViewById(R.id.videoplayer);
            rv_label = (RecyclerView) root.findViewById(R.id.rv_label);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_label.setLayoutManager(layoutManager);
            rv_label.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Puts a 9dp gap to the left of every label, including the first.
                    outRect.left = DeviceUtil.dip2px(9);
                }
            });
        }

        @Override
        public void setNews(final NewsBean.DataBean news, int newsPosition) {
            if (news != null) {
                // A new label adapter is built on each bind because it is constructed from the
                // bound news entry.
                videoLabelAdapter = new VideoLabelAdapter(mContext, news, false);
                rv_label.setAdapter(videoLabelAdapter);
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                if (imgs != null && imgs.size() > 0) {
                    NewsBean.ImageBean img = imgs.get(0);
                    if (!TextUtils.isEmpty(img.getSrc())) {
                        GlideUtil.with(mContext, videoplayer.thumbImageView, img.getSrc());
                    }
                }
                videoplayer.setUp(news.getVideo_link(), JCVideoPlayer.SCREEN_LAYOUT_LIST,
                        news.getTopic());
                // When lbimg has an entry it is loaded into the same thumbnail after the miniimg
                // one, so that request is the last one made for the view.
                if (news.getLbimg() != null && news.getLbimg().size() > 0) {
                    GlideUtil.with(mContext, videoplayer.thumbImageView, news.getLbimg().get(0).getSrc());
                }
                videoplayer.setOnPlayLogUploadListener(new JCVideoPlayer.OnPlayLogUploadListener() {
                    @Override
                    public void onPlayLogUpload(String videoUrl, String videoDuration,
                                                String playingTime, String currentTime, String action) {
                        if (news != null) {
                            String typeName;

                            if (NetworkUtil.isWifi(mContext)) {
                                typeName = "wifi";
                            }
                            if (NetworkUtil.is4G(mContext)) {
                                typeName = "4g";
                            }
                            if (NetworkUtil.is3G(mContext)) {
                                typeName = "3g";
                            }
                            if (NetworkUtil.is2G(mContext)) {
                                typeName = "2g";
                            }

                            String urlid = news.getUrl();
                            WebView webView = new WebView(mContext);

                            String userAgentString = webView.getSettings().getUserAgentString();
                        }
                    }
                });
                // The player is handed to the CoinManager singleton on every bind.
                CoinManager.getInstance().watchVideoCoin(videoplayer);
                tv_author.setText(news.getDfhname());
                Glide.with(mContext).load(news.getDfhheadsrc()).transform(new GlideCircleTransform(mContext)).into(iv_head);
            }
        }
    }

    /**
     * Holds the schedule and data shortcuts; the data view may be missing from the layout, hence
     * its null check, while the schedule view is required.
     */
    private class ScheduleViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout_schedule;
        private LinearLayout layout_data;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            layout_schedule = (LinearLayout) root.findViewById(R.id.layout_schedule);
            layout_data = (LinearLayout) root.findViewById(R.id.layout_data);
            if (layout_data != null) {
                layout_data.setOnClickListener(new DataClickListener());
            }
            layout_schedule.setOnClickListener(new ScheduleClickListener());
        }

    }

    /**
     * Common parent so placeholder, count and divider holders share one type.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds the title by the shared newsTitle id so a tap can grey it; subclasses fill their own
     * views in setNews.
     */
    public abstract class NewsBaseViewHolder extends BaseViewHolder {
        private View rootView;
        private TextView newsTitle;

        public NewsBaseViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            newsTitle = (TextView) itemView.findViewById(R.id.newsTitle);
        }

        public abstract void setNews(NewsBean.DataBean news, int newsPosition);

        /**
         * A new listener is set on each bind, so a recycled row opens the news it currently shows.
         */
        public void bindNewsClickListener(NewsBean.DataBean news, boolean isVideoNews, int position) {
            if (rootView != null) {
                rootView.setOnClickListener(new NewsClickListener(news, isVideoNews, position, newsTitle));
            }
        }
    }

    /**
     * Shows the first carousel entry as an autoplaying video with a title bar the player shows and
     * hides through its listener.
     */
    private class TopLiveViewHolder extends RecyclerView.ViewHolder {
        private TopVideoPlayer videoplayer;
        private LinearLayout layout_title;
        private TextView txt_title;

        public TopLiveViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            videoplayer = (TopVideoPlayer) root.findViewById(R.id.videoplayer);
            layout_title = (LinearLayout) root.findViewById(R.id.layout_title);
            txt_title = (TextView) root.findViewById(R.id.txt_title);
        }

        public void setData() {
            if (luboNews != null && luboNews.size() > 0) {
                NewsBean.DataBean newsInfoBean = luboNews.get(0);
                if (newsInfoBean != null) {
                    String videoUrl = newsInfoBean.getVideo_link();
                    // Setup is skipped while the same url is already set on this player, so
                    // rebinding does not restart playback. Autoplay happens only on Wi-Fi and is
                    // posted to the handler.
                    if (!TextUtils.isEmpty(videoUrl) && (!videoUrl.equals(lastVideoUrl) || videoplayer != topVideoplayer)) {
                        List<NewsBean.ImageBean> imgs = newsInfoBean.getMiniimg();
                        if (imgs != null && imgs.size() > 0) {
                            NewsBean.ImageBean img = imgs.get(0);
                            if (!TextUtils.isEmpty(img.getSrc())) {
                                GlideUtil.withCenterCrop(BaseApplication.getContext(), videoplayer.thumbImageView, img.getSrc(), R.drawable.default_icon);
                            }
                        }
                        txt_title.setText(newsInfoBean.getTopic());
                        videoplayer.setOnVideoTitleListener(new TopVideoPlayer.OnTopVideoListener() {
                            @Override
                            public void showTitle() {
                                layout_title.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void hideTitle() {
                                layout_title.setVisibility(View.GONE);
                            }

                            // The player asks this through the host listener; with no listener it
                            // gets false.
                            @Override
                            public boolean isTuijianVisibleToUser() {
                                boolean isTuijianVisibleToUser = false;
                                if (onEventListener != null) {
                                    isTuijianVisibleToUser = onEventListener.isTuiJianVisibleToUser();
                                }
                                return isTuijianVisibleToUser;
                            }
                        });
                        videoplayer.setUp(videoUrl, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                        if (NetworkUtil.isWifi(BaseApplication.getContext())) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    videoplayer.startOrReplayVideo();
                                }
                            });

                        }
                        lastVideoUrl = videoUrl;
                    }
                }
            }
            // Recorded even when setup was skipped, so replayVideo and pauseVideo target the
            // player of the latest bind.
            topVideoplayer = videoplayer;
        }
    }

    /**
     * Logs a "Schedule" event with the topic name, then opens the competition of the first
     * recommended match; with no matches only the event is logged.
     */
    private class ScheduleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, "Schedule", topicName);
            if (mMatchRecommends != null && mMatchRecommends.size() > 0) {
                MatchInfoBean matchInfoBean = mMatchRecommends.get(0);
                if (matchInfoBean != null) {
                    toSchedule(matchInfoBean);
                }
            }
        }
    }

    /**
     * Logs a "Data" event with the topic name and broadcasts the switch to the data tab.
     */
    private class DataClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, "Data", topicName);
            toData();
        }
    }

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

    private class MatchStateListener implements View.OnClickListener {
        private MatchInfoBean match;

        public MatchStateListener(MatchInfoBean match) {
            this.match = match;
        }

        @Override
        public void onClick(View v) {
            if (match != null) {
                int isMatched = 0;
                try {
                    isMatched = Integer.parseInt(match.getIsmatched());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isMatched == 0) {
                    //直播
                    toMatch(match);
                } else if (isMatched == 1) {
                    //集锦
                    toJiJin(match);
                } else if (isMatched == -1) {
                    //预约
                    if (!BookHelper.hasBookedMatch(match)) {
                        bookMatch(match);
                        boolean isReceive = CacheUtils.getBoolean("receive_order", true);
                        if (!isReceive) {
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

    private class TodayImportantMatchNumClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            toSaiShi();
        }
    }

    /**
     * Captures the bound news, video flag and title view so the tap opens the matching detail
     * screen and then greys that title.
     */
    private class NewsClickListener implements View.OnClickListener {
        private NewsBean.DataBean news;
        private boolean isVideoNews;
        private int position;
        private TextView tv;

        public NewsClickListener(NewsBean.DataBean news, boolean isVideoNews, int position, TextView tv) {
            this.news = news;
            this.isVideoNews = isVideoNews;
            this.position = position;
            this.tv = tv;
        }

        @Override
        public void onClick(View v) {
            if (news != null) {
                savaLatestThreeUrlID(news.getUrl());
                toNewsDetail(news, isVideoNews);
                // Runs after the detail screen is started; the cache write happens on an io thread
                // and the title recolors when it finishes.
                markReadNews(tv, news.getUrl(), position);
            }
        }
    }


    /**
     * One carousel loop per adapter: setData replaces it, stopLunbo and restartLunbo reuse it, and
     * recycleResources drops it.
     */
    private LunBoRunnable lunBoRunnable;

    /**
     * 轮播消息类
     */
    private static class LunBoRunnable implements Runnable {

        private NewsLunBoViewHolder newsLunBoViewHolder;

        /**
         * Stamps the holder's last-touch time to now so the loop waits a full 4900 ms before its
         * first advance.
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

        @Override
        public void run() {
            if (newsLunBoViewHolder != null) {
                newsLunBoViewHolder.lunbo();
            }
        }
    }

    /**
     * Hides the recommend header when the delay set in setTitle elapses.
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
     * The host clears this to let the next match strip bind scroll to the selected match again.
     */
    public void setHasCheckPosition(boolean hasCheckPosition) {
        this.hasCheckPosition = hasCheckPosition;
    }

    /**
     * Scrolls the match strip once after setMatches posts it.
     */
    private static class AutoCheckPositionRunnable implements Runnable {

        private NewMatchViewHolder mNewMatchViewHolder;

        public AutoCheckPositionRunnable(WeakReference<NewMatchViewHolder> mWeekReference) {
            if (mWeekReference != null) {
                mNewMatchViewHolder = mWeekReference.get();
            }
        }

        @Override
        public void run() {
            if (mNewMatchViewHolder != null) {
                mNewMatchViewHolder.scrollToSelectPosition();
            }
        }
    }

    /**
     * Both act on the top player from the latest slot 1 bind and do nothing when none is recorded
     * or after recycleVideoPlayer cleared it.
     */
    public void replayVideo() {
        if (topVideoplayer != null) {
            topVideoplayer.startOrReplayVideo();
        }
    }

    public void pauseVideo() {
        if (topVideoplayer != null) {
            topVideoplayer.pauseVideo();
        }
    }

    /**
     * Removes pending runs but keeps the runnable so restartLunbo can post it again; since each
     * run reposts itself, restart should follow a stop, as posting while one is pending starts a
     * second polling chain.
     */
    public void stopLunbo() {
        if (handler != null && lunBoRunnable != null) {
            handler.removeCallbacks(lunBoRunnable);
        }
    }

    public void restartLunbo() {
        if (handler != null && lunBoRunnable != null) {
            handler.post(lunBoRunnable);
        }
    }

    /**
     * Applies only to the "tuijian" channel: the carousel runnable is dropped, making stop and
     * restart no-ops until setData builds a new one, and the top video references are cleared.
     */
    public void recycleResources() {
        if ("tuijian".equals(newsType)) {
            if (handler != null && lunBoRunnable != null) {
                handler.removeCallbacks(lunBoRunnable);
                lunBoRunnable = null;
            }
            recycleVideoPlayer();
        }
    }

    /**
     * Clearing lastVideoUrl forces full setup and Wi-Fi autoplay on the next top video bind; other
     * channels keep both references.
     */
    public void recycleVideoPlayer() {
        if ("tuijian".equals(newsType)) {
            lastVideoUrl = null;
            topVideoplayer = null;
        }
    }
}
