/*
 * Wraps a news item view in the shared NewsBaseViewHolder, passing the context and view straight
 * to the parent constructor, and overrides setNews with an empty body.
 */
package com.cyralin.eastsports.business.common.viewholder;

import android.content.Context;
import android.view.View;

import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;

/**
 * 2小图
 */
public class TwoSmallIamgeNewsViewHolder extends  NewsBaseViewHolder{

    public TwoSmallIamgeNewsViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void setNews(NewsBean.DataBean news, int newsPosition) {

    }
}
