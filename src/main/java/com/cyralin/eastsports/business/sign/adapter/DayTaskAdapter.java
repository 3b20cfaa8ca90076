/*
 * Feeds a RecyclerView a combined task list: daily tasks come first, then, when the special list
 * is non-empty, a 新手任务 title row followed by the special tasks. getItemCount, getItemViewType and
 * onBindViewHolder all derive this layout from the two list sizes. The setters only swap
 * references and do not call notify, so callers must call notifyDataSetChanged afterwards. Example
 * with 3 daily and 2 special tasks: 6 rows, with positions 0 to 2 daily, 3 the title, and 4 and 5
 * special.
 */
package com.cyralin.eastsports.business.sign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.sign.bean.CoinTaskInfoBean;

import java.util.List;

/**
 * 每日任务、新手任务adapter
 */
public class DayTaskAdapter extends RecyclerView.Adapter {
    private static final String tag = DayTaskAdapter.class.getSimpleName();
    private LayoutInflater layoutInflater;
    /**
     * View types; TYPE_SPECIAL is also what getItemViewType returns when no other case matches.
     */
    private static final int TYPE_NOMAL = 1;
    private static final int TYPE_SPECIAL_TITLE = 2;
    private static final int TYPE_SPECIAL = 3;
    /**
     * Either list may be null; a null or empty list contributes no rows.
     */
    private List<CoinTaskInfoBean.NormalTaskBean> mNormalTaskBeanList;
    private List<CoinTaskInfoBean.SpecialTaskBean> mSpecialTaskBeanList;
    private Context context;

    public DayTaskAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setNormalTaskBean(List<CoinTaskInfoBean.NormalTaskBean> showItems) {
        this.mNormalTaskBeanList = showItems;
    }

    public void setSpecialTaskBeanList(List<CoinTaskInfoBean.SpecialTaskBean> specialTaskBeanList) {
        mSpecialTaskBeanList = specialTaskBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        //每日任务
        if (viewType == TYPE_NOMAL) {
            View itemView = layoutInflater.inflate(R.layout.item_daytask, parent, false);
            holder = new DayTaskViewHolder(itemView);
        } else if (viewType == TYPE_SPECIAL_TITLE) {
            View itemView = layoutInflater
                    .inflate(R.layout.item_novice_task_title, parent, false);
            holder = new NoviceTaskTitleHolder(itemView);
        } else { //新手任务
            // Daily and special task rows share the item_daytask layout and differ only in which
            // list their holder reads.
            View itemView = layoutInflater.inflate(R.layout.item_daytask, parent, false);
            holder = new NoviceTaskViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DayTaskViewHolder) {
            ((DayTaskViewHolder) holder).setData(position);
        } else if (holder instanceof NoviceTaskTitleHolder) {
            ((NoviceTaskTitleHolder) holder).show();
        } else if (holder instanceof NoviceTaskViewHolder) {
            // Turns the adapter position into an index in the special list by subtracting the
            // daily rows and the title row: with 3 daily tasks, position 4 becomes 4 - 3 - 1 = 0.
            // With no daily tasks only the title precedes, so position 1 becomes 0.
            if (mNormalTaskBeanList != null && mNormalTaskBeanList.size() > 0) {
                ((NoviceTaskViewHolder) holder)
                        .setData(position - mNormalTaskBeanList.size() - 1);
            } else {
                ((NoviceTaskViewHolder) holder).setData(position - 1);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        //每日任务
        if (mNormalTaskBeanList != null && mNormalTaskBeanList.size() > 0) {
            // Positions below the daily count are daily tasks.
            if (position < mNormalTaskBeanList.size()) {
                return TYPE_NOMAL;
            } else {
                // The position right after the last daily task is the title, but only when there
                // are special tasks to introduce.
                if (mSpecialTaskBeanList != null && mSpecialTaskBeanList.size() > 0 && position == mNormalTaskBeanList.size()) {
                    return TYPE_SPECIAL_TITLE;
                }
            }
        } else {
            // With no daily tasks the title takes position 0.
            if (mSpecialTaskBeanList != null && mSpecialTaskBeanList.size() > 0 && position == 0) {
                return TYPE_SPECIAL_TITLE;
            }
        }
        //新手任务
        return TYPE_SPECIAL;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mNormalTaskBeanList != null) {
            count = mNormalTaskBeanList.size();
        }
        if (mSpecialTaskBeanList != null && mSpecialTaskBeanList.size() > 0) {
            // The extra 1 is the title row, counted only when at least one special task exists.
            count = count + mSpecialTaskBeanList.size() + 1;
        }
        return count;
    }

    private class DayTaskViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_title;
        private TextView txt_TaskHasMade;
        private TextView txt_totalTasks;
        private TextView txt_taskInteval;
        private TextView txt_integral;
        private View bottomLine;

        public DayTaskViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            bottomLine = root.findViewById(R.id.bottomLine);
            txt_title = (TextView) root.findViewById(R.id.txt_title);
            txt_TaskHasMade = (TextView) root.findViewById(R.id.txt_TaskHasMade);
            txt_totalTasks = (TextView) root.findViewById(R.id.txt_totalTasks);
            txt_integral = (TextView) root.findViewById(R.id.txt_integral);
            txt_taskInteval = (TextView) root.findViewById(R.id.txt_taskInteval);
        }

        public void setData(int position) {
            // The divider is hidden only on the very last row of the whole list, which a daily row
            // can be only when there are no special tasks: with 3 daily tasks and none special,
            // position 2 has no line.
            if (position == getItemCount() - 1) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
            if (mNormalTaskBeanList != null) {
                // The adapter position is used directly as the index because daily tasks start at
                // position 0.
                CoinTaskInfoBean.NormalTaskBean normalTaskBean = mNormalTaskBeanList
                        .get(position);

                if (normalTaskBean != null) {
                    int is_finished = normalTaskBean.getIs_finished();//0:未完成 1:完成
                    int dayDone = normalTaskBean.getFinished_num();
                    String today_count = normalTaskBean.getTask_num();
                    String name = normalTaskBean.getDescription();

                    txt_title.setText(name);
                    txt_totalTasks.setText(today_count);
                    txt_taskInteval.setText("/");
                    String coin = normalTaskBean.getCoin();
                    // The coin text is passed as the format argument of the txt_integralAdd string
                    // resource.
                    txt_integral.setText(context.getString(R.string.txt_integralAdd, coin + ""));
                    txt_TaskHasMade.setText(dayDone + "");

                    // Finished tasks show the done count in gray, and unfinished ones in #ff4646.
                    if (is_finished == 1) {
                        txt_TaskHasMade.setTextColor(Color.parseColor("#666666"));
                    } else {
                        txt_TaskHasMade.setTextColor(Color.parseColor("#ff4646"));
                    }
                }
            }
        }
    }


    private class NoviceTaskViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_title;
        private TextView txt_TaskHasMade;
        private TextView txt_totalTasks;
        private TextView txt_taskInteval;
        private TextView txt_integral;
        private View bottomLine;

        public NoviceTaskViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            bottomLine = root.findViewById(R.id.bottomLine);
            txt_title = (TextView) root.findViewById(R.id.txt_title);
            txt_TaskHasMade = (TextView) root.findViewById(R.id.txt_TaskHasMade);
            txt_totalTasks = (TextView) root.findViewById(R.id.txt_totalTasks);
            txt_integral = (TextView) root.findViewById(R.id.txt_integral);
            txt_taskInteval = (TextView) root.findViewById(R.id.txt_taskInteval);
        }

        public void setData(int position) {
            //position为新手任务列表中的下标
            if (mSpecialTaskBeanList != null && position == mSpecialTaskBeanList.size() - 1) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
            if (mSpecialTaskBeanList != null) {
                CoinTaskInfoBean.SpecialTaskBean normalTaskBean = mSpecialTaskBeanList
                        .get(position);

                if (normalTaskBean != null) {
                    int is_finished = normalTaskBean.getIs_finished();
                    int dayDone = normalTaskBean.getFinished_num();
                    String today_count = normalTaskBean.getTask_num();
                    String name = normalTaskBean.getDescription();

                    txt_title.setText(name);
                    txt_totalTasks.setText(today_count);
                    txt_taskInteval.setText("/");
                    String coin = normalTaskBean.getCoin();
                    txt_integral.setText(context.getString(R.string.txt_integralAdd, coin + ""));
                    txt_TaskHasMade.setText(dayDone + "");

                    if (is_finished == 1) {
                        txt_TaskHasMade.setTextColor(Color.parseColor("#666666"));
                    } else {
                        txt_TaskHasMade.setTextColor(Color.parseColor("#ff4646"));
                    }
                }
            }
        }
    }

    private class NoviceTaskTitleHolder extends RecyclerView.ViewHolder {
        public TextView mTvTitle;

        public NoviceTaskTitleHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_novice_title);
        }

        public void show() {
            // The title is fixed text, so this holder needs no data when bound.
            mTvTitle.setText("新手任务");
        }
    }
}
