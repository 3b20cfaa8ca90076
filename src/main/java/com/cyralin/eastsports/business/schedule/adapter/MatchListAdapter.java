/*
 * Lists match categories in a RecyclerView. Each row shows a name, an icon loaded through
 * GlideUtil and a live-match tip, and tapping a row opens MatchDetailActivity for that category.
 * The list is held by reference, and rows read it by position both when they are bound and when
 * they are clicked.
 */
package com.cyralin.eastsports.business.schedule.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.schedule.bean.MatchTypeBean;
import com.cyralin.eastsports.business.schedule.view.MatchDetailActivity;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.List;

/**
 * Desc: 全部赛事adapter
 */

public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.ViewHolder> {

    private List<MatchTypeBean.DataBean.MessageBean> list;
    private Context mContext;

    public MatchListAdapter(Context context, List<MatchTypeBean.DataBean.MessageBean> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the inflater does not apply the root's layout params from
        // the XML.
        return new ViewHolder(LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.match_list_item, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mTvName.setText(list.get(position).getName());
        String url = list.get(position).getImgurl();
        // Drops the "/tpl/src" segment before the static host is prefixed, so "/tpl/src/img/a.png"
        // becomes "/img/a.png". replace removes every occurrence, and trim then strips surrounding
        // spaces.
        if (url.contains("/tpl/src")) {
            url = url.replace("/tpl/src", "");
        }
        String fullUrl = "http://static.example/jscss/v4" + url.trim();
        GlideUtil.with(BaseApplication.getContext(), holder.icon, fullUrl);
        // The tip is set when the live count is positive and cleared otherwise, so a recycled row
        // does not keep a tip left over from an earlier item.
        if (list.get(position).getLiveNum() > 0) {
            holder.mTvTip.setText(String.format(mContext.getString(R.string.today_match_num), list.get(position).getLiveNum()));
        } else {
            holder.mTvTip.setText("");
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at click time using the position captured at bind, so the row
                // opens whatever item sits at that index when tapped.
                MatchTypeBean.DataBean.MessageBean dataBean = list.get(position);
                if (dataBean != null) {
                    Intent intent = new Intent(mContext, MatchDetailActivity.class);
                    //赛事id和类型
                    intent.putExtra("match.saiShiId", dataBean.getId());
                    intent.putExtra("match.newsType", dataBean.getCode());
                    intent.putExtra("match.name", dataBean.getName());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView mTvName;
        TextView mTvTip;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            icon = (ImageView) itemView.findViewById(R.id.icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvTip = (TextView) itemView.findViewById(R.id.tv_tip);
        }
    }
}
