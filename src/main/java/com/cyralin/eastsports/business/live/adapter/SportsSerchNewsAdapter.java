/*
 * Feeds a RecyclerView with a list of news items, which can be preceded by one header row built
 * from a separate match news entry. getItemCount, getItemViewType and onBindViewHolder all use
 * hasHeader to decide whether position 0 is that header, and when it is, every list index shifts
 * by one. The view type of a news row follows the number of images the item carries.
 * onCreateViewHolder inflates one layout per type. onBindViewHolder fills news rows through the
 * NewsBaseViewHolder subclasses and fills the header through OneLargeIamgeNewsViewHolder. A click
 * on a news row goes through toNewsDetail to a detail activity, while a click on the header opens
 * MatchLookForwardActivity with the header entry.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.adpater.holder.MatchSpacingItemDecoration;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryVideoNewsDetailActivity;
import com.cyralin.eastsports.business.live.model.bean.SportsNewsBean;
import com.cyralin.eastsports.business.live.view.activity.MatchLookForwardActivity;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class SportsSerchNewsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SportsNewsBean.ZixunBean.DataBean> zixunData;
    /**
     * Inflates with the application context rather than the constructor's context, which is used
     * only to start activities and to build the inner match list's layout manager.
     */
    private final LayoutInflater layoutInflater = LayoutInflater.from(BaseApplication.getContext());


    public static final int SAIKUANG_TYPE_JIJIN = 1;
    public static final int SAIKUANG_TYPE_LUXIANG = 2;
    public static final int SAIKUANG_TYPE_ZIXUN_TITLE = 3;

    //新闻拓展类型
    public static final int NEWS_TYPE_NONE = 0;
    // 一张大图
    public static final int NEWS_TYPE_ONE_LARGE_IMAGE = 4;
    //一张图
    public static final int NEWS_TYPE_ONE_SMALL_IMAGE = 5;
    //两张图
    public static final int NEWS_TYPE_TWO_SMALL_IMAGE = 6;
    // 三张图
    public static final int NEWS_TYPE_THREE_SMALL_IMAGE = 7;
    // 视频
    public static final int NEWS_TYPE_VIDEO = 8;

    public static final int NEWS_TYPE_MATCH = 9;

    public static final int NEWS_JIJIN = 10;

    /**
     * Only chooses the header's tag icon in OneLargeIamgeNewsViewHolder.setNews; it does not
     * change which rows appear or their types.
     */
    private boolean isQianzhan;
    /**
     * Header entry; it adds a row at position 0 only when hasHeader sees a non-empty URL, and its
     * image decides that row's type.
     */
    private MatchInfoBean.NewsInfoBean qianzhan;

    /**
     * zixunData may be null, which getItemCount treats as empty; qianzhan may be null, which means
     * there is no header row.
     */
    public SportsSerchNewsAdapter(Context context, List<SportsNewsBean.ZixunBean.DataBean> zixunData, MatchInfoBean.NewsInfoBean qianzhan, boolean isQianzhan) {
        this.zixunData = zixunData;
        this.context = context;
        this.qianzhan = qianzhan;
        this.isQianzhan = isQianzhan;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a viewType with no case, but every value getItemViewType returns (0, 4,
        // 5, 6 or 7) has a case below.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case NEWS_TYPE_NONE:
                view = layoutInflater.inflate(R.layout.item_none, parent, false);
                viewHolder = new NoneViewHolder(view);
                break;
            //资讯标题
            case SAIKUANG_TYPE_ZIXUN_TITLE:
                view = layoutInflater.inflate(R.layout.item_saikuang_zixun_title, parent, false);
                viewHolder = new ZiXunTitleViewHolder(view);
                break;
            //一张大图新闻
            case NEWS_TYPE_ONE_LARGE_IMAGE:
                view = layoutInflater.inflate(R.layout.item_one_large_img, parent, false);
                viewHolder = new OneLargeIamgeNewsViewHolder(view);
                break;
            //一张小图新闻
            case NEWS_TYPE_ONE_SMALL_IMAGE:
                view = layoutInflater.inflate(R.layout.item_one_small_img, parent, false);
                viewHolder = new OneSmallIamgeNewsViewHolder(view);
                break;
            //两张小图新闻
            case NEWS_TYPE_TWO_SMALL_IMAGE:
                view = layoutInflater.inflate(R.layout.item_two_small_imgs, parent, false);
                viewHolder = new TwoSmallIamgeNewsViewHolder(view);
                break;
            //三张小图图新闻
            case NEWS_TYPE_THREE_SMALL_IMAGE:
                view = layoutInflater.inflate(R.layout.item_three_small_imgs, parent, false);
                viewHolder = new ThreeSmallIamgeNewsViewHolder(view);
                break;
            case NEWS_TYPE_MATCH:
                view = layoutInflater.inflate(R.layout.item_new_match, parent, false);
                viewHolder = new NewMatchViewHolder(view);
                break;


        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // News rows (types 5, 6 and 7) are NewsBaseViewHolder subclasses. The header holder is
        // not, so it falls to the second branch. The empty type-0 holder matches neither branch
        // and is never bound.
        if (holder instanceof NewsBaseViewHolder) {
            // Data rows start at position 1 when position 0 is the header slot, so row n shows
            // zixunData item n - 1; with no header row n shows item n.
            SportsNewsBean.ZixunBean.DataBean dataBean = zixunData.get(hasHeader() ? position - 1 : position);
            // A null list element is skipped, so no views are set and no listener is attached for
            // that row.
            if (dataBean != null) {
                ((NewsBaseViewHolder) holder).setNews(dataBean);
                ((NewsBaseViewHolder) holder).bindNewsClickListener(dataBean, false);

            }
        } else if (holder instanceof OneLargeIamgeNewsViewHolder) {
            ((OneLargeIamgeNewsViewHolder) holder).setNews(qianzhan);
            ((OneLargeIamgeNewsViewHolder) holder).setNewsClick();
        }


    }

    @Override
    public int getItemCount() {
        // Example: 5 news items plus a header URL give 6 rows, and a null list with a header URL
        // gives 1 row, the header alone.
        int size = zixunData == null ? 0 : zixunData.size();
        return hasHeader() ? size + 1 : size;
    }

    /**
     * Decides whether position 0 is reserved; the count, the type and the binding must agree on
     * this, so the URL test lives in one place. The header image is checked only in
     * getItemViewType.
     */
    private boolean hasHeader() {
        return qianzhan != null && !TextUtils.isEmpty(qianzhan.getUrl());
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is NEWS_TYPE_NONE, the fallback for a header with no image and for a news item whose
        // image list is null, empty or longer than three.
        int viewType = 0;
        // Position 0 becomes a large-image row only when the header has both a URL and an image.
        // A header with a URL but no image keeps type 0, an empty item_none row in that slot; with
        // no URL there is no header slot and position 0 is the first news item.
        if (position == 0 && hasHeader()) {
            if (!TextUtils.isEmpty(qianzhan.getImg())) {
                viewType = NEWS_TYPE_ONE_LARGE_IMAGE;
            }
        } else {
            // Same index shift as in onBindViewHolder: with a header, position 3 reads item 2.
            SportsNewsBean.ZixunBean.DataBean news = zixunData.get(hasHeader() ? position - 1 : position);
            if (news != null) {
                List<SportsNewsBean.ZixunBean.DataBean.ImgstrBean> imgstrBeans = news.getImgstr();
                if (imgstrBeans != null) {
                    // Example: an imgstr of size 2 gives NEWS_TYPE_TWO_SMALL_IMAGE (6), while size
                    // 4 matches no case and keeps 0, an empty row. NEWS_TYPE_ONE_LARGE_IMAGE is
                    // only ever the header's type.
                    switch (imgstrBeans.size()) {
                        case 1:
                            viewType = NEWS_TYPE_ONE_SMALL_IMAGE;
                            break;
                        case 2:
                            viewType = NEWS_TYPE_TWO_SMALL_IMAGE;
                            break;
                        case 3:
                            viewType = NEWS_TYPE_THREE_SMALL_IMAGE;
                            break;
                    }

                }
            }

        }
        return viewType;
    }

    /**
     * Base for rows bound from a zixunData item. Subclasses fill their views in setNews, and
     * bindNewsClickListener puts the click handler on the whole item view kept from the
     * constructor.
     */
    public abstract class NewsBaseViewHolder extends BaseViewHolder {

        private View rootView;

        public NewsBaseViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        public abstract void setNews(SportsNewsBean.ZixunBean.DataBean news);

        /**
         * Replaces any listener left from an earlier binding of this recycled view, so a click
         * opens the item that was bound last.
         */
        public void bindNewsClickListener(SportsNewsBean.ZixunBean.DataBean news, boolean isVideoNews) {
            if (rootView != null) {
                rootView.setOnClickListener(new NewsClickListener(news, isVideoNews));
            }
        }
    }

    /**
     * Captures the item and the video flag at bind time, so a click opens the item the row showed
     * when it was bound.
     */
    private class NewsClickListener implements View.OnClickListener {

        private SportsNewsBean.ZixunBean.DataBean news;
        private boolean isVideoNews;


        public NewsClickListener(SportsNewsBean.ZixunBean.DataBean news, boolean isVideoNews) {
            this.news = news;
            this.isVideoNews = isVideoNews;
        }

        @Override
        public void onClick(View v) {
            if (news != null) {
                toNewsDetail(news, isVideoNews);
            }
        }
    }

    /**
     * The context is cast to Activity for the transition, so this adapter must be built with an
     * Activity context, or a click throws ClassCastException. Rows bound in onBindViewHolder pass
     * false, so they take the H5 branch.
     */
    private void toNewsDetail(SportsNewsBean.ZixunBean.DataBean news, boolean isVideoNews) {
        if (news != null) {
            String newsDetailUrl = news.getUrl();
            Intent i;
            // Video news passes the whole bean as an extra, while other news passes only a URL
            // built from it.
            if (isVideoNews) {
                i=new Intent(context, PrimaryVideoNewsDetailActivity.class);
                i.putExtra("NewsDataBean", news);
            } else {
                i = new Intent(context, NewsDetailH5Activity.class);
                i.putExtra("isVideoNews", isVideoNews);
                // The detail page gets the fixed prefix joined directly to the item's url, with no
                // separator added.
                i.putExtra("newsDetailUrl", "http://sports.portal.example/a/" + newsDetailUrl);
                i.putExtra("isPush", "null");
                i.putExtra("from", "MatchSaiKuang");
            }
            // The transition override applies to the activity just started, so it has to follow
            // startActivity.
            context.startActivity(i);
            ((Activity) context).overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class NoneViewHolder extends RecyclerView.ViewHolder {

        public NoneViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ZiXunTitleViewHolder extends RecyclerView.ViewHolder {
        public ZiXunTitleViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Header row showing the qianzhan entry rather than a zixunData item, which is why it does not
     * extend NewsBaseViewHolder.
     */
    public class OneLargeIamgeNewsViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvCover;
        TextView mTvTitle;
        ImageView mIvTag;
        View rootView;
        /**
         * Kept from setNews so the click listener can send it; it stays null until setNews
         * receives a non-null entry.
         */
        MatchInfoBean.NewsInfoBean infoBean;

        public void setNews(MatchInfoBean.NewsInfoBean infoBean) {
            if (infoBean != null) {
                this.infoBean = infoBean;
                GlideUtil.with(BaseApplication.getContext(), mIvCover, infoBean.getImg(), R.drawable.default_icon);
                mTvTitle.setText(infoBean.getTitle());
                // The tag comes from the adapter-wide isQianzhan flag, not from the entry itself.
                if (isQianzhan) {
                    mIvTag.setImageResource(R.drawable.icon_lookforward);
                } else {
                    mIvTag.setImageResource(R.drawable.icon_zhanbao);
                }
            }
        }

        /**
         * Reads infoBean when the row is clicked, not when the listener is attached, so it sends
         * whatever setNews stored last; onBindViewHolder calls setNews first.
         */
        public void setNewsClick() {
            if (rootView != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The isqianzhan extra is true here whatever the adapter's isQianzhan flag
                        // is.
                        Intent intent = new Intent(context, MatchLookForwardActivity.class);
                        intent.putExtra("qianzhan", infoBean);
                        intent.putExtra("isqianzhan", true);
                        context.startActivity(intent);
                    }
                });
            }
        }

        public OneLargeIamgeNewsViewHolder(View view) {
            super(view);
            rootView = view;
            mIvCover = (ImageView) view.findViewById(R.id.iv_cover);
            mTvTitle = (TextView) view.findViewById(R.id.tv_cover_title);
            mIvTag = (ImageView) view.findViewById(R.id.iv_tag);
        }
    }

    /**
     * Row holding a horizontally scrolling, snapping inner list, set up once per holder in
     * initViews.
     */
    public class NewMatchViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView matchRecyclerview;
        private LinearLayoutManager layoutManager;
        private LinearSnapHelper linearSnapHelper;

        public void setMatches() {
        }

        public NewMatchViewHolder(View view) {
            super(view);
            initViews(view);
        }

        private void initViews(View root) {
            matchRecyclerview = (RecyclerView) root.findViewById(R.id.matchRecyclerview);
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);   //设置为横向
            matchRecyclerview.setLayoutManager(layoutManager);
            // Adds 8dp of spacing between items, converted to pixels for the screen density. It is
            // added once in the constructor path, so decorations do not stack when the holder is
            // rebound.
            MatchSpacingItemDecoration matchSpacingItemDecoration = new MatchSpacingItemDecoration(UIUtil.dip2px(context, 8));
            matchRecyclerview.addItemDecoration(matchSpacingItemDecoration);
            // LinearSnapHelper settles a fling on the item nearest the list's center.
            linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(matchRecyclerview);
        }
    }

    /**
     * News row for an item with exactly one image.
     */
    public class OneSmallIamgeNewsViewHolder extends NewsBaseViewHolder {
        ImageView newsImg;
        TextView newsTitle;
        TextView newsSource;
        TextView newsReleaseTime;
        /**
         * Separate from the private rootView in NewsBaseViewHolder; both refer to the same item
         * view.
         */
        View rootView;

        @Override
        public void setNews(SportsNewsBean.ZixunBean.DataBean news) {
            if (news == null) {
                return;
            } else {
                List<SportsNewsBean.ZixunBean.DataBean.ImgstrBean> imgs = news.getImgstr();
                // Only the first image is used, and an empty src skips the load.
                if (imgs != null && imgs.size() > 0) {
                    SportsNewsBean.ZixunBean.DataBean.ImgstrBean img = imgs.get(0);
                    if (!TextUtils.isEmpty(img.getSrc())) {
                        GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg, img.getSrc(), R.drawable.default_icon);
                    }
                }
                newsTitle.setText(news.getTitle());
                // Source and release time are hidden on every bind, so this row shows only the
                // image and the title.
                newsSource.setVisibility(View.GONE);
                newsReleaseTime.setVisibility(View.GONE);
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
        public void setNews(SportsNewsBean.ZixunBean.DataBean news) {

        }
    }

    /**
     * News row for up to three images; each slot loads only if the list has that many entries and
     * that entry's src is non-empty.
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
        public void setNews(SportsNewsBean.ZixunBean.DataBean news) {
            if (news != null) {
                newsTitle.setText(news.getTitle());
                newsSource.setVisibility(View.GONE);
                newsReleaseTime.setVisibility(View.GONE);
                // Example: a list of two images fills newsImg1 and newsImg2 and does not touch
                // newsImg3.
                List<SportsNewsBean.ZixunBean.DataBean.ImgstrBean> imgs = news.getImgstr();
                if (imgs != null) {
                    if (imgs.size() > 0) {
                        SportsNewsBean.ZixunBean.DataBean.ImgstrBean img1 = imgs.get(0);
                        if (!TextUtils.isEmpty(img1.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg1, img1.getSrc(), R.drawable.default_icon);
                        }
                    }
                    if (imgs.size() > 1) {
                        SportsNewsBean.ZixunBean.DataBean.ImgstrBean img2 = imgs.get(1);
                        if (!TextUtils.isEmpty(img2.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg2, img2.getSrc(), R.drawable.default_icon);
                        }
                    }
                    if (imgs.size() > 2) {
                        SportsNewsBean.ZixunBean.DataBean.ImgstrBean img3 = imgs.get(2);
                        if (!TextUtils.isEmpty(img3.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg3, img3.getSrc(), R.drawable.default_icon);
                        }
                    }
                }
            }
        }
    }
}
