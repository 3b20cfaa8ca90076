/*
 * Adapter for the name column of the player-statistics table: a header row with the fixed
 * match-player label, then one row per player showing getPlayer_name_cn. It uses the same row
 * count and the same on-then-off index mapping as MatchPlayerStaticsContentAdapter. As a result,
 * position n in both adapters refers to the same player when both are given the same lists and the
 * same show-all flag. Position 0 is the header and every other position is a name row.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.live.model.bean.PlayerBean;

import java.util.List;

public class MatchPlayerStaticsHeaderAdapter extends RecyclerView.Adapter  {
    //head
    public static final int TYPE_HEADER = 1;

    //content
    public static final int TYPE_CONTENT = 2;

    private  Context context;
    private List<PlayerBean.PlayerDataBean.DataBean> off;
    private List<PlayerBean.PlayerDataBean.DataBean> on;
    /**
     * The off list is counted only while this is true, exactly as in the content adapter.
     */
    private boolean isShowAll;

    public boolean isShowAll() {
        return isShowAll;
    }

    /**
     * Only changes the flag; the row count changes after the adapter is notified.
     */
    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    public MatchPlayerStaticsHeaderAdapter(Context context,
                                           List<PlayerBean.PlayerDataBean.DataBean> on,
                                           List<PlayerBean.PlayerDataBean.DataBean> off) {
        this.context =context;
        this.off= off;
        this.on = on;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType other than the two declared ones leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:

                View headerView = LayoutInflater.from(context).inflate(
                        R.layout.item_text_header,parent,false);
                holder = new HeaderViewHolder(headerView);
                break;

            case TYPE_CONTENT:
                View contentView = LayoutInflater.from(context).inflate(
                        R.layout.item_text_left,parent,false);
                holder = new ContentViewHolder(contentView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header text is set when its holder is created, so binding only touches name rows.
        if (holder instanceof ContentViewHolder) {
            PlayerBean.PlayerDataBean.DataBean data =null;

            // Same mapping as the statistics columns: with 3 on players, position 4 fails 3 > 3
            // and reads off.get(4-1-3) = off.get(0).
            if(on!=null&&on.size()>(position-1)) {
                data = on.get(position - 1);
            }else{
                if(off!=null){
                    if(on==null){
                        data = off.get(position - 1);
                    }else{
                        data = off.get(position - 1-on.size());
                    }
                }
            }
            ((ContentViewHolder) holder).setData(data);
        }

    }

    @Override
    public int getItemCount() {
        // One header row plus the on players, plus the off players only while show-all is set.
        int count = 1;
        if(on!=null){
            count+=on.size();
        }
        if(isShowAll&&off!=null){
            count+=off.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position after 0 is a name row, matching the minus-one offset in onBindViewHolder.
        int pos = TYPE_HEADER;
        if (position > 0) {
            pos = TYPE_CONTENT;
        }
        return pos;
    }
    /***************************ViewHolder******************************/
    private class HeaderViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_value;
        /**
         * The header label never changes, so it is written once here rather than on each bind.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root){
            txt_value = (TextView) root.findViewById(R.id.txt_value);
            txt_value.setText(R.string.match_player);
        }
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_value;
        public ContentViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root){
            txt_value = (TextView) root.findViewById(R.id.txt_value);
        }

        public void setData(PlayerBean.PlayerDataBean.DataBean data){
            // A null row keeps the previous name on a reused view.
            if(data!=null){
                txt_value.setText(data.getPlayer_name_cn());
            }
        }
    }
}
