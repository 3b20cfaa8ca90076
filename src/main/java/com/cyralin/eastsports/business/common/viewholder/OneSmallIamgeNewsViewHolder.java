/*
 * Binds a news item as a row with one small image, a title and a source; setNews loads the first
 * mini image with a default placeholder, sets the texts, and then recolors the title by read state
 * through the base class helper.
 */
package com.cyralin.eastsports.business.common.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.TimeUtils;

import java.util.List;

public class OneSmallIamgeNewsViewHolder extends NewsBaseViewHolder {
    private ImageView newsImg;
    private TextView newsTitle, newsSource, newsReleaseTime;
    /**
     * Hides the base class field of the same name; both are set to the same item view, and
     * bindNewsClickListener uses the base copy.
     */
    private View rootView;

    public OneSmallIamgeNewsViewHolder(Context context, View itemView) {
        super(context,itemView);
        init(itemView);
    }

    private void init(View root) {
        rootView = root;
        newsImg = (ImageView) root.findViewById(R.id.newsImg);
        newsTitle = (TextView) root.findViewById(R.id.newsTitle);
        newsSource = (TextView) root.findViewById(R.id.newsSource);
        newsReleaseTime = (TextView) root.findViewById(R.id.newsReleaseTime);
        // The release-time view is hidden once here, yet setNews still fills its text on each
        // bind.
        newsReleaseTime.setVisibility(View.GONE);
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
            newsReleaseTime.setText(TimeUtils.changeDateToMinutes(context, news.getDate()));
            markReadNews(news);
        }
    }

    /**
     * Overload that applies the base read-state coloring to this row's title, so callers can
     * refresh it without passing the view.
     */
    public void markReadNews(NewsBean.DataBean news) {
        markReadNews(newsTitle, news);
    }
}
