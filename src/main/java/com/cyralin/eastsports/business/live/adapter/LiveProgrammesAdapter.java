/*
 * Shows programme entries in a RecyclerView, picking one of four row styles from each entry's
 * livestat and redrawing rows from two shared pieces of selection state. getItemViewType picks the
 * type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder passes
 * the entry and its position to that holder's setProgramme. A click on a replay or live row writes
 * currentPosition and isPlayLive, then calls notifyDataSetChanged so every visible row rebinds
 * against the new state, then reports the entry through OnPlayListener. The first entry that is
 * neither null nor marked unplayable has its top timeline hidden.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.live.model.bean.LiveBean;
import com.cyralin.eastsports.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description：直播节目单Adapter
 */
public class LiveProgrammesAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; NONE is
     * both the type for a null entry and the fallback for any unrecognised livestat.
     */
    public static final int TYPE_PROGRAMME_NONE = -1; //节目单空样式
    public static final int TYPE_PROGRAMME_REPLAY = 1; //节目单的节目的视频回放状态
    public static final int TYPE_PROGRAMME_PLAYING = 2;//节目单的节目的直播/正在播放状态
    public static final int TYPE_PROGRAMME_TIME_TO_UP = 3; //节目的时间未到
    /**
     * Index of the row last chosen by a click on a replay or live row; -1 matches no position, so
     * no replay row shows as in play until a click sets it.
     */
    private int currentPosition = -1;//当前被选中的节目位置
    private Context context;
    /**
     * Held by reference, so changes to the caller's list reach the rows only after the caller
     * notifies the adapter.
     */
    private List<LiveBean.DataBean> programmes;
    /**
     * True after a click on a live row and false after one on a replay row; live rows turn red and
     * replay rows lose their in-play label according to it.
     */
    private boolean isPlayLive; //当前是否点击直播，否则点击回放

    /**
     * 点击播放时的监听
     */
    private OnPlayListener onPlayListener;

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    /**
     * 点击回调
     */
    public interface OnPlayListener {
        /**
         * Called with the clicked entry when it is playable, that is when its disablePlay is not
         * 1.
         */
        void onPlay(LiveBean.DataBean dataBean);

        /**
         * Called when the entry has disablePlay equal to 1 but a non-empty replace_live list;
         * without that list a toast is shown instead and no callback fires.
         */
        void rePlay(LiveBean.DataBean dataBean);
    }


    public LiveProgrammesAdapter(Context context, List<LiveBean.DataBean> programmes) {
        this.context = context;
        this.programmes = programmes;
    }

    /**
     * Both setters only store state and neither refreshes the list, so a caller outside the
     * adapter must notify it before rows change.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setPlayLive(boolean playLive) {
        isPlayLive = playLive;
    }

    /**
     * The three programme types share one layout and differ only in the holder class that binds
     * it, while NONE and any other code get an empty row from item_none.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        switch (viewType) {
            case TYPE_PROGRAMME_REPLAY:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_programme_live_new, parent, false);
                holder = new ReplayViewHolder(itemView);
                break;
            case TYPE_PROGRAMME_PLAYING:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_programme_live_new, parent, false);
                holder = new PlayingViewHolder(itemView);
                break;

            case TYPE_PROGRAMME_TIME_TO_UP:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_programme_live_new, parent, false);
                holder = new TimeToUpViewHolder(itemView);
                break;

            case TYPE_PROGRAMME_NONE:
            default:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_none, parent, false);
                holder = new NoneViewHolder(itemView);
                break;
        }
        return holder;
    }

    /**
     * A null entry is skipped, which leaves its NoneViewHolder row blank; a non-null entry goes to
     * the holder class chosen by getItemViewType, and at most one of the instanceof checks can
     * match.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveBean.DataBean programme = programmes.get(position);
        if (programme == null) return;
        if (holder instanceof ReplayViewHolder) {
            ReplayViewHolder replayViewHolder = (ReplayViewHolder) holder;
            replayViewHolder.setProgramme(programme, position);
        }

        if (holder instanceof PlayingViewHolder) {
            PlayingViewHolder playingViewHolder = (PlayingViewHolder) holder;
            playingViewHolder.setProgramme(programme, position);
        }

        if (holder instanceof TimeToUpViewHolder) {
            TimeToUpViewHolder timeToUpViewHolder = (TimeToUpViewHolder) holder;
            timeToUpViewHolder.setProgramme(programme, position);
        }


    }

    @Override
    public int getItemCount() {
        return programmes == null ? 0 : programmes.size();
    }

    /**
     * Maps livestat 0 to not started, 1 to live and 2 to replay; a null entry or any other value,
     * such as 5, yields TYPE_PROGRAMME_NONE.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_PROGRAMME_NONE;
        LiveBean.DataBean programme = programmes.get(position);
        if (programme == null) {
            return type;
        }
        int liveStatus = programme.getLivestat();
        switch (liveStatus) {
            case 0://节目时间未到
                type = TYPE_PROGRAMME_TIME_TO_UP;
                break;

            case 1://节目直播/正在播出
                type = TYPE_PROGRAMME_PLAYING;
                break;

            case 2://节目回放
                type = TYPE_PROGRAMME_REPLAY;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * 获取节目的时间（格式为：00:00）
     */
    public String getPlayTime(long startTime) {
        // The value is read as epoch milliseconds and formatted on a 24-hour clock in the device's
        // default time zone, so 3600000 gives 01:00 only where that zone is UTC.
        Date date = new Date(startTime);
        String formatString = "HH:mm";
        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
        String playTime = formatter.format(date);
        return playTime;
    }

    /**
     * Has no fields and is never bound, since onBindViewHolder matches only the three programme
     * holders.
     */
    private class NoneViewHolder extends RecyclerView.ViewHolder {

        public NoneViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 未播出的节目
     */
    private class TimeToUpViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private View topTimeLine;
        private ImageView img_circle;
        private TextView txt_title;
        private TextView txt_videoTime;
        private TextView txt_live_status;

        public TimeToUpViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            initViews(itemView);
        }

        private void initViews(View root) {
            topTimeLine = (View) root.findViewById(R.id.topTimeLine);
            img_circle = (ImageView) root.findViewById(R.id.img_circle);
            txt_title = (TextView) root.findViewById(R.id.txt_title);
            txt_videoTime = (TextView) root.findViewById(R.id.txt_videoTime);
            txt_live_status = (TextView) root.findViewById(R.id.txt_live_status);
        }

        /**
         * Every visual property is set on each bind because recycled rows keep whatever the
         * previous entry left; the colours here are fixed because these rows ignore the selection
         * state.
         */
        public void setProgramme(LiveBean.DataBean programme, int position) {
            if (programme == null) return;
            // getFirstShowPosition rescans the whole list on each bind, so only the row at the
            // first playable index hides its top line and all other rows show it.
            if (position == getFirstShowPosition()) {
                //如果是第一个需要显示的节目，则隐藏分割线
                topTimeLine.setVisibility(View.INVISIBLE);
            } else {
                topTimeLine.setVisibility(View.VISIBLE);
            }


            //设置直播状态View状态
            txt_title.setText(programme.getTitle()); //节目标题
            txt_title.setTextColor(Color.parseColor("#333333"));
            txt_live_status.setText(R.string.hasNotBegin);
            txt_live_status.setTextColor(Color.parseColor("#E6E6E6"));
            txt_live_status.setBackgroundResource(R.drawable.bg_live_hollow_stroke);
            txt_videoTime.setText(getPlayTime(programme.getDateTime())); //节目播出时间

            // The handler body is empty, so a tap on a row that has not started causes no
            // selection, refresh or callback.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }

    /**
     * 可以回放的节目
     */
    private class ReplayViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private View topTimeLine;
        private ImageView img_circle;
        private TextView txt_title;
        private TextView txt_videoTime;
        private TextView txt_live_status;

        public ReplayViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            initViews(itemView);
        }

        private void initViews(View root) {
            topTimeLine = (View) root.findViewById(R.id.topTimeLine);
            img_circle = (ImageView) root.findViewById(R.id.img_circle);
            txt_title = (TextView) root.findViewById(R.id.txt_title);
            txt_videoTime = (TextView) root.findViewById(R.id.txt_videoTime);
            txt_live_status = (TextView) root.findViewById(R.id.txt_live_status);
        }

        /**
         * Label and colours depend on two inputs: whether disablePlay is 1, which greys the row,
         * and whether this row is the current selection while replay mode is on, which switches
         * the label to in play.
         */
        public void setProgramme(LiveBean.DataBean programme, int position) {
            if (programme == null) return;
            if (position == getFirstShowPosition()) {
                //如果是第一个需要显示的节目，则隐藏分割线
                topTimeLine.setVisibility(View.INVISIBLE);
            } else {
                topTimeLine.setVisibility(View.VISIBLE);
            }
            //设置直播状态View状态
            txt_title.setText(programme.getTitle()); //节目标题
            String img = programme.getImg();         //节目图片
            long startTime = programme.getDateTime();        //节目开始时间
            txt_videoTime.setText(getPlayTime(startTime)); //节目播出时间

            final long disablePlay = programme.getDisablePlay();//是否可播放
            if (disablePlay == 1) { //是否可播放（0：可播放；1：不可播放）
                List<LiveBean.ReLiveBean> replace_live = programme.getReplace_live(); //播放地址
                // Example: with currentPosition 4 and isPlayLive false, the row at 4 reads in play
                // and every other replay row reads review; once a click on a live row selects it,
                // isPlayLive is true and all replay rows read review.
                if (isPlayLive || currentPosition != position) {
                    txt_live_status.setText(R.string.live_review);
                } else {//当前选中的回放节目显示为“播放中”
                    txt_live_status.setText(R.string.live_inPlay);
                }
                txt_live_status.setTextColor(Color.parseColor("#999999"));
                txt_live_status.setBackgroundResource(R.drawable.bg_live_grey_stroke);
                txt_videoTime.setTextColor(Color.parseColor("#999999"));
                txt_title.setTextColor(Color.parseColor("#999999"));
            } else {
                txt_live_status.setBackgroundResource(R.drawable.bg_live_blue_stroke);
                txt_live_status.setTextColor(Color.parseColor("#399BFF"));
                // Only the selected replay row in replay mode turns its title and time blue; the
                // other rows reset to dark grey so a highlight left on a recycled view does not
                // persist.
                if (isPlayLive || currentPosition != position) {
                    txt_live_status.setText(R.string.live_review);
                    txt_videoTime.setTextColor(Color.parseColor("#333333"));
                    txt_title.setTextColor(Color.parseColor("#333333"));
                } else {//当前选中的回放节目显示为“播放中”并高亮
                    txt_live_status.setText(R.string.live_inPlay);
                    txt_videoTime.setTextColor(Color.parseColor("#399BFF"));
                    txt_title.setTextColor(Color.parseColor("#399BFF"));
                }
            }

            final String playUrl = programme.getPlayUrl(); //播放地址
            final long endTime = programme.getEndTime();   //结束时间

            // Both branches store the selection and the mode before notifyDataSetChanged, because
            // the rebinding rows read currentPosition and isPlayLive; the callback fires after the
            // refresh is requested.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (disablePlay == 1) { //是否可播放（0：可播放；1：不可播放
                        List<LiveBean.ReLiveBean> replace_live = programme.getReplace_live(); //播放地址
                        // An unplayable entry can still be selected when it has replace_live
                        // items, and it then goes to rePlay instead of onPlay.
                        if (replace_live != null && replace_live.size() > 0) {
                            setCurrentPosition(position);
                            setPlayLive(false);
                            notifyDataSetChanged();//刷新选中状态
                            if (onPlayListener != null) {
                                onPlayListener.rePlay(programme);
                            }
                        } else {
                            ToastUtils.showCenterShortSpecialStyle(R.string.programmeTimeToUp);
                        }
                    } else {
                        setPlayLive(false);
                        setCurrentPosition(position);
                        notifyDataSetChanged();//刷新选中状态
                        if (onPlayListener != null) {
                            onPlayListener.onPlay(programme);
                        }
                    }

                }
            });

        }
    }

    /**
     * 正在直播的节目
     */
    private class PlayingViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private View topTimeLine;
        private ImageView img_circle;
        private TextView txt_title;
        private TextView txt_videoTime;
        private TextView txt_live_status;

        public PlayingViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            initViews(itemView);
        }

        private void initViews(View root) {
            topTimeLine = (View) root.findViewById(R.id.topTimeLine);
            img_circle = (ImageView) root.findViewById(R.id.img_circle);
            txt_title = (TextView) root.findViewById(R.id.txt_title);
            txt_videoTime = (TextView) root.findViewById(R.id.txt_videoTime);
            txt_live_status = (TextView) root.findViewById(R.id.txt_live_status);
        }

        /**
         * Unlike replay rows, live rows do not check currentPosition: while isPlayLive is true
         * every live row shows the in-live label, red with a red circle if playable and grey if
         * not.
         */
        public void setProgramme(LiveBean.DataBean programme, int position) {
            if (programme == null) return;
            if (position == getFirstShowPosition()) {
                //如果是第一个需要显示的节目，则隐藏分割线
                topTimeLine.setVisibility(View.INVISIBLE);
            } else {
                topTimeLine.setVisibility(View.VISIBLE);
            }
            //设置直播状态View状态
            String title = programme.getTitle(); //节目标题
            txt_title.setText(title);
            String img = programme.getImg();         //节目图片
            long startTime = programme.getDateTime();        //节目开始时间
            txt_videoTime.setText(getPlayTime(startTime)); //节目播出时间
            final long disablePlay = programme.getDisablePlay();//是否可播放
            if (isPlayLive) {
                txt_live_status.setText(R.string.live_inLive);
                if (disablePlay == 1) { //是否可播放（0：可播放；1：不可播放
                    txt_videoTime.setTextColor(Color.parseColor("#999999"));
                    txt_title.setTextColor(Color.parseColor("#999999"));
                    txt_live_status.setTextColor(Color.parseColor("#999999"));
                    txt_live_status.setBackgroundResource(R.drawable.bg_live_grey_stroke);
                    img_circle.setImageResource(R.drawable.bg_live_circle_hollow);
                } else { //直播被点击的时候需要变红
                    txt_videoTime.setTextColor(Color.parseColor("#ff3333"));
                    txt_title.setTextColor(Color.parseColor("#ff3333"));
                    txt_live_status.setTextColor(Color.parseColor("#ff3333"));
                    txt_live_status.setBackgroundResource(R.drawable.bg_live_red_stroke);
                    img_circle.setImageResource(R.drawable.bg_live_circle_red);
                }
            } else {
                // In replay mode, live rows show the plain live label with a hollow circle, blue
                // if playable and grey if not.
                if (disablePlay == 1) { //是否可播放（0：可播放；1：不可播放
                    txt_videoTime.setTextColor(Color.parseColor("#999999"));
                    txt_title.setTextColor(Color.parseColor("#999999"));
                    txt_live_status.setTextColor(Color.parseColor("#999999"));
                    txt_live_status.setBackgroundResource(R.drawable.bg_live_grey_stroke);
                } else {
                    txt_videoTime.setTextColor(Color.parseColor("#333333"));
                    txt_title.setTextColor(Color.parseColor("#333333"));
                    txt_live_status.setTextColor(Color.parseColor("#399BFF"));
                    txt_live_status.setBackgroundResource(R.drawable.bg_live_blue_stroke);
                }
                txt_live_status.setText(R.string.live_live);
                img_circle.setImageResource(R.drawable.bg_live_circle_hollow);
            }

            // Same flow as the replay click, except that isPlayLive becomes true, which on rebind
            // turns playable live rows red and removes the in-play label from every replay row.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (disablePlay == 1) { //是否可播放（0：可播放；1：不可播放
                        List<LiveBean.ReLiveBean> replace_live = programme.getReplace_live(); //播放地址
                        if (replace_live != null && replace_live.size() > 0) {
                            setCurrentPosition(position);
                            setPlayLive(true);
                            notifyDataSetChanged();//刷新选中状态
                            if (onPlayListener != null) {
                                onPlayListener.rePlay(programme);
                            }
                        } else {
                            ToastUtils.showCenterShortSpecialStyle(R.string.programmeTimeToUp);
                        }
                    } else {
                        setCurrentPosition(position);
                        setPlayLive(true);
                        notifyDataSetChanged();//刷新选中状态
                        if (onPlayListener != null) {
                            onPlayListener.onPlay(programme);
                        }
                    }

                }
            });

        }
    }

    /**
     * 获取第一个需要展示的节目位置
     */
    private int getFirstShowPosition() {
        // Counts leading entries that are null or have disablePlay 1 and stops at the first other
        // one, so [unplayable, null, playable] gives 2. If no entry qualifies it returns the list
        // size, a position no row has, so every row keeps its top line; a null list gives 0.
        int firstShowPostion = 0;
        if (programmes != null) {
            for (int i = 0; i < programmes.size(); i++) {
                LiveBean.DataBean programme = programmes.get(i);
                if (programme != null && programme.getDisablePlay() != 1) {
                    return firstShowPostion;
                } else {
                    //跳过开头不可播放的节目
                    firstShowPostion += 1;
                }
            }
        }
        return firstShowPostion;
    }


}
