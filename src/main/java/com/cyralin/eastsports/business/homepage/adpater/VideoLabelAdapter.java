/*
 * Turns one news item's tag strings into clickable labels, each of which opens RelatedNewsActivity
 * for its tag. The constructor parses the item's comma-separated tag names and ids into TagBean
 * entries once, and removeSameWithTag can then drop labels equal to a given title. Binding sets
 * each label's text and click handler, and each holder's colours depend on the isVideoDetail flag
 * given to the constructor.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.view.activity.RelatedNewsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻标签列表的适配器
 */

public class VideoLabelAdapter extends RecyclerView.Adapter<VideoLabelAdapter.ViewHolder> {

    private List<TagBean> tagList = new ArrayList<>();
    private Context context;
    private NewsBean.DataBean news;
    private boolean isVideoDetail;

    public VideoLabelAdapter(Context context,NewsBean.DataBean news,boolean isVideoDetail){
        this.news=news;
        // initData reads only news and tagList, so running it before context is assigned does not
        // matter.
        initData();
        this.context=context;
        this.isVideoDetail=isVideoDetail;
    }

    @Override
    public VideoLabelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoLabelAdapter.ViewHolder(
                LayoutInflater.from(BaseApplication.getContext())
                        .inflate(R.layout.item_video_label, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoLabelAdapter.ViewHolder holder, int position) {
        final TagBean tagBean=tagList.get(position);
        if (tagBean != null) {
            holder.tv.setText(tagBean.getTagName());
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toRelatedNews(tagBean);
                }
            });
        }
    }

    private void toRelatedNews(TagBean tagBean){
        // Nothing starts without a news item; isVideo is always true, and typeCode is null when no
        // id was paired with this tag.
        if(news!=null&&tagBean!=null){
            Intent i=new Intent(context, RelatedNewsActivity.class);
            i.putExtra("isVideo",true);
            i.putExtra("typeCode",tagBean.getTypeCode());
            i.putExtra("topicName",tagBean.getTagName());
            context.startActivity(i);
        }
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    /**
     * 处理标签
     */
    private void initData(){
        if(news!=null){
            String tag=news.getShowtags();
            //处理数据
            if(!TextUtils.isEmpty(tag)){
                // Each piece must contain '_', and its second '_'-separated segment becomes the
                // name: "7_Football,x,9_Tennis" yields Football and Tennis, while "x" and "8_" are
                // skipped because split drops trailing empty strings.
                String[] tags=tag.split(",");
                // The list is reset only when there is tag text, so a blank showtags leaves it as
                // it was.
                tagList.clear();
                for(int i=0;i<tags.length;i++){
                    TagBean tagBean=new TagBean();
                    if(tags[i].contains("_")){
                        String[]tag_d=tags[i].split("_");
                        if(tag_d.length>1){
                            tagBean.setTagName(tag_d[1]);
                            tagList.add(tagBean);
                        }
                    }
                }
            }
            // Ids pair by index with the built list, not with the original pieces: with the tags
            // above and ids "a,b,c", Football gets a and Tennis gets b because x was skipped, and
            // the surplus id is dropped.
            String tagsid=news.getShowtagsid();
            if(!TextUtils.isEmpty(tagsid)){
                final String[]tagids=tagsid.split(",");
                for (int i=0;i<tagids.length;i++){
                    if(i<tagList.size()){
                        TagBean tagBean=tagList.get(i);
                        tagBean.setTypeCode(tagids[i]);
                    }
                }
            }
        }
    }

    /**
     *  防止标签和标题相同
     * @param topicName 文章标题
     */
    public void removeSameWithTag(String topicName){
        if(tagList!=null){
            int i=0;
            // The index advances only when nothing is removed, so adjacent matches that shift into
            // slot i are also caught; an empty or null title removes nothing, and no notify call
            // is made here.
            while(i<tagList.size()){
                TagBean tagBean=tagList.get(i);
                if(tagBean!=null &&
                        !TextUtils.isEmpty(topicName) && topicName.equalsIgnoreCase(tagBean.getTagName())){
                    tagList.remove(i);
                }else {
                    i++;
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_label);
            // Reads the adapter's isVideoDetail when each holder is created, so every row uses the
            // colour scheme chosen at construction.
            if (isVideoDetail) {
                tv.setTextColor(Color.parseColor("#0069b2"));
                tv.setBackgroundResource(R.drawable.ellipse_low_blue_littleradius);
            } else {
                tv.setTextColor(Color.parseColor("#007dd4"));
                tv.setBackgroundResource(R.drawable.ellipse_blue_littleradius);
            }
        }
    }

    /**
     * One parsed label: its name comes from showtags and its code from showtagsid at the same list
     * index.
     */
    private class TagBean implements Serializable {
        private String tagName;//标签名
        private String typeCode;//标签编码

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }
    }
}
