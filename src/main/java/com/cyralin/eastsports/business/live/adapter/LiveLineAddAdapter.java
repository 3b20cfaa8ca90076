/*
 * Lists one channel's saved live-stream lines for editing, with a delete icon on each row. A
 * delete click removes the line from that channel's cache through HomepageCacheUtils and from the
 * in-memory list. It then calls deleteOver on the hosting LiveLineAddActivity once the list is
 * empty, and redraws all rows. Because of that cast, the context passed to the constructor must be
 * a LiveLineAddActivity.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.model.bean.ZhiBoInfoBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.live.view.activity.LiveLineAddActivity;

import java.util.List;

/**
 * 直播线路编辑Adapter
 */
public class LiveLineAddAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ZhiBoInfoBean> mList;
    private String mChannelName;

    public LiveLineAddAdapter(Context ctx, String channel, List<ZhiBoInfoBean> list) {
        mList = list;
        mContext = ctx;
        mChannelName =  channel;

    }

    /**
     * Replaces the list only when the new one is non-empty; a null or empty list leaves the
     * current rows in place. It does not notify the adapter, so the caller has to refresh the
     * view.
     */
    public void addDataSource(List<ZhiBoInfoBean> list) {
        if (list != null && list.size() > 0) {
            mList = list;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_show_live_line, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (mList != null) {

            // There is no size check here, so position must be within mList.
            final ZhiBoInfoBean zhiBoInfoBean = mList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            if (zhiBoInfoBean != null){
                viewHolder.mTvtitle.setText(zhiBoInfoBean.getTitle());
                viewHolder.mTvUrl.setText(zhiBoInfoBean.getTitle()+"："+zhiBoInfoBean.getUrl());
                viewHolder.mTvComefrom.setText(zhiBoInfoBean.getComefrom());
            }

            // 删除线路
            viewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomepageCacheUtils.deleteLiveLine(mChannelName,zhiBoInfoBean);
                    // List.remove(Object) removes the first element equal to the bean. The cache
                    // entry has already been deleted through the channel name.
                    mList.remove(zhiBoInfoBean);
                    if (mList.size() == 0){
                        ((LiveLineAddActivity) mContext).deleteOver();
                    }
                    // Rebinds all rows, which sets every delete listener again for the beans at
                    // their new positions.
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvtitle;
        private TextView mTvComefrom;
        private TextView mTvUrl;
        private ImageView mIvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvtitle = itemView.findViewById(R.id.tv_title);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
            mTvComefrom = itemView.findViewById(R.id.tv_comefrom);
            mTvUrl = itemView.findViewById(R.id.tv_url);
        }
    }
}
