/*
 * Feeds a RecyclerView for a match screen that stacks three sources. Row 0 holds a horizontal
 * strip of highlight items (jijin) backed by a nested MatchLiveJijinNewsAdapter, row 1 holds a
 * large-image card for the zhanbao report, and each later row shows the zixunData item at index
 * position minus 2. getItemViewType picks a layout for each row, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it based on the holder's class. Rows 0 and 1 fall
 * back to an empty placeholder when their data is missing. Tapping a news row opens a detail
 * screen through NewsClickListener and toNewsDetail, while tapping the report card opens
 * MatchLookForwardActivity.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.adpater.VideoLabelAdapter;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryVideoNewsDetailActivity;
import com.cyralin.eastsports.business.live.view.activity.MatchLookForwardActivity;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.GlideCircleTransform;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.TimeUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class MatchLiveLookforwardAdapter extends RecyclerView.Adapter {
    // 赛况的类型
    public static final int NEWS_TYPE_NONE = 0x00;
    public static final int SAIKUANG_TYPE_JIJIN = 0x01;//集锦
    public static final int SAIKUANG_TYPE_LUXIANG = 0x02;//录像
    public static final int SAIKUANG_TYPE_ZIXUN_TITLE = 0x03; //标题
    public static final int NEWS_TYPE_ONE_LARGE_IMAGE = 0x04; //一张大图
    public static final int NEWS_TYPE_ONE_SMALL_IMAGE = 0x05; //一张图
    public static final int NEWS_TYPE_TWO_SMALL_IMAGE = 0x06; //两张图
    public static final int NEWS_TYPE_THREE_SMALL_IMAGE = 0x07; //三张图
    public static final int NEWS_TYPE_VIDEO = 0x08; //视频
    public static final int NEWS_TYPE_MATCH = 0x09; //赛况集锦
    /**
     * Row 0 gets this type only when the jijin list has at least one item.
     */
    public static final int NEWS_JIJIN = 0x0a; //集锦列表
    /**
     * Built from the application context, not from the context passed to the constructor.
     */
    private final LayoutInflater layoutInflater = LayoutInflater.from(BaseApplication.getContext());
    /**
     * News items for rows 2 and up. It may be null, and getItemCount then treats it as empty.
     */
    private List<NewsBean.DataBean> zixunData;
    /**
     * 上下文
     */
    private Context context;

    /**
     * Nested adapter for the highlight strip, held at adapter level and shared by every
     * NewsJijinHolder. It is created lazily from jijin when a holder is built or bound, and
     * setJijin resets it to null.
     */
    MatchLiveJijinNewsAdapter jijinAdapter;
    /**
     * Report shown as the large card at row 1. It counts as present only when it is non-null and
     * has a non-empty URL.
     */
    private MatchInfoBean.NewsInfoBean zhanbao;
    /**
     * Highlight items for row 0. Both null and empty show a placeholder there, but when there is
     * no news only null drops row 0 from the count.
     */
    private List<NewsBean.DataBean> jijin;


    /**
     * Leaves zhanbao and jijin null, so rows 0 and 1 render as placeholders, and with no news the
     * list has no rows.
     */
    public MatchLiveLookforwardAdapter(Context context, List<NewsBean.DataBean> zixunData) {
        this.zixunData = zixunData;
        this.context = context;
    }


    /**
     * Stores the caller's list and report references directly, without copying them.
     */
    public MatchLiveLookforwardAdapter(Context context, List<NewsBean.DataBean> zixunData, MatchInfoBean.NewsInfoBean zhanbao, List<NewsBean.DataBean> jijin) {
        this.zixunData = zixunData;
        this.context = context;
        this.zhanbao = zhanbao;
        this.jijin = jijin;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        // Covers every type getItemViewType can return: NONE, NEWS_JIJIN, ONE_LARGE_IMAGE, the
        // three small-image types and VIDEO.
        switch (viewType) {

            case SAIKUANG_TYPE_ZIXUN_TITLE:
                itemView = layoutInflater.inflate(R.layout.item_saikuang_zixun_title, parent, false);
                viewHolder = new ZiXunTitleViewHolder(itemView);
                break;
            // One holder class serves two kinds of data: the zhanbao card at row 1 and news items
            // whose bigpic is "1".
            case NEWS_TYPE_ONE_LARGE_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_one_large_img, parent, false);
                viewHolder = new OneLargeIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_ONE_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_one_small_img, parent, false);
                viewHolder = new OneSmallIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_TWO_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_two_small_imgs, parent, false);
                viewHolder = new TwoSmallIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_THREE_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_three_small_imgs, parent, false);
                viewHolder = new ThreeSmallIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_VIDEO:
                itemView = layoutInflater.inflate(R.layout.item_video, parent, false);
                viewHolder = new VideoNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_NONE:
                itemView = layoutInflater.inflate(R.layout.item_none, parent, false);
                viewHolder = new NoneViewHolder(itemView);
                break;
            // The horizontal list inside this layout is set up once, in NewsJijinHolder's
            // constructor.
            case NEWS_JIJIN:
                itemView = layoutInflater.inflate(R.layout.item_matchlive_jijin, parent, false);
                viewHolder = new NewsJijinHolder(itemView);
                break;

        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // News holders are checked first. OneLargeIamgeNewsViewHolder does not extend
        // NewsBaseViewHolder, so it has its own branch: position 1 shows zhanbao and later
        // positions show their own news.
        if (holder instanceof NewsBaseViewHolder) {
            // Maps the row to zixunData index position - 2, so position 4 reads zixunData.get(2).
            // getItemViewType returns NewsBaseViewHolder types only for rows 2 and up.
            NewsBean.DataBean dataBean = zixunData.get(position - 2);
            // A null bean leaves the holder unbound.
            if (dataBean != null) {
                ((NewsBaseViewHolder) holder).setNews(dataBean);
                // Video rows pass true, so a tap opens the video detail screen with the whole bean
                // instead of the H5 page.
                if (holder instanceof VideoNewsViewHolder) {
                    ((NewsBaseViewHolder) holder).bindNewsClickListener(dataBean, true);
                } else {
                    ((NewsBaseViewHolder) holder).bindNewsClickListener(dataBean, false);
                }
            }
        } else if (holder instanceof OneLargeIamgeNewsViewHolder) {
            // Row 1 is the zhanbao slot. getItemViewType gives it this holder type only when
            // zhanbao has a non-empty URL.
            if (position == 1) {
                ((OneLargeIamgeNewsViewHolder) holder).setNews(zhanbao);
                ((OneLargeIamgeNewsViewHolder) holder).setNewsClick(zhanbao);
            } else {
                // A news bean with bigpic "1" reuses the report card layout, and its first miniimg
                // entry, if there is one, becomes the cover.
                NewsBean.DataBean dataBean = zixunData.get(position - 2);
                OneLargeIamgeNewsViewHolder largeHolder = (OneLargeIamgeNewsViewHolder) holder;
                if (dataBean != null) {
                    List<NewsBean.ImageBean> imgs = dataBean.getMiniimg();
                    if (imgs != null && imgs.size() > 0 && imgs.get(0) != null) {
                        GlideUtil.with(BaseApplication.getContext(), largeHolder.mIvCover, imgs.get(0).getSrc(), R.drawable.default_icon);
                    }
                    largeHolder.mTvTitle.setText(dataBean.getTopic());
                    // Clears the report icon that a recycled holder may still show from an earlier
                    // zhanbao bind.
                    largeHolder.mIvTag.setImageDrawable(null);
                    // Replaces any report-card listener a recycled holder still carries, so a tap
                    // opens the news detail page instead.
                    largeHolder.rootView.setOnClickListener(new NewsClickListener(dataBean, false));
                }
            }
        } else if (holder instanceof NewsJijinHolder) {
            // Attaches an adapter only when none exists yet, such as at the first bind after
            // setJijin has cleared it.
            if (jijinAdapter == null) {
                jijinAdapter = new MatchLiveJijinNewsAdapter(context, jijin);
                ((NewsJijinHolder) holder).matchRecyclerview.setAdapter(jijinAdapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With news items the total is zixunData.size() plus the two reserved rows. Without news
        // items it is one when jijin is non-null (even if empty), plus one when zhanbao has a
        // non-empty URL. Example: 5 news items give 7.
        int count = 0;
        count += zixunData == null ? 0 : zixunData.size();
        if (count > 0) {
            count += 2;
        } else {
            count += jijin == null ? 0 : 1;
            if (zhanbao == null || TextUtils.isEmpty(zhanbao.getUrl())) {
                count += 0;
            } else {
                count += 1;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts as NEWS_TYPE_NONE, which also covers a null news bean at its index.
        int viewType = NEWS_TYPE_NONE;

        // Row 0 is always the highlight slot and row 1 always the report slot, whether or not any
        // news exists.
        if (position == 0) {
            if (jijin == null || jijin.size() == 0) {
                viewType = NEWS_TYPE_NONE;
            } else {
                viewType = NEWS_JIJIN;
            }
        } else if (position == 1) {
            if (zhanbao == null || TextUtils.isEmpty(zhanbao.getUrl())) {
                viewType = NEWS_TYPE_NONE;
            } else {
                viewType = NEWS_TYPE_ONE_LARGE_IMAGE;
            }
        } else {
            // The video flag is checked first, then bigpic, then the image counts. For example,
            // videotype "1" with bigpic "1" yields NEWS_TYPE_VIDEO.
            NewsBean.DataBean news = zixunData.get(position - 2);
            if (news != null) {
                String vedioType = news.getVideotype();
                if ("1".equals(vedioType)) {
                    viewType = NEWS_TYPE_VIDEO;
                } else {
                    String bigpic = news.getBigpic();
                    if ("1".equals(bigpic)) {
                        viewType = NEWS_TYPE_ONE_LARGE_IMAGE;
                    } else {
                        // Defaults to 1, so a missing or non-numeric imgsnum makes parseInt throw,
                        // the value stays 1, and the first test below picks the one-small-image
                        // layout.
                        int imgSum = 1;
                        try {
                            imgSum = Integer.parseInt(news.getImgsnum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int miniImgSize = news.getMiniimg() == null ? 0
                                : news.getMiniimg().size();
                        // Either count is enough, and the tests run from 1 upward. imgsnum "3"
                        // with one miniimg entry gives ONE_SMALL, imgsnum "0" with two entries
                        // gives TWO_SMALL, and "0" with no entries keeps NEWS_TYPE_NONE.
                        if (imgSum == 1 || miniImgSize == 1) {
                            viewType = NEWS_TYPE_ONE_SMALL_IMAGE;
                        } else if (imgSum == 2 || miniImgSize == 2) {
                            viewType = NEWS_TYPE_TWO_SMALL_IMAGE;
                        } else if (imgSum >= 3 || miniImgSize >= 3) {
                            viewType = NEWS_TYPE_THREE_SMALL_IMAGE;
                        }
                    }
                }
            }
        }

        return viewType;
    }

    /**
     * Empty row for a missing jijin, a missing zhanbao or an unmatched news item. It binds
     * nothing.
     */
    private class NoneViewHolder extends RecyclerView.ViewHolder {

        public NoneViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the bean and video flag captured at bind time. A recycled row gets a new listener on
     * its next bind.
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
            // A null bean is ignored both here and in toNewsDetail.
            if (news != null) {
                toNewsDetail(news, isVideoNews);
            }
        }

    }

    private void toNewsDetail(NewsBean.DataBean news, boolean isVideoNews) {
        if (news != null) {
            String newsDetailUrl = news.getDfurl();
            Intent i;
            // Video items pass the whole bean to the next screen. Other items send the detail URL
            // plus separate fields for the H5 page.
            if (isVideoNews) {
                i = new Intent(context,
                        PrimaryVideoNewsDetailActivity.class);
                // NewsDataBean carries the full bean, so the video detail screen reads its data
                // from this single extra.
                i.putExtra("NewsDataBean", news);
            } else {
                i = new Intent(context, NewsDetailH5Activity.class);
                i.putExtra("isVideoNews", isVideoNews);
                i.putExtra("newsDetailUrl", newsDetailUrl);
                i.putExtra("isPush", "null");
                i.putExtra("from", "MatchSaiKuang");

                i.putExtra("idx", news.getIdx());
                i.putExtra("pgnum", news.getPgnum());
                i.putExtra("isHot", news.getIshot());
                i.putExtra("recommondType", news.getRecommendtype());

                // news_img is added only when the first miniimg entry exists, so the extra can be
                // absent.
                if (news.getMiniimg() != null && news.getMiniimg().size() > 0 && news.getMiniimg().get(0) != null) {
                    i.putExtra("news_img", news.getMiniimg().get(0).getSrc());
                }
                i.putExtra("news_title", news.getTopic());
                i.putExtra("news_desc", news.getSource());
            }
            // overridePendingTransition runs after startActivity and casts context to Activity, so
            // context must be an Activity or the cast throws ClassCastException.
            context.startActivity(i);
            ((Activity) context).overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
        }
    }


    private class ZiXunTitleViewHolder extends RecyclerView.ViewHolder {

        public ZiXunTitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Base for the holders that show zixunData items. Subclasses fill their views in setNews, and
     * onBindViewHolder then calls bindNewsClickListener on the whole item view.
     */
    public abstract class NewsBaseViewHolder extends BaseViewHolder {
        /**
         * Private to this class, so a subclass field also named rootView does not change which
         * view receives the listener.
         */
        private View rootView;

        public NewsBaseViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        public abstract void setNews(NewsBean.DataBean news);

        /**
         * Sets a new listener on each call, replacing the one from the row's previous bind.
         */
        public void bindNewsClickListener(NewsBean.DataBean news, boolean isVideoNews) {
            if (rootView != null) {
                rootView.setOnClickListener(new NewsClickListener(news, isVideoNews));
            }
        }
    }

    /**
     * Does not extend NewsBaseViewHolder. It binds either a MatchInfoBean report through setNews
     * and setNewsClick, or a news bean field by field from onBindViewHolder.
     */
    public class OneLargeIamgeNewsViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvCover;

        TextView mTvTitle;

        ImageView mIvTag;

        View rootView;

        /**
         * Does nothing for a null report.
         */
        public void setNews(final MatchInfoBean.NewsInfoBean zhanbao) {
            if (zhanbao != null) {
                //封面
                GlideUtil.with(BaseApplication.getContext(), mIvCover, zhanbao.getImg(), R.drawable.default_icon);
                //标题
                mTvTitle.setText(zhanbao.getTitle());
                // The tag icon is the report-card icon when this holder is bound with zhanbao.
                mIvTag.setImageResource(R.drawable.icon_zhanbao);
            }
        }

        /**
         * Opens MatchLookForwardActivity with the report under the "qianzhan" key and isqianzhan
         * set to false. Unlike toNewsDetail, it sets no custom transition.
         */
        public void setNewsClick(final MatchInfoBean.NewsInfoBean infoBean) {
            if (rootView != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MatchLookForwardActivity.class);
                        intent.putExtra("qianzhan", infoBean);
                        intent.putExtra("isqianzhan", false);
                        context.startActivity(intent);
                    }
                });
            }
        }

        public OneLargeIamgeNewsViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_cover_title);
            mIvTag = (ImageView) itemView.findViewById(R.id.iv_tag);
        }
    }

    /**
     * Fills one image, the title, the source and a time string produced by
     * TimeUtils.changeDateToMinutes.
     */
    public class OneSmallIamgeNewsViewHolder extends NewsBaseViewHolder {
        ImageView newsImg;

        TextView newsTitle;

        TextView newsSource;

        TextView newsReleaseTime;

        /**
         * A separate field from NewsBaseViewHolder's private rootView. bindNewsClickListener uses
         * that one, which holds the same item view.
         */
        View rootView;

        @Override
        public void setNews(NewsBean.DataBean news) {
            if (news != null) {
                List<NewsBean.ImageBean> imgs = news.getMiniimg();

                if (imgs != null && imgs.size() > 0) {
                    NewsBean.ImageBean img = imgs.get(0);
                    // An empty first image source skips the load, so the view keeps whatever image
                    // it already had.
                    if (!TextUtils.isEmpty(img.getSrc())) {
                        GlideUtil.withCenterCrop(BaseApplication.getContext(),
                                newsImg, img.getSrc(),
                                R.drawable.default_icon);
                    }
                }
                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(
                        TimeUtils.changeDateToMinutes(context, news.getDate()));
            }
        }

        public OneSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View root) {
            rootView = root;
            newsImg = (ImageView) root.findViewById(R.id.newsImg);
            newsTitle = (TextView) root.findViewById(R.id.newsTitle);
            newsSource = (TextView) root.findViewById(R.id.newsSource);
            newsReleaseTime = (TextView) root.findViewById(R.id.newsReleaseTime);
        }

    }

    public class TwoSmallIamgeNewsViewHolder extends NewsBaseViewHolder {

        public TwoSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setNews(NewsBean.DataBean news) {

        }

    }

    /**
     * Holder for the three-image layout. Its views are looked up once, in init.
     */
    public class ThreeSmallIamgeNewsViewHolder extends NewsBaseViewHolder {
        ImageView newsImg1;

        ImageView newsImg2;

        ImageView newsImg3;

        TextView newsTitle;

        TextView newsSource;

        TextView newsReleaseTime;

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
        }

        @Override
        public void setNews(NewsBean.DataBean news) {
            if (news != null) {
                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(
                        TimeUtils.changeDateToMinutes(context, news.getDate()));

                // Loads up to three miniimg entries into the three image views by index. Entries
                // past the third are ignored, and any slot without an entry or with an empty
                // source keeps its current image.
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                if (imgs != null) {
                    if (imgs.size() > 0) {
                        NewsBean.ImageBean img1 = imgs.get(0);
                        if (!TextUtils.isEmpty(img1.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(),
                                    newsImg1, img1.getSrc(),
                                    R.drawable.default_icon);
                        }
                    }
                    if (imgs.size() > 1) {
                        NewsBean.ImageBean img2 = imgs.get(1);
                        if (!TextUtils.isEmpty(img2.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(),
                                    newsImg2, img2.getSrc(),
                                    R.drawable.default_icon);
                        }
                    }
                    if (imgs.size() > 2) {
                        NewsBean.ImageBean img3 = imgs.get(2);
                        if (!TextUtils.isEmpty(img3.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(),
                                    newsImg3, img3.getSrc(),
                                    R.drawable.default_icon);
                        }
                    }

                }
            }
        }

    }

    public class VideoNewsViewHolder extends NewsBaseViewHolder {

        ImageView iv_head;

        TextView tv_author;

        JCVideoPlayerStandard videoplayer;

        RecyclerView rv_label;

        private VideoLabelAdapter videoLabelAdapter;

        View rootView;

        @Override
        public void setNews(NewsBean.DataBean news) {
            if (news != null) {
                // A new label adapter is built on every bind, so the labels always belong to the
                // bean just bound.
                videoLabelAdapter = new VideoLabelAdapter(context, news, false);
                rv_label.setAdapter(videoLabelAdapter);


                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                if (imgs != null && imgs.size() > 0) {
                    NewsBean.ImageBean img = imgs.get(0);
                    if (!TextUtils.isEmpty(img.getSrc())) {
                        GlideUtil.with(context,
                                videoplayer.thumbImageView, img.getSrc());
                    }
                }
                // The player gets the video link and the topic as its title, while the thumbnail
                // is loaded separately around this call.
                videoplayer.setUp(news.getVideo_link(), JCVideoPlayer.SCREEN_LAYOUT_LIST, news.getTopic());
                // When lbimg has entries, its first image is requested after the miniimg one into
                // the same thumbnail view. Glide then replaces the earlier request with this one.
                if (news.getLbimg() != null && news.getLbimg().size() > 0) {
                    GlideUtil.with(context, videoplayer.thumbImageView, news.getLbimg().get(0).getSrc());
                }
                tv_author.setText(news.getDfhname());
                // The author avatar is cropped to a circle by GlideCircleTransform.
                Glide.with(context).load(news.getDfhheadsrc()).transform(new GlideCircleTransform(context)).into(iv_head);
            }
        }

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
            // Labels scroll horizontally in a single row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_label.setLayoutManager(layoutManager);
            // Added in init, which runs once per holder, so rebinding does not stack offsets. Each
            // label gets 9dp on its left.
            rv_label.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = DeviceUtil.dip2px(9);
                }
            });
        }

    }

    /**
     * Holder for row 0. It hosts the horizontal highlight list whose adapter is the outer class's
     * shared jijinAdapter.
     */
    public class NewsJijinHolder extends RecyclerView.ViewHolder {

        private RecyclerView matchRecyclerview;
        private LinearLayoutManager layoutManager;


        public NewsJijinHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            matchRecyclerview = (RecyclerView) root.findViewById(R.id.matchRecyclerview);
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            matchRecyclerview.setLayoutManager(layoutManager);
            // Each highlight item gets 7.5dp of space on its right.
            matchRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.right = DeviceUtil.dip2px(7.5);
                }
            });
            if (jijinAdapter == null) {
                // Takes the jijin list that exists when the holder is created. A list set later
                // through setJijin gets a new adapter at the next bind.
                jijinAdapter = new MatchLiveJijinNewsAdapter(context, jijin);
                matchRecyclerview.setAdapter(jijinAdapter);
            } else {
                // An existing shared adapter is refreshed here instead of being rebuilt.
                jijinAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Plain holder base with no added behavior; NewsBaseViewHolder builds on it.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Clearing jijinAdapter makes the next bind of row 0 build a new MatchLiveJijinNewsAdapter
     * around jijinData. notifyDataSetChanged triggers that bind and recomputes the row count and
     * row 0's type.
     */
    public void setJijin(List<NewsBean.DataBean> jijinData) {
        this.jijin = jijinData;
        jijinAdapter = null;
        this.notifyDataSetChanged();
    }

    /**
     * Forwards the checked highlight index to the nested adapter and redraws it. Before the first
     * bind of row 0, or right after setJijin, the adapter is null and the call does nothing.
     */
    public void setCurrentJiJinCheckPosition(int currentJiJinCheckPosition) {
        if (jijinAdapter != null) {
            jijinAdapter.setCurrentCheckPosition(currentJiJinCheckPosition);
            jijinAdapter.notifyDataSetChanged();
        }
    }
}
