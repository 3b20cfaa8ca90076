/*
 * Adapter for a player-statistics table: one header row, then one row per player. Players from the
 * on list come first, and players from the off list follow only while show-all is set.
 * getItemViewType marks position 0 as the header and every later position as content, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder maps a content position back
 * into on or off by subtracting the header and the on-list size. Each content row fills fifteen
 * text columns from one DataBean.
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

public class MatchPlayerStaticsContentAdapter extends RecyclerView.Adapter  {
    //head
    public static final int TYPE_HEADER = 1;

    //content
    public static final int TYPE_CONTENT = 2;

    private  Context context;
    /**
     * The constructor keeps the caller's list references, so later changes to those lists show up
     * here once the adapter is notified.
     */
    private List<PlayerBean.PlayerDataBean.DataBean> off;
    private List<PlayerBean.PlayerDataBean.DataBean> on;

    /**
     * Affects only whether the off list is counted in getItemCount. It is false by default, so
     * just the header and the on players are shown.
     */
    private boolean isShowAll;

    public boolean isShowAll() {
        return isShowAll;
    }

    /**
     * Only changes the flag; the RecyclerView uses the new row count after the adapter is notified
     * of a change.
     */
    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    public MatchPlayerStaticsContentAdapter(Context context,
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
                        R.layout.item_player_statics_content_header,parent,false);
                holder = new HeaderViewHolder(headerView);
                break;

            case TYPE_CONTENT:
                View contentView = LayoutInflater.from(context).inflate(
                        R.layout.item_player_statics_content_normal,parent,false);
                holder = new ContentViewHolder(contentView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header row has nothing to bind, so only content holders are filled.
        if (holder instanceof ContentViewHolder) {
            PlayerBean.PlayerDataBean.DataBean data =null;

            // Position 0 is the header, so content position p maps to index p-1. With 5 on players
            // and 7 off players, position 3 gives on.get(2). Position 6 fails the size test (5 > 5
            // is false) and gives off.get(6-1-5) = off.get(0).
            if(on!=null&&on.size()>(position-1)) {
                data = on.get(position - 1);
            }else{
                if(off!=null){
                    // With no on list, off indices start right after the header.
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
        // Starts at 1 for the header row. For example, 5 on and 7 off players give 6 rows, or 13
        // with show-all set.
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
        // Every position except 0 is a content row, which is why onBindViewHolder subtracts one.
        int pos = TYPE_HEADER;
        if (position > 0) {
            pos = TYPE_CONTENT;
        }
        return pos;
    }
    /***************************ViewHolder******************************/
    private class HeaderViewHolder extends RecyclerView.ViewHolder{
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one statistics row. The fifteen text views are looked up once when the holder is
     * created and reused on every bind.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_score1,txt_score2,txt_score3,txt_score4,txt_score5,txt_score6,txt_score7;
        private TextView txt_score8,txt_score9,txt_score10,txt_score11,txt_score12,txt_score13,txt_score14;
        private TextView txt_score15;

        public ContentViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root){
            txt_score1 = (TextView) root.findViewById(R.id.txt_score1);
            txt_score2 = (TextView) root.findViewById(R.id.txt_score2);
            txt_score3 = (TextView) root.findViewById(R.id.txt_score3);
            txt_score4 = (TextView) root.findViewById(R.id.txt_score4);
            txt_score5 = (TextView) root.findViewById(R.id.txt_score5);
            txt_score6 = (TextView) root.findViewById(R.id.txt_score6);
            txt_score7 = (TextView) root.findViewById(R.id.txt_score7);
            txt_score8 = (TextView) root.findViewById(R.id.txt_score8);
            txt_score9 = (TextView) root.findViewById(R.id.txt_score9);
            txt_score10 = (TextView) root.findViewById(R.id.txt_score10);
            txt_score11 = (TextView) root.findViewById(R.id.txt_score11);
            txt_score12 = (TextView) root.findViewById(R.id.txt_score12);
            txt_score13 = (TextView) root.findViewById(R.id.txt_score13);
            txt_score14 = (TextView) root.findViewById(R.id.txt_score14);
            txt_score15 = (TextView) root.findViewById(R.id.txt_score15);
        }

        public void setData(PlayerBean.PlayerDataBean.DataBean data){
            // A null row, which occurs when neither list is read for the position, leaves the text
            // views showing whatever they held before.
            if(data!=null){
                // The order of these fifteen calls fixes which getter appears in which column,
                // txt_score1 through txt_score15.
                txt_score1.setText(data.getPos());
                txt_score2.setText(data.getMinutes());
                txt_score3.setText(data.getField());
                txt_score4.setText(data.getThree());
                txt_score5.setText(data.getFree());
                txt_score6.setText(data.getOff());
                txt_score7.setText(data.getDef());
                txt_score8.setText(data.getOff_def());
                txt_score9.setText(data.getAss());
                txt_score10.setText(data.getSte());
                txt_score11.setText(data.getBlo());
                txt_score12.setText(data.getTurn());
                txt_score13.setText(data.getFouls());
                txt_score14.setText(data.getPlusMinus());
                txt_score15.setText(data.getPoints());
            }
        }
    }
}
