/*
 * Lists news related to one topic below a single header slot, choosing a card layout for each item
 * from its video flag, big-picture flag and image count. Adapter positions are shifted by
 * ITEM_TOP_COUNT, so position 0 is the header and position p shows mNews.get(p - 1). Binding fills
 * each NewsBaseViewHolder, wires video cards to record the last tapped position, and attaches the
 * shared news click handling. getLastPlayPosition then gives that recorded position to the caller.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.common.viewholder.NewsBaseViewHolder;
import com.cyralin.eastsports.business.common.viewholder.OneLargeIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.OneSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.SimpleViewHolder;
import com.cyralin.eastsports.business.common.viewholder.ThreeSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.TwoSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.VideoNewsViewHolder;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;

import java.util.List;

/**
 * 相关新闻 adapter
 */
public class RelatedNewsAdapter extends RecyclerView.Adapter {

    /**
     * Layout codes returned by getItemViewType. NEWS_TYPE_TITLE and NEWS_TYPE_NONE both land in
     * the default branch of onCreateViewHolder and get the empty item_none layout.
     */
    public static final int NEWS_TYPE_NONE = 0;
    public static final int NEWS_TYPE_TITLE = 1;//标题
    public static final int NEWS_TYPE_ONE_LARGE_IMAGE = 2;//一张大图
    public static final int NEWS_TYPE_ONE_SMALL_IMAGE = 3;//一张小图
    public static final int NEWS_TYPE_TWO_SMALL_IMAGE = 4;//两张小图
    public static final int NEWS_TYPE_THREE_SMALL_IMAGE = 5;//三张小图或者以上
    public static final int NEWS_TYPE_VIDEO = 6;
    public static final int NEWS_TYPE_ATLAS = 7;//图集

    /**
     * Number of slots before the first news item; every index into mNews subtracts it.
     */
    public static final int ITEM_TOP_COUNT = 1;//头部个数

    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<NewsBean.DataBean> mNews;
    private String typeCode;
    private String relatedTopicName;
    /**
     * -1 until a video card is tapped; afterwards it holds an adapter position that counts the
     * header.
     */
    private int lastPosition = -1;

    public RelatedNewsAdapter(Context context, String relatedTopicName, String typeCode, List<NewsBean.DataBean> mNews) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mNews = mNews;
        this.relatedTopicName = relatedTopicName;
        this.typeCode = typeCode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder baseViewHolder = null;
        switch (viewType) {
            case NEWS_TYPE_ONE_LARGE_IMAGE:
                view = layoutInflater.inflate(R.layout.item_one_large_img, parent, false);
                baseViewHolder = new OneLargeIamgeNewsViewHolder(mContext, view);
                break;
            case NEWS_TYPE_ONE_SMALL_IMAGE:
                view = layoutInflater.inflate(R.layout.item_one_small_img, parent, false);
                baseViewHolder = new OneSmallIamgeNewsViewHolder(mContext, view);
                break;
            case NEWS_TYPE_VIDEO:
                view = layoutInflater.inflate(R.layout.item_videoplayer, parent, false);
                baseViewHolder = new VideoNewsViewHolder(mContext, view);
                break;
            case NEWS_TYPE_TWO_SMALL_IMAGE:
                view = layoutInflater.inflate(R.layout.item_two_small_imgs, parent, false);
                baseViewHolder = new TwoSmallIamgeNewsViewHolder(mContext, view);
                break;
            case NEWS_TYPE_THREE_SMALL_IMAGE:
                view = layoutInflater.inflate(R.layout.item_three_small_imgs, parent, false);
                baseViewHolder = new ThreeSmallIamgeNewsViewHolder(mContext, view);
                break;
            // The header position ends up here too, since no case handles NEWS_TYPE_TITLE.
            case NEWS_TYPE_NONE:
            default:
                view = layoutInflater.inflate(R.layout.item_none, parent, false);
                baseViewHolder = new SimpleViewHolder(view);
                break;
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only NewsBaseViewHolder subclasses get data, so the header and empty placeholders stay
        // unbound and mNews is never indexed for position 0.
        if (holder instanceof NewsBaseViewHolder) {
            // Example: with the one header slot, adapter position 3 binds mNews.get(2), and the
            // holder is given index 2.
            final NewsBean.DataBean dataBean = mNews.get(position - ITEM_TOP_COUNT);
            if (null != dataBean) {
                ((NewsBaseViewHolder) holder).setNews(dataBean, position - ITEM_TOP_COUNT);
                boolean isVideoNews = false;
                if (holder instanceof VideoNewsViewHolder) {//是视频播放器
                    isVideoNews = true;
                    VideoNewsViewHolder videoNewsViewHolder = (VideoNewsViewHolder) holder;
                    videoNewsViewHolder.removeSameWithTag(relatedTopicName);
                    // A new listener is set on every bind so its callbacks capture the current
                    // position rather than one left from a recycled holder.
                    videoNewsViewHolder.setOnPlayerStateChangeListener(new VideoNewsViewHolder.OnPlayerStateChangeListener() {
                        @Override
                        public void onClickPosition(int clickPosition) {
                            // records the adapter position of this item, not the reported one
                            lastPosition = position;
                        }

                        @Override
                        public int getVideoUpLoadPosition() {
                            // Reports the list index, so adapter position 4 gives 3.
                            return position - ITEM_TOP_COUNT;
                        }
                    });
                }

                ((NewsBaseViewHolder) holder).bindNewsClickListener(mContext, this, dataBean, "null", isVideoNews, true);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // While ITEM_TOP_COUNT is 1, only position 0 reaches this branch, and it is the title
        // slot.
        if (position < ITEM_TOP_COUNT) {
            switch (position) {
                case 0://标题
                    return NEWS_TYPE_TITLE;
                default:
                    return NEWS_TYPE_NONE;
            }
        } else {
            final NewsBean.DataBean dataBean = mNews.get(position - ITEM_TOP_COUNT);
            if (null != dataBean) {
                int mSum = 0;
                String isVideo = dataBean.getIsvideo();
                String news_type = dataBean.getNewstype();
                // Video wins over every image rule: either isvideo "1" or a trimmed newstype of
                // "video" selects the video player.
                if ("1".equals(isVideo)) {//视频
                    return NEWS_TYPE_VIDEO;
                } else if (!TextUtils.isEmpty(news_type) && "video".equals(news_type.trim())) {//是否是视频
                    return NEWS_TYPE_VIDEO;
                } else {//没有视频
                    String isbigpic = dataBean.getBigpic();
                    if ("1".equals(isbigpic)) {//一张大图
                        return NEWS_TYPE_ONE_LARGE_IMAGE;
                    } else {
                        // A missing or non-numeric imgsnum leaves mSum at 0, so only the miniimg
                        // list size decides.
                        try {
                            mSum = Integer.parseInt(dataBean.getImgsnum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int size = dataBean.getMiniimg() == null ? 0 : dataBean.getMiniimg().size();
                        // Checks run from one image upward and either source can match, so the
                        // lower count wins: imgsnum "2" with three miniimg entries gives
                        // NEWS_TYPE_TWO_SMALL_IMAGE.
                        if (mSum == 1 || size == 1) {//图片个数为1的
                            return NEWS_TYPE_ONE_SMALL_IMAGE;
                        } else if (mSum == 2 || size == 2) {//图片个数为2的
                            return NEWS_TYPE_TWO_SMALL_IMAGE;
                        } else if (mSum >= 3 || size >= 3) {//图片个数为3或者>3的
                            return NEWS_TYPE_THREE_SMALL_IMAGE;
                        }
                    }
                }
            }
        }
        // Reached for a null bean, or when both counts are below 1, and gives the empty layout.
        return NEWS_TYPE_NONE;
    }

    @Override
    public int getItemCount() {
        // An empty or null list yields 0, so the header is hidden as well; five news items give
        // six rows.
        int itemCount = 0;
        if (null != mNews && mNews.size() > 0) {
            itemCount += mNews.size() + ITEM_TOP_COUNT;
        }
        return itemCount;
    }

    /**
     * Returns the value recorded by onClickPosition; subtract ITEM_TOP_COUNT to index mNews.
     */
    public int getLastPlayPosition() {
        return lastPosition;
    }
}
