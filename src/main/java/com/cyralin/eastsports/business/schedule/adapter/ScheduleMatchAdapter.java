/*
 * Binds a list of match records to RecyclerView rows, showing both teams' names and logos, a
 * possibly shortened event title, and one of three panels chosen by the record's ismatched string:
 * final score, a book/cancel button, or live score. Tapping a row opens MatchLiveActivity with the
 * record attached. Tapping the booking button toggles the booking through BookHelper and restyles
 * the button in place. The list passed in is kept by reference, so changes to it appear only after
 * the adapter is notified in the usual RecyclerView way.
 */
package com.cyralin.eastsports.business.schedule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.model.helper.BookHelper;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.List;

public class ScheduleMatchAdapter extends RecyclerView.Adapter<ScheduleMatchAdapter.ViewHolder> {


    /**
     * Held as given; getItemCount treats null as an empty list.
     */
    private List<MatchInfoBean> list;
    /**
     * Used for string and color resources and to start the live activity, while inflation and
     * image loading use BaseApplication's context instead.
     */
    private Context mContext;


    public ScheduleMatchAdapter(Context context, List<MatchInfoBean> list) {
        this.list=list;
        this.mContext=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but passing parent
        // still lets the row's layout params come from the parent.
        return new ViewHolder(LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.match_detail_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Final so the anonymous booking listener below can capture this row's record.
        final MatchInfoBean dataBean=list.get(position);

        // Rebound on every bind so a recycled row opens its current record, not the one it showed
        // before.
        holder.bindClick(dataBean);

        holder.tv_left_team_name.setText(dataBean.getHome_team());
        holder.tv_right_team_name.setText(dataBean.getVisit_team());

        // A TextView only runs a marquee while it is selected, so both names are selected here.
        holder.tv_left_team_name.setSelected(true);
        holder.tv_right_team_name.setSelected(true);

        GlideUtil.with(BaseApplication.getContext(),holder.iv_left_team,dataBean.getHome_logoname(),R.drawable.icon_default_team);
        GlideUtil.with(BaseApplication.getContext(),holder.iv_right_team,dataBean.getVisit_logoname(),R.drawable.icon_default_team);


        // 赛事名称：标题按空格拆分，由前两段组合而成
        holder.tv_match_name.setText(dataBean.getTitle());
        // The title must be non-null, since contains is called on it. split(" ") keeps empty
        // pieces between repeated spaces, so "A  B" splits into ["A", "", "B"], whose length of 3
        // makes the name show as "  A".
        if(dataBean.getTitle().contains(" ")){
            // The name is changed only when the title splits into three or more parts. For
            // example, "A B C" shows as "B  A". Shorter titles show the whole title.
            String[] titles = dataBean.getTitle().split(" ");
            if(titles.length>2){
                holder.tv_match_name.setText(titles[1]+"  "+titles[0]);
            }
        }

        // The state is compared with equals on the returned string, so it must be non-null. Every
        // value other than "1" or "-1" falls to the live-score branch. Each branch sets all three
        // panels because a recycled holder keeps the previous row's visibility. INVISIBLE keeps
        // the hidden panels' space, so the row height stays the same.
        if(dataBean.getIsmatched().equals("1")){// 已经赛完 显示已经赛完的布局
            holder.lin_played.setVisibility(View.VISIBLE);
            holder.lin_order.setVisibility(View.INVISIBLE);
            holder.lin_playing.setVisibility(View.INVISIBLE);

            holder.tv_scored.setText(dataBean.getHome_score()+" - "+dataBean.getVisit_score());
        }else if(dataBean.getIsmatched().equals("-1")){// 未开始 预约button
            holder.lin_played.setVisibility(View.INVISIBLE);
            holder.lin_order.setVisibility(View.VISIBLE);
            holder.lin_playing.setVisibility(View.INVISIBLE);

            // Checked at bind time so the button style matches this record even when the holder
            // last showed a booked match.
            if(BookHelper.hasBookedMatch(dataBean)){// 已经预约
                holder.tv_order.setTextColor(Color.parseColor("#333333"));
                holder.tv_order.setText(mContext.getString(R.string.match_state_hasBooked));
                holder.iv_clock.setImageResource(R.drawable.order);
                holder.btn_order.setBackgroundResource(R.drawable.order_ellipse);
            }else{// 未预约
                holder.tv_order.setText(mContext.getString(R.string.match_state_bookMatch));
                holder.iv_clock.setImageResource(R.drawable.order_blue);
                holder.tv_order.setTextColor(mContext.getResources().getColor(R.color.guide_indicator_select2));
               holder.btn_order.setBackgroundResource(R.drawable.ellipse_blue);
            }
 
            // The listener asks BookHelper again on each click instead of caching the state, so
            // repeated taps alternate between booking and cancelling. The views are restyled
            // directly without a notify call, so the next bind must reach the same style through
            // the branch above.
            holder.btn_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(BookHelper.hasBookedMatch(dataBean)){
                        BookHelper.cancleBookedMatch(mContext,dataBean);
                        holder.tv_order.setText(mContext.getString(R.string.match_state_bookMatch));

                        holder.btn_order.setBackgroundResource(R.drawable.ellipse_blue);
                        holder.iv_clock.setImageResource(R.drawable.order_blue);
                        holder.tv_order.setTextColor(mContext.getResources().getColor(R.color.guide_indicator_select2));
                    }else{
                        BookHelper.bookMatch(mContext,dataBean);
                        holder.tv_order.setTextColor(Color.parseColor("#333333"));
                        holder.tv_order.setText(mContext.getString(R.string.match_state_hasBooked));
                        holder.iv_clock.setImageResource(R.drawable.order);
                        holder.btn_order.setBackgroundResource(R.drawable.order_ellipse);

                        // After a booking, a stored "receive_order" value of false is switched to
                        // true. When the key is missing, the default of true means nothing is
                        // written.
                        if (!CacheUtils.getBoolean("receive_order",true)) {
                            CacheUtils.putBoolean("receive_order", true);
                        }
                    }
                }
            });


        }else{//正在赛  显示实时比分
            // The live score is written as "2-1" with no spaces, while the finished branch writes
            // "2 - 1".
            holder.lin_played.setVisibility(View.INVISIBLE);
            holder.lin_order.setVisibility(View.INVISIBLE);
            holder.lin_playing.setVisibility(View.VISIBLE);

            holder.tv_scoring.setText(dataBean.getHome_score()+"-"+dataBean.getVisit_score());
        }

    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding never calls findViewById. The
     * casts assume each id in match_detail_item has the matching widget type; any other type
     * throws ClassCastException when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        // 比赛名称tv_match_name
        TextView tv_match_name;

        // 左侧队伍iv_left_team
        ImageView iv_left_team;

        // 右侧队伍iv_right_team
        ImageView iv_right_team;

        // 左侧名称tv_left_team_name
        TextView tv_left_team_name;

        //左侧队伍team_left
        LinearLayout team_left;

        // 右侧名称tv_right_team_name
        TextView tv_right_team_name;

        // 赛事进行中lin_playing
       LinearLayout  lin_playing;
        // 实时比分tv_scoring
        TextView tv_scoring;

        TextView tv_playing_detail;


        // 赛事未开始状态lin_order
       LinearLayout  lin_order;
        // 已预定/预定tv_order
        TextView tv_order;



        LinearLayout btn_order;// 预约按钮btn_order

        // 时钟iv_clock
        ImageView iv_clock;


        TextView tv_channel_name;

        TextView tv_collections;

        TextView tv_history;

        //赛后lin_played
        LinearLayout  lin_played;

        // 赛后比分tv_scored
        TextView tv_scored;



        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView= itemView;
            tv_match_name= (TextView) itemView.findViewById(R.id.tv_match_name);
            iv_left_team= (ImageView) itemView.findViewById(R.id.iv_left_team);
            iv_right_team= (ImageView) itemView.findViewById(R.id.iv_right_team);
            tv_left_team_name= (TextView) itemView.findViewById(R.id.tv_left_team_name);
            team_left= (LinearLayout) itemView.findViewById(R.id.team_left);
            tv_right_team_name= (TextView) itemView.findViewById(R.id.tv_right_team_name);
            lin_playing= (LinearLayout) itemView.findViewById(R.id.lin_playing);
            tv_scoring= (TextView) itemView.findViewById(R.id.tv_scoring);
            tv_playing_detail= (TextView) itemView.findViewById(R.id.tv_playing_detail);
            lin_order= (LinearLayout) itemView.findViewById(R.id.lin_order);
            btn_order= (LinearLayout) itemView.findViewById(R.id.btn_order);
            tv_channel_name= (TextView) itemView.findViewById(R.id.tv_channel_name);
            lin_played= (LinearLayout) itemView.findViewById(R.id.lin_played);
            tv_scored= (TextView) itemView.findViewById(R.id.tv_scored);

            tv_collections= (TextView) itemView.findViewById(R.id.tv_collections);
            tv_history= (TextView) itemView.findViewById(R.id.tv_history);
            tv_order= (TextView) itemView.findViewById(R.id.tv_order);
            iv_clock= (ImageView) itemView.findViewById(R.id.iv_clock);
        }


        /**
         * Replaces any earlier listener on the row root, so only the most recently bound record is
         * opened.
         */
        public void bindClick(MatchInfoBean dataBean){
            rootView.setOnClickListener(new ItemClick(dataBean));
        }

    }

    /**
     * Keeps a reference to one record so the click opens that record even after the list changes.
     */
    private class ItemClick implements View.OnClickListener {
        MatchInfoBean dataBean;

        public ItemClick(MatchInfoBean datas) {
            dataBean = datas;
        }

        @Override
        public void onClick(View v) {
             Intent intent = new Intent(mContext, MatchLiveActivity.class);
            // Sent under the key "matchInfo", which the receiving activity must read with the same
            // key.
            intent.putExtra("matchInfo",dataBean);
            mContext.startActivity(intent);

        }
    }

}
