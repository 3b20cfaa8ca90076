/*
 * News holder for the large-image layout whose setNews leaves the item view untouched; click
 * binding and read-state coloring come from the base class.
 */
package com.cyralin.eastsports.business.common.viewholder;

import android.content.Context;
import android.view.View;

import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;

public class OneLargeIamgeNewsViewHolder extends NewsBaseViewHolder {
    public OneLargeIamgeNewsViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void setNews(NewsBean.DataBean news, int newsPosition) {
    }

}
