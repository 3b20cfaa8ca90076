/*
 * Binds a caller-supplied list of daily sign-in entries to item_integral cells, each showing the
 * day, the coin amount and a signed or unsigned look. onCreateViewHolder inflates one
 * DayIntegralViewHolder per cell, and onBindViewHolder hands it the entry at that position. The
 * adapter keeps the caller's list reference and never calls notify itself, so the caller must
 * notify after changing that list.
 */
package com.cyralin.eastsports.business.sign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.sign.bean.CoinTaskInfoBean;

import java.util.List;

public class DayIntegralAdapter extends RecyclerView.Adapter {
    private LayoutInflater layoutInflater;
    private List<CoinTaskInfoBean.SignInfo> dayIntegralBeans;
    private Context context;

    public DayIntegralAdapter(Context context, List<CoinTaskInfoBean.SignInfo> dayIntegralBeans) {
        this.context = context;
        this.dayIntegralBeans = dayIntegralBeans;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = layoutInflater.inflate(R.layout.item_integral, parent, false);
        DayIntegralViewHolder dayIntegralViewHolder = new DayIntegralViewHolder(itemView);
        return dayIntegralViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DayIntegralViewHolder) {
            CoinTaskInfoBean.SignInfo signInfo = dayIntegralBeans.get(position);
            ((DayIntegralViewHolder) holder).setData(signInfo);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than a crash.
        return dayIntegralBeans == null ? 0 : dayIntegralBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so the default is returned.
        return super.getItemViewType(position);
    }

    private class DayIntegralViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_integral;
        private TextView txt_dayTime;
        private ImageView img_integral;
        private ImageView img_hasSignedTag;
        private LinearLayout layout_integral;

        public DayIntegralViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            txt_integral = (TextView) root.findViewById(R.id.txt_integral);
            txt_dayTime = (TextView) root.findViewById(R.id.txt_dayTime);
            img_integral = (ImageView) root.findViewById(R.id.img_integral);
            img_hasSignedTag = (ImageView) root.findViewById(R.id.img_hasSignedTag);
            layout_integral = (LinearLayout) root.findViewById(R.id.layout_integral);
        }

        public void setData(CoinTaskInfoBean.SignInfo signInfo) {
            // A null entry leaves the views untouched, so a recycled cell keeps whatever it showed
            // before.
            if (signInfo != null) {
                txt_dayTime.setText(signInfo.getDay());
                // Appending an empty string makes the argument a CharSequence, so a numeric coin
                // value is shown as text instead of being taken as a string resource id.
                txt_integral.setText(signInfo.getCoin()+"");
                // Status 1 marks a signed day: tag shown, coin icon hidden, gray text on a gray
                // background; any other status gets the red unsigned look. Both branches set every
                // view, so recycled cells never mix the two states.
                if (signInfo.getStatus() == 1) {
                    img_hasSignedTag.setVisibility(View.VISIBLE);
                    img_integral.setVisibility(View.GONE);
                    txt_integral.setTextColor(Color.parseColor("#666666"));
                    layout_integral.setBackgroundResource(R.drawable.bg_day_sign_gray);
                } else {
                    img_hasSignedTag.setVisibility(View.GONE);
                    img_integral.setVisibility(View.VISIBLE);
                    txt_integral.setTextColor(Color.WHITE);
                    layout_integral.setBackgroundResource(R.drawable.bg_day_sign_red);
                }
            }
        }
    }
}
