/*
 * Adapter for a match overview page: three fixed rows at the top, then one row per news item.
 * Position 0 is a horizontal strip built from jijinData and position 1 a strip built from
 * luxiangData; each appears only when its list is non-empty and is otherwise replaced by a blank
 * row. Position 2 is the news section title, and each later position takes news from zixunData at
 * index position-3. Each strip gets its own nested MatchJiJinLuXiangAdapter, created on the first
 * bind and reused afterwards. The strip title views are kept in fields so the two notify methods
 * can refresh the strips without rebinding the outer list.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.common.viewholder.NewsBaseViewHolder;
import com.cyralin.eastsports.business.common.viewholder.OneLargeIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.OneSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.SimpleViewHolder;
import com.cyralin.eastsports.business.common.viewholder.ThreeSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.TwoSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.VideoNewsViewHolder;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;

import java.util.List;

public class MatchSaiKuangAdpater extends RecyclerView.Adapter {
    public static final String TAG ="MatchSaiKuangAdpater";
    /**
     * The three fixed-row types sit between 1 and 3 and the news types from 4 upward, so both
     * groups share one getItemViewType space without clashing.
     */
    public static final int SAIKUANG_TYPE_JIJIN =1;
    public static final int SAIKUANG_TYPE_LUXIANG =2;
    public static final int SAIKUANG_TYPE_ZIXUN_TITLE =3;

    //无图.
    public static final int NEWS_TYPE_NONE =0;
    //大图
    public static final int NEWS_TYPE_ONE_LARGE_IMAGE =4;
    //一张小图
    public static final int NEWS_TYPE_ONE_SMALL_IMAGE =5;
    //两张小图
    public static final int NEWS_TYPE_TWO_SMALL_IMAGE =6;
    //三张小图
    public static final int NEWS_TYPE_THREE_SMALL_IMAGE =7;
    //视频
    public static final int NEWS_TYPE_VIDEO =8;
    //图集.
    public static final int NEWS_TYPE_ATLAS =9;

    /**
     * Number of fixed rows ahead of the news items; news at position p is zixunData.get(p -
     * ITEM_COUNT_TOP).
     */
    public static final int ITEM_COUNT_TOP =3;
    private LayoutInflater layoutInflater;
    private MatchInfoBean matchInfoBean;
    private List<NewsBean.DataBean> luxiangData;
    private List<NewsBean.DataBean> jijinData;
    private List<NewsBean.DataBean> zixunData;

    /**
     * Created by the strip holders' bind methods. Until a strip row has been bound, these stay
     * null and the matching notify method does nothing.
     */
    private MatchJiJinLuXiangAdapter jijinAdapter;
    private MatchJiJinLuXiangAdapter luxiangAdapter;

    /**
     * Assigned by the strip holders when they are created, so each field points to the most
     * recently created holder of its kind.
     */
    private TextView txt_jijinTitle;
    private TextView txt_luxiangTitle;

    private Context context;

    public MatchSaiKuangAdpater(Context context,MatchInfoBean matchInfoBean,List<NewsBean.DataBean> jijinData,
                                List<NewsBean.DataBean> luxiangData,List<NewsBean.DataBean> zixunData) {
        this.context = context;
        this.luxiangData = luxiangData;
        this.jijinData = jijinData;
        this.zixunData = zixunData;
        this.matchInfoBean = matchInfoBean;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // NEWS_TYPE_NONE serves the empty jijin and luxiang slots and any news item whose flags
        // and image counts select no other type, all with the item_none layout. A type with no
        // case here leaves the holder null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case NEWS_TYPE_NONE:{
                final View noneView = layoutInflater.inflate(R.layout.item_none,parent,false);
                viewHolder =new SimpleViewHolder(noneView);
            }break;

            case SAIKUANG_TYPE_JIJIN:{
                // Both strips share one layout; only the holder class, and therefore the list it
                // binds, differs.
                final View jijinView = layoutInflater.inflate(R.layout.item_saikuang_jijinluxiang,parent,false);
                viewHolder =new JiJinViewHolder(jijinView);
            }break;

            case SAIKUANG_TYPE_LUXIANG:{
                final View luxiangView = layoutInflater.inflate(R.layout.item_saikuang_jijinluxiang,parent,false);
                viewHolder =new LuXiangViewHolder(luxiangView);
            }break;

            case SAIKUANG_TYPE_ZIXUN_TITLE:{
                final View zixunTitleView = layoutInflater.inflate(R.layout.item_saikuang_zixun_title,parent,false);
                viewHolder =new SimpleViewHolder(zixunTitleView);
            }break;

            case NEWS_TYPE_ONE_LARGE_IMAGE: {
                final View oneLargeImgView = layoutInflater.inflate(R.layout.item_one_large_img,parent,false);
                viewHolder = new OneLargeIamgeNewsViewHolder(context,oneLargeImgView);
            }break;

            case NEWS_TYPE_ONE_SMALL_IMAGE:{
                final View oneSmallImgView = layoutInflater.inflate(R.layout.item_one_small_img,parent,false);
                viewHolder = new OneSmallIamgeNewsViewHolder(context,oneSmallImgView);
            }break;

            case NEWS_TYPE_TWO_SMALL_IMAGE:{
                final View twoSmallImgView = layoutInflater.inflate(R.layout.item_two_small_imgs,parent,false);
                viewHolder = new TwoSmallIamgeNewsViewHolder(context,twoSmallImgView);
            }break;

            case NEWS_TYPE_THREE_SMALL_IMAGE:{
                final View threeSmallImgView = layoutInflater.inflate(R.layout.item_three_small_imgs,parent,false);
                viewHolder = new ThreeSmallIamgeNewsViewHolder(context,threeSmallImgView);
            }break;

            case NEWS_TYPE_VIDEO:{
                final View videoView = layoutInflater.inflate(R.layout.item_video,parent,false);
                viewHolder = new VideoNewsViewHolder(context,videoView);
            }break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The type is recomputed from the position, so the casts below rely on getItemViewType
            // giving the same answer as when the holder was created.
            final int type = getItemViewType(position);
            switch (type){
                case SAIKUANG_TYPE_JIJIN:{
                    // 集锦
                    ((JiJinViewHolder)holder).setJiJin();
                }break;

                case SAIKUANG_TYPE_LUXIANG:{
                    //录像
                    ((LuXiangViewHolder)holder).setLuXiang();
                }break;

                // Only holders extending NewsBaseViewHolder are bound here; any other holder
                // reaching this branch keeps its inflated content.
                default:{
                    if(holder instanceof NewsBaseViewHolder){
                        // The news index is the position minus the three fixed rows, so position 5
                        // binds zixunData.get(2), and setNews receives that same index.
                        final NewsBean.DataBean news = zixunData.get(position-ITEM_COUNT_TOP);
                        ((NewsBaseViewHolder)holder).setNews(news,position-ITEM_COUNT_TOP);
                        ((NewsBaseViewHolder)holder).bindNewsClickListener(context,this,news,"null",holder instanceof
                                VideoNewsViewHolder, true);
                    }
                }
            }
    }

    @Override
    public int getItemCount() {
        // The two strip rows are always counted, even when their lists are empty and they render
        // as blank rows. The title row and the news rows are added only when zixunData is
        // non-null: 4 news items give 2 + 4 + 1 = 7 rows, and a null list gives 2 rows with no
        // title.
        int count = 2;

        if(zixunData !=null){
            count+=zixunData.size()+1;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The blank type is what remains for a null news entry or for an image count that matches
        // no branch.
        int type = NEWS_TYPE_NONE;
        if(position<ITEM_COUNT_TOP){
            if(position==0){
                if (jijinData != null && jijinData.size() > 0) {
                    type =SAIKUANG_TYPE_JIJIN;
                }else{
                    type =NEWS_TYPE_NONE;
                }
            }

            if(position==1){
                if (luxiangData != null && luxiangData.size() > 0) {
                    type =SAIKUANG_TYPE_LUXIANG;
                }else{
                    type =NEWS_TYPE_NONE;
                }
            }

            if(position==2){
                type =SAIKUANG_TYPE_ZIXUN_TITLE;
            }

        }else{
            // The literal 3 equals ITEM_COUNT_TOP, the same offset onBindViewHolder subtracts.
            final NewsBean.DataBean news = zixunData.get(position-3);
            if(news!=null){
                String vedioType = news.getVideotype();
                // A video flag of "1" takes precedence over every image check. Otherwise, a bigpic
                // flag of "1" selects the large-image layout.
                if("1".equals(vedioType)){
                    type = NEWS_TYPE_VIDEO;
                }else{
                    String bigpic = news.getBigpic();

                    if ("1".equals(bigpic)) {   //大图
                        type = NEWS_TYPE_ONE_LARGE_IMAGE;
                    } else {
                        // Stays 1 when getImgsnum does not parse, which puts the item in the
                        // one-small-image layout.
                        int imgSum = 1;
                        try {
                            imgSum = Integer.parseInt(news.getImgsnum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Either the declared count or the actual miniimg list size can pick the
                        // layout, tested from one image upward. Imgsnum "2" with three mini images
                        // gives two images, while imgsnum "0" with no mini images matches nothing
                        // and stays blank.
                        int miniImgSize = news.getMiniimg() == null ? 0 : news.getMiniimg().size();
                        // 单图或者无图
                        if (imgSum == 1 || miniImgSize == 1) {
                            type = NEWS_TYPE_ONE_SMALL_IMAGE;
                        }else{
                            // 两张小图
                            if(imgSum == 2||miniImgSize == 2){
                                type = NEWS_TYPE_TWO_SMALL_IMAGE;
                            }else if(imgSum>=3||miniImgSize>=3){
                                type = NEWS_TYPE_THREE_SMALL_IMAGE;
                            }
                        }
                    }
                }
            }
        }
        return type;
    }

    /**
     * 刷新集锦新闻.
     */
    public void notifyJiJinDataChanged(){
        // A no-op until the jijin strip has been bound once, since the nested adapter is created
        // there.
        if(null!=jijinAdapter){
            if(null!=txt_jijinTitle){
                txt_jijinTitle.setText(R.string.match_detail_topic_jijin);
                if(jijinData!=null) {
                    // The list size is appended in full-width parentheses, so 5 items give the
                    // title followed by （5）.
                    txt_jijinTitle.append("（" + jijinData.size() + "）");
                }
            }
            jijinAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 刷新录像新闻.
     */
    public void notifyLuXiangDataChanged(){
        // As with the jijin refresh, this does nothing until the luxiang strip has been bound.
        if (luxiangAdapter != null) {
            if (txt_luxiangTitle != null) {
                txt_luxiangTitle.setText(R.string.match_detail_topic_luxiang);
                if (luxiangData != null) {
                    txt_luxiangTitle.append("（" + luxiangData.size() + "）");
                }
            }

            luxiangAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row holder for the jijin strip: a title above a horizontally scrolling nested RecyclerView.
     */
    private class JiJinViewHolder extends RecyclerView.ViewHolder{
        TextView txt_title;
        RecyclerView recyclerview_content;

        public JiJinViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view){
            txt_title =(TextView) view.findViewById(R.id.txt_title);
            // Exposes this title view to the outer adapter so notifyJiJinDataChanged can rewrite
            // it later.
            txt_jijinTitle =txt_title;
            recyclerview_content =(RecyclerView) view.findViewById(R.id.recyclerview_content);
            // The horizontal orientation lets the strip's items scroll sideways inside a single
            // outer row.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerview_content.setLayoutManager(layoutManager);
        }

        public void setJiJin(){
                // The title is reset before the count is appended, so repeated binds do not stack
                // counts.
                txt_title.setText(R.string.match_detail_topic_jijin);
                if (jijinData != null) {
                    txt_title.append("（" + jijinData.size() + "）");
                }

                // The adapter is made once and set on any holder that does not have it yet;
                // otherwise the bind only notifies it.
                if(null==jijinAdapter){
                    // The same adapter class serves both strips: true is passed here and false for
                    // the luxiang strip.
                    jijinAdapter = new MatchJiJinLuXiangAdapter(context,jijinData,true);
                }
                if(recyclerview_content.getAdapter()!=jijinAdapter){
                    recyclerview_content.setAdapter(jijinAdapter);
                }else{
                    jijinAdapter.notifyDataSetChanged();
                }
        }
    }

    private class LuXiangViewHolder extends RecyclerView.ViewHolder{
        TextView txt_title;
        RecyclerView recyclerview_content;

        public LuXiangViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view){
            txt_title =(TextView) view.findViewById(R.id.txt_title);
            // Exposes the title to notifyLuXiangDataChanged, mirroring the jijin holder.
            txt_luxiangTitle = txt_title;
            recyclerview_content =(RecyclerView) view.findViewById(R.id.recyclerview_content);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerview_content.setLayoutManager(layoutManager);
        }

        public void setLuXiang(){
                // Reset then append, as in setJiJin, so the count appears once.
                txt_title.setText(R.string.match_detail_topic_luxiang);
                if(luxiangData!=null) {
                    txt_title.append("（" + luxiangData.size() + "）");
                }

                // Created once and reused: a holder that lacks it gets it through setAdapter, and
                // one that already has it is only notified.
                if(luxiangAdapter==null){
                    luxiangAdapter = new MatchJiJinLuXiangAdapter(context,luxiangData,false);
                }
                if(recyclerview_content.getAdapter()!=luxiangAdapter){
                    recyclerview_content.setAdapter(luxiangAdapter);
                }else{
                    luxiangAdapter.notifyDataSetChanged();
                }
        }
    }

}
