/*
 * Adapter for a team-comparison list: one row per MessageInfoBean showing the home value, the
 * statistic name and the visiting value. Each row colours two markers so that the side with the
 * larger value is blue and the other grey, with comparePoints deciding which value is larger.
 * Equal values, or a missing value on either side, leave both markers grey.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.live.model.bean.MessageInfoBean;

import java.util.List;

public class MatchStatsTeamAdapter extends RecyclerView.Adapter {
    private  Context context;
    /**
     * May be null, in which case the list has no rows.
     */
    private List<MessageInfoBean> messageInfo;

    public MatchStatsTeamAdapter(Context context,
                                       List<MessageInfoBean> messageInfo) {
        this.context =context;
        this.messageInfo= messageInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item layout's own root layout parameters are not
        // applied and the RecyclerView supplies its own.
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_stats_team,null);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry is skipped, which leaves a reused row with its previous values.
        if(messageInfo!=null){
            MessageInfoBean data  = messageInfo.get(position);
            if(data!=null) {
                ((ItemViewHolder)holder).setData(data);
            }
        }
    }

    @Override
    public int getItemCount() {
        return messageInfo == null ? 0 : messageInfo.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the default view type, so only one holder kind is ever created.
        return super.getItemViewType(position);
    }

    /*******************************ViewHolder**********************************/
    private class ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_home_point,txt_fieldName,txt_visit_point;
        private CheckedTextView txt_homeMoreTag,txt_visitMoreTag;
        public ItemViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View root){
            txt_home_point = (TextView) root.findViewById(R.id.txt_home_point);
            txt_fieldName = (TextView) root.findViewById(R.id.txt_fieldName);
            txt_visit_point = (TextView) root.findViewById(R.id.txt_visit_point);
            txt_homeMoreTag = (CheckedTextView) root.findViewById(R.id.txt_homeMoreTag);
            txt_visitMoreTag = (CheckedTextView) root.findViewById(R.id.txt_visitMoreTag);
        }

        public void setData(MessageInfoBean data){
            if(data!=null){
                // getPoints feeds the home (left) text and getGuest_points the visiting (right)
                // text.
                String homePoint = data.getPoints();
                String visitPoint = data.getGuest_points();
                String fieldName = data.getName();
                 txt_home_point.setText(homePoint);
                txt_fieldName.setText(fieldName);
                txt_visit_point.setText(visitPoint);
                // Values are compared as numbers (a trailing % ignored) when both parse, otherwise
                // as text.
                // Equal or null values leave both markers grey.
                if(homePoint!=null&&visitPoint!=null&&comparePoints(homePoint,visitPoint)>0){
                    txt_homeMoreTag.setBackgroundColor(Color.parseColor("#007DD4"));
                    txt_visitMoreTag.setBackgroundColor(Color.parseColor("#D2D2D2"));
                }else if(visitPoint!=null&&homePoint!=null&&comparePoints(visitPoint,homePoint)>0){
                    txt_homeMoreTag.setBackgroundColor(Color.parseColor("#D2D2D2"));
                    txt_visitMoreTag.setBackgroundColor(Color.parseColor("#007DD4"));
                }else{
                    txt_homeMoreTag.setBackgroundColor(Color.parseColor("#D2D2D2"));
                    txt_visitMoreTag.setBackgroundColor(Color.parseColor("#D2D2D2"));
                }
            }

        }
    }

    /**
     * Two statistic values compared as numbers (a trailing % ignored) when both parse, otherwise
     * as text; MatchLatelyScoreTeamCompareAdapter compares its rows the same way.
     */
    static int comparePoints(String a, String b){
        try {
            // Both values are trimmed and stripped of every % sign before parsing, so "45.5%"
            // against " 40" compares 45.5 with 40 and returns a positive result.
            return Double.compare(Double.parseDouble(a.trim().replace("%", "")), Double.parseDouble(b.trim().replace("%", "")));
        } catch (NumberFormatException e) {
            // If either value fails to parse, the whole comparison is lexicographic: "12-20"
            // against "9" is negative because '1' sorts before '9'.
            return a.compareTo(b);
        }
    }
}
