package com.cyralin.sports.module_schedule.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyralin.sports.module_base.ui.widget.adapter.MultiItemTypeAdapter;
import com.cyralin.sports.module_schedule.R;
import com.cyralin.sports.module_schedule.model.filter.BaseMatchTypeBean;
import com.cyralin.sports.module_schedule.model.filter.MatchBean;
import com.cyralin.sports.module_schedule.model.filter.MatchTypeGroupBean;
import com.cyralin.sports.module_schedule.ui.activity.MatchFilterActivity;

import java.util.List;

/**
 * The match filter's grid: a group title (the competitions' initial) across the whole row, then its
 * competitions one to a cell, marked when selected.
 */
public class MatchFilterAdapter extends MultiItemTypeAdapter<BaseMatchTypeBean> {

    public MatchFilterAdapter(Context context, List<BaseMatchTypeBean> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).itemType;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == MatchFilterActivity.ITEM_TYPE_GROUP_TITLE
                ? R.layout.item_match_filter_group : R.layout.item_match_filter_name;
    }

    @Override
    protected void convert(View itemView, BaseMatchTypeBean item, int position) {
        TextView name = (TextView) itemView;
        if (item instanceof MatchTypeGroupBean) {
            name.setText(((MatchTypeGroupBean) item).groupName);
        } else {
            MatchBean match = (MatchBean) item;
            name.setText(match.saishi);
            name.setSelected(match.selected);
            name.setBackgroundResource(match.selected
                    ? R.drawable.shape_match_type_select : R.drawable.shape_match_type_unselect);
            name.setTextColor(Color.parseColor(match.selected ? "#ffffff" : "#666666"));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == MatchFilterActivity.ITEM_TYPE_GROUP_TITLE ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
