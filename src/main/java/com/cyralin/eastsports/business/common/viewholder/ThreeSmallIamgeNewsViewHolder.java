/*
 * Binds one news item into a row with a title, a source, a release time and up to three small
 * images. The constructor looks up every view once, so setNews can reuse them each time the row is
 * bound. setNews fills the texts, loads each image that exists in the item's miniimg list into its
 * own slot, and finally passes the title to markReadNews.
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

/**
 * 3小图
 */
public class ThreeSmallIamgeNewsViewHolder extends NewsBaseViewHolder {
    private TextView newsTitle;//标题
    private TextView newsSource;//来源
    private TextView newsReleaseTime;//发布时间
    private ImageView newsImg1;
    private ImageView newsImg2;
    private ImageView newsImg3;

    public ThreeSmallIamgeNewsViewHolder(Context context, View itemView) {
        super(context, itemView);
        init(itemView);
    }

    private void init(View itemView) {
        newsImg1 = (ImageView) itemView.findViewById(R.id.newsImg1);
        newsImg2 = (ImageView) itemView.findViewById(R.id.newsImg2);
        newsImg3 = (ImageView) itemView.findViewById(R.id.newsImg3);
        newsTitle = (TextView) itemView.findViewById(R.id.newsTitle);
        newsSource = (TextView) itemView.findViewById(R.id.newsSource);
        newsReleaseTime = (TextView) itemView.findViewById(R.id.newsReleaseTime);
        // The release-time view is hidden as soon as it is found, and nothing in this class makes
        // it visible again, so the time set in setNews is not shown.
        newsReleaseTime.setVisibility(View.GONE);
    }

    @Override
    public void setNews(NewsBean.DataBean news, int newsPosition) {
        if (news != null) {
            newsTitle.setText(news.getTopic());
            newsSource.setText(news.getSource());
            newsReleaseTime.setText(TimeUtils.changeDateToMinutes(context,news.getDate()));
            List<NewsBean.ImageBean> imgs = news.getMiniimg();
            // With a null miniimg list, no image slot is loaded, but the title and source are
            // still set and markReadNews still runs.
            if (imgs!=null){
                // Each slot is guarded by the list size, so shorter lists just leave later slots
                // unloaded; for example, a list of two images loads newsImg1 and newsImg2 and
                // never touches newsImg3.
                if (imgs.size()>0){
                    NewsBean.ImageBean imageBean1= imgs.get(0);
                    // An entry with an empty or null src is skipped, and R.drawable.default_icon
                    // is passed as the fallback image for each entry that is loaded.
                    if (!TextUtils.isEmpty(imageBean1.getSrc())){
                       GlideUtil.withCenterCrop(BaseApplication.getContext(),newsImg1,imageBean1.getSrc(),R.drawable.default_icon);
                    }
                }
                if (imgs.size()>1){
                    NewsBean.ImageBean imageBean2= imgs.get(1);
                    if (!TextUtils.isEmpty(imageBean2.getSrc())){
                        GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg2, imageBean2.getSrc(),R.drawable.default_icon);
                    }
                }
                if (imgs.size()>2){
                    NewsBean.ImageBean imageBean3= imgs.get(2);
                    if (!TextUtils.isEmpty(imageBean3.getSrc())){
                        GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg3, imageBean3.getSrc(),R.drawable.default_icon);
                    }
                }
            }
            // This runs after the title text is set and receives the title view along with the
            // news item.
            markReadNews(newsTitle, news);
        }
    }
}
