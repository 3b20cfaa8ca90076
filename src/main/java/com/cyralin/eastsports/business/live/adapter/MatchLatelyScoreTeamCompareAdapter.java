/*
 * Binds a list of VsScoreBean statistics into rows showing the home value, the statistic name and
 * the visiting value side by side, and marks which side is larger. Each row has two tag views: the
 * larger side's tag gets #007DD4 and the other gets #D2D2D2. Both stay at #D2D2D2 on a tie, an
 * incomparable pair or a missing value. The comparison itself is delegated to
 * MatchStatsTeamAdapter.comparePoints.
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
import com.cyralin.eastsports.business.live.model.bean.VsScoreBean;

import java.util.List;

public class MatchLatelyScoreTeamCompareAdapter extends RecyclerView.Adapter{

    private List<VsScoreBean> vsScoreData;
    private Context context;

    public MatchLatelyScoreTeamCompareAdapter(Context context, List<VsScoreBean> vsScoreData) {
        this.context = context;
        this.vsScoreData = vsScoreData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row layout's parameters take
        // effect and RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_stats_team, parent, false);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a null list getItemCount returns 0, so binding is never requested; a null entry
        // leaves the row's previous contents in place.
        if(vsScoreData != null){
            VsScoreBean vsScoreBean = vsScoreData.get(position);
            if(vsScoreBean != null){
                ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
                itemViewHolder.setData(vsScoreBean);
            }
        }
    }

    @Override
    public int getItemCount() {
        return vsScoreData == null ? 0 : vsScoreData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row shares one layout and one holder class, which is
        // what makes the cast in onBindViewHolder hold.
        return super.getItemViewType(position);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder{

        private TextView txt_home_point;
        private TextView txt_fieldName;
        private TextView txt_visit_point;
        private CheckedTextView txt_homeMoreTag,txt_visitMoreTag;

        public ItemViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            txt_home_point = (TextView)itemView.findViewById(R.id.txt_home_point);
            txt_fieldName = (TextView)itemView.findViewById(R.id.txt_fieldName);
            txt_visit_point = (TextView)itemView.findViewById(R.id.txt_visit_point);
            txt_homeMoreTag = (CheckedTextView)itemView.findViewById(R.id.txt_homeMoreTag);
            txt_visitMoreTag = (CheckedTextView)itemView.findViewById(R.id.txt_visitMoreTag);
        }

        public void setData(VsScoreBean vsScoreBean) {
            if(vsScoreBean != null){
//                Home_point	分数
//                Guest_point	客队分数
//                Name	统计项目名称
                String home_point = vsScoreBean.getPoints();
                // The home value comes from getPoints, while the visiting value has its own
                // getter.
                String guest_point = vsScoreBean.getGuest_points();
                String name = vsScoreBean.getName();
                txt_home_point.setText(home_point);
                txt_fieldName.setText(name);
                txt_visit_point.setText(guest_point);
                // Values are compared numerically (a trailing % ignored); non-numeric values fall
                // back to text comparison.
                if(home_point != null && guest_point != null && MatchStatsTeamAdapter.comparePoints(home_point, guest_point) > 0){
                    // Each branch sets both tags because holders are reused, and a tag would
                    // otherwise keep the colour from the row bound before.
                    txt_homeMoreTag.setBackgroundColor(Color.parseColor("#007DD4"));
                    txt_visitMoreTag.setBackgroundColor(Color.parseColor("#D2D2D2"));
                }else if(guest_point != null && home_point != null && MatchStatsTeamAdapter.comparePoints(guest_point, home_point) > 0){
                    txt_homeMoreTag.setBackgroundColor(Color.parseColor("#D2D2D2"));
                    txt_visitMoreTag.setBackgroundColor(Color.parseColor("#007DD4"));
                }else{
                    // Reached on a tie, when either value is null, or when comparePoints returns
                    // zero or less in both orders.
                    txt_homeMoreTag.setBackgroundColor(Color.parseColor("#D2D2D2"));
                    txt_visitMoreTag.setBackgroundColor(Color.parseColor("#D2D2D2"));
                }
            }
        }
    }
}
