/*
 * Lists match recordings as text rows showing each entry's match section, with the checked row in
 * red. Tapping a row logs an analytics event, then opens VideoLiveDetailActivity with the entry's
 * URL if it has no video link, or starts the top video player on that link. In the player case a
 * completion listener moves the shared positions index forward, and autoPlay starts the next entry
 * that has a link, chaining until the list ends. Each tap also sets currentCheckPosition, redraws
 * the list and tells the optional status listener that the state changed; closing the player tells
 * it to clear.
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
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.view.activity.VideoLiveDetailActivity;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.customplayer.TopStandardVideoPlayer;

import java.util.List;

/**
 * 比赛录像列表Adapter
 */
public class MatchBallLuXiangAdapter extends RecyclerView.Adapter {

    /**
     * Index drawn in red; -1 matches no row. Both taps and the auto-play chain set it.
     */
    private int currentCheckPosition = -1;
    private List<NewsBean.DataBean> mNews;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private JiJinLuXiangStatusChangeListener jiJinLuXiangStatusChangeListener;
    private boolean isShowMore;
    private boolean isJijin;

    public MatchBallLuXiangAdapter(Context context, List<NewsBean.DataBean> mNews) {
        this.mContext = context;
        this.mNews = mNews;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One layout and one holder serve every position, so getItemViewType is not overridden.
        View itemView = layoutInflater.inflate(R.layout.item_luxiang_basketball, parent, false);
        RecyclerView.ViewHolder viewHolder = new JinJinLuXiangViewHolder(itemView);
        return viewHolder;
    }

    /**
     * A null entry is skipped, so its row keeps whatever text and colour the recycled view last
     * had.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsBean.DataBean news = mNews.get(position);
        if (news == null) return;

        if (holder instanceof JinJinLuXiangViewHolder) {
            JinJinLuXiangViewHolder goldHolder = (JinJinLuXiangViewHolder) holder;
            goldHolder.setNews(news, position);
        }
    }

    @Override
    public int getItemCount() {
        return mNews == null ? 0 : mNews.size();
    }


    private void toNewsDetail(NewsBean.DataBean news) {
        Intent i = new Intent(mContext, VideoLiveDetailActivity.class);
        i.putExtra("newsDetailUrl", news.getUrl());
        mContext.startActivity(i);
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public boolean isShowMore() {
        return isShowMore;
    }
    public void setCurrentCheckPosition(int currentCheckPosition) {
        this.currentCheckPosition = currentCheckPosition;
    }

    public interface JiJinLuXiangStatusChangeListener{

       public void changeJiJinLuXiangStatus();

       public void clearJiJinLuXiangStatus();
    }

    public void setJiJinLuXiangStatusChangeListener(JiJinLuXiangStatusChangeListener jiJinLuXiangStatusChangeListener) {
        this.jiJinLuXiangStatusChangeListener = jiJinLuXiangStatusChangeListener;
    }

    public class JinJinLuXiangViewHolder extends RecyclerView.ViewHolder {

        View layout_content;
        TextView txt_match;

        public JinJinLuXiangViewHolder(View itemView) {
            super(itemView);

            initView(itemView);
        }

        private void initView(View root) {
            txt_match = (TextView) root.findViewById(R.id.tv_match_root);
            layout_content = root;
        }


        public void setNews(NewsBean.DataBean news, int position) {
            if (news == null) return;

            txt_match.setText(news.getMatchsection()); //比赛阶段

            // Both colours are set so that a recycled row that was once checked returns to the
            // normal colour.
            if (currentCheckPosition == position){
                txt_match.setTextColor(Color.parseColor("#ff3333"));
            }else {
                txt_match.setTextColor(Color.parseColor("#141414"));
            }


            bindNewsClickListener(news, position);


        }

        public void bindNewsClickListener(NewsBean.DataBean news, int position) {
            layout_content.setOnClickListener(new NewsClickListener(news, position));
        }


    }

    private class NewsClickListener implements View.OnClickListener {
        private NewsBean.DataBean news;
        private int position;

        public NewsClickListener(NewsBean.DataBean news, int position) {
            this.news = news;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Seeds the shared auto-play index with the tapped row, so the chain continues from
            // here.
            positions = position;

            MobclickAgent.onEvent(mContext, "Record");
            if (TextUtils.isEmpty(news.getVideo_link())) {
                toNewsDetail(news);
            } else {
                TopStandardVideoPlayer.startTop(mContext, news.getVideo_link(), new JCVideoPlayer.OnCloseListener() {
                    @Override
                    public void onClose() {
                        if (jiJinLuXiangStatusChangeListener != null){
                            jiJinLuXiangStatusChangeListener.clearJiJinLuXiangStatus();
                        }
                    }
                },new Object[]{news.getTopic()});
                // The listener goes on whichever player is current right after startTop; if there
                // is none, playback does not chain.
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    JCVideoPlayerManager.getCurrentJcvd().setOnCompletionListener(new JCVideoPlayer.OnCompletionListener() {
                        @Override
                        public void onComplete() {
                            // Advances past the finished entry. For [link, no link, link] tapped
                            // at 0, positions becomes 1, autoPlay skips to 2 and plays it, and
                            // then the row at 2 is checked and redrawn.
                            positions = positions + 1;
                            autoPlay();
                            currentCheckPosition = positions;
                            notifyDataSetChanged();
                        }
                    });

                }
            }

            // Runs in both branches, so the tapped row is marked even when the tap opened a detail
            // page.
            currentCheckPosition = position;
            notifyDataSetChanged();

            if (jiJinLuXiangStatusChangeListener != null){
                jiJinLuXiangStatusChangeListener.changeJiJinLuXiangStatus();
            }
        }

    }
    /**
     * Next index for auto-play, shared between the tap handler and autoPlay, so a new tap restarts
     * the chain from the tapped row.
     */
    private int positions;
    void autoPlay() {
        // Past the end this does nothing, which ends the chain; null entries and entries without a
        // link are skipped by recursion, one call for each skipped entry.
        if (positions < mNews.size()) {
            NewsBean.DataBean newsBean = mNews.get(positions);
            if (newsBean != null && !TextUtils.isEmpty(newsBean.getVideo_link())) {

                TopStandardVideoPlayer.startTop(mContext, newsBean.getVideo_link(), newsBean.getTopic());;
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    JCVideoPlayerManager.getCurrentJcvd().setOnCompletionListener(new JCVideoPlayer.OnCompletionListener() {
                        @Override
                        public void onComplete() {
                            // Each completion moves on by one: with three entries, finishing the
                            // one at 2 makes positions 3, and autoPlay returns without playing.
                            positions = positions + 1;
                            autoPlay();
                            notifyDataSetChanged();
                        }
                    });
                }
                // Only the index is stored here. The redraw comes from the completion callback of
                // the clicked video, and of each video played after it.
                setCurrentCheckPosition(positions);
            } else {
                positions = positions + 1;
                autoPlay();
            }

        }

    }


}
