/*
 * Lists update message strings in a RecyclerView, one TextView row per string, in the order the
 * constructor received them.
 */
package com.cyralin.eastsports.business.ota.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class UpdateMsgAdapter extends RecyclerView.Adapter<UpdateMsgAdapter.ViewHolder> {

    private List<String> msgList = new ArrayList<>();

    public UpdateMsgAdapter(List<String> msg) {
        // Copies the strings into the adapter's own list, so later changes to the caller's list
        // are not shown; a null argument makes addAll throw.
        msgList.addAll(msg);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so the inflater does not apply the layout params declared on
        // the item's root view.
        return new ViewHolder(LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.update_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvMsg.setText(msgList.get(position));
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvMsg;
        public ViewHolder(View itemView) {
            super(itemView);
            mTvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }
}
