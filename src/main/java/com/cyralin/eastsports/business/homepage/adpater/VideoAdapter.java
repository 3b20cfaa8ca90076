/*
 * Shows a fixed ten rows, each holding a JCVideoPlayerStandard set up with the same video address
 * and title in the library's list layout mode. No item data is kept, and binding ignores the
 * position.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.eastsports.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 视频列表adapter
 */

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private Context mContext;
    public VideoAdapter(Context context){
        mContext=context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_videoplayer,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // setUp runs on every bind, so a recycled player is pointed at the same source again.
        holder.player.setUp("http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4"
                , JCVideoPlayer.SCREEN_LAYOUT_LIST,
                "嫂子闭眼睛");
    }

    @Override
    public int getItemCount() {
        // The count is constant and does not depend on any data.
        return 10;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        JCVideoPlayerStandard player;
        public ViewHolder(View itemView) {
            super(itemView);
            player= (JCVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);

        }
    }
}
