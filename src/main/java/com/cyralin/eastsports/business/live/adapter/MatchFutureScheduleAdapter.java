/*
 * Lists upcoming fixtures in a RecyclerView under a single header row. getItemViewType makes
 * position 0 the header and every later position a fixture row, getItemCount adds one for that
 * header, and onBindViewHolder maps position p to list element p-1. The header layout holds no
 * data, so only fixture rows are bound, each filling date, competition, home-team and away-team
 * texts.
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
 * 比赛未来赛程Adapter
 */
public class MatchFutureScheduleAdapter extends RecyclerView.Adapter {
    /*头部*/
    public static final int TYPE_HEADER = 1;
    /*正常样式*/
    public static final int TYPE_NORMAL = 2;
    /**
     * Stored as passed in; a null list still produces the header row.
     */
    private List<FutureScheduleDataBean> futureScheduleData;
    private LayoutInflater layoutInflater;
    private Context mContext;

    public MatchFutureScheduleAdapter(Context context, List<FutureScheduleDataBean> futureScheduleData) {
        this.mContext = context;
        this.futureScheduleData = futureScheduleData;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // Inflated without a parent, so layout_ attributes on the layout's root are not
                // turned into layout params at this point.
                View itemView = layoutInflater.inflate(R.layout.item_match_data_futureschedule_header, null);
                viewHolder = new HeaderViewHolder(itemView);
                break;
            case TYPE_NORMAL:
                itemView = layoutInflater.inflate(R.layout.item_match_data_futureschedule_normal, null);
                viewHolder = new NormalViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header and needs no binding; position 3 reads element 2. The null
        // check covers the single-row case when no list was given.
        if (position > 0 && futureScheduleData != null) {
            FutureScheduleDataBean futureScheduleDataBean =
                    futureScheduleData.get(position - 1);
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            normalViewHolder.setData(futureScheduleDataBean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 1 row (the header only), and 4 fixtures give 5 rows.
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
        /**
         * No views are looked up, because the header shows only what its layout file holds.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     *
     * 正常显示的item样式，绝大部分item都是这种样式
     */
    private class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView txt_date;//比赛日期
        TextView txt_saishi;//赛事
        TextView txt_homeTeam;//主队
        TextView txt_visitTeam;//客队

        public NormalViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View root) {
            txt_date = (TextView) root.findViewById(R.id.txt_date);
            txt_saishi = (TextView) root.findViewById(R.id.txt_saishi);
            txt_homeTeam = (TextView) root.findViewById(R.id.txt_homeTeam);
            txt_visitTeam = (TextView) root.findViewById(R.id.txt_visitTeam);
        }

        /**
         * Copies the four text fields from the entry; when the entry is null nothing is set.
         */
        public void setData(FutureScheduleDataBean futureScheduleDataBean) {
            if (futureScheduleDataBean != null) {
                txt_date.setText(futureScheduleDataBean.getData());
                txt_homeTeam.setText(futureScheduleDataBean.getHome_team());
                txt_saishi.setText(futureScheduleDataBean.getSaishi());
                txt_visitTeam.setText(futureScheduleDataBean.getVisit_team());

            }
        }
    }
}
