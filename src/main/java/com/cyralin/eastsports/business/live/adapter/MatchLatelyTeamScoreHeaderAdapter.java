/*
 * Displays a single column of recent match dates under a header. Position 0 is a header whose text
 * is set once from a string resource, and every later position p shows the date of entry p - 1.
 * getItemViewType selects the type by position, onCreateViewHolder inflates either the header or
 * the left-aligned text layout, and onBindViewHolder fills only the content rows. With a null list
 * only the header appears.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.live.model.bean.ScoreBean;

import java.util.List;

public class MatchLatelyTeamScoreHeaderAdapter extends RecyclerView.Adapter{

    private List<ScoreBean> latelyTeamScoreData;
    private LayoutInflater layoutInflater;
    private Context mContext;

    /**
     * Codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CONTENT = 2;

    public MatchLatelyTeamScoreHeaderAdapter(Context context,List<ScoreBean> latelyTeamScoreData){
       this.mContext = context;
       this.latelyTeamScoreData = latelyTeamScoreData;
       this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                View headerView = layoutInflater.inflate(R.layout.item_text_fill_header, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;
            case TYPE_CONTENT:
                View contentView = layoutInflater.inflate(R.layout.item_text_left, parent, false);
                viewHolder = new ContentViewHolder(contentView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header needs no binding because its text is set when its holder is created. From
        // position 1 on the type is TYPE_CONTENT, so the cast holds and position 1 shows entry 0.
        if(position > 0 && latelyTeamScoreData != null){
            ScoreBean latelyTeamScore = latelyTeamScoreData.get(position - 1);
            ContentViewHolder viewHolder = (ContentViewHolder)holder;
            viewHolder.setData(latelyTeamScore);
        }
    }


    @Override
    public int getItemCount() {
        // One row is added for the header: a null list gives 1 and four scores give 5.
        return latelyTeamScoreData == null ? 1 : latelyTeamScoreData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_CONTENT;
        if(position == 0){
            type = TYPE_HEADER;
        }

        return type;
    }


    private class ContentViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_value;

        public ContentViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View view) {
            txt_value = (TextView)view.findViewById(R.id.txt_value);
        }

        public void setData(ScoreBean latelyTeamScore){
            if(latelyTeamScore != null){
                // Only the date from getData is shown; this adapter uses no other ScoreBean field.
                txt_value.setText(latelyTeamScore.getData());
            }
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_value;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View view) {
            txt_value = (TextView) view.findViewById(R.id.txt_value);
            // Set at creation rather than on bind, since the header's text never depends on the
            // data.
            txt_value.setText(R.string.match_data_history_date);
        }
    }

}
