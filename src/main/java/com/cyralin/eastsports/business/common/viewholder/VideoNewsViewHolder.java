/*
 * Binds a video news item into a list row that holds an embedded player, an author avatar, a
 * duration label and a horizontal list of labels. setNews builds a fresh label adapter, loads the
 * thumbnail, sets up the player and attaches its callbacks. Those callbacks reach the owner
 * through an optional OnPlayerStateChangeListener, which supplies the position used in play logs
 * and receives clicks. While a video plays, the duration label is hidden on click and shown again
 * when the player reports that it has been released.
 */
package com.cyralin.eastsports.business.common.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.adpater.VideoLabelAdapter;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.sign.manager.CoinManager;
import com.cyralin.eastsports.logupload.LogUpLoadHelper;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.GlideCircleTransform;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.Utils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class VideoNewsViewHolder extends NewsBaseViewHolder {
    private JCVideoPlayerStandard videoplayer;
    private ImageView iv_head;
    private TextView tv_author;
    private TextView tv_time;
    private RecyclerView rv_label;
    private VideoLabelAdapter videoLabelAdapter;
    private OnPlayerStateChangeListener onPlayerStateChangeListener;

    public VideoNewsViewHolder(Context context, View itemView) {
        super(context, itemView);
        init(itemView);
    }

    private void init(View itemview) {
        // This stores the item view in the rootView field that the class inherits.
        rootView=itemview;
        tv_time = (TextView) itemview.findViewById(R.id.tv_time);
        iv_head = (ImageView) itemview.findViewById(R.id.iv_head);
        tv_author = (TextView) itemview.findViewById(R.id.tv_author);
        videoplayer = (JCVideoPlayerStandard) itemview.findViewById(R.id.videoplayer);
        rv_label = (RecyclerView) itemview.findViewById(R.id.rv_label);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_label.setLayoutManager(layoutManager);
        // Each label, including the first, gets a left gap of 9 dp converted to pixels.
        rv_label.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left=DeviceUtil.dip2px(9);
            }
        });
    }

    @Override
    public void setNews(final NewsBean.DataBean news, final int position) {
        if (news != null) {
            // A new adapter is made on every bind, so removeSameWithTag only acts on the labels of
            // the most recently bound news item.
            videoLabelAdapter = new VideoLabelAdapter(context, news, false);
            rv_label.setAdapter(videoLabelAdapter);
            List<NewsBean.ImageBean>imageBeanList=news.getMiniimg();
            // Only the first miniimg entry is used, and only when its src is non-empty.
            if (imageBeanList!=null&&imageBeanList.size()>0){
                NewsBean.ImageBean imagebean=imageBeanList.get(0);
                if (!TextUtils.isEmpty(imagebean.getSrc()))
                    GlideUtil.with(context,videoplayer.thumbImageView,imagebean.getSrc());
            }
            videoplayer.setUp(news.getVideo_link(), JCVideoPlayer.SCREEN_LAYOUT_LIST,
                    news.getTopic());
            // When lbimg has entries, its first image is requested into the same thumbnail view
            // after the miniimg request, with icon_video as the default drawable.
            if (news.getLbimg()!=null&& news.getLbimg().size()>0) {
                GlideUtil.withDefault(context, videoplayer.thumbImageView, news.getLbimg().get(0).getSrc(), R.drawable.icon_video);
            }
            videoplayer.setOnPlayLogUploadListener(new JCVideoPlayer.OnPlayLogUploadListener() {
                @Override
                public void onPlayLogUpload(String url, String vtime, String play_process, String now_time, String type) {

                    if (news != null){

                    // The network checks run in order wifi, 4G, 3G, 2G, and each match overwrites
                    // the last, so the final true check wins; if none match, the label stays
                    // empty.
                    String wifi = "";
                        if (NetworkUtil.isWifi(context)){
                            wifi="wifi";
                        }
                        if (NetworkUtil.is4G(context)){
                            wifi="4G";
                        }
                        if (NetworkUtil.is3G(context)){
                            wifi="3G";
                        }
                        if (NetworkUtil.is2G(context)){
                            wifi="2G";
                        }
                        // A new WebView is built on every upload callback just to read the default
                        // user-agent string.
                        String navinfo = new WebView(context).getSettings().getUserAgentString();
                    // Without a listener, the uploaded position is 0.
                    int videoUpLoadPosition = 0;
                    if (onPlayerStateChangeListener != null) {
                        videoUpLoadPosition = onPlayerStateChangeListener.getVideoUpLoadPosition();
                    }
                    // The url, play time, progress, current time and type from the player are
                    // passed through unchanged, together with fixed labels, the position, the user
                    // agent and the network label.
                    LogUpLoadHelper.videoUpLoad("shipin", "vtiyu", videoUpLoadPosition + "", navinfo, url, vtime, play_process, now_time, type,"newslist",wifi);

                    }
                }
            });
            // A tap reports the bind position to the listener, when there is one, and then always
            // hides the duration label.
            videoplayer.setClickPosition(new JCVideoPlayer.ClickPosition() {
                @Override
                public void click() {
                    if (onPlayerStateChangeListener != null) {
                        onPlayerStateChangeListener.onClickPosition(position);
                    }
                    tv_time.setVisibility(View.GONE);
                }
            });
            // Shows the duration label again once the player is released, which undoes the hide
            // done on click.
            videoplayer.setReleaseVideoListener(new JCVideoPlayer.OnReleaseVideoCallback() {
                @Override
                public void releaseComplete() {
                    tv_time.setVisibility(View.VISIBLE);
                }
            });
            tv_author.setText(R.string.app_name);
            // The author avatar is cropped to a circle, and icon_video_delault is shown if the
            // load fails.
            Glide.with(context).load(news.getDfhheadsrc()).error(R.drawable.icon_video_delault).transform(new GlideCircleTransform(context)).into(iv_head);
            tv_time.setText(Utils.stringForTime(news.getVideoalltime()));
            videoplayer.setReleaseVideoListener(new JCVideoPlayer.OnReleaseVideoCallback() {
                @Override
                public void releaseComplete() {
                    tv_time.setVisibility(View.VISIBLE);
                }
            });
            // The player is handed to CoinManager only after setUp and all of its listeners are
            // attached.
            CoinManager.getInstance().watchVideoCoin(videoplayer);
        }
    }

    /**
     * Before the first bind no adapter exists, so this call does nothing.
     */
    public void removeSameWithTag(String topicName) {
        if (videoLabelAdapter != null) {
            videoLabelAdapter.removeSameWithTag(topicName);
        }
    }

    /**
     * Set this before playback starts; clicks and play-log uploads read the field when they fire,
     * not when setNews runs.
     */
    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener onPlayerStateChangeListener) {
        this.onPlayerStateChangeListener = onPlayerStateChangeListener;
    }

    /**
     * The owner of the list implements this interface to learn which row's player was tapped and
     * to supply the position sent with play logs.
     */
    public interface OnPlayerStateChangeListener {
        void onClickPosition(int position);

        int getVideoUpLoadPosition();
    }
}
