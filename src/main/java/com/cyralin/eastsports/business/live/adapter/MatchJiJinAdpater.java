/*
 * Builds a match-detail list of highlight news rows, optionally topped by one row that hosts a
 * nested grid of replay videos. getItemCount counts one replay row when luxiangData is non-empty
 * plus one row per jijinData item, and sets the hasLuxiang flag that getItemViewType,
 * onBindViewHolder and setCurrentJiJinCheckPosition read to decide whether positions shift by one.
 * Nested grid adapters are created lazily and shared across holders, and a checked position marks
 * one news row's title; clicking a row opens its video in a top player or its page through a view
 * intent.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.live.view.view.GridSpacingItemDecoration;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.customplayer.TopStandardVideoPlayer;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class MatchJiJinAdpater extends RecyclerView.Adapter {
    public static final String TAG = "MatchJiJinAdpater";

    public static final int ITEM_COUNT_TOP = 2;
    public static final int NEWS_TYPE_NONE = 0;
    public static final int TYPE_JIJIN = 1;
    public static final int TYPE_LUXIANG = 2;
    public static final int TYPE_JIJIN_NEWS = 3;
    public static final int TYPE_BALL_LUXIANG = 4;


    private Context context;
    private List<NewsBean.DataBean> luxiangData;
    private List<NewsBean.DataBean> jijinData;
    private LayoutInflater layoutInflater;
    /**
     * Created on the first setJiJin call and reused for every later bind.
     */
    private MatchJiJinLuXiangAdapter jijinAdapter;
    /**
     * Created on the first replay-row bind and shared by every LuXiangViewHolder.
     */
    private MatchBallLuXiangAdapter luxiangAdapter;
    private MatchInfoBean matchInfoBean;
    /**
     * Set by getItemCount and setData; when true, position 0 is the replay row and news rows are
     * offset by one.
     */
    boolean hasLuxiang;
    boolean hasjijin;
    /**
     * Adapter position of the highlighted news row, or -1 for none; it already includes the
     * replay-row offset.
     */
    private int currentCheckPosition = -1;


    public MatchJiJinAdpater(Context context, MatchInfoBean matchInfoBean, List<NewsBean.DataBean> jijinData, List<NewsBean.DataBean> luxiangData) {
        this.context = context;
        this.luxiangData = luxiangData;
        this.jijinData = jijinData;
        this.matchInfoBean = matchInfoBean;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case NEWS_TYPE_NONE: {
                View itemView = layoutInflater.inflate(R.layout.item_none, parent, false);
                viewHolder = new NoneViewHolder(itemView);
                break;
            }
            case TYPE_JIJIN: {
                View itemView = layoutInflater.inflate(R.layout.item_saikuang_jijinluxiang, parent, false);
                viewHolder = new JiJinViewHolder(itemView);
                break;
            }
            case TYPE_LUXIANG: {
                View itemView = layoutInflater.inflate(R.layout.item_saikuang_jijinluxiang, parent, false);
                viewHolder = new LuXiangViewHolder(itemView);
                break;
            }
            case TYPE_JIJIN_NEWS: {
                View itemView = layoutInflater.inflate(R.layout.item_one_small_img_video, parent, false);
                viewHolder = new JijinNewsHolder(itemView);
                break;
            }
            // The basketball-style replay layout still uses LuXiangViewHolder, which only needs a
            // recyclerview_content view in the layout.
            case TYPE_BALL_LUXIANG: {
                View itemView = layoutInflater.inflate(R.layout.item_saikuang_luxiang_basketball, parent, false);

                viewHolder =new LuXiangViewHolder(itemView);
                break;
            }
            // Unknown types fall back to the empty item, so a holder is always returned.
            default: {
                View itemView = layoutInflater.inflate(R.layout.item_none, parent, false);
                viewHolder = new NoneViewHolder(itemView);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the position, so it must agree with the type the holder was
        // created for.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_JIJIN: {
                JiJinViewHolder jiJinViewHolder = (JiJinViewHolder) holder;
                jiJinViewHolder.setJiJin(position);
                break;
            }
            case TYPE_LUXIANG: {
                LuXiangViewHolder luXiangViewHolder = (LuXiangViewHolder) holder;
                luXiangViewHolder.setLuXiang();
                break;
            }
            case TYPE_JIJIN_NEWS: {
                JijinNewsHolder jijinNewsHolder = (JijinNewsHolder) holder;
                // With a replay row at position 0 the news list starts at position 1: position 3
                // reads jijinData index 2; without replays position 3 reads index 3.
                if(hasLuxiang){
                    NewsBean.DataBean jijinNews = jijinData.get(position - 1);
                    jijinNewsHolder.setJijinNews(jijinNews, position);
                }else{
                    NewsBean.DataBean jijinNews = jijinData.get(position);
                    jijinNewsHolder.setJijinNews(jijinNews, position);
                }

                break;
            }
            case TYPE_BALL_LUXIANG: {
                LuXiangViewHolder luXiangViewHolder = (LuXiangViewHolder) holder;
                luXiangViewHolder.setLuXiang();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Replays add a single row however many videos there are, since they are shown as a grid
        // inside that row.
        if (luxiangData == null || luxiangData.size() == 0) {
            hasLuxiang = false;
        }else{
            if (luxiangData.size()>0) {
                hasLuxiang = true;
                count += 1;
            }

        }

        // Each highlight item is its own row; for example 2 replays and 4 highlights give 1 + 4 =
        // 5 items.
        if (jijinData == null) {
            hasjijin = false;
        }else{
            if (jijinData.size()>0) {
                hasjijin = true;
                count += jijinData.size();
            }

        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 equals NEWS_TYPE_NONE, so any path below that assigns no type yields the empty item.
        int viewType = 0;
        if (position == 0) {
            // Reads the flag left by the last getItemCount or setData call.
            if (hasLuxiang) {

                if(matchInfoBean!=null){
                    // Only an "nba" or "cba" saishi or a "zuqiu" data type put the replay grid on
                    // top; any other match with replays leaves position 0 as the empty item.
                    if("nba".equals(matchInfoBean.getSaishi())||"cba".equals(matchInfoBean.getSaishi())||"zuqiu".equals(matchInfoBean.getDataType())){
                        //篮球赛事或者足球赛事，录像在顶部
                        viewType = TYPE_BALL_LUXIANG;
                    }
                }else{
                    viewType = NEWS_TYPE_NONE;
                }

            } else {
                //咨询项
                viewType = TYPE_JIJIN_NEWS;
            }
        } else {
            //咨询项
            viewType = TYPE_JIJIN_NEWS;
        }
        return viewType;
    }


    /**
     * Takes an index into jijinData and stores it as an adapter position: with replays, index 2
     * becomes position 3, which is what setJijinNews compares against.
     */
    public void setCurrentJiJinCheckPosition(int currentJiJinCheckPosition) {
        if (hasLuxiang) {
            currentCheckPosition = currentJiJinCheckPosition + 1;
        } else {
            currentCheckPosition = currentJiJinCheckPosition;
        }

        // A full rebind resets the previously highlighted title and colors the new one.
        notifyDataSetChanged();
    }

    /**
     * Replaces both lists by reference and refreshes hasLuxiang here, so offsets are right even
     * before the next getItemCount.
     */
    public void setData(List<NewsBean.DataBean> jijin,List<NewsBean.DataBean> luxiang){
        jijinData = jijin;
        luxiangData = luxiang;
        if(luxiangData == null||luxiangData.size()==0){
            hasLuxiang = false;
        }else{
            if (luxiangData.size()>0) {
                hasLuxiang = true;
            }
        }
        notifyDataSetChanged();

    }

    private class NoneViewHolder extends RecyclerView.ViewHolder {
        public NoneViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class JiJinViewHolder extends RecyclerView.ViewHolder {

        TextView txt_title;
        TextView txt_showMore;
        RecyclerView recyclerview_content;

        public JiJinViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View root) {
            txt_title = (TextView) root.findViewById(R.id.txt_title);
            recyclerview_content = (RecyclerView) root.findViewById(R.id.recyclerview_content);
            // Two-column grid with 6dp spacing, converted to pixels, for the highlight thumbnails.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            recyclerview_content.setLayoutManager(layoutManager);
            recyclerview_content.addItemDecoration(new GridSpacingItemDecoration(2, UIUtil.dip2px(context, 6), false));
        }

        public void setJiJin(int position) {

            //錦集
            txt_title.setText(R.string.match_detail_topic_jijin);
            // The toggle is shown only with more than four highlights; its click flips the nested
            // adapter's show-more state and redraws it.
            if ((jijinData != null && jijinData.size() > 4)) {
                txt_showMore.setVisibility(View.VISIBLE);
            } else {
                txt_showMore.setVisibility(View.GONE);
            }
            txt_showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jijinAdapter != null) {
                        boolean isShowMore = jijinAdapter.isShowMore();
                        jijinAdapter.setShowMore(!isShowMore);
                        jijinAdapter.notifyDataSetChanged();
                    }
                }
            });
            // The listener keeps the check mark exclusive across the two grids: a status change
            // clears the replay grid's check, and a clear event resets both grids.
            if (jijinAdapter == null) {
                jijinAdapter = new MatchJiJinLuXiangAdapter(context, jijinData,true);
                jijinAdapter.setJiJinLuXiangStatusChangeListener(new MatchJiJinLuXiangAdapter.JiJinLuXiangStatusChangeListener() {
                    @Override
                    public void changeJiJinLuXiangStatus() {
                        if (luxiangAdapter != null) {
                            luxiangAdapter.setCurrentCheckPosition(-1);
                            luxiangAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void clearJiJinLuXiangStatus() {
                        if (luxiangAdapter != null) {
                            luxiangAdapter.setCurrentCheckPosition(-1);
                            luxiangAdapter.notifyDataSetChanged();
                        }

                        if (jijinAdapter != null) {
                            jijinAdapter.setCurrentCheckPosition(-1);
                            jijinAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // Each bind collapses the grid back to its shorter form.
                jijinAdapter.setShowMore(false);
                recyclerview_content.setAdapter(jijinAdapter);
            } else {
                jijinAdapter.setShowMore(false);
                jijinAdapter.notifyDataSetChanged();
            }
        }
    }

    private class LuXiangViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerview_content;

        public LuXiangViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View root) {
            recyclerview_content = (RecyclerView) root.findViewById(R.id.recyclerview_content);
            // Three-column replay grid; the decoration gets 5dp and 10dp spacing values converted
            // to pixels.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            recyclerview_content.setLayoutManager(layoutManager);
            recyclerview_content.addItemDecoration(new GridSpacingItemDecoration(3, UIUtil.dip2px(context, 5), UIUtil.dip2px(context,10),false));
        }

        public void setLuXiang() {
                // One shared replay adapter serves whichever holder binds; a holder is given it on
                // bind if it does not hold it yet.
                if (luxiangAdapter == null) {
                    luxiangAdapter = new MatchBallLuXiangAdapter(context, luxiangData);
                }
                // The adapter is attached only when the nested list holds a different one;
                // otherwise a refresh is enough.
                if (recyclerview_content.getAdapter() != luxiangAdapter) {
                    recyclerview_content.setAdapter(luxiangAdapter);
                } else {
                    luxiangAdapter.notifyDataSetChanged();
                }

        }
    }

    public class JijinNewsHolder extends RecyclerView.ViewHolder {
        ImageView newsImg;
        TextView newsTitle;
        View rootView;

        public JijinNewsHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            newsImg = (ImageView) itemView.findViewById(R.id.newsImg);
            newsTitle = (TextView) itemView.findViewById(R.id.newsTitle);

        }

        public void setJijinNews(final NewsBean.DataBean dataBean, int position) {
            // Colors the title whose adapter position matches currentCheckPosition differently
            // from all other rows.
            if (currentCheckPosition == position) {
                newsTitle.setTextColor(Color.parseColor("#ff3333"));
            } else {
                newsTitle.setTextColor(Color.parseColor("#141414"));
            }
            newsTitle.setText(dataBean.getTopic());
            final List<NewsBean.ImageBean> miniimgs = dataBean.getMiniimg();
            if (miniimgs != null) {
                // Only the first mini image is loaded; with no usable source the image view keeps
                // whatever it showed before.
                if (miniimgs.size() >= 1) {
                    NewsBean.ImageBean imageBean = miniimgs.get(0);
                    if (imageBean != null) {
                        if (!TextUtils.isEmpty(imageBean.getSrc())) {
                            //第一張
                            Glide.with(BaseApplication.getContext()).load(imageBean.getSrc())
                                    .placeholder(R.drawable.default_icon)
                                    .error(R.drawable.default_icon)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop().
                                    into(newsImg);
                        }
                    }
                }

            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click clears the checked position; only this row's color is reset now, and
                    // other rows update on their next bind.
                    currentCheckPosition = -1;

                    newsTitle.setTextColor(Color.parseColor("#141414"));

                    //錦集，資訊，標題
                    if (TextUtils.isEmpty(dataBean.getVideo_link())) {
                        //跳轉至本地web瀏覽器
                        toDefaultBrower(dataBean.getUrl());
                    } else {
                        // The close listener finishes the hosting Activity when the context is
                        // one; other contexts are left as they are.
                        TopStandardVideoPlayer.startTop(context, dataBean.getVideo_link(), new JCVideoPlayer.OnCloseListener() {
                            @Override
                            public void onClose() {
                                if (context != null) {
                                    if (context instanceof Activity) {
                                        ((Activity) context).finish();
                                    }
                                }

                            }
                        }, dataBean.getTopic());
                        // Hooks completion on the player just started, so the whole list rebinds
                        // when playback ends.
                        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                            JCVideoPlayerManager.getCurrentJcvd().setOnCompletionListener(new JCVideoPlayer.OnCompletionListener() {
                                @Override
                                public void onComplete() {
                                    notifyDataSetChanged();
                                }
                            });
                        }

                    }

                }
            });
        }
    }

    /**
     * Opens the URL with an ACTION_VIEW intent on the adapter's context, letting the system choose
     * the handler.
     */
    private void toDefaultBrower(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

}
