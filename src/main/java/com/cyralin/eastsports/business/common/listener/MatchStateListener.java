/*
 * Chooses a click action from a match's ismatched field: 0 opens the live page, 1 opens the same
 * page with the highlights flag, and -1 toggles a booking through BookHelper. After booking or
 * cancelling, it refreshes the whole adapter so the row can redraw its booking state. Booking also
 * turns the "receive_order" cache flag on.
 */
package com.cyralin.eastsports.business.common.listener;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.view.activity.Html5NewsDetailActivity;
import com.cyralin.eastsports.business.live.model.helper.BookHelper;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;
import com.cyralin.eastsports.utils.CacheUtils;
import com.umeng.analytics.MobclickAgent;

public class MatchStateListener implements View.OnClickListener{
    private Context context;
    private MatchInfoBean match;
    private RecyclerView.Adapter adapter;

    public MatchStateListener(Context context,MatchInfoBean matchBean, RecyclerView.Adapter adapter) {
        this.context = context;
        this.match = matchBean;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (match != null){
            // Defaults to 0, so a null or non-numeric ismatched opens the live page; a number
            // outside 0, 1 and -1, such as 2, does nothing.
            int isMatched = 0;
            try{
                isMatched = Integer.parseInt(match.getIsmatched());
            } catch (Exception e){
                e.printStackTrace();
            }
            if (isMatched == 0){
                toMatch(match);
            } else if (isMatched == 1){
                toJiJin(match);
            } else if (isMatched == -1){
                // The booked check decides the toggle: an unbooked match is booked, a booked one
                // is cancelled.
                if (!BookHelper.hasBookedMatch(match)){
                    bookMatch(match);
                    // Writes only when the flag is false; a missing flag reads as true and is left
                    // unwritten.
                    if(!CacheUtils.getBoolean("receive_order", true)){
                        CacheUtils.putBoolean("receive_order", true);
                    }
                    MobclickAgent.onEvent(context, "Order", "首页");
                }else{
                    cancleMatch(match);
                }
            }
        }
    }

    private void toZhiBo(MatchInfoBean match){
        if (match != null){
            String liveUrl = match.getLiveurl();
            Intent intent = new Intent(context, Html5NewsDetailActivity.class);
            intent.putExtra("newsDetailUrl", liveUrl);
            context.startActivity(intent);
        }
    }

    private void toJiJin(MatchInfoBean match) {
        if (match != null){
            Intent intent = new Intent(context, MatchLiveActivity.class);
            // Same destination as toMatch; only this extra differs.
            intent.putExtra("isShowJiJin", true);
            intent.putExtra("matchInfo", match);
            context.startActivity(intent);
        }

    }

    private void toMatch(MatchInfoBean match) {
        Intent intent = new Intent(context, MatchLiveActivity.class);
        intent.putExtra("matchInfo", match);
        context.startActivity(intent);
    }
    private void bookMatch(MatchInfoBean match) {
        BookHelper.bookMatch(context, match);
        // The adapter is optional; with null, the booking is still saved but the list is not
        // redrawn.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**取消赛事预约*/
    private void cancleMatch(MatchInfoBean match){
        BookHelper.cancleBookedMatch(context, match);
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
}
