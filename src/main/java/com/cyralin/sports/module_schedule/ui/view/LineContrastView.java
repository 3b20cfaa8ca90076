/*
 * Shows one statistic for the home and visiting sides: a title and, for each side, two numbers, an
 * icon and a progress bar, taken from an inflated layout. Every constructor inflates the layout
 * once into this LinearLayout. On each call, setData looks up every child by id and copies the
 * bean's fields into it.
 */
package com.cyralin.sports.module_schedule.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.sports.module_schedule.R;
import com.cyralin.sports.module_schedule.model.live.EventShowBean;

public class LineContrastView extends LinearLayout{

    public LineContrastView(Context context) {
        super(context);

        inflateLayout();
    }

    public LineContrastView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflateLayout();
    }

    public LineContrastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout();
    }

    private void inflateLayout(){


        // attachToRoot is true, so the layout's children become children of this view. Inflating
        // through the application context gives those children that context instead of this view's
        // own.
        LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.item_schedule_live_data_event,this,true);
    }

    /**
     * A null bean leaves the current contents unchanged. Both sides show the same icon and share
     * maxProgress, so each bar's fill is its own progress measured against one common maximum.
     */
    public void setData(EventShowBean bean){
        if (bean != null){
            TextView title = findViewById(R.id.tv_name);
            TextView tv_home_num = findViewById(R.id.tv_home_name_number);
            TextView home_event_name = findViewById(R.id.tv_home_event_name);
            ImageView home_event_icon = findViewById(R.id.iv_home_event_icon);
            ProgressBar home_progress = findViewById(R.id.pb_home_name_rate);
            TextView tv_out_num = findViewById(R.id.tv_visit_name_number);
            ImageView out_event_icon = findViewById(R.id.iv_visit_event_icon);
            TextView out_event_name = findViewById(R.id.tv_visit_event_name);
            ProgressBar out_progress = findViewById(R.id.pb_visit_name_rate);

            title.setText(bean.name);
            tv_home_num.setText(String.valueOf(bean.homeNum));
            home_event_name.setText(String.valueOf(bean.homeEventNum));
            home_event_icon.setImageResource(bean.eventIcon);
            home_progress.setMax(bean.maxProgress);
            home_progress.setProgress(bean.homeProgress);
            tv_out_num.setText(String.valueOf(bean.visitNum));
            out_event_name.setText(String.valueOf(bean.visitEventNum));
            out_event_icon.setImageResource(bean.eventIcon);
            out_progress.setMax(bean.maxProgress);
            out_progress.setProgress(bean.visitProgress);
        }

    }


}
