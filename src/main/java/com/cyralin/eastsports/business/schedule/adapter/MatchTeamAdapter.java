/*
 * Shows a day's matches in a RecyclerView and picks one of three row layouts from each match's
 * ismatched state. getItemViewType maps the state to a type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder calls the holder's fillData and then bindClick. All three
 * holders extend BaseViewholder, which fills team names, logos, start time and title. Each
 * subclass adds its own scores, channel names, booking or highlight views. Tapping a row opens
 * MatchLiveActivity for the match id, and not-started rows can also toggle a booking through
 * BookHelper.
 */
package com.cyralin.eastsports.business.schedule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.model.bean.ZhiboInfozhBean;
import com.cyralin.eastsports.business.live.model.helper.BookHelper;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.widget.calendar.DateUtils;

import java.util.List;

/**
 * 赛事列表
 */
public class MatchTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //未开始
    public static final int TYPE_MATCH_BEFORE = 0;
    //进行中
    public static final int TYPE_MATCH_LIVING = 1;
    //赛事结束
    public static final int TYPE_MATCH_END = 2;
    //没有数据更多了
    public static final int TYPE_MATCH_NO_DATA_MORE = 3;

    /**
     * Held by reference; positions in it are the adapter positions, and the optional no-more-data
     * footer comes after its last item.
     */
    private List<MatchInfoBean> list;
    private Context mContext;

    //是否显示没有更多数据
    private boolean hasNoDataMore = false;

    private LayoutInflater inflater;


    public MatchTeamAdapter(Context context, List<MatchInfoBean> list) {
        this.list = list;
        this.mContext = context;
        // The inflater comes from the application context, while mContext is kept for starting
        // activities and reading strings.
        inflater = LayoutInflater.from(BaseApplication.getContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Each of the three match states has its own layout and holder class, and onBindViewHolder
        // dispatches on the holder's class.
        switch (viewType) {
            case TYPE_MATCH_BEFORE:
                viewHolder = new MatchBeforeHolder(inflater.inflate(R.layout.item_allmatch_befor, parent, false));
                break;
            case TYPE_MATCH_LIVING:
                viewHolder = new MatchLivingHolder(inflater.inflate(R.layout.item_allmatch_living, parent, false));
                break;
            case TYPE_MATCH_END:
                viewHolder = new MatchEndHolder(inflater.inflate(R.layout.item_allmatch_after, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is fetched by position before dispatch, and each holder fills its views before
        // the click handler is attached.
        MatchInfoBean dataBean = list.get(position);
        if (holder instanceof MatchBeforeHolder) {
            ((MatchBeforeHolder) holder).fillData(dataBean);
            ((MatchBeforeHolder) holder).bindClick(dataBean);
        } else if (holder instanceof MatchLivingHolder) {
            ((MatchLivingHolder) holder).fillData(dataBean);
            ((MatchLivingHolder) holder).bindClick(dataBean);
        } else if (holder instanceof MatchEndHolder) {
            ((MatchEndHolder) holder).fillData(dataBean);
            ((MatchEndHolder) holder).bindClick(dataBean);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 matches with hasNoDataMore set gives 11 positions, and the last one is meant
        // for the footer.
        int count = 0;
        if (list != null) {
            count += list.size();
        }
        if (hasNoDataMore) {
            count++;
        }
        return count;
    }


    @Override
    public int getItemViewType(int position) {
        MatchInfoBean bean = list.get(position);
        int type;
        // ismatched decides the layout: "1" is ended, "0" is in progress and "-1" is not started.
        // The footer check is reached only for any other value.
        if ("1".equals(bean.getIsmatched())) {
            //正式结束
            type = TYPE_MATCH_END;
        } else if ("0".equals(bean.getIsmatched())) {
            //进行中
            type = TYPE_MATCH_LIVING;
        } else if ("-1".equals(bean.getIsmatched())) {
            //未开始
            type = TYPE_MATCH_BEFORE;
        }
        //没有更多数据
        else if (position == (getItemCount() - 1) && hasNoDataMore) {
            type = TYPE_MATCH_NO_DATA_MORE;
        } else {
            // RecyclerView.Adapter's default type is 0, the same value as TYPE_MATCH_BEFORE, so an
            // unrecognised state gets the not-started layout.
            type = super.getItemViewType(position);
        }
        return type;
    }


    /**
     * A new listener is made on each bind and holds that row's bean, so a click opens the match
     * the row was bound to.
     */
    private class ItemClick implements View.OnClickListener{
        MatchInfoBean dataBean;
        public ItemClick(MatchInfoBean dataBean){
            this.dataBean = dataBean;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, MatchLiveActivity.class);
            //赛事id
            intent.putExtra("matchID", dataBean.getMatchid());
            // mContext is cast to Activity for the transition right after this, so the adapter
            // needs an Activity context.
            mContext.startActivity(intent);
            ((Activity)mContext).overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
        }
    }


    /**
     * 进行中
     */
    public class MatchLivingHolder extends BaseViewholder {
        TextView mTvHomeScore;
        TextView mTvVisitScore;
        TextView mTvChannelName;

        public MatchLivingHolder(View itemView) {
            super(itemView);
            mTvHomeScore = (TextView) itemView.findViewById(R.id.tv_home_score);
            mTvVisitScore = (TextView) itemView.findViewById(R.id.tv_visit_score);
            mTvChannelName = (TextView) itemView.findViewById(R.id.tv_channel_name);
        }

        @Override
        public void fillData(final MatchInfoBean dataBean) {
            // The base class fills names, logos, time and title first. For "nba" the two scores
            // swap views, matching the swapped team names and logos in BaseViewholder, so each
            // score sits under its own team.
            super.fillData(dataBean);
            if("nba".equals(dataBean.getSaishi())){
                mTvVisitScore.setText(dataBean.getHome_score());
                mTvHomeScore.setText(dataBean.getVisit_score());
            }else {
                mTvHomeScore.setText(dataBean.getHome_score());
                mTvVisitScore.setText(dataBean.getVisit_score());
            }
            //设置频道名字
            List<ZhiboInfozhBean> zhiboList = dataBean.getZhiboinfozh();
            // Only the first stream's title is shown. When there is none, the channel name is
            // left empty.
            mTvChannelName.setText("");
            if (zhiboList != null && zhiboList.size() != 0) {
                ZhiboInfozhBean zhiboliusBean = zhiboList.get(0);
                if (zhiboliusBean != null) {
                    mTvChannelName.setText(replaceBrackets(zhiboliusBean.getTitle()));
                }
            }
        }
    }


    /**
     * Keeps only the text before the first "(", so "Channel A(HD)" becomes "Channel A". A null or
     * empty name, or one without "(", is returned unchanged.
     */
    private String replaceBrackets(String name) {
        //处理频道名
        if (!TextUtils.isEmpty(name)) {
            if (name.contains("(")) {
                int index = name.indexOf("(");
                if (index != -1) {
                    name = name.substring(0, index);
                }
            }
        }
        return name;
    }

    /**
     * 未开始
     */
    public class MatchBeforeHolder extends BaseViewholder {
        LinearLayout mLinOrder;
        ImageView mIvOrder;
        TextView mTvChannel1;
        TextView mTvChannel2;

        public MatchBeforeHolder(View itemView) {
            super(itemView);
            mTvChannel1 = (TextView) itemView.findViewById(R.id.tv_channel1);
            mTvChannel2 = (TextView) itemView.findViewById(R.id.tv_channel2);
            mLinOrder = (LinearLayout) itemView.findViewById(R.id.lin_order);
            mIvOrder = (ImageView) itemView.findViewById(R.id.iv_order);
        }

        @Override
        public void fillData(final MatchInfoBean dataBean) {
            super.fillData(dataBean);
            List<ZhiboInfozhBean> zhiboliuList = dataBean.getZhiboinfozh();
            //设置频道名字
            if (zhiboliuList == null || zhiboliuList.size() == 0) {
                mTvChannel1.setVisibility(View.VISIBLE);
                mTvChannel1.setText(BaseApplication.getContext().getString(R.string.match_detail_topic_zhibo));
                mTvChannel2.setVisibility(View.GONE);
            } else {
                String channelName1 = "";
                // With exactly one stream, only the first channel is shown; a null entry leaves
                // it empty.
                if (zhiboliuList.size() < 2) {
                    ZhiboInfozhBean bean = zhiboliuList.get(0);
                    mTvChannel1.setText("");
                    if (bean != null) {
                        String name = bean.getTitle();
                        mTvChannel1.setVisibility(View.VISIBLE);
                        mTvChannel1.setText(replaceBrackets(name));
                    }
                    mTvChannel2.setVisibility(View.GONE);
                } else {
                    // With two or more streams, channel one gets the first title with its brackets
                    // cut. Channel two gets the first later title that differs from it after
                    // cutting. Titles "A(HD)", "A(SD)" and "B" show "A" and "B", because "A(SD)"
                    // trims to "A".
                    mTvChannel1.setVisibility(View.VISIBLE);
                    mTvChannel2.setVisibility(View.GONE);
                    for (int i = 0; i < zhiboliuList.size(); i++) {
                        ZhiboInfozhBean bean = zhiboliuList.get(i);
                        if (i == 0) {
                            channelName1 = bean.getTitle();
                            channelName1 = replaceBrackets(channelName1);
                            mTvChannel1.setText(channelName1);
                            mTvChannel1.setVisibility(View.VISIBLE);
                        } else {
                            String name = bean.getTitle();
                            if (name != null) {
                                name = replaceBrackets(name);
                                // When every later title matches the first, channel two stays
                                // hidden.
                                if (!name.equals(channelName1)) {
                                    mTvChannel2.setText(name);
                                    mTvChannel2.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }

                        }
                    }
                }
            }
            // The icon follows the stored booking state: a booked match shows icon_order and an
            // unbooked one shows icon_ordered.
            if (BookHelper.hasBookedMatch(dataBean)) {
                //设置
                mIvOrder.setImageResource(R.drawable.icon_order);
            } else {
                //设置
                mIvOrder.setImageResource(R.drawable.icon_ordered);
            }
            mLinOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The booking state is read again at click time, so each tap toggles it, and
                    // the icon is set directly instead of rebinding the row.
                    if (BookHelper.hasBookedMatch(dataBean)) {
                        //取消
                        BookHelper.cancleBookedMatch(mContext, dataBean);
                        //设置
                        mIvOrder.setImageResource(R.drawable.icon_ordered);

                    } else {
                        //订阅
                        BookHelper.bookMatch(mContext, dataBean);
                        //设置
                        mIvOrder.setImageResource(R.drawable.icon_order);

                        // Booking a match switches the receive_order preference on. The default of
                        // true means a missing key already counts as on, so the key is written
                        // only when it is stored as false.
                        if (!CacheUtils.getBoolean("receive_order", true)) {
                            CacheUtils.putBoolean("receive_order", true);
                        }
                    }
                }
            });
        }
    }


    /**
     * 全部结束
     */
    public class MatchEndHolder extends BaseViewholder {

        TextView mTvHomeScore;
        TextView mTvVisitScore;
        LinearLayout mLinend;
        TextView mTvEnd;

        public MatchEndHolder(View itemView) {
            super(itemView);
            mTvHomeScore = (TextView) itemView.findViewById(R.id.tv_home_score);
            mTvVisitScore = (TextView) itemView.findViewById(R.id.tv_visit_score);

            mLinend = (LinearLayout) itemView.findViewById(R.id.lin_end);
            mTvEnd = (TextView) itemView.findViewById(R.id.tv_end);
        }

        @Override
        public void fillData(final MatchInfoBean dataBean) {
            super.fillData(dataBean);
            //有集锦
            if ("1".equals(dataBean.getHasjijin())) {
                mLinend.setVisibility(View.VISIBLE);
                mTvEnd.setVisibility(View.GONE);
            }
            //无集锦
            else {
                mLinend.setVisibility(View.GONE);
                mTvEnd.setVisibility(View.VISIBLE);
            }
            //nba
            if("nba".equals(dataBean.getSaishi())){
                mTvHomeScore.setText(dataBean.getVisit_score());
                mTvVisitScore.setText(dataBean.getHome_score());
            }
            else {
                mTvHomeScore.setText(dataBean.getHome_score());
                mTvVisitScore.setText(dataBean.getVisit_score());
            }
        }
    }


    /**
     * 基类viewholder
     */
    public abstract class BaseViewholder extends RecyclerView.ViewHolder {
        /**
         * Views common to all three row layouts, each looked up once per holder in the
         * constructor.
         */
        View rootView;
        TextView mTvMatchName;
        TextView mTvDate;
        ImageView mIvHome;
        TextView mTvHomeTeamName;
        LinearLayout mLinHome;

        ImageView mIvVisit;
        TextView mTvVisitTeamName;
        LinearLayout mLinVisit;
        TextView mTvSaishi;

        public BaseViewholder(View itemView) {
            super(itemView);
            if (itemView != null) {
                rootView = itemView;
                mTvMatchName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
                mTvHomeTeamName = (TextView) itemView.findViewById(R.id.tv_home_name);
                //主队
                mIvHome = (ImageView) itemView.findViewById(R.id.iv_home);
                //客队
                mIvVisit = (ImageView) itemView.findViewById(R.id.iv_visit);
                mTvVisitTeamName = (TextView) itemView.findViewById(R.id.tv_visit_name);

                mLinHome = (LinearLayout) itemView.findViewById(R.id.lin_home);
                mLinVisit = (LinearLayout) itemView.findViewById(R.id.lin_visit);

                //赛事

                mTvSaishi = (TextView) itemView.findViewById(R.id.tv_saishi);
            }
        }

        /**
         * 填充数据
         *
         * @param dataBean
         */
        public void fillData(final MatchInfoBean dataBean) {
            // A TextView ellipsized as a marquee scrolls only while selected, so this lets long
            // team names run across.
            mTvHomeTeamName.setSelected(true);
            mTvVisitTeamName.setSelected(true);
            //nba
            if("nba".equals(dataBean.getSaishi())){
                GlideUtil.circlImage(BaseApplication.getContext(), mIvVisit, dataBean.getHome_logoname(), R.drawable.icon_default_team);
                GlideUtil.circlImage(BaseApplication.getContext(), mIvHome, dataBean.getVisit_logoname(), R.drawable.icon_default_team);
                mTvHomeTeamName.setText(dataBean.getVisit_team());
                mTvVisitTeamName.setText(dataBean.getHome_team());
            }else {
                GlideUtil.circlImage(BaseApplication.getContext(), mIvHome, dataBean.getHome_logoname(), R.drawable.icon_default_team);
                GlideUtil.circlImage(BaseApplication.getContext(), mIvVisit, dataBean.getVisit_logoname(), R.drawable.icon_default_team);
                mTvHomeTeamName.setText(dataBean.getHome_team());
                mTvVisitTeamName.setText(dataBean.getVisit_team());
            }

            mTvMatchName.setText(dataBean.getTitle02());
            // starttime is parsed as "yyyy-MM-dd HH:mm" and only the time is shown, so a start of
            // "yyyy-MM-dd 19:30" displays "19:30".
            mTvDate.setText(DateUtils.dateToString(DateUtils.stringtoDate(dataBean.getStarttime(), "yyyy-MM-dd HH:mm"), "HH:mm"));

            //0是主队客队，1是赛事
            if ("0".equals(dataBean.getSport_type())) {
                mLinVisit.setVisibility(View.VISIBLE);
                mLinHome.setVisibility(View.VISIBLE);
                mTvSaishi.setVisibility(View.GONE);
            } else if ("1".equals(dataBean.getSport_type())) {
                mLinVisit.setVisibility(View.GONE);
                mLinHome.setVisibility(View.GONE);

                mTvSaishi.setVisibility(View.VISIBLE);
                mTvSaishi.setText(dataBean.getTitle());
            }
        }

        public void bindClick(MatchInfoBean dataBean) {
            // rootView is set only when the constructor got a non-null itemView. A new ItemClick
            // replaces any listener left from an earlier bind.
            if (rootView != null) {
                rootView.setOnClickListener(new ItemClick(dataBean));
            }
        }
    }

}
