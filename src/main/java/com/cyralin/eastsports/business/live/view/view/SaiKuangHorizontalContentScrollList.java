/*
 * Fills the inherited header and content containers with a per-period score table. The header
 * holds a team label followed by the home and visiting logos. The content holds one column per
 * period plus a final total column, each with a label, the home score and the visiting score.
 * addViews clears both containers before rebuilding, so repeated calls replace the table. Column
 * width is the view's width minus the header width, split across at most five columns. A column is
 * widened when its measured content is wider than that share.
 */
package com.cyralin.eastsports.business.live.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.model.bean.PeriodScoreBean;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.List;

public class SaiKuangHorizontalContentScrollList extends HorizontalContentScrollList {

    /**
     * Set at the end of addHeaders and read by addViewContent when sizing columns.
     */
    private int headerviewWidth;

    public SaiKuangHorizontalContentScrollList(Context context) {
        super(context);
    }

    public SaiKuangHorizontalContentScrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaiKuangHorizontalContentScrollList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addViews(Context context, PeriodScoreBean periodScoreBean, MatchInfoBean matchBean) {
        // Clearing first keeps repeated calls from stacking duplicate headers and columns.
        header.removeAllViews();
        content.removeAllViews();
        // Headers are built first because addViewContent uses the headerviewWidth set there.
        addHeaders(context,matchBean);
        addViewContent(context, periodScoreBean);
    }

    public void addHeaders(Context context,MatchInfoBean matchBean) {
        View headerText = LayoutInflater.from(context).inflate(R.layout.item_text_header_center, null);
        TextView txt_value = (TextView) headerText.findViewById(R.id.txt_value);
        // The header lists the label, then home, then visiting, matching the order of rows inside
        // every score column.
        txt_value.setText(R.string.match_periodScore_team);
        header.addView(headerText);

        //添加主队icon
        View headerHomeTeam = LayoutInflater.from(context).inflate(R.layout.item_team_icon, null);
        ImageView homeIconImage = (ImageView) headerHomeTeam.findViewById(R.id.teamIcon);
        header.addView(headerHomeTeam);
        //添加客队icon
        View headerVisitTeam = LayoutInflater.from(context).inflate(R.layout.item_team_icon, null);
        ImageView visitIconImage = (ImageView) headerVisitTeam.findViewById(R.id.teamIcon);
        header.addView(headerVisitTeam);

        //加载图片
        if (matchBean != null) {
            String homeIconUrl = matchBean.getHome_logoname();
            if (!TextUtils.isEmpty(homeIconUrl)) {
                GlideUtil.withCenterCrop(BaseApplication.getContext(),homeIconImage,homeIconUrl);
            }

            String visitIconUrl = matchBean.getVisit_logoname();
            if (!TextUtils.isEmpty(visitIconUrl)) {
                GlideUtil.withCenterCrop(BaseApplication.getContext(),visitIconImage,visitIconUrl);
            }
        }
        // getMeasuredWidth returns the result of the last measure pass, not a measure of the views
        // just added. It stays 0 until the header has been measured once.
        headerviewWidth = header.getMeasuredWidth();
    }

    public void addViewContent(Context context, PeriodScoreBean periodScoreBean) {
        if (periodScoreBean != null) {
            List<Integer> team1_scores = periodScoreBean.getTeam1_scores();
            List<Integer> team2_scores = periodScoreBean.getTeam2_scores();
            // One extra slot is kept for the total column. With four home scores and four visiting
            // scores, size is 5: four period columns and one total. With both lists null, size
            // stays 0 and no column is added, not even the total.
            int size = 0;
            if(team1_scores!=null){
                size = team1_scores.size()+1;
            }
            if(team2_scores!=null&&team2_scores.size()>size){
                size = team2_scores.size()+1;
            }

            for (int i = 0; i < size; i++) {
                View item = LayoutInflater.from(context).inflate(R.layout.item_horizontal_content, null);
                LinearLayout linearLayout = (LinearLayout) item.findViewById(R.id.layout_content);
                // The last index is always the total column. Every earlier index is a period.
                if(i==size-1){
                    //显示总计一列
                    View headerText = LayoutInflater.from(context).inflate(R.layout.item_text_header_center, null);
                    TextView txt_value = (TextView) headerText.findViewById(R.id.txt_value);
                    txt_value.setText(R.string.match_periodScore_total);
                    linearLayout.addView(headerText);

                    View homeScoreText = LayoutInflater.from(context).inflate(R.layout.item_text, null);
                    TextView txt_homeScore = (TextView) homeScoreText.findViewById(R.id.txt_value);
                    // Concatenating with "" turns the int into text. Passing an int straight to
                    // setText would treat it as a string resource id.
                    txt_homeScore.setText(""+periodScoreBean.getHome_score());
                    linearLayout.addView(homeScoreText);

                    View visitScoreText = LayoutInflater.from(context).inflate(R.layout.item_text, null);
                    TextView txt_visitScore = (TextView) visitScoreText.findViewById(R.id.txt_value);
                    txt_visitScore.setText(""+periodScoreBean.getVisit_score());
                    linearLayout.addView(visitScoreText);

                }else{
                    //显示节
                    View headerText = LayoutInflater.from(context).inflate(R.layout.item_text_header_center, null);
                    TextView txt_value = (TextView) headerText.findViewById(R.id.txt_value);
                    // Period labels count from 1, so index 0 reads as the first period.
                    txt_value.setText("第"+(i+1)+"节");
                    linearLayout.addView(headerText);

                    View homeScoreText = LayoutInflater.from(context).inflate(R.layout.item_text, null);
                    TextView txt_homeScore = (TextView) homeScoreText.findViewById(R.id.txt_value);
                    // If this side has no score for the period, the cell keeps the layout's
                    // default text.
                    if(team1_scores!=null&&team1_scores.size()>i){
                       txt_homeScore.setText(""+String.valueOf(team1_scores.get(i)));
                    }
                    linearLayout.addView(homeScoreText);

                    View visitScoreText = LayoutInflater.from(context).inflate(R.layout.item_text, null);
                    TextView txt_visitScore = (TextView) visitScoreText.findViewById(R.id.txt_value);
                    if(team2_scores!=null&&team2_scores.size()>i){
                         txt_visitScore.setText(""+String.valueOf(team2_scores.get(i)));
                    }
                    linearLayout.addView(visitScoreText);
                }

                // Example: with 600 px for the view, a 100 px header and size 8, counts is 5 and
                // each column gets 100 px. With size 3, each gets 166 px. Before layout, getRight
                // and getLeft are 0, so the share is not positive and columns take their measured
                // width.
                int counts = Math.min(size,5);
                final int width = (this.getRight()-this.getLeft()-headerviewWidth) / counts;
                int itemWidth;
                // Measuring with UNSPECIFIED gives the column's natural width. The larger of that
                // and the share is used, so text is never squeezed below what it needs.
                linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if(linearLayout.getMeasuredWidth()>width){
                    itemWidth = linearLayout.getMeasuredWidth();
                }else{
                    itemWidth = width;
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(layoutParams);

                content.addView(item);
            }
        }

    }
}
