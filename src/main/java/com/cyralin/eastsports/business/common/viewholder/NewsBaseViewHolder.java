/*
 * Base for news list holders: subclasses bind one NewsBean item in setNews, while the base keeps
 * the item view and context, attaches a click handler to the whole row, and provides read-state
 * coloring of a title.
 */
package com.cyralin.eastsports.business.common.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastsports.business.common.listener.NewsClickListener;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.utils.CacheUtils;

public abstract class NewsBaseViewHolder extends RecyclerView.ViewHolder {

    protected View rootView;
    protected Context context;

    public NewsBaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        rootView = itemView;
    }

    public abstract void setNews(NewsBean.DataBean news, int newsPosition);

    /**
     * Attaches the row click only when needListener is true; otherwise any listener set by an
     * earlier bind stays on the recycled view.
     */
    public void bindNewsClickListener(Context context, RecyclerView.Adapter mAdapter, NewsBean.DataBean news, String newsType, boolean isVideoNews, boolean needListener) {
        if (rootView != null && needListener) {
            rootView.setOnClickListener(new NewsClickListener(context, mAdapter, news, newsType, isVideoNews));
        }
    }

    /**
     * Read state is a substring check of the item url against the cached record string, so an
     * empty url or an empty record always gives the unread color.
     */
    protected static void markReadNews(TextView textView, NewsBean.DataBean newsInfo) {
        String cacheIds = CacheUtils.getString("news_record", "");
        String id = newsInfo.getUrl();
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(cacheIds) && cacheIds.contains(id)) {
            textView.setTextColor(Color.parseColor("#989ba4"));
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }
    }
}
