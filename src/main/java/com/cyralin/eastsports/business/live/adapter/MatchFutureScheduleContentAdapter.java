/*
 * Lists upcoming fixtures under a header row, with each row showing only the competition and the
 * two teams and no date. Position 0 is the fixed header, later positions map to list element
 * position-1, and getItemCount adds one for the header. Rows are inflated against the RecyclerView
 * parent without being attached to it, leaving attachment to the RecyclerView.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.live.model.bean.FutureScheduleDataBean;

import java.util.List;

/**
 * 比赛未来赛程Adapter------内容适配器
 */
public class MatchFutureScheduleContentAdapter extends RecyclerView.Adapter {
    /*头部*/
    public static final int TYPE_HEADER = 1;
    /*正常样式*/
    public static final int TYPE_NORMAL = 2;
    /**
     * Stored as passed in; a null list still produces the header row.
     */
    private List<FutureScheduleDataBean> futureScheduleData;
    private LayoutInflater layoutInflater;

    public MatchFutureScheduleContentAdapter(Context context, List<FutureScheduleDataBean> futureScheduleData) {
        this.futureScheduleData = futureScheduleData;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // Passing the parent with attachToRoot false lets the layout root's layout_
                // attributes become layout params while the RecyclerView attaches the view itself.
                View itemView = layoutInflater.inflate(R.layout.item_match_data_futureschedule_header, parent, false);
                viewHolder = new HeaderViewHolder(itemView);
                break;
            case TYPE_NORMAL:
                 itemView = layoutInflater.inflate(R.layout.item_match_data_futureschedule_normal, parent, false);
                viewHolder = new NormalViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 1 reads element 0; the header at position 0 is skipped since its layout carries
        // no bound data.
        if (position > 0 && futureScheduleData != null) {
            FutureScheduleDataBean futureScheduleDataBean =
                    futureScheduleData.get(position - 1);
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            normalViewHolder.setData(futureScheduleDataBean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 1 row (the header only), and 3 fixtures give 4 rows.
        return futureScheduleData == null ? 1 : futureScheduleData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType;
        if (position == 0) {
            itemType = TYPE_HEADER;
        } else {
            itemType = TYPE_NORMAL;
        }
        return itemType;
    }

    /**
     *
     * 头部ViewHolder
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     *
     * 正常显示的item样式，绝大部分item都是这种样式
     */
    private class NormalViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row layout is the same one the other schedule adapter binds a date into; here no
         * date view is looked up, so it keeps whatever the layout gives it.
         */
        TextView txt_saishi;//赛事
        TextView txt_homeTeam;//主队
        TextView txt_visitTeam;//客队

        public NormalViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View root) {
            txt_saishi = (TextView) root.findViewById(R.id.txt_saishi);
            txt_homeTeam = (TextView) root.findViewById(R.id.txt_homeTeam);
            txt_visitTeam = (TextView) root.findViewById(R.id.txt_visitTeam);
        }

        /**
         * Copies the three text fields from the entry; when the entry is null nothing is set.
         */
        public void setData(FutureScheduleDataBean futureScheduleDataBean) {
            if (futureScheduleDataBean != null) {
                txt_homeTeam.setText(futureScheduleDataBean.getHome_team());
                txt_saishi.setText(futureScheduleDataBean.getSaishi());
                txt_visitTeam.setText(futureScheduleDataBean.getVisit_team());

            }
        }
    }
}
