/*
 * Shows today's date and a sentence about today's number of important matches in a list row. The
 * context passed to the constructor is kept for string lookups, the time description and the click
 * listener. setImportMatchNum fills the texts, and bindClickListener has to be called separately
 * before the row responds to taps.
 */
package com.cyralin.eastsports.business.common.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.common.listener.TodayImportantMatchNumClickListener;
import com.cyralin.eastsports.business.homepage.model.bean.TodayImportMatchNumBean;
import com.cyralin.eastsports.utils.TimeUtils;

public class TodayImportMatchNumViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private TextView txt_date;
    private TextView txt_describe;
    private LinearLayout layout_todayImportMatchNum;

    public TodayImportMatchNumViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        initViews(itemView);
    }


    private void initViews(View itemView) {
        txt_date = (TextView) itemView.findViewById(R.id.txt_date);
        txt_describe = (TextView) itemView.findViewById(R.id.txt_describe);
        layout_todayImportMatchNum = (LinearLayout) itemView.findViewById(R.id.layout_todayImportMatchNum);
    }

    /**
     * 设置当日重要赛事
     *
     * @param todayImportMatchNumBean
     */
    public void setImportMatchNum(TodayImportMatchNumBean todayImportMatchNumBean) {
        // The date is set before the null check, so a null bean still gets today's date while the
        // description keeps its previous text.
        txt_date.setText(TimeUtils.getTodayDate());
        if (todayImportMatchNumBean != null) {
            try {
                // The match count arrives as a string; a value that is not an integer throws, the
                // catch below swallows it, and the description is left unchanged.
                int nums = Integer.parseInt(todayImportMatchNumBean.getData());
                String describe = TimeUtils.getCurrentTimeDescribe(context);
                // The resource text holds the literal words nums and describe as placeholders; if
                // the data is "5", every occurrence of nums becomes 5 and describe becomes the
                // current time description.
                String matchNums = context.getString(R.string.txt_import_match_num_describe)
                        .replace("nums", nums + "").replace("describe", describe);
                txt_describe.setText(matchNums);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call attaches a new TodayImportantMatchNumClickListener built with the held context,
     * replacing any listener set before on the layout.
     */
    public void bindClickListener() {
        layout_todayImportMatchNum.setOnClickListener(new TodayImportantMatchNumClickListener(context));
    }
}
