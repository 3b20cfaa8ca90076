/*
 * Lists highlight news entries in a RecyclerView, one topic title per row. Tapping a row records
 * its position, opens VideoLiveDetailActivity with the entry's URL, marks that row as checked
 * (blue title, others grey), rebinds all rows and notifies an optional host listener. autoPlay can
 * then move the check mark from the last tapped position to the first entry with a non-empty video
 * link.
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
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.view.activity.VideoLiveDetailActivity;

import java.util.List;

public class MatchLiveJijinNewsAdapter extends RecyclerView.Adapter {

    /**
     * A value of -1 matches no row, so no title is blue until a tap, setCurrentCheckPosition or
     * autoPlay sets it.
     */
    private int currentCheckPosition = -1;
    private List<NewsBean.DataBean> jijin;
    private Context mContext;
    /**
     * Last tapped position, starting at 0; autoPlay uses it as a cursor and advances it past
     * entries without a video link.
     */
    private int positions;
    private JiJinLuXiangStatusChangeListener jiJinLuXiangStatusChangeListener;

    public MatchLiveJijinNewsAdapter(Context context, List<NewsBean.DataBean> jijin) {
        this.jijin = jijin;
        mContext = context;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching to the parent, since RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.item_jijin, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            NewsBean.DataBean newsBean = jijin.get(position);
            ((ViewHolder) holder).mTvTitle.setText(newsBean.getTopic());

            ((ViewHolder) holder).rootView.setOnClickListener(new NewsClickListener(newsBean, position));


            // Both branches set a colour because a recycled holder keeps its previous row's
            // colour.
            if (currentCheckPosition == position) {
                ((ViewHolder) holder).mTvTitle.setTextColor(Color.parseColor("#0096ff"));

            } else {
                ((ViewHolder) holder).mTvTitle.setTextColor(Color.parseColor("#333333"));

            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, but autoPlay reads jijin directly.
        return jijin == null ? 0 : jijin.size();
    }


    public void setCurrentCheckPosition(int currentCheckPosition) {
        this.currentCheckPosition = currentCheckPosition;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView mTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private class NewsClickListener implements View.OnClickListener {


        private NewsBean.DataBean news;
        private int position;

        public NewsClickListener(NewsBean.DataBean newsBean, int position) {
            this.news = newsBean;
            this.position = position;

        }

        @Override
        public void onClick(View view) {
            positions=position;
            toNewsDetail(news);
            currentCheckPosition = position;
            // Rebinding every row turns the previously checked title back to grey.
            notifyDataSetChanged();
            if (jiJinLuXiangStatusChangeListener != null) {
                jiJinLuXiangStatusChangeListener.changeJiJinLuXiangStatus();
            }
        }
    }

    private void toNewsDetail(NewsBean.DataBean news) {
        Intent i = new Intent(mContext, VideoLiveDetailActivity.class);
        i.putExtra("newsDetailUrl", news.getUrl());
        mContext.startActivity(i);
    }


    /**
     * Host callback; changeJiJinLuXiangStatus fires after each row tap.
     */
    public interface JiJinLuXiangStatusChangeListener {
        void changeJiJinLuXiangStatus();

        void clearJiJinLuXiangStatus();

    }



    public void setJiJinLuXiangStatusChangeListener(JiJinLuXiangStatusChangeListener jiJinLuXiangStatusChangeListener) {
        this.jiJinLuXiangStatusChangeListener = jiJinLuXiangStatusChangeListener;
    }


    // Marks the next entry that has a video link, skipping those without one
    void autoPlay() {
        // Example: positions is 2, entries 2 and 3 have no video link and entry 4 has one, so
        // positions ends at 4 and row 4 is checked. Rows are not rebound here. If no later entry
        // has a link, recursion stops at the list size with the check unchanged.
        if (positions < jijin.size()) {
            NewsBean.DataBean dataBean = jijin.get(positions);
            if (dataBean != null && !TextUtils.isEmpty(dataBean.getVideo_link())) {
                setCurrentCheckPosition(positions);
            } else {
                // Each skipped entry adds one recursive call.
                positions++;
                autoPlay();
            }
        }
    }

}
