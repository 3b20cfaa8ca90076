/*
 * Shows a read-only list of live-stream lines in a RecyclerView, one item_show_live_line row for
 * each ZhiBoInfoBean in the list given to the constructor. onCreateViewHolder inflates the row,
 * and NormalHolder looks up its views once. onBindViewHolder fills in the title, the source and a
 * combined title-plus-URL text. The list is kept by reference and never replaced, so the caller
 * must notify the adapter after changing it.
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

import java.util.List;

public class AutoAddAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ZhiBoInfoBean> mList;
    private String mChannelname;

    public AutoAddAdapter(Context context, String channelname, List<ZhiBoInfoBean> list) {
        mContext = context;
        mChannelname = channelname;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalHolder(mInflater.inflate(R.layout.item_show_live_line, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NormalHolder normalHolder = (NormalHolder) holder;
        // The shared row layout also has a delete icon. Hiding it on every bind keeps this list
        // read-only, even when a holder is recycled.
        normalHolder.mIvDelete.setVisibility(View.GONE);

        // The size check protects against a position past the end of the list. In that case the
        // row keeps whatever text it showed last.
        if (mList != null && mList.size() > position) {
            ZhiBoInfoBean zhiBoInfoBean = mList.get(position);
            if (zhiBoInfoBean != null){
                // For a bean titled "A" with URL "u", this gives "A：u..." with a full-width colon.
                String content = zhiBoInfoBean.getTitle() + "：" + zhiBoInfoBean.getUrl() + "...";
                normalHolder.mTvUrl.setText(content);
                normalHolder.mTvComefrom.setText(zhiBoInfoBean.getComefrom());
                normalHolder.mTvtitle.setText(zhiBoInfoBean.getTitle());

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called.
        return mList != null ? mList.size() : 0;
    }


    private class NormalHolder extends RecyclerView.ViewHolder {
        private TextView mTvtitle;
        private ImageView mIvDelete;
        private TextView mTvComefrom;
        private TextView mTvUrl;

        public NormalHolder(View itemView) {
            super(itemView);
            mTvtitle = itemView.findViewById(R.id.tv_title);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
            mTvComefrom = itemView.findViewById(R.id.tv_comefrom);
            mTvUrl = itemView.findViewById(R.id.tv_url);
        }
    }
}
