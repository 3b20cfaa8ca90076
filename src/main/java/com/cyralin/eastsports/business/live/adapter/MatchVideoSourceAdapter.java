package com.cyralin.eastsports.business.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.model.bean.ZhiBoInfoBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.homepage.view.activity.VideoLiveDetailActivity;
import com.cyralin.eastsports.business.live.LiveRedirectUtil;
import com.cyralin.eastsports.business.live.model.bean.OutPlayInfoBean;
import com.cyralin.eastsports.business.live.model.bean.ZhiboInfozhBean;
import com.cyralin.eastsports.business.live.view.activity.LiveLineAddActivity;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;

import fm.jiecao.jcvideoplayer_lib.ChannelBean;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.customplayer.LiveVideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 直播间视频源adapter
 */
public class MatchVideoSourceAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating rows and starting activities; several click paths cast it to Activity,
     * and the custom-channel path casts it to MatchLiveActivity, so an adapter built on any other
     * context fails only when such a row is tapped.
     */
    private Context context;

    /**
     * 普通类型
     */
    public static final int ITEM_TYPE_NORMAL = 1;

    /**
     * May be null; every call site checks it before firing onSelect or onShare.
     */
    private OnChangeListener onChangeListener;

    /**
     * Read by nearly every method; no method in this class reassigns it, so the lists derived from
     * it in the constructor stay in step with it.
     */
    private MatchInfoBean matchInfo;

    private LayoutInflater layoutInflater;

    /**
     * 外放直播
     */
    private List<OutPlayInfoBean> outPlayZhiBoInfo;

    /**
     * 有版权的直播流
     */
    private List<MatchInfoBean.LiveStramBean> hasCopyRightZhiBoLiu;

    /**
     * Backing list for the rows: getItemCount returns its size, and onBindViewHolder binds its
     * entries by position. It is the same list reference matchInfo returns, taken once at
     * construction.
     */
    List<ZhiboInfozhBean> zhiboList;

    /**
     * 构造
     *
     * @param context
     */
    public MatchVideoSourceAdapter(Context context, MatchInfoBean matchInfo, OnChangeListener onChangeListener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.onChangeListener = onChangeListener;
        this.matchInfo = matchInfo;
        // matchInfo has to be assigned before these two calls, because both derive their lists
        // from the field rather than from a parameter.
        outPlayZhiBoInfo = getOutPlayZhiBoInfo();
        hasCopyRightZhiBoLiu = getHasCopyRightZhiBoLiu();

        // Unlike the helpers above, this call has no null guard, so the constructor requires a
        // non-null matchInfo.
        zhiboList = matchInfo.getZhiboinfozh();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than ITEM_TYPE_NORMAL; getItemViewType only ever
        // returns that type, so a holder is inflated for every row.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_TYPE_NORMAL:
                View itemView = layoutInflater.inflate(R.layout.item_match_video_source, parent, false);
                viewHolder = new NormalViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions below zhiboList.size() bind a ZhiboInfozhBean. Any other position is taken as
        // an index into the custom-channel names, offset by that size.
        if (holder instanceof NormalViewHolder) {
            //前一部分显示直播信息
            if (position >= 0 && position < zhiboList.size()) {
                ZhiboInfozhBean zhiboliusBean = zhiboList.get(position);
                ((NormalViewHolder) holder).setData(zhiboliusBean);

            }
            //后一部分显示自定义频道
            else {
                if (matchInfo != null) {
                    if (matchInfo.getZidingyi() != null && matchInfo.getZidingyi().size() > 0) {
                        // Any exception from the offset lookup, such as an out-of-range index, is
                        // swallowed, which leaves the row showing whatever the recycled holder
                        // held before.
                        try {
                            List<String> list = matchInfo.getZidingyi();
                            // Offset example: with 3 zhibo rows, position 4 reads zidingyi index 4
                            // - 3 = 1.
                            String name = list.get(position - zhiboList.size());
                            ((NormalViewHolder) holder).setData(name);
                        } catch (Exception e) {

                        }
                    }
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        //直播信息的数量
        int count = 0;
        // Returns 0 when either matchInfo or zhiboList is null, so an adapter over a match with no
        // zhiboinfozh list shows no rows.
        if (matchInfo != null) {
            if (zhiboList != null) {
                count += zhiboList.size();
            }
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A single row type; the custom-channel branch in onBindViewHolder is also told apart by
        // position, not by view type.
        return ITEM_TYPE_NORMAL;
    }

    /**
     * 获取直播流的数量
     *
     * @return
     */
    public int getZhiBoLiuCount() {
        int count = 0;
        if (hasCopyRightZhiBoLiu != null) {
            count = hasCopyRightZhiBoLiu.size();
        }
        return count;
    }

    /**
     * 获取外放直播信息的数量
     *
     * @return
     */
    public int getZhiboInfoCount() {
        // Returns 0 when getOutPlayZhiBoInfo returned null (no matchInfo or no zhiboinfo02 list),
        // otherwise the number of flattened detail entries.
        int count = 0;
        if (outPlayZhiBoInfo != null) {
            count += outPlayZhiBoInfo.size();
        }
        return count;
    }

    /**
     * Collects the distinct broadcast-channel labels that appear in the zhiboinfozh titles,
     * recognising only four fixed labels. Titles matching none of them add nothing, and the list
     * is empty when matchInfo is null.
     */
    List<String> getLiveChannelCount() {
        List<String> customChannellist = new ArrayList<>();

        // A set, so a label found in several titles is listed once; three titles all mentioning
        // "CCTV5" still give a single "CCTV5" entry.
        Set<String> customChannelSet = new HashSet<>();
        if (matchInfo != null) {
            List<ZhiboInfozhBean> zhiboliu = matchInfo.getZhiboinfozh();
            if (zhiboliu != null) {
                for (ZhiboInfozhBean bean : zhiboliu) {
                    if (bean != null) {
                        // "CCTV5+" must be tested before "CCTV5", because a title containing
                        // "CCTV5+" also contains "CCTV5". A title such as "CCTV5+ live" yields
                        // only "CCTV5+". Each title adds at most one label, the first match in
                        // this order.
                        if (bean.getTitle().contains("CCTV5+")) {
                            customChannelSet.add("CCTV5+");
                        } else {
                            if (bean.getTitle().contains("CCTV5")) {
                                customChannelSet.add("CCTV5");
                            } else {
                                if (bean.getTitle().contains("五星体育")) {
                                    customChannelSet.add("五星体育");
                                } else {
                                    if (bean.getTitle().contains("广东体育")) {
                                        customChannelSet.add("广东体育");
                                    }
                                }
                            }
                        }
                    }
                }
            }


            // The copy follows HashSet iteration order, which is not the order the titles appeared
            // in.
            for (String name : customChannelSet) {
                customChannellist.add(name);
            }
        }


        return customChannellist;
    }

    /**
     * 通过matchInfo得到可以外放的直播链接列表
     *
     * @return
     */
    public List<OutPlayInfoBean> getOutPlayZhiBoInfo() {
        // Stays null when matchInfo or its zhiboinfo02 list is null. When zhiboinfo02 exists but
        // holds no usable details, the result is an empty list rather than null.
        List<OutPlayInfoBean> outPlayZhiBoInfo = null;
        if (matchInfo != null) {
            //得到直播流列表
            List<MatchInfoBean.LiveStramBean> zhiboInfo = matchInfo.getZhiboinfo02();
            //判断是否有外链的直播流
            if (zhiboInfo != null) {
                // Flattens the grouped streams: every non-null detail becomes its own
                // OutPlayInfoBean, with the group's name copied onto it.
                outPlayZhiBoInfo = new ArrayList<>();
                for (MatchInfoBean.LiveStramBean liveStramBean : zhiboInfo) {
                    if (liveStramBean != null && liveStramBean.getDetails() != null) {
                        String name = liveStramBean.getName();
                        List<MatchInfoBean.LiveStreamListBean> details = liveStramBean.getDetails();
                        // Example: group A with two details and group B with one give three
                        // entries, named A, A and B, in that order.
                        for (MatchInfoBean.LiveStreamListBean liveStreamListBean : details) {
                            if (liveStreamListBean != null) {
                                OutPlayInfoBean outPlayInfoBean = new OutPlayInfoBean();
                                outPlayInfoBean.setName(name);
                                outPlayInfoBean.setHascopyright(liveStreamListBean.getHascopyright());
                                outPlayInfoBean.setIshidden(liveStreamListBean.getIshidden());
                                outPlayInfoBean.setIdx(liveStreamListBean.getIdx());
                                outPlayInfoBean.setTitle(liveStreamListBean.getTitle());
                                outPlayInfoBean.setUrl(liveStreamListBean.getUrl());
                                outPlayZhiBoInfo.add(outPlayInfoBean);
                            }
                        }
                    }
                }
            }
        }
        return outPlayZhiBoInfo;
    }

    /**
     * 通过matchInfo得到有版权的直播流列表
     *
     * @return
     */
    public List<MatchInfoBean.LiveStramBean> getHasCopyRightZhiBoLiu() {
        List<MatchInfoBean.LiveStramBean> hasCopyRightZhiBoLiu = null;
        if (matchInfo != null) {
            //得到直播流列表
            List<MatchInfoBean.LiveStramBean> zhiBoLiu = matchInfo.getDf_zhiboliu();
            //得到有版权的直播的名词
            List<String> hasCopyRight = matchInfo.getDf_plat_copyright();
            if (hasCopyRight != null && hasCopyRight.size() > 0 && zhiBoLiu != null && zhiBoLiu.size() > 0) {
                hasCopyRightZhiBoLiu = new ArrayList<>();
                for (String name : hasCopyRight) {
                    // Blank names are skipped, so they match nothing even if a stream also has a
                    // blank name.
                    if (!TextUtils.isEmpty(name)) {
                        for (MatchInfoBean.LiveStramBean liveStramBean : zhiBoLiu) {
                            if (liveStramBean != null && name.equals(liveStramBean.getName())) {
                                hasCopyRightZhiBoLiu.add(liveStramBean);
                            }
                        }
                    }
                }
            }
        }
        return hasCopyRightZhiBoLiu;
    }

    /**
     * 获得最大的文本长度
     *
     * @param paint
     * @return
     */
    public float getMaxTextLength(TextPaint paint) {
        float maxNameTextLength = 0;
        if (matchInfo != null) {
            //先遍历直播流
            if (hasCopyRightZhiBoLiu != null) {
                for (MatchInfoBean.LiveStramBean liveStramBean : hasCopyRightZhiBoLiu) {
                    if (liveStramBean != null) {
                        String name = liveStramBean.getName();
                        float txtLength = getTextLength(name, paint);
                        if (txtLength > maxNameTextLength) {
                            maxNameTextLength = txtLength;
                        }
                    }
                }
            }
            //再遍历外链直播源
            if (outPlayZhiBoInfo != null) {
                for (OutPlayInfoBean outPlayInfoBean : outPlayZhiBoInfo) {
                    if (outPlayInfoBean != null) {
                        String name = outPlayInfoBean.getName();
                        float txtLength = getTextLength(name, paint);
                        if (txtLength > maxNameTextLength) {
                            maxNameTextLength = txtLength;
                        }
                    }
                }
            }
            // Recomputes the channel labels on every call, which rescans all zhiboinfozh titles
            // each time a row asks for the width.
            List<String> liveChannels = getLiveChannelCount();
            for (String liveChannel : liveChannels) {
                float txtLength = getTextLength(liveChannel, paint);
                if (txtLength > maxNameTextLength) {
                    maxNameTextLength = txtLength;
                }
            }
        }

        return maxNameTextLength;
    }

    /**
     * 计算文本的长度
     *
     * @param txt
     * @param paint
     * @return
     */
    public float getTextLength(String txt, TextPaint paint) {
        float txtLength = 0;
        if (!TextUtils.isEmpty(txt)) {
            // Null or empty text counts as width 0 and is never handed to measureText.
            txtLength = paint.measureText(txt);
        }
        return txtLength;
    }

    /**
     * 视屏状态改变监听
     */
    public interface OnChangeListener {

        //选择视频源
        void onSelect();

        /**
         * Relayed from the share callback of every player started by this adapter.
         */
        void onShare();
    }

    /**
     * viewholder 对应每个item项
     */
    private class NormalViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole item view; each setData overload installs its click listener here, so a tap
         * anywhere on the row acts on it.
         */
        private View root;

        /**
         * 视频源
         */
        private TextView txt_videoSouce;
        /**
         * 标签
         */
        private ImageView iv_tag;

        /**
         * 笔见
         */
        private TextView txt_comeFrom;

        public NormalViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Looks up the three child views once per holder; the setData overloads reuse them when
         * the holder is recycled.
         */
        private void initView(View root) {
            this.root = root;

            txt_videoSouce = (TextView) root.findViewById(R.id.txt_videoSouce);
            iv_tag = (ImageView) root.findViewById(R.id.iv_tag);
            txt_comeFrom = (TextView) root.findViewById(R.id.txt_comeFrom);
        }

        /**
         * Binds a flattened out-play entry: the group name as the source, the cleaned detail title
         * as its origin, and a click that leaves the app or opens the WebView screen.
         */
        public void setData(final OutPlayInfoBean outPlayInfoBean) {
            iv_tag.setImageResource(R.drawable.bg_tag_outplay);
            txt_videoSouce.setText(outPlayInfoBean.getName());
            // Fixes the text width to the widest name the adapter knows, so the origin column
            // lines up across rows. It uses this TextView's own paint, so the measurement matches
            // how the text is drawn.
            txt_videoSouce.setWidth((int) getMaxTextLength(txt_videoSouce.getPaint()));
            String title = outPlayInfoBean.getTitle();
            if (!TextUtils.isEmpty(title) && title.contains("(") && title.contains(")")) {
                // Drops every character before the first '(' and then strips all parentheses. For
                // example "Live(HD)" becomes "(HD)" and then "HD", while "a(b)c" becomes "bc". A
                // title without both parentheses is shown unchanged.
                while (title.length() > 0 && title.charAt(0) != '(') {
                    title = title.substring(1);
                }
                title = title.replace("(", "").replace(")", "");
            }
            txt_comeFrom.setText(title);


            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For matches whose saishi is exactly "nba" or "cba", the URL goes to the
                    // system browser through an ACTION_VIEW intent. Every other match opens it in
                    // VideoLiveDetailActivity under the "newsDetailUrl" extra.
                    if ("nba".equals(matchInfo.getSaishi()) || "cba".equals(matchInfo.getSaishi())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(outPlayInfoBean.getUrl());
                        intent.setData(content_url);
                        context.startActivity(intent);
                    } else {
                        Intent i = new Intent(context, VideoLiveDetailActivity.class);
                        i.putExtra("newsDetailUrl", outPlayInfoBean.getUrl());
                        context.startActivity(i);
                    }


                    // Fired after the navigation intent is started, whichever branch was taken.
                    if (onChangeListener != null) {
                        onChangeListener.onSelect();
                    }
                }
            });
        }

        /**
         * Binds a grouped stream. A tap plays the first detail's URL and passes every detail as a
         * ChannelBean list to the player. Nothing happens on tap when details is null or empty,
         * not even onSelect.
         */
        public void setData(final MatchInfoBean.LiveStramBean liveStramBean) {
            iv_tag.setImageResource(R.drawable.bg_tag_live);
            txt_videoSouce.setText(liveStramBean.getName());
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //客户端播放内部直播
                    if (liveStramBean != null) {
                        if (liveStramBean.getDetails() != null && liveStramBean.getDetails().size() >= 1) {

                            // Built from all details, including the first, in their original
                            // order.
                            final List<ChannelBean> list = new ArrayList<>();
                            for (MatchInfoBean.LiveStreamListBean bean : liveStramBean.getDetails()) {
                                ChannelBean channelBean = new ChannelBean();
                                channelBean.setTitle(bean.getTitle());
                                channelBean.setUrl(bean.getUrl());
                                list.add(channelBean);
                            }
                            // Only the first detail is played at first; its original URL is also
                            // passed as the player's last argument in both branches.
                            final MatchInfoBean.LiveStreamListBean detailBean = liveStramBean.getDetails().get(0);
                            // URLs containing "cctv5" are resolved through LiveRedirectUtil first.
                            // The player then starts with the returned location, posted through
                            // runOnUiThread, which needs context to be an Activity. An IOException
                            // from starting the redirect is only printed, and no player starts.
                            if (detailBean.getUrl().contains("cctv5")) {
                                try {
                                    LiveRedirectUtil.getRedirectM3U8Url(detailBean.getUrl(), new LiveRedirectUtil.RedirectCallBack() {
                                        @Override
                                        public void redirectSuccess(final String location) {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LiveVideoPlayer.startTopLive(context, location, list, new JCVideoPlayer.OnShareListener() {
                                                        @Override
                                                        public void onShare() {
                                                            if (onChangeListener != null) {
                                                                onChangeListener.onShare();
                                                            }
                                                        }
                                                    }, new JCVideoPlayer.OnCloseListener() {
                                                        // Closing the player does nothing here, unlike the
                                                        // adapter-level playLiveVideo methods, which finish
                                                        // the host Activity.
                                                        @Override
                                                        public void onClose() {

                                                        }
                                                    }, detailBean.getUrl());
                                                }
                                            });
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                LiveVideoPlayer.startTopLive(context, detailBean.getUrl(),
                                        list, new JCVideoPlayer.OnShareListener() {
                                            @Override
                                            public void onShare() {
                                                if (onChangeListener != null) {
                                                    onChangeListener.onShare();
                                                }
                                            }
                                        }, new JCVideoPlayer.OnCloseListener() {
                                            @Override
                                            public void onClose() {

                                            }
                                        }, detailBean.getUrl());
                            }

                            // Fired once the redirect request or the player start has been issued,
                            // not from the redirect callback, so in the cctv5 branch the listener
                            // can hear onSelect before the player appears.
                            if (onChangeListener != null) {
                                onChangeListener.onSelect();
                            }
                        }

                    }
                }
            });
        }

        /**
         * Binds a custom channel name; what a tap does depends on whether HomepageCacheUtils holds
         * cached live lines for that name.
         */
        public void setData(final String name) {
            iv_tag.setImageResource(R.drawable.bg_tag_custom);
            txt_videoSouce.setText(name);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no cached lines, the tap opens LiveLineAddActivity for a result. It
                    // passes the name under the "channel name" extra with request code 9527, and
                    // the casts require context to be a MatchLiveActivity, which also receives
                    // that result.
                    List<ZhiBoInfoBean> liveList = HomepageCacheUtils.getLiveLine(name);
                    if (liveList == null || liveList.size() == 0) {
                        Intent intent = new Intent(context, LiveLineAddActivity.class);
                        intent.putExtra("channel name", name);
                        ((MatchLiveActivity) context).startActivityForResult(intent, 9527);
                    /*设置过度动画*/
                        ((MatchLiveActivity) context)
                                .overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
                        if (onChangeListener != null) {
                            onChangeListener.onSelect();
                        }
                    } else {
                        // Reads the cache again to get the lines to play. From here on the flow
                        // matches the grouped-stream binding: play the first line, hand every line
                        // to the player as a channel list, and redirect "cctv5" URLs first.
                        List<ZhiBoInfoBean> zhiboliu = HomepageCacheUtils.getLiveLine(name);

                        if (zhiboliu != null && zhiboliu.size() >= 1) {

                            final ZhiBoInfoBean zhiBoBean = zhiboliu.get(0);

                            final List<ChannelBean> list = new ArrayList<>();
                            for (ZhiBoInfoBean bean : zhiboliu) {
                                ChannelBean channelBean = new ChannelBean();
                                channelBean.setTitle(bean.getTitle());
                                channelBean.setUrl(bean.getUrl());
                                list.add(channelBean);
                            }
                            // Same cctv5 redirect rule as the other play paths; a failure to start
                            // the redirect is printed, and onSelect still fires below.
                            if (zhiBoBean.getUrl().contains("cctv5")) {
                                try {
                                    LiveRedirectUtil.getRedirectM3U8Url(zhiBoBean.getUrl(), new LiveRedirectUtil.RedirectCallBack() {
                                        @Override
                                        public void redirectSuccess(final String location) {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LiveVideoPlayer.startTopLive(context, location, list, new JCVideoPlayer.OnShareListener() {
                                                        @Override
                                                        public void onShare() {
                                                            if (onChangeListener != null) {
                                                                onChangeListener.onShare();
                                                            }
                                                        }
                                                    }, new JCVideoPlayer.OnCloseListener() {
                                                        @Override
                                                        public void onClose() {

                                                        }
                                                    }, zhiBoBean.getUrl());
                                                }
                                            });
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                LiveVideoPlayer.startTopLive(context, zhiBoBean.getUrl(),
                                        list, new JCVideoPlayer.OnShareListener() {
                                            @Override
                                            public void onShare() {
                                                if (onChangeListener != null) {
                                                    onChangeListener.onShare();
                                                }
                                            }
                                        }, new JCVideoPlayer.OnCloseListener() {
                                            @Override
                                            public void onClose() {

                                            }
                                        }, zhiBoBean.getUrl());
                            }

                            if (onChangeListener != null) {
                                onChangeListener.onSelect();
                            }


                        }
                    }
                }
            });
        }

        /**
         * Binds one zhiboinfozh entry, the only row type getItemCount counts. The title is split
         * into source and origin, and the tag and the click behaviour are chosen from the
         * iszhiboliu, haszhiboliu and hascopyright string flags.
         */
        public void setData(final ZhiboInfozhBean bean) {
            iv_tag.setImageResource(R.drawable.bg_tag_live);
            String title = bean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // Splits on the first '(' and the first ')'. "CCTV5(HD)" shows "CCTV5" as the
                // source and "HD" as the origin. "A()" sets only the source "A". ")x(y" sets the
                // source ")x" and leaves the origin untouched, because ')' does not come after
                // '('.
                if (title.contains("(") && title.contains(")")) {
                    int index = title.indexOf("(");
                    int index1 = title.indexOf(")");

                    //设置直播源
                    if (index != -1) {
                        txt_videoSouce.setText(title.substring(0, index));
                        //设置笔见
                        if (index1 != -1 && (index + 1) < index1) {
                            // Takes only the text between the two brackets; anything after the
                            // first ')' is dropped.
                            txt_comeFrom.setText(title.substring(index + 1, index1));
                        }

                    }

                } else {
                    txt_videoSouce.setText(title);
                }
            }

            //设置标签：有版权的内部直播或有版权的直播流显示直播标签，其余显示外链标签
            if ("1".equals(bean.getIszhiboliu()) && "1".equals(bean.getHascopyright()) ||
                    "0".equals(bean.getIszhiboliu()) && "1".equals(bean.getHaszhiboliu()) && "1".equals(bean.getHascopyright())) {
                // Replaces the tag set at the start of this method, so the flag test alone decides
                // the final image.
                iv_tag.setImageResource(R.drawable.bg_tag_live);
            } else {
                // Every flag combination outside the two live cases gets the out-play tag,
                // including null or unexpected flag values, for example iszhiboliu "1" with
                // hascopyright "0".
                iv_tag.setImageResource(R.drawable.bg_tag_outplay);
            }

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null) {
                        //内部直播
                        if ("1".equals(bean.getIszhiboliu())) {
                            //有版权
                            if ("1".equals(bean.getHascopyright())) {
                                playLiveVideo(bean.getUrl());

                            } else {
                                //视频源没有版权则需要跳转到默认浏览器观看直播
                                if ("0".equals(bean.getHascopyright())) {
                                    toDefaultBrower(bean.getUrl());
                                }
                            }
                        }
                        //外部直播
                        else if ("0".equals(bean.getIszhiboliu())) {
                            //外部直播#直播流为0#版权为1,跳转到webview;版权为0，跳转到默认浏览器；
                            if ("0".equals(bean.getHaszhiboliu())) {
                                if ("1".equals(bean.getHascopyright())) {
                                    toWebviewBrower(bean.getUrl());
                                } else {
                                    if ("0".equals(bean.getHascopyright())) {
                                        toDefaultBrower(bean.getUrl());
                                    }
                                }
                            }
                            //有直播溜且有版权，由播放器网直播流网址；否则调起默认浏览器
                            else if ("1".equals(bean.getHaszhiboliu())) {
                                if ("1".equals(bean.getHascopyright())) {
                                    playLiveVideo(bean);
                                } else {
                                    if ("0".equals(bean.getHascopyright())) {
                                        toDefaultBrower(bean.getUrl());
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 播放直播流
     *
     * @param url
     */
    private void playLiveVideo(final String url) {
        // Plays a single URL with an empty channel list. A "cctv5" URL is resolved through
        // LiveRedirectUtil first and the player is started on the UI thread, which requires
        // context to be an Activity.
        if (url.contains("cctv5")) {
            try {
                LiveRedirectUtil.getRedirectM3U8Url(url, new LiveRedirectUtil.RedirectCallBack() {
                    @Override
                    public void redirectSuccess(final String location) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty ChannelBean list, since only one URL is known on this
                                // path.
                                LiveVideoPlayer.startTopLive(context, location, new ArrayList<ChannelBean>(), new JCVideoPlayer.OnShareListener() {
                                    @Override
                                    public void onShare() {
                                        if (onChangeListener != null) {
                                            onChangeListener.onShare();
                                        }
                                    }
                                }, new JCVideoPlayer.OnCloseListener() {
                                    @Override
                                    public void onClose() {
                                        // Closing this player finishes the host Activity, so
                                        // leaving playback also leaves the screen that holds this
                                        // list.
                                        if (context != null && context instanceof Activity) {
                                            ((Activity) context).finish();
                                        }
                                    }
                                }, url);
                            }
                        });
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            LiveVideoPlayer.startTopLive(context, url, new ArrayList<ChannelBean>(), new JCVideoPlayer.OnShareListener() {
                @Override
                public void onShare() {
                    if (onChangeListener != null) {
                        onChangeListener.onShare();
                    }
                }
            }, new JCVideoPlayer.OnCloseListener() {
                @Override
                public void onClose() {
                    if (context != null && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }, url);
        }

        // Fired right after playback is requested in either branch, including when the redirect
        // request threw and was only printed.
        if (onChangeListener != null) {
            onChangeListener.onSelect();
        }
    }

    /**
     * 通过直播流播放
     *
     * @param bean
     */
    private void playLiveVideo(final ZhiboInfozhBean bean) {

        // Does nothing, not even onSelect, when the entry has no zhibolius. Otherwise it plays the
        // first stream and gives the player every stream as a channel to choose from.
        if (bean.getZhibolius() != null && bean.getZhibolius().size() >= 1) {
            final List<ChannelBean> list = new ArrayList<>();
            for (ZhiboInfozhBean.ZhiboliusBean liu : bean.getZhibolius()) {
                ChannelBean channelBean = new ChannelBean();
                channelBean.setTitle(liu.getTitle());
                channelBean.setUrl(liu.getUrl());
                list.add(channelBean);
            }
            // The first stream's original URL is both what gets played (or redirected) and the
            // player's last argument.
            final ZhiboInfozhBean.ZhiboliusBean detailBean = bean.getZhibolius().get(0);
            if (detailBean.getUrl().contains("cctv5")) {
                try {
                    LiveRedirectUtil.getRedirectM3U8Url(detailBean.getUrl(), new LiveRedirectUtil.RedirectCallBack() {
                        @Override
                        public void redirectSuccess(final String location) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LiveVideoPlayer.startTopLive(context, location,
                                            list, new JCVideoPlayer.OnShareListener() {
                                                @Override
                                                public void onShare() {
                                                    if (onChangeListener != null) {
                                                        onChangeListener.onShare();
                                                    }
                                                }
                                            }, new JCVideoPlayer.OnCloseListener() {
                                                @Override
                                                public void onClose() {
                                                    if (context != null && context instanceof Activity) {
                                                        ((Activity) context).finish();
                                                    }
                                                }
                                            }, detailBean.getUrl());
                                }
                            });
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                LiveVideoPlayer.startTopLive(context, detailBean.getUrl(),
                        list, new JCVideoPlayer.OnShareListener() {
                            @Override
                            public void onShare() {
                                if (onChangeListener != null) {
                                    onChangeListener.onShare();
                                }
                            }
                        }, new JCVideoPlayer.OnCloseListener() {
                            @Override
                            public void onClose() {
                                if (context != null && context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            }
                        }, detailBean.getUrl());
            }

            // Reached only when zhibolius had at least one entry; it fires whether or not the
            // cctv5 redirect succeeded.
            if (onChangeListener != null) {
                onChangeListener.onSelect();
            }
        }
    }

    /**
     * 以浏览器打开外链
     *
     * @param url
     */
    private void toDefaultBrower(String url) {
        // An implicit ACTION_VIEW intent, so the system picks the app that handles the URL.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * 以WebView打开外链
     *
     * @param url
     */
    private void toWebviewBrower(String url) {
        // Uses the same "newsDetailUrl" extra key as the out-play click path, which makes both
        // paths open a URL the same way in VideoLiveDetailActivity.
        Intent i = new Intent(context, VideoLiveDetailActivity.class);
        i.putExtra("newsDetailUrl", url);
        context.startActivity(i);
    }

}
