/*
 * Shows two match summaries side by side in one card, each with a title, team names and logos, a
 * score or start-time line and a state badge. The constructor looks up all views once;
 * setMatchRecommend then fills both slots from MatchInfoBean data, and bindMatchClickListener
 * attaches tap handlers to the slots, the data link and the badges. The two calls take the same
 * beans and do not depend on each other, so a caller binding a row makes both. A null bean skips
 * its slot in setMatchRecommend, leaving whatever a previous bind put there.
 */
package com.cyralin.eastsports.business.common.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.common.listener.DataClickListener;
import com.cyralin.eastsports.business.common.listener.MatchClickListener;
import com.cyralin.eastsports.business.common.listener.MatchStateListener;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.model.helper.BookHelper;
import com.cyralin.eastsports.utils.TimeUtils;

public class MatchViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout layout_match1, layout_match2, layout_data, layout_schedule, layout_match_more;
    private TextView match1_title, match1_host_team_name, match1_visit_team_name, match1_score;
    private ImageView match1_host_team_icon, match1_visit_team_icon;
    private CheckedTextView match1_state;
    private TextView txt_hasBookedMatch1;
    private TextView match2_title, match2_host_team_name, match2_visit_team_name, match2_score;
    private ImageView match2_host_team_icon, match2_visit_team_icon;
    private CheckedTextView match2_state;
    private TextView txt_hasBookedMatch2;
    /**
     * Context from the constructor, used for time formatting and for building the click listeners;
     * image loads use the application context instead.
     */
    private Context context;


    public MatchViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        init(itemView);
    }

    /**
     * Each slot picks one of three looks from the ismatched field: 0 and 1 show the score as
     * home-visit, so scores 2 and 1 give "2-1", while -1 puts the formatted start time in the
     * score view and shows a booking badge styled by whether the match is already booked.
     */
    public void setMatchRecommend(final MatchInfoBean matchRecommend1, final MatchInfoBean matchRecommend2, String topicName) {
        // The more-link is hidden only when the trimmed topic name equals this fixed literal; a
        // null name or any other value shows it.
        if (topicName != null && "推荐".equals(topicName.trim())) {
            layout_match_more.setVisibility(View.GONE);
        } else {
            layout_match_more.setVisibility(View.VISIBLE);
        }


        if (matchRecommend1 != null) {
            match1_title.setText(matchRecommend1.getTplv001());

            match1_host_team_name.setText(matchRecommend1.getHome_team());
            // Logos load through the application context, so requests are not tied to an
            // activity's lifecycle, and DiskCacheStrategy.ALL keeps both the source and the
            // transformed image on disk for reuse.
            Glide.with(BaseApplication.getContext()).load(matchRecommend1.getHome_logoname())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().into(match1_host_team_icon);

            match1_visit_team_name.setText(matchRecommend1.getVisit_team());
            Glide.with(BaseApplication.getContext()).load(matchRecommend1.getVisit_logoname())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().into(match1_visit_team_icon);

            // Defaults to 0, so when ismatched is null or not a number the parse throws, the trace
            // is printed and the slot is drawn in the in-match style.
            int isMatched = 0;
            try {
                isMatched = Integer.parseInt(matchRecommend1.getIsmatched());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every branch sets text, color and background explicitly because recycled holders
            // keep earlier styles; a value other than 0, 1 or -1 matches no branch and leaves the
            // badge and score as they were.
            if (isMatched == 0) {
                match1_state.setBackgroundResource(R.drawable.bg_match_state_fill);
                match1_state.setTextColor(Color.WHITE);
                match1_state.setText(R.string.match_state_inMatch);
                match1_state.setVisibility(View.VISIBLE);
                // The separate booked label is hidden in every branch; the booked state is shown
                // through the badge instead.
                txt_hasBookedMatch1.setVisibility(View.GONE);
                match1_score.setText(matchRecommend1.getHome_score() + "-" + matchRecommend1.getVisit_score());
            } else if (isMatched == 1) {
                match1_state.setBackgroundResource(R.drawable.bg_match_state_fill);
                match1_state.setTextColor(Color.WHITE);
                match1_state.setText(R.string.match_state_matched);
                match1_state.setVisibility(View.VISIBLE);
                txt_hasBookedMatch1.setVisibility(View.GONE);
                match1_score.setText(matchRecommend1.getHome_score() + "-" + matchRecommend1.getVisit_score());
            } else if (isMatched == -1) {
                // Before kickoff the score view holds the start time as formatted by TimeUtils.
                match1_score.setText(TimeUtils.getMatchTime(context, matchRecommend1.getStarttime()));
                //已经预约了
                if (BookHelper.hasBookedMatch(matchRecommend1)) {
                    match1_state.setVisibility(View.VISIBLE);
                    txt_hasBookedMatch1.setVisibility(View.GONE);
                    match1_state.setBackgroundResource(R.drawable.bg_match_state_gray);
                    match1_state.setTextColor(Color.parseColor("#999999"));
                    match1_state.setText(R.string.match_state_hasBooked);
                } else {//未预约
                    match1_state.setVisibility(View.VISIBLE);
                    txt_hasBookedMatch1.setVisibility(View.GONE);
                    match1_state.setBackgroundResource(R.drawable.bg_match_state_stroke);
                    match1_state.setTextColor(Color.parseColor("#1b8bd9"));
                    match1_state.setText(R.string.match_state_bookMatch);
                }
            }
        }

        // The second slot repeats the first slot's logic on its own views; only the order of the
        // Glide options differs, which does not change the result.
        if (matchRecommend2 != null) {

            match2_title.setText(matchRecommend2.getTplv001());

            match2_host_team_name.setText(matchRecommend2.getHome_team());
            Glide.with(BaseApplication.getContext()).load(matchRecommend2.getHome_logoname())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(match2_host_team_icon);

            match2_visit_team_name.setText(matchRecommend2.getVisit_team());
            Glide.with(BaseApplication.getContext()).load(matchRecommend2.getVisit_logoname())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(match2_visit_team_icon);

            // Here a parse failure is swallowed without printing, and isMatched again stays 0.
            int isMatched = 0;
            try {
                isMatched = Integer.parseInt(matchRecommend2.getIsmatched());
            } catch (Exception e) {
            }
            if (isMatched == 0) {
                match2_state.setBackgroundResource(R.drawable.bg_match_state_fill);
                match2_state.setTextColor(Color.WHITE);
                match2_state.setText(R.string.match_state_inMatch);
                match2_state.setVisibility(View.VISIBLE);
                txt_hasBookedMatch2.setVisibility(View.GONE);
                match2_score.setText(matchRecommend2.getHome_score() + "-" + matchRecommend2.getVisit_score());
            } else if (isMatched == 1) {
                match2_state.setBackgroundResource(R.drawable.bg_match_state_fill);
                match2_state.setTextColor(Color.WHITE);
                match2_state.setText(R.string.match_state_matched);
                match2_state.setVisibility(View.VISIBLE);
                txt_hasBookedMatch2.setVisibility(View.GONE);
                match2_score.setText(matchRecommend2.getHome_score() + "-" + matchRecommend2.getVisit_score());
            } else if (isMatched == -1) {
                match2_score.setText(TimeUtils.getMatchTime(context, matchRecommend2.getStarttime()));
                //已经预约了
                if (BookHelper.hasBookedMatch(matchRecommend2)) {
                    match2_state.setVisibility(View.VISIBLE);
                    txt_hasBookedMatch2.setVisibility(View.GONE);
                    match2_state.setBackgroundResource(R.drawable.bg_match_state_gray);
                    match2_state.setTextColor(Color.parseColor("#999999"));
                    match2_state.setText(R.string.match_state_hasBooked);
                } else {//未预约
                    match2_state.setBackgroundResource(R.drawable.bg_match_state_stroke);
                    match2_state.setTextColor(Color.parseColor("#1b8bd9"));
                    match2_state.setText(R.string.match_state_bookMatch);
                    match2_state.setVisibility(View.VISIBLE);
                    txt_hasBookedMatch2.setVisibility(View.GONE);
                }


            }
        }

    }

    /**
     * Each view gets a fresh listener on every call so it captures the beans of the current bind;
     * beans are passed on even when null, and the adapter is handed only to the badge listeners.
     */
    public void bindMatchClickListener(final MatchInfoBean matchRecommend1, final MatchInfoBean matchRecommend2, String topicName, final String typeCode, final RecyclerView.Adapter adapter) {

        // These null checks cover layouts absent from the inflated view, since findViewById
        // returns null for ids it does not find.
        if (layout_match1 != null) {
            layout_match1.setOnClickListener(new MatchClickListener(context, matchRecommend1));
        }

        if (layout_match2 != null) {
            layout_match2.setOnClickListener(new MatchClickListener(context, matchRecommend2));
        }

        if (layout_data != null) {
            // The data link receives the topic name rather than a match bean.
            layout_data.setOnClickListener(new DataClickListener(context, topicName));
        }

        if (layout_schedule != null) {
        }

        if (match1_state != null) {
            match1_state.setOnClickListener(new MatchStateListener(context, matchRecommend1, adapter));
        }
        if (match2_state != null) {
            match2_state.setOnClickListener(new MatchStateListener(context, matchRecommend2, adapter));
        }

    }

    /**
     * Runs once from the constructor; the score views are marked selected here rather than per
     * bind, so that state carries across recycles.
     */
    private void init(View root) {
        match1_title = (TextView) root.findViewById(R.id.match1_title);
        match1_host_team_icon = (ImageView) root.findViewById(R.id.match1_host_team_icon);
        match1_host_team_name = (TextView) root.findViewById(R.id.match1_host_team_name);
        match1_visit_team_icon = (ImageView) root.findViewById(R.id.match1_visit_team_icon);
        match1_visit_team_name = (TextView) root.findViewById(R.id.match1_visit_team_name);
        match1_score = (TextView) root.findViewById(R.id.match1_score);
        match1_score.setSelected(true);
        match1_state = (CheckedTextView) root.findViewById(R.id.match1_state);
        txt_hasBookedMatch1 = (TextView) root.findViewById(R.id.txt_hasBookedMatch1);

        match2_title = (TextView) root.findViewById(R.id.match2_title);
        match2_host_team_icon = (ImageView) root.findViewById(R.id.match2_host_team_icon);
        match2_host_team_name = (TextView) root.findViewById(R.id.match2_host_team_name);
        match2_visit_team_icon = (ImageView) root.findViewById(R.id.match2_visit_team_icon);
        match2_visit_team_name = (TextView) root.findViewById(R.id.match2_visit_team_name);
        match2_score = (TextView) root.findViewById(R.id.match2_score);
        match2_score.setSelected(true);
        match2_state = (CheckedTextView) root.findViewById(R.id.match2_state);
        txt_hasBookedMatch2 = (TextView) root.findViewById(R.id.txt_hasBookedMatch2);

        // Container layouts are looked up last; any the layout lacks stay null and are skipped by
        // the checks in bindMatchClickListener.
        layout_match1 = (LinearLayout) root.findViewById(R.id.layout_match1);
        layout_match2 = (LinearLayout) root.findViewById(R.id.layout_match2);
        layout_data = (LinearLayout) root.findViewById(R.id.layout_data);
        layout_schedule = (LinearLayout) root.findViewById(R.id.layout_schedule);
        layout_match_more = (LinearLayout) root.findViewById(R.id.layout_match_more);

    }
}
