/*
 * Shows recommended matches as cards, choosing for each item between a compact event card and a
 * two-team card with logos and a score. getItemViewType reads sport_type to pick the layout,
 * onCreateViewHolder inflates it, and onBindViewHolder hands the MatchInfoBean to the holder's
 * setData. setData fills the shared fields, then runs one of three state setters chosen by the
 * ismatched value. Both holders size the card from the size of the shared recommendation list. A
 * click either opens MatchLiveActivity or toggles a booking through BookHelper, after which the
 * whole list is rebound so every status badge rereads the booking state.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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
import com.cyralin.eastsports.business.live.model.helper.BookHelper;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;
import com.cyralin.eastsports.utils.TimeUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 描述:频道页推荐内容（赛事）
 */

public class NewsRecommendMatchItemAdapter extends RecyclerView.Adapter {

    /**
     * Created once from the constructor's context and reused for every inflate in
     * onCreateViewHolder.
     */
    private LayoutInflater layoutInflater;
    /**
     * Held by reference, not copied. Its size decides card width in both holders, so a caller that
     * changes the list must also notify the adapter for widths and types to stay in step.
     */
    private List<MatchInfoBean> mMatchRecommends;
    /**
     * Used for dip-to-pixel conversion, match time formatting, BookHelper calls and starting
     * MatchLiveActivity.
     */
    private Context context;

    /**
     * Returned for positions outside the list and for null entries, and it is also the fallback in
     * onCreateViewHolder. Its holder shows item_none and is never bound.
     */
    public static final int TYPE_NONE = 1;
    public static final int TYPE_SINGLE_MATCH = 2;
    public static final int TYPE_NORMAL_MATCH = 3;

    public NewsRecommendMatchItemAdapter(Context context, List<MatchInfoBean> mMatchRecommends) {
        this.context = context;
        this.mMatchRecommends = mMatchRecommends;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and onBindViewHolder are never reached
        // for it.
        return mMatchRecommends == null ? 0 : mMatchRecommends.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_SINGLE_MATCH:
                viewHolder = new SingleMatchViewHolder(layoutInflater.inflate(R.layout.item_recommend_single_match, parent, false));
                break;
            case TYPE_NORMAL_MATCH:
                viewHolder = new NormalMatchViewHolder(layoutInflater.inflate(R.layout.item_recommend_normal_match, parent, false));
                break;
            // Any other view type, including TYPE_NONE, gets the empty placeholder layout.
            default:
                View view = layoutInflater.inflate(R.layout.item_none, parent, false);
                viewHolder = new NoneViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // NoneViewHolder falls through both checks and receives no data.
        if (holder instanceof NormalMatchViewHolder) {
            ((NormalMatchViewHolder) holder).setData(mMatchRecommends.get(position));
        } else if (holder instanceof SingleMatchViewHolder) {
            ((SingleMatchViewHolder) holder).setData(mMatchRecommends.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Starts as TYPE_NONE so that a null list, an out-of-range position or a null bean all
        // fall back to the placeholder.
        int itemType = TYPE_NONE;
        if (null != mMatchRecommends && mMatchRecommends.size() > position) {
            MatchInfoBean matchInfoBean = mMatchRecommends.get(position);
            if (null != matchInfoBean) {
                // Only sport_type "1" selects the single card. "0", null and any other value yield
                // the two-team card, so "2" gives TYPE_NORMAL_MATCH.
                if ("1".equals(matchInfoBean.getSport_type())) {
                    itemType = TYPE_SINGLE_MATCH;
                } else if ("0".equals(matchInfoBean.getSport_type())) {
                    itemType = TYPE_NORMAL_MATCH;
                } else {
                    itemType = TYPE_NORMAL_MATCH;
                }
            }
        }
        return itemType;
    }

    /**
     * Two-team card showing team names, logos, a title taken from the second word of the match
     * title, and a centre line that holds the start time or the score depending on match state.
     */
    private class NormalMatchViewHolder extends RecyclerView.ViewHolder {

        /**
         * The inflated card root. Its layout params are rewritten on each bind, and it receives
         * the open-match click.
         */
        private View root;
        private TextView txt_title;
        private TextView txt_score;
        private ImageView icon_homeTeam;
        private TextView txt_homeTeam;
        private TextView txt_status;
        private TextView txt_oneMatch;
        private TextView txt_visitTeam;
        private ImageView icon_visitTeam;

        public NormalMatchViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            initViews(root);
        }

        private void initViews(View root) {
            txt_title = root.findViewById(R.id.txt_title);
            txt_score = root.findViewById(R.id.txt_score);
            icon_homeTeam = root.findViewById(R.id.icon_homeTeam);
            txt_homeTeam = root.findViewById(R.id.txt_homeTeam);
            txt_status = root.findViewById(R.id.txt_status);
            txt_oneMatch = root.findViewById(R.id.txt_oneMatch);
            txt_visitTeam = root.findViewById(R.id.txt_visitTeam);
            icon_visitTeam = root.findViewById(R.id.icon_visitTeam);
        }

        public void setData(final MatchInfoBean matchInfoBean) {
            if (null != matchInfoBean) {
                setCommonMatchData(matchInfoBean);

                // Defaults to 0, so a missing or non-numeric ismatched is drawn as in-match: null
                // makes parseInt throw NumberFormatException, which is caught below. A parsed
                // value other than -1, 0 or 1, such as 2, runs none of the three setters, so score
                // and status keep what was bound before.
                int state = 0;
                try {
                    state = Integer.parseInt(matchInfoBean.getIsmatched());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //ismatched=-1　赛前，ismatched=0　赛中，ismatched=1　赛完
                if (state == -1) {//赛前
                    setPreMatchData(matchInfoBean);
                } else if (state == 0) {//赛中
                    setInMatchData(matchInfoBean);
                } else if (state == 1) {//赛完
                    setAfterMatchData(matchInfoBean);
                }
            }
        }

        private void setCommonMatchData(final MatchInfoBean matchInfoBean) {
            // For "nba" the home slot shows the visiting team and the visit slot shows the home
            // team, logos included, so the visitor appears first. setInMatchData and
            // setAfterMatchData reverse the score in the same way, so the three must change
            // together.
            if ("nba".equals(matchInfoBean.getSaishi())) {
                txt_homeTeam.setText(matchInfoBean.getVisit_team());
                txt_visitTeam.setText(matchInfoBean.getHome_team());
                // DiskCacheStrategy.ALL keeps both the downloaded image and the centre-cropped
                // result on disk, so rebinding a recycled card can reuse the cached logo.
                Glide.with(BaseApplication.getContext()).load(matchInfoBean.getHome_logoname()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(icon_visitTeam);
                Glide.with(BaseApplication.getContext()).load(matchInfoBean.getVisit_logoname()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(icon_homeTeam);
            } else {
                txt_homeTeam.setText(matchInfoBean.getHome_team());
                txt_visitTeam.setText(matchInfoBean.getVisit_team());
                Glide.with(BaseApplication.getContext()).load(matchInfoBean.getHome_logoname()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(icon_homeTeam);
                Glide.with(BaseApplication.getContext()).load(matchInfoBean.getVisit_logoname()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(icon_visitTeam);
            }
            // Only the second space-separated word of the title is shown; see getMatchTitle for
            // the empty-string cases.
            String title = getMatchTitle(matchInfoBean);
            txt_title.setText(title);
            // The listener is replaced on every bind so that a recycled card opens the match it
            // now shows, not the one it showed before.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toMatch(matchInfoBean);
                }
            });

            // With more than one recommendation every card is fixed at 225dp wide and txt_oneMatch
            // is hidden; a lone card spans the parent and shows txt_oneMatch. The params are
            // reassigned on every bind because a recycled holder may still carry the other
            // branch's width.
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            if (mMatchRecommends.size() > 1) {
                layoutParams.width = UIUtil.dip2px(context, 225);
                txt_oneMatch.setVisibility(View.GONE);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                txt_oneMatch.setVisibility(View.VISIBLE);
            }
            root.setLayoutParams(layoutParams);
        }

        /**
         * Before the match, the score slot shows the start time in dark grey. The badge's
         * background, colour and text depend on whether BookHelper already has this match booked,
         * and tapping the badge toggles the booking instead of opening the match.
         */
        private void setPreMatchData(final MatchInfoBean matchInfoBean) {
            txt_score.setTextColor(Color.parseColor("#333333"));
            txt_score.setText(TimeUtils.getMatchTime(context, matchInfoBean.getStarttime()));

            if (BookHelper.hasBookedMatch(matchInfoBean)) {
                txt_status.setBackgroundResource(R.drawable.bg_match_state_gray);
                txt_status.setTextColor(Color.parseColor("#999999"));
                txt_status.setText(R.string.match_state_hasBooked);
            } else {
                txt_status.setBackgroundResource(R.drawable.bg_match_state_stroke);
                txt_status.setTextColor(Color.parseColor("#007dd4"));
                txt_status.setText(R.string.match_state_bookMatch);
            }
            txt_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bookStatusClick(matchInfoBean);
                }
            });
        }

        /**
         * During the match the score turns red, and a red live badge opens the match page; each
         * setter reassigns the badge listener so a card that was pre-match no longer books on tap.
         */
        private void setInMatchData(final MatchInfoBean matchInfoBean) {
            txt_score.setTextColor(Color.parseColor("#ff4037"));
            // The nba score is reversed to visit:home, so it lines up with the swapped team slots.
            if ("nba".equals(matchInfoBean.getSaishi())) {
                txt_score.setText(matchInfoBean.getVisit_score() + ":" + matchInfoBean.getHome_score());
            } else {
                txt_score.setText(matchInfoBean.getHome_score() + ":" + matchInfoBean.getVisit_score());
            }

            txt_status.setBackgroundResource(R.drawable.bg_match_state_red);
            txt_status.setTextColor(Color.WHITE);
            txt_status.setText(R.string.match_item_live);
            txt_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toMatch(matchInfoBean);
                }
            });
        }

        /**
         * After the match the final score is dark grey and reversed for nba just as in
         * setInMatchData. A filled badge then opens the match page.
         */
        private void setAfterMatchData(final MatchInfoBean matchInfoBean) {
            txt_score.setTextColor(Color.parseColor("#333333"));
            if ("nba".equals(matchInfoBean.getSaishi())) {
                txt_score.setText(matchInfoBean.getVisit_score() + ":" + matchInfoBean.getHome_score());
            } else {
                txt_score.setText(matchInfoBean.getHome_score() + ":" + matchInfoBean.getVisit_score());
            }
            txt_status.setBackgroundResource(R.drawable.bg_match_state_fill);
            txt_status.setTextColor(Color.WHITE);
            txt_status.setText(R.string.match_state_matched);
            txt_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toMatch(matchInfoBean);
                }
            });
        }
    }

    /**
     * Event card for sport_type "1". It shows title02 as the category, the full title and the
     * start time, with no teams or score; its state setters only recolour the time and restyle the
     * status badge.
     */
    private class SingleMatchViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private TextView txt_matchType;
        private TextView txt_title;
        private TextView txt_time;
        private TextView txt_status;
        private TextView txt_oneMatch;

        public SingleMatchViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            initViews(root);
        }

        private void initViews(View root) {
            txt_matchType = root.findViewById(R.id.txt_matchType);
            txt_title = root.findViewById(R.id.txt_title);
            txt_time = root.findViewById(R.id.txt_time);
            txt_status = root.findViewById(R.id.txt_status);
            txt_oneMatch = root.findViewById(R.id.txt_oneMatch);
        }

        public void setData(final MatchInfoBean matchInfoBean) {
            if (null != matchInfoBean) {
                setCommonMatchData(matchInfoBean);

                // Same parsing as the two-team card: an unparsable ismatched falls back to 0 and
                // is drawn as in-match.
                int state = 0;
                try {
                    state = Integer.parseInt(matchInfoBean.getIsmatched());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //ismatched=-1　赛前，ismatched=0　赛中，ismatched=1　赛完
                if (state == -1) {//赛前
                    setPreMatchData(matchInfoBean);
                } else if (state == 0) {//赛中
                    setInMatchData(matchInfoBean);
                } else if (state == 1) {//赛完
                    setAfterMatchData(matchInfoBean);
                }
            }
        }

        private void setCommonMatchData(final MatchInfoBean matchInfoBean) {
            txt_matchType.setText(matchInfoBean.getTitle02());
            txt_title.setText(matchInfoBean.getTitle());
            txt_time.setText(TimeUtils.getMatchTime(context, matchInfoBean.getStarttime()));
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toMatch(matchInfoBean);
                }
            });

            // Same width rule as the two-team card; height is also forced to wrap content in both
            // branches.
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            if (mMatchRecommends.size() > 1) {
                layoutParams.width = UIUtil.dip2px(context, 225);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                txt_oneMatch.setVisibility(View.GONE);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                txt_oneMatch.setVisibility(View.VISIBLE);
            }
            root.setLayoutParams(layoutParams);
        }

        private void setPreMatchData(final MatchInfoBean matchInfoBean) {
            // The time is grey here and in setAfterMatchData but red in setInMatchData. Every
            // setter recolours txt_time because a recycled holder may still carry the previous
            // state's colour.
            txt_time.setTextColor(Color.parseColor("#666666"));
            if (BookHelper.hasBookedMatch(matchInfoBean)) {
                txt_status.setBackgroundResource(R.drawable.bg_match_state_gray);
                txt_status.setTextColor(Color.parseColor("#999999"));
                txt_status.setText(R.string.match_state_hasBooked);
            } else {
                txt_status.setBackgroundResource(R.drawable.bg_match_state_stroke);
                txt_status.setTextColor(Color.parseColor("#007dd4"));
                txt_status.setText(R.string.match_state_bookMatch);
            }
            txt_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bookStatusClick(matchInfoBean);
                }
            });
        }

        private void setInMatchData(final MatchInfoBean matchInfoBean) {
            txt_time.setTextColor(Color.parseColor("#ff4037"));
            txt_status.setBackgroundResource(R.drawable.bg_match_state_red);
            txt_status.setTextColor(Color.WHITE);
            txt_status.setText(R.string.match_item_live);
            txt_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toMatch(matchInfoBean);
                }
            });
        }

        private void setAfterMatchData(final MatchInfoBean matchInfoBean) {
            txt_time.setTextColor(Color.parseColor("#666666"));
            txt_status.setBackgroundResource(R.drawable.bg_match_state_fill);
            txt_status.setTextColor(Color.WHITE);
            txt_status.setText(R.string.match_state_matched);
            txt_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toMatch(matchInfoBean);
                }
            });
        }
    }

    /**
     * Placeholder holder for TYPE_NONE; it keeps no views and is never passed data.
     */
    private class NoneViewHolder extends RecyclerView.ViewHolder {
        public NoneViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns the second element of the title split on single spaces, so "A B C" gives "B". A
     * title with no space gives "", and so does "A  B", because the double space leaves an empty
     * second element.
     */
    private String getMatchTitle(MatchInfoBean matchInfoBean) {
        String title = matchInfoBean.getTitle();
        String result = "";
        if (title.contains(" ")) {
            String[] strings = title.split(" ");
            if (null != strings && strings.length > 1) {
                result = strings[1];
            }
        }
        return result;
    }


    /**
     * Opens MatchLiveActivity with the whole bean under the "matchInfo" extra; a null bean does
     * nothing.
     */
    private void toMatch(MatchInfoBean matchInfoBean) {
        if (null != matchInfoBean) {
            Intent intent = new Intent(context, MatchLiveActivity.class);
            intent.putExtra("matchInfo", matchInfoBean);
            context.startActivity(intent);
        }
    }

    /**
     * Reads the booking state from BookHelper at click time rather than from the badge text, then
     * cancels a booked match or books an unbooked one.
     */
    private void bookStatusClick(MatchInfoBean matchInfoBean) {
        if (BookHelper.hasBookedMatch(matchInfoBean)) {
            cancleMatch(matchInfoBean);
        } else {
            bookMatch(matchInfoBean);
        }
    }

    /**
     * notifyDataSetChanged rebinds every card, so setPreMatchData calls hasBookedMatch again and
     * the badge switches to the booked style.
     */
    private void bookMatch(MatchInfoBean matchInfoBean) {
        BookHelper.bookMatch(context, matchInfoBean);
        notifyDataSetChanged();
    }

    /**
     * Mirror of bookMatch for cancelling; the full rebind redraws every card, not just the one
     * tapped.
     */
    private void cancleMatch(MatchInfoBean matchInfoBean) {
        BookHelper.cancleBookedMatch(context, matchInfoBean);
        notifyDataSetChanged();
    }
}
