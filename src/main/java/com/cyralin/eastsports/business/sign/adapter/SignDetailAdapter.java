/*
 * Lists a caller-supplied list of sign detail records and can append one footer row that marks the
 * end of the data. The showNoMoreData flag decides whether that footer exists: getItemCount adds
 * one row for it, and getItemViewType gives the last position TYPE_NOMORE_DATA. onCreateViewHolder
 * then inflates item_sign_detail or item_sign_nodata by type. setShowNoMoreData only changes the
 * flag, while showNoMoreData also calls notifyDataSetChanged so the footer appears or disappears
 * at once.
 */
package com.cyralin.eastsports.business.sign.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.sign.bean.SignDetailBean;

import java.util.List;

public class SignDetailAdapter extends RecyclerView.Adapter {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_NOMORE_DATA = 2;
    private LayoutInflater layoutInflater;
    private List<SignDetailBean.SignDetailDataBean> signDetailDatas;
    private Context context;
    /**
     * Starts false, so there is no footer until a caller turns it on.
     */
    private boolean showNoMoreData = false;

    public SignDetailAdapter(Context context, List<SignDetailBean.SignDetailDataBean> signDetailDatas) {
        this.context = context;
        this.signDetailDatas = signDetailDatas;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields the two types handled below.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_NORMAL:
                View itemView = layoutInflater.inflate(R.layout.item_sign_detail, parent, false);
                viewHolder = new SignDetailViewHolder(itemView);
                break;

            case TYPE_NOMORE_DATA:
                View noMoreDataView = layoutInflater.inflate(R.layout.item_sign_nodata, parent, false);
                viewHolder = new NoMoreDataViewHolder(noMoreDataView);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SignDetailViewHolder) {
            // The size check keeps a bind from reading past the end of the list.
            if (signDetailDatas != null && signDetailDatas.size() > position) {
                SignDetailBean.SignDetailDataBean signDetailData = signDetailDatas.get(position);
                ((SignDetailViewHolder) holder).setData(signDetailData);
            }
        }
    }

    /**
     * Does not refresh the list; use showNoMoreData, or notify separately, for the change to show.
     */
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }

    public void showNoMoreData(boolean showNoMoreData) {
        setShowNoMoreData(showNoMoreData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (signDetailDatas != null) {
            count += signDetailDatas.size();
        }
        // Example: 5 records with the flag on give 6 rows.
        if (showNoMoreData) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_NORMAL;
        // Continuing the example, position 5 = 6 - 1 is the footer and positions 0 to 4 are
        // records.
        if (showNoMoreData && position == getItemCount() - 1) {
            viewType = TYPE_NOMORE_DATA;
        }
        return viewType;
    }

    private class SignDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_taskName;
        private TextView txt_taskScore;
        private TextView txt_createTime;
        private TextView txt_currentScore;

        public SignDetailViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            txt_taskName = (TextView) root.findViewById(R.id.txt_taskName);
            txt_taskScore = (TextView) root.findViewById(R.id.txt_taskScore);
            txt_createTime = (TextView) root.findViewById(R.id.txt_createTime);
            txt_currentScore = (TextView) root.findViewById(R.id.txt_currentScore);
        }

        public void setData(SignDetailBean.SignDetailDataBean signDetailData) {
            if (signDetailData != null) {
                txt_taskName.setText(signDetailData.getTitle());
                txt_taskScore.setText(signDetailData.getTask_coin());
                txt_createTime.setText(signDetailData.getCreate_time());
                // Appending an empty string passes the current coin value as text rather than as a
                // resource id.
                txt_currentScore.setText(signDetailData.getCurrent_coin() + "");
            }
        }
    }

    /**
     * The footer has a fixed layout, so its holder binds nothing and onBindViewHolder skips it.
     */
    private class NoMoreDataViewHolder extends RecyclerView.ViewHolder {
        public NoMoreDataViewHolder(View itemView) {
            super(itemView);
        }
    }
}
