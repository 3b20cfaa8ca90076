/*
 * Shows match news in a RecyclerView in which row 0 is kept for a preview item and each later row
 * shows the news item at index position minus 1 in zixunData. getItemViewType picks a row layout
 * from the item's data, onCreateViewHolder inflates that layout into a holder, and
 * onBindViewHolder fills the holder in and sets its click listener. Row clicks go through
 * NewsClickListener to toNewsDetail, which opens a video detail screen or a web detail screen. The
 * preview row instead opens MatchLookForwardActivity. The context passed in is cast to Activity
 * when a news detail opens, so it has to be an Activity.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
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
import com.cyralin.eastsports.business.homepage.adpater.holder.MatchSpacingItemDecoration;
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

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 赛况新闻适配器
 */
public class MatchLiveNewsAdapter extends RecyclerView.Adapter {
    //新闻
    public static final int NEWS_TYPE_NONE = 0;//没有新闻数据
    /**
     * These values are the view-type ids that getItemViewType returns and onCreateViewHolder
     * switches on, so every id must stay distinct from the others, including the 赛况 ids below.
     */
    public static final int NEWS_TYPE_ONE_LARGE_IMAGE = 4;
    public static final int NEWS_TYPE_ONE_SMALL_IMAGE = 5;
    public static final int NEWS_TYPE_TWO_SMALL_IMAGE = 6;
    public static final int NEWS_TYPE_THREE_SMALL_IMAGE = 7;
    public static final int NEWS_TYPE_VIDEO = 8;//视频新闻
    public static final int NEWS_TYPE_MATCH = 9;//比赛集合
    public static final int NEWS_JIJIN = 10;
    //赛况
    public static final int SAIKUANG_TYPE_JIJIN = 1;
    public static final int SAIKUANG_TYPE_LUXIANG = 2;
    public static final int SAIKUANG_TYPE_ZIXUN_TITLE = 3;

    /**
     * The inflater is built from the application context, not from the context given to the
     * constructor, and it is created when the adapter is constructed.
     */
    private final LayoutInflater layoutInflater = LayoutInflater.from(BaseApplication.getContext());
    private Context context;
    //数据
    private List<NewsBean.DataBean> zixunData;
    /**
     * Only the three-argument constructor sets this. While it is null, getItemViewType gives row 0
     * the NEWS_TYPE_NONE layout.
     */
    private MatchInfoBean.NewsInfoBean qianzhan;

    /**
     * Without a preview bean, row 0 stays an empty item.
     */
    public MatchLiveNewsAdapter(Context context, List<NewsBean.DataBean> zixunData) {
        this.zixunData = zixunData;
        this.context = context;
    }

    /**
     * The preview bean makes row 0 a large-image row only if both its url and img are non-empty,
     * as checked in getItemViewType.
     */
    public MatchLiveNewsAdapter(Context context, List<NewsBean.DataBean> zixunData, MatchInfoBean.NewsInfoBean qianzhan) {
        this.zixunData = zixunData;
        this.context = context;
        this.qianzhan = qianzhan;
    }


    /**
     * Maps each view-type id to its layout and holder class. The big-image layout and
     * OneLargeIamgeNewsViewHolder serve both the preview row and news rows that are flagged as big
     * pictures.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            case NEWS_TYPE_NONE:
                itemView = layoutInflater.inflate(R.layout.item_none, parent, false);
                viewHolder = new NoneViewHolder(itemView);
                break;
            case SAIKUANG_TYPE_ZIXUN_TITLE:
                itemView = layoutInflater.inflate(R.layout.item_saikuang_zixun_title, parent, false);
                viewHolder = new ZiXunTitleViewHolder(itemView);
                break;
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
            case NEWS_TYPE_MATCH:
                itemView = layoutInflater.inflate(R.layout.item_new_match, parent, false);
                viewHolder = new NewMatchViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    /**
     * Chooses how to bind by the holder's class rather than by the view type.
     * OneLargeIamgeNewsViewHolder does not extend NewsBaseViewHolder, so it needs its own branch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // News rows start at position 1, so position 3 reads zixunData.get(2). A null entry leaves
        // the holder without new content and without a new click listener.
        if (holder instanceof NewsBaseViewHolder) {
            NewsBean.DataBean news = zixunData.get(position - 1);
            if (news != null) {
                ((NewsBaseViewHolder) holder).setNews(news);
                // Only the video holder gets true here, which sends its clicks to the video detail
                // screen. All other news holders open the web detail screen.
                if (holder instanceof VideoNewsViewHolder) {
                    ((NewsBaseViewHolder) holder).bindNewsClickListener(news, true);
                } else {
                    ((NewsBaseViewHolder) holder).bindNewsClickListener(news, false);
                }
            }
        }else if(holder instanceof OneLargeIamgeNewsViewHolder){
            // Position 0 only gets this holder when getItemViewType found a preview with both url
            // and img, so qianzhan is set here.
            if (position == 0) {
                ((OneLargeIamgeNewsViewHolder)holder).setNews(qianzhan);
                ((OneLargeIamgeNewsViewHolder)holder).setNewsClick();
            } else {
                // A big-picture news row shows its own news, not the preview.
                NewsBean.DataBean news = zixunData.get(position - 1);
                OneLargeIamgeNewsViewHolder largeHolder = (OneLargeIamgeNewsViewHolder) holder;
                if (news != null) {
                    List<NewsBean.ImageBean> imgs = news.getMiniimg();
                    if (imgs != null && imgs.size() > 0 && imgs.get(0) != null) {
                        // The cover loads only when the first mini image exists. Otherwise the
                        // view keeps whatever it showed before.
                        GlideUtil.with(BaseApplication.getContext(), largeHolder.mIvCover, imgs.get(0).getSrc(), R.drawable.default_icon);
                    }
                    largeHolder.mTvTitle.setText(news.getTopic());
                    // Setting a fresh listener here replaces the preview-click listener that a
                    // recycled holder may still carry from row 0.
                    largeHolder.rootView.setOnClickListener(new NewsClickListener(news, false));
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        int score = zixunData == null ? 0 : zixunData.size();
        // Row 0 is always reserved for the preview slot, so the count is the news list size plus
        // one, and 1 when the list is null.
        return score + 1;
    }

    /**
     * Row 0 checks only the preview bean. Every other row reads zixunData at position minus 1 and
     * picks a type in this order: a video type of "1" gives video, then a bigpic of "1" gives one
     * large image, then the image count decides. A null entry stays NEWS_TYPE_NONE.
     */
    @Override
    public int getItemViewType(int position) {
        int type = NEWS_TYPE_NONE;
        if(position==0){//前瞻位
            // For example, a preview with a url but an empty img still gives row 0 the empty
            // layout.
            if(qianzhan!=null && !TextUtils.isEmpty(qianzhan.getUrl()) && !TextUtils.isEmpty(qianzhan.getImg())){//是否显示前瞻
                type = NEWS_TYPE_ONE_LARGE_IMAGE;
            }else {
                type = NEWS_TYPE_NONE;
            }
        }else {
            NewsBean.DataBean datas = zixunData.get(position-1);
            if(datas!=null){
                String vedioType = datas.getVideotype();
                // The video flag is checked before the big-picture flag, so an item with both set
                // to "1" is shown as a video.
                if ("1".equals(vedioType)) {
                    type = NEWS_TYPE_VIDEO;
                } else {
                    String bigpic = datas.getBigpic();
                    //一大图
                    if ("1".equals(bigpic)) {
                        type = NEWS_TYPE_ONE_LARGE_IMAGE;//是图片
                    } else {
                        // The count starts at 1, so an imgsnum that is null or not numeric falls
                        // into the one-small-image layout through the first test below.
                        int imgNum = 1;
                        try {
                            imgNum = Integer.parseInt(datas.getImgsnum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The two counts are joined with OR and tested in order 1, 2, then 3 or
                        // more, so the first match wins. For example, imgsnum "3" with one mini
                        // image gives one small image, and imgsnum "2" with three mini images
                        // gives two small images. If imgsnum is "0" and there are no mini images,
                        // no test matches and the type stays NEWS_TYPE_NONE.
                        int miniImgSize = datas.getMiniimg() == null ? 0 : datas.getMiniimg().size();
                        //1小图
                        if (imgNum == 1 || miniImgSize == 1) {
                            type = NEWS_TYPE_ONE_SMALL_IMAGE;//是图片
                            //2小图
                        } else if (imgNum == 2 || miniImgSize == 2) {
                            type = NEWS_TYPE_TWO_SMALL_IMAGE;//是图片
                            //3小图
                        } else if (imgNum >= 3 || miniImgSize >= 3) {
                            type = NEWS_TYPE_THREE_SMALL_IMAGE;//是图片
                        }
                    }
                }
            }

        }
        return type;
    }

    /**
     * Builds and starts the detail screen for one news item. A null item does nothing.
     */
    private void toNewsDetail(NewsBean.DataBean news, boolean isVideoNews) {
        if (news != null) {
            String newsDetailUrl = news.getUrl();
            Intent i;
            // The video screen gets the whole bean as one extra. The web screen gets the URL plus
            // separate fields from the bean, and isVideoNews is always false there because only
            // the else branch sends it.
            if (isVideoNews) {
                i = new Intent(context, PrimaryVideoNewsDetailActivity.class);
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
                // The image extra is added only when a first mini image exists, so the receiving
                // screen may find no news_img.
                if (news.getMiniimg() != null && news.getMiniimg().size() > 0 && news.getMiniimg().get(0) != null) {
                    i.putExtra("news_img", news.getMiniimg().get(0).getSrc());
                }
                i.putExtra("news_title", news.getTopic());
                i.putExtra("news_desc", news.getSource());
            }
            // The transition override runs after startActivity. The cast means a non-Activity
            // context throws ClassCastException at this point, after the new screen has already
            // been requested.
            context.startActivity(i);
            ((Activity) context).overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
        }
    }

    /**
     * Replaces only the news list and redraws every row. The preview bean set at construction
     * stays as it was, so row 0 keeps its state.
     */
    public void setData(List<NewsBean.DataBean> zixunData) {
        this.zixunData = zixunData;
        notifyDataSetChanged();
    }



    private class ZiXunTitleViewHolder extends RecyclerView.ViewHolder {

        public ZiXunTitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class NoneViewHolder extends RecyclerView.ViewHolder {

        public NoneViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds a horizontal nested list of matches. Its layout manager, spacing and snapping are set
     * up once when the holder is created, not on each bind.
     */
    public class NewMatchViewHolder extends RecyclerView.ViewHolder {

        private LinearSnapHelper linearSnapHelper;
        private RecyclerView matchRecyclerview;
        private LinearLayoutManager layoutManager;

        public NewMatchViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            matchRecyclerview = (RecyclerView) root.findViewById(R.id.matchRecyclerview);
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            matchRecyclerview.setLayoutManager(layoutManager);
            // Spacing of 8 dp is converted to pixels for the current screen density before it goes
            // into the decoration.
            MatchSpacingItemDecoration itemDecoration = new MatchSpacingItemDecoration(UIUtil.dip2px(context, 8));
            matchRecyclerview.addItemDecoration(itemDecoration);
            // The snap helper makes a fling in the nested list settle with an item snapped into
            // place instead of stopping partway.
            linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(matchRecyclerview);

        }

        public void setMatches() {
        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);

        }
    }


    /**
     * Base class for the holders that show a NewsBean.DataBean. It keeps the row's root view so
     * that bindNewsClickListener can make the whole row clickable.
     */
    public  abstract class NewsBaseViewHolder extends BaseViewHolder {
        private View rootView;

        public NewsBaseViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        public abstract void setNews(NewsBean.DataBean news);

        /**
         * Each bind creates a new listener that holds the current bean, so a recycled holder opens
         * the item it is showing now, not the one it showed before.
         */
        public void bindNewsClickListener(NewsBean.DataBean news, boolean isVideoNews) {
            if (rootView != null) {
                rootView.setOnClickListener(new NewsClickListener(news, isVideoNews));
            }
        }
    }

    /**
     * Shows the first mini image with a center crop, plus the title, source and a release time
     * converted by TimeUtils.changeDateToMinutes.
     */
    public class OneSmallIamgeNewsViewHolder extends NewsBaseViewHolder {
        ImageView newsImg;
        TextView newsTitle;
        TextView newsSource;
        TextView newsReleaseTime;
        View rootView;

        @Override
        public void setNews(NewsBean.DataBean news) {
            if (news != null) {

                // The image loads only when the list has at least one entry with a non-empty src.
                // Otherwise only the text fields are updated.
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                if (null != imgs && imgs.size() > 0) {
                    NewsBean.ImageBean img = imgs.get(0);
                    if (!TextUtils.isEmpty(img.getSrc())) {
                        GlideUtil.withCenterCrop(
                                BaseApplication.getContext(),
                                newsImg, img.getSrc(), R.drawable.default_icon);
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
     * Loads up to three mini images by index. Each slot is guarded by the list size and by a
     * non-empty src, so with two images the third view gets no new load.
     */
    public class ThreeSmallIamgeNewsViewHolder extends NewsBaseViewHolder {
        ImageView newsImg1, newsImg2, newsImg3;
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

                // For example, with three images and the second src empty, newsImg1 and newsImg3
                // load and newsImg2 is left as it was.
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                if (null != imgs) {
                    if (imgs.size() > 0) {
                        NewsBean.ImageBean img1 = imgs.get(0);
                        if (!TextUtils.isEmpty(img1.getSrc())) {
                            GlideUtil.withCenterCrop(
                                    BaseApplication.getContext(),
                                    newsImg1, img1.getSrc(), R.drawable.default_icon);
                        }
                    }
                    if (imgs.size() > 1) {
                        NewsBean.ImageBean img2 = imgs.get(1);
                        if (!TextUtils.isEmpty(img2.getSrc())) {
                            GlideUtil.withCenterCrop(
                                    BaseApplication.getContext(),
                                    newsImg2, img2.getSrc(), R.drawable.default_icon);
                        }
                    }
                    if (imgs.size() > 2) {
                        NewsBean.ImageBean img3 = imgs.get(2);
                        if (!TextUtils.isEmpty(img3.getSrc())) {
                            GlideUtil.withCenterCrop(
                                    BaseApplication.getContext(),
                                    newsImg3, img3.getSrc(), R.drawable.default_icon);
                        }
                    }
                }
            }
        }


    }

    /**
     * Binds a list-style video player, a horizontal row of labels, and the author's name and round
     * avatar for one video news item.
     */
    public class VideoNewsViewHolder extends NewsBaseViewHolder {
        JCVideoPlayerStandard videoplayer;
        RecyclerView rv_label;
        View rootView;
        ImageView iv_head;
        TextView tv_author;
        private VideoLabelAdapter videoLabelAdapter;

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

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_label.setLayoutManager(layoutManager);
            // Each label in the horizontal list gets a 9 dp left offset. The offset is converted
            // to pixels by DeviceUtil.
            rv_label.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = DeviceUtil.dip2px(9);
                }
            });
        }


        @Override
        public void setNews(NewsBean.DataBean news) {
            if (news != null) {
                // A new label adapter is built and attached on every bind, so the labels always
                // come from the current bean.
                videoLabelAdapter = new VideoLabelAdapter(context, news, false);
                rv_label.setAdapter(videoLabelAdapter);
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                if (null != imgs && imgs.size() > 0) {
                    NewsBean.ImageBean img = imgs.get(0);
                    if (!TextUtils.isEmpty(img.getSrc())) {
                        GlideUtil.with(context,
                                videoplayer.thumbImageView, img.getSrc());
                    }
                }
                videoplayer.setUp(news.getVideo_link(), JCVideoPlayer.SCREEN_LAYOUT_LIST, news.getTopic());

                // This load goes to the same thumbnail view as the mini-image load above, so when
                // a large image exists it takes the place of the small one.
                List<NewsBean.ImageBean> bigImgs = news.getLbimg();
                if (null != bigImgs && bigImgs.size() > 0) {
                    GlideUtil.with(
                            context, videoplayer.thumbImageView,
                            bigImgs.get(0).getSrc());
                }
                tv_author.setText(news.getDfhname());
                Glide.with(context).load(news.getDfhheadsrc())
                        .transform(new GlideCircleTransform(context))
                        .into(iv_head);
            }
        }



    }

    /**
     * Serves both the preview row, through setNews(NewsInfoBean) and setNewsClick, and big-picture
     * news rows, which onBindViewHolder fills in directly through the cover, title and root view
     * fields.
     */
    public class OneLargeIamgeNewsViewHolder extends RecyclerView.ViewHolder {
        MatchInfoBean.NewsInfoBean infoBean;
        View rootView;
        ImageView mIvCover;
        TextView mTvTitle;
        ImageView mIvTag;

        /**
         * The bean is stored so that the click listener set by setNewsClick can pass it on. A null
         * bean leaves both the views and the stored bean unchanged.
         */
        public void setNews(MatchInfoBean.NewsInfoBean infoBean) {
            if (infoBean != null) {
                this.infoBean = infoBean;
                if (!TextUtils.isEmpty(infoBean.getImg())) {
                    GlideUtil.with(BaseApplication.getContext(), mIvCover, infoBean.getImg(), R.drawable.default_icon);
                }
                mTvTitle.setText(infoBean.getTitle());
            }
        }

        /**
         * The listener reads infoBean when the click happens, not when the listener is set, so
         * setNews has to run first for the preview to be passed to MatchLookForwardActivity.
         */
        public void setNewsClick() {

            if (rootView != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MatchLookForwardActivity.class);
                        intent.putExtra("qianzhan", infoBean);
                        intent.putExtra("isqianzhan", true);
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
     * Holds the bean and the video flag that were current at bind time, and passes them to
     * toNewsDetail when the row is clicked. A null bean makes the click do nothing.
     */
    private class NewsClickListener implements View.OnClickListener {
        private NewsBean.DataBean news;
        private boolean isVideoNews;

        public NewsClickListener(NewsBean.DataBean news, boolean isVideoNews) {
            this.news = news;
            this.isVideoNews = isVideoNews;
        }

        @Override
        public void onClick(View view) {
            if (news != null) {
                toNewsDetail(news, isVideoNews);
            }
        }
    }

}
