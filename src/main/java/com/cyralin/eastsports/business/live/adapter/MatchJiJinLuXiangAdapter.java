/*
 * Shows a list of match video items (a topic title plus a thumbnail), collapsed to four rows
 * unless expanded. Tapping a row either opens a detail page for the item's URL or plays its video
 * link in a top-mounted player. Playback and highlighting share two indices: positions tracks the
 * item being played, and currentCheckPosition tracks the row whose title is drawn in the accent
 * colour. When a video finishes, autoPlay walks forward to the next item with a video link, so
 * consecutive videos play in sequence. A registered listener hears when a row is tapped and when
 * the player is closed.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.view.activity.VideoLiveDetailActivity;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.customplayer.TopStandardVideoPlayer;

import java.util.List;

public class MatchJiJinLuXiangAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<NewsBean.DataBean> mNews;
    /**
     * Only getItemCount reads this; setShowMore changes it without notifying, so the caller has to
     * refresh the list for the row count to change.
     */
    private boolean isShowMore;
    /**
     * Index into mNews of the item most recently started; a finished video increments it, and
     * autoPlay keeps incrementing it past items without a video link.
     */
    private int positions;
    private boolean isJijin;
    /**
     * Row whose title is highlighted; -1 matches no position, so nothing is highlighted until a
     * tap or playback sets it.
     */
    private int currentCheckPosition = -1;
    private JiJinLuXiangStatusChangeListener jiJinLuXiangStatusChangeListener;

    public MatchJiJinLuXiangAdapter(Context context, List<NewsBean.DataBean> news,boolean isjijin){
        this.mContext = context;
        this.mNews = news;
        this.isJijin = isjijin;
        // In the isjijin mode the first row starts highlighted.
        if(isjijin){
            currentCheckPosition = 0;
        }
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * changeJiJinLuXiangStatus fires after every row tap; clearJiJinLuXiangStatus fires only when
     * the player opened by a tap is closed, since autoPlay starts later videos without a close
     * listener.
     */
    public static interface JiJinLuXiangStatusChangeListener{
        void changeJiJinLuXiangStatus();
        void clearJiJinLuXiangStatus();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.item_jijin_luxiang,null);
        RecyclerView.ViewHolder viewHolder = new JinJinLuXiangViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsBean.DataBean news = mNews.get(position);
        if(news != null && holder instanceof JinJinLuXiangViewHolder){
            JinJinLuXiangViewHolder jinJinLuXiangViewHolder = (JinJinLuXiangViewHolder)holder;
            jinJinLuXiangViewHolder.setNews(news,position);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if(mNews != null){
            int size = mNews.size();
            // Caps the list at four rows while collapsed: with 7 items this returns 4, or 7 once
            // isShowMore is true; with 3 items it returns 3 either way, and a null list gives 0.
            if(size > 4){
                if(!isShowMore){
                    count = 4;
                }else{
                    count = size;
                }
            }else{
                count =  size;
            }
        }
        return count;
    }

    public class JinJinLuXiangViewHolder extends RecyclerView.ViewHolder{

        ImageView img_content;
        TextView txt_time;
        TextView txt_title;
        LinearLayout layout_content;

        public JinJinLuXiangViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            img_content = (ImageView)itemView.findViewById(R.id.img_content);
            txt_time = (TextView)itemView.findViewById(R.id.txt_time);
            txt_title = (TextView)itemView.findViewById(R.id.txt_title);
            layout_content = (LinearLayout)itemView.findViewById(R.id.layout_content);
        }

        public void setNews(NewsBean.DataBean news, int position) {
            if(news == null) {
                return;
            }
            txt_title.setText(news.getTopic());
            // The colour is recomputed on every bind, so calling notifyDataSetChanged after
            // changing currentCheckPosition is enough to move the highlight.
            if (currentCheckPosition == position) {
                txt_title.setTextColor(Color.parseColor("#ff3333"));
            } else {
                txt_title.setTextColor(Color.parseColor("#141414"));
            }
            List<NewsBean.ImageBean> miniimgs = news.getMiniimg();
            // A thumbnail is requested only when the first mini image has a non-empty source;
            // otherwise img_content is left as it was.
            if(miniimgs != null && miniimgs.size() >= 1){
                NewsBean.ImageBean miniimg = miniimgs.get(0);
                if(miniimg != null){
                    String src = miniimg.getSrc();
                    if(!TextUtils.isEmpty(src)){
                        Glide.with(BaseApplication.getContext())
                                .load(src)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(img_content);
                    }
                }
            }
            bindNewsClickListener(news,position);
        }

        public void bindNewsClickListener(NewsBean.DataBean news,int position){
            // A new listener is attached on each bind, so it carries this bind's item and position
            // rather than those of an earlier row that used the same holder.
            layout_content.setOnClickListener(new NewsClickListener(news,position));
        }
    }

    private void toNewsDetail(NewsBean.DataBean datesBean) {
        Intent  i = new Intent(mContext,VideoLiveDetailActivity.class);
        String url = datesBean.getUrl();
        i.putExtra("newsDetailUrl",url);
        mContext.startActivity(i);
    }

    private class NewsClickListener implements View.OnClickListener {

        private NewsBean.DataBean news;
        private int position;

        public NewsClickListener(NewsBean.DataBean news,int position) {
            this.news = news;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Playback sequencing continues from the tapped row.
            positions = position;
            if(isJijin){
                MobclickAgent.onEvent(mContext, "Collection");
            }else{
                MobclickAgent.onEvent(mContext, "Record");
            }
            // An item without a video link falls back to the detail page; the analytics event
            // above is recorded in both cases.
            String videolink = news.getVideo_link();
            if(TextUtils.isEmpty(videolink)){
                toNewsDetail(news);
            }else{
                TopStandardVideoPlayer. startTop(mContext,videolink,new JCVideoPlayer.OnCloseListener() {
                    @Override
                    public void onClose() {
                        if(jiJinLuXiangStatusChangeListener != null) {
                            jiJinLuXiangStatusChangeListener.clearJiJinLuXiangStatus();
                        }
                    }
                },news.getTopic());
                // The completion hook can only be attached when the player library reports a
                // current player after startTop.
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    JCVideoPlayerManager.getCurrentJcvd().setOnCompletionListener(new JCVideoPlayer.OnCompletionListener() {
                        @Override
                        public void onComplete() {
                            // On completion, advance past the finished item, let autoPlay find and
                            // start the next playable one, then highlight it; for example, tapping
                            // row 1 and finishing its video sets positions to 2.
                            positions++;
                            autoPlay();
                            currentCheckPosition = positions;
                            notifyDataSetChanged();
                        }
                    });
                }
            }
            // Runs on both the detail and the video path, so the tapped row is highlighted and the
            // listener told even when only the detail page opens.
            currentCheckPosition = position;
            notifyDataSetChanged();
            if(jiJinLuXiangStatusChangeListener != null) {
                jiJinLuXiangStatusChangeListener.changeJiJinLuXiangStatus();
            }
        }
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public boolean isShowMore(){
        return isShowMore;
    }

    public void setCurrentCheckPosition(int currentCheckPosition) {
        this.currentCheckPosition = currentCheckPosition;
    }

    public void setJiJinLuXiangStatusChangeListener(JiJinLuXiangStatusChangeListener jiJinLuXiangStatusChangeListener) {
        this.jiJinLuXiangStatusChangeListener = jiJinLuXiangStatusChangeListener;
    }
    /**
     * Recursive step over mNews starting at positions. An item with a video link is played and
     * highlighted; a null item or one without a link is skipped by incrementing and recursing. The
     * chain ends once positions reaches the list size, and it walks the whole list, not just the
     * rows getItemCount shows. Example: with four items, after item 1 finishes, item 2 lacking a
     * link is skipped and item 3 plays.
     */
    void autoPlay() {
        if (positions < mNews.size()) {
            NewsBean.DataBean newsBean = mNews.get(positions);
            if (newsBean != null && !TextUtils.isEmpty(newsBean.getVideo_link())){
                TopStandardVideoPlayer. startTop(mContext,newsBean.getVideo_link(),newsBean.getTopic());
                if (fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getCurrentJcvd() != null) {
                    // Each started video re-attaches this hook, which carries the chain on to the
                    // following item.
                    fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getCurrentJcvd().setOnCompletionListener(new fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.OnCompletionListener() {
                        @Override
                        public void onComplete() {
                            positions++;
                            autoPlay();
                            // Redraws the rows so the highlight set inside autoPlay through
                            // setCurrentCheckPosition appears.
                            notifyDataSetChanged();
                        }
                    });
                }
                setCurrentCheckPosition(positions);
            } else {
                positions++;
                autoPlay();
            }
        }
    }
}
