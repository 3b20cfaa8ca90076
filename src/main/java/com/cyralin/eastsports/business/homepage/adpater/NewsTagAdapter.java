/*
 * Shows news tags as tappable labels. Each bind sets the tag name and attaches a listener that
 * opens RelatedNewsActivity for that tag's type code and name, with the video flag set to false.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.model.bean.NewsTagBean;
import com.cyralin.eastsports.business.homepage.view.activity.RelatedNewsActivity;

import java.util.List;

/**
 * 描述:新闻标签
 */

public class NewsTagAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; a null list gives zero items.
     */
    private List<NewsTagBean> mNewsTags;
    private Context context;

    public NewsTagAdapter(Context context,List<NewsTagBean> mNewsTags){
        this.context = context;
        this.mNewsTags = mNewsTags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news_tag, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Text and listener are both reset on every bind, so a recycled label never keeps another
        // tag's target.
        final NewsTagBean newsTag = mNewsTags.get(position);
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder)holder).setData(newsTag);
            ((ItemViewHolder)holder).bindListener(newsTag);
        }
    }

    @Override
    public int getItemCount() {
        return mNewsTags == null ? 0:mNewsTags.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_tag;
        public ItemViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }
        private void initView(View root){
            txt_tag = (TextView) root.findViewById(R.id.txt_tag);
        }
        public void setData(NewsTagBean newsTagBean){
            // A null bean leaves the label's existing text unchanged.
            if(null != newsTagBean){
                txt_tag.setText(newsTagBean.getName());
            }
        }
        public void bindListener(NewsTagBean newsTagBean){
            txt_tag.setOnClickListener(new TagClickListener(newsTagBean));
        }
    }

    /**
     * Captures the tag bean at bind time, so a click uses the bean bound to that label rather than
     * looking it up by position later.
     */
    private class TagClickListener implements View.OnClickListener{

        private NewsTagBean newsTagBean;
        public TagClickListener(NewsTagBean newsTagBean){
            this.newsTagBean = newsTagBean;
        }

        @Override
        public void onClick(View v) {
            toRelatedNews(newsTagBean);
        }
    }

    /**
     * Extras: isVideo is false, typeCode comes from the tag, and topicName is the tag's display
     * name.
     */
    private void toRelatedNews(NewsTagBean newsTagBean){
        Intent intent = new Intent(context, RelatedNewsActivity.class);
        intent.putExtra("isVideo",false);
        intent.putExtra("typeCode",newsTagBean.getTypecode());
        intent.putExtra("topicName",newsTagBean.getName());
        context.startActivity(intent);
    }
}
