/*
 * Shows a match's live text feed in a RecyclerView: one header row at position 0, then one row per
 * data item, so row position p shows list index p - 1. getItemViewType picks the view type by
 * position, onCreateViewHolder inflates the layout for it, and onBindViewHolder sends each item to
 * a data holder, which fills text, score and status circle, loads any image and then sets its
 * click listeners. Images load through GlideUtil with a listener that swaps the progress bar for
 * the picture and marks the holder as loaded. On a non-Wi-Fi link, GIFs wait for a tap on the load
 * button. Tapping a loaded image opens the detail activity with that one URL.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.live.model.bean.MatchZhiBoBean;
import com.cyralin.eastsports.business.live.view.activity.ZhiBoImagDetailActivity;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MatchZhiBoAdapter
 * @Description: 比赛的直播模式显示模块
 */
public class MatchZhiBoAdapter extends RecyclerView.Adapter {

    /**
     * Must match the literal case -1 in onCreateViewHolder, just as ZHIBO_TYPE_NORMAL must match
     * case 1; if one changes alone, that view type gets no holder.
     */
    public static final int ZHIBO_TYPE_HEADER = -1;
    public static final int ZHIBO_TYPE_NORMAL = 1;

    private Context mContext;
    private List<MatchZhiBoBean.DataBean> mZhiBoDatas;
    private LayoutInflater layoutInflater;

    public MatchZhiBoAdapter(Context context, List<MatchZhiBoBean.DataBean> zhiBoDatas) {
        mZhiBoDatas = zhiBoDatas;
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than -1 or 1.
        RecyclerView.ViewHolder zhiboViewHolder = null;
        View itemView = null;
        switch (viewType) {
            case -1://header
                itemView = layoutInflater.inflate(R.layout.item_zhibo_header, parent, false);
                zhiboViewHolder = new ZhiboHeaderViewHolder(itemView);
                break;
            case 1://直播文本模块
                itemView = layoutInflater.inflate(R.layout.item_zhibo_normal, parent, false);
                zhiboViewHolder = new ZhiBoNormalViewHolder(itemView);
                break;
        }
        return zhiboViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder does not extend BaseZhiboViewHolder, so position 0 is skipped and
        // get(position - 1) never asks for index -1; position 3, for example, binds item 2.
        if (holder instanceof BaseZhiboViewHolder) {
            BaseZhiboViewHolder baseViewHolder = (BaseZhiboViewHolder) holder;
            MatchZhiBoBean.DataBean zhiboData = mZhiBoDatas.get(position - 1);
            if (zhiboData != null) {
                // The adapter position goes on unchanged, header offset included, so a holder sees
                // the first data item as position 1.
                baseViewHolder.setZhiBoData(zhiboData, position);
                baseViewHolder.bindClickListener(zhiboData);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the header is hidden too; otherwise the header
        // adds one row, e.g. 5 items give 6 rows.
        return (mZhiBoDatas == null || mZhiBoDatas.size() == 0) ? 0 : mZhiBoDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        //第一个为headerView
        if (position == 0) {
            viewType = ZHIBO_TYPE_HEADER;
        } else {
            viewType = ZHIBO_TYPE_NORMAL;
        }
        return viewType;
    }

    /**
     * zhibo item界面
     */
    private class ZhiBoNormalViewHolder extends BaseZhiboViewHolder {
        TextView txt_score;
        TextView txt_pid;
        TextView txt_content;

        ImageView img_circle;
        ImageView img_content;
        LinearLayout layout_loadDetail;
        ProgressBar progressBar;
        RelativeLayout layout_imag;
        /**
         * Set true in onResourceReady and set false in the GIF-wait branch; the image click
         * listener opens the detail screen only while it is true.
         */
        private boolean hasLoadImage = false;

        public ZhiBoNormalViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        @Override
        public void setZhiBoData(MatchZhiBoBean.DataBean zhiBoData, int position) {
            if (zhiBoData != null) {
                // Position 1 is the first data row below the header.
                boolean isFirst = position == 1;//第一条显示红色圆圈

                // Stays 0 when getLive_sid() is null or not an integer, since parseInt throws and
                // the catch only logs, so the circle falls back to hollow.
                int live_sid = 0;//直播状态
                try {
                    live_sid = Integer.parseInt(zhiBoData.getLive_sid());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Score and period text appear on data indices 0, 4, 8 … (positions 1, 5, 9);
                // INVISIBLE rather than GONE keeps their space so the rows stay aligned.
                if ((position - 1) % 4 == 0 ) {
                    txt_score.setVisibility(View.VISIBLE);
                    txt_pid.setVisibility(View.VISIBLE);
                    txt_score.setText(zhiBoData.getHome_score() + "：" + zhiBoData.getVisit_score());
                    txt_pid.setText(zhiBoData.getPid_text());
                } else {
                    txt_score.setVisibility(View.INVISIBLE);
                    txt_pid.setVisibility(View.INVISIBLE);
                }
                txt_content.setText(zhiBoData.getLive_text());
                if (isFirst) {
                    img_circle.setBackgroundResource(R.drawable.bg_circle_red);
                } else {
                    if (live_sid == 1) {//直播中为蓝色
                        img_circle.setBackgroundResource(R.drawable.bg_circle_blue);
                    } else {
                        img_circle.setBackgroundResource(R.drawable.bg_circle_hollow);
                    }
                }


                final String url = zhiBoData.getImg_url();
                if (!TextUtils.isEmpty(url)) {


                    layout_imag.setVisibility(View.VISIBLE);

                    // On Wi-Fi every image loads at once; on other links only URLs ending in
                    // ".gif" (case-sensitive) wait for the user.
                    if (NetworkUtil.isWifi(mContext)) {//如果是wifi
                        loadImage(url);
                    } else {//3g||4g等
                        if (!url.endsWith(".gif")) {//非GIF类型
                            loadImage(url);
                        } else {
                            // Cancels any request and clears any picture left over from the row
                            // this holder showed before, and resets the flag so taps on the empty
                            // image do nothing until a load succeeds.
                            Glide.clear(img_content);
                            img_content.setImageDrawable(null);
                            hasLoadImage = false;
                            progressBar.setVisibility(View.GONE);
                            layout_loadDetail.setVisibility(View.VISIBLE);//显示加载按钮
                        }
                    }
                } else {//隐藏 图像 控件
                    layout_imag.setVisibility(View.GONE);
                }
            }
        }


        @Override
        public void bindClickListener(final MatchZhiBoBean.DataBean zhiBoData) {
            if (zhiBoData != null) {
                // Listeners are attached only when there is an image URL; each bind replaces the
                // previous ones, so the closures capture this item's url.
                final String url = zhiBoData.getImg_url();
                if (!TextUtils.isEmpty(url)) {
                    //显示“加载大图”按钮
                    layout_loadDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Re-runs the same load path as automatic loading, which hides this
                            // button again and shows the progress bar.
                            loadImage(url);
                        }
                    });

                    //直接进入图片浏览界面
                    img_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // hasLoadImage is set in onResourceReady and reset when a GIF row waits
                            // for the load button.
                            if (hasLoadImage) {//当图片加载成功后才可以浏览大图界面
                                toZhiBoImageDetail(url);
                            }
                        }
                    });
                }
            }
        }

        /**
         * 初始化View
         *
         * @param root
         */
        private void initView(View root) {
            // Looked up once per holder creation so every later bind reuses the same view
            // references.
            txt_score = (TextView) root.findViewById(R.id.txt_score);
            txt_pid = (TextView) root.findViewById(R.id.txt_pid);
            txt_content = (TextView) root.findViewById(R.id.txt_content);
            img_content = (ImageView) root.findViewById(R.id.img_content);
            img_circle = (ImageView) root.findViewById(R.id.img_circle);
            layout_imag = (RelativeLayout) root.findViewById(R.id.layout_imag);
            layout_loadDetail = (LinearLayout) root.findViewById(R.id.layout_loadDetail);
            progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        }

        private void loadImage(String url) {
            // Button off and spinner on before the request starts; the listener callbacks below
            // reverse this on success or failure.
            layout_loadDetail.setVisibility(View.GONE);
            //显示progressBar
            progressBar.setVisibility(View.VISIBLE);

            RequestListener<String, GlideDrawable> listener = new RequestListener<String, GlideDrawable>() {

                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Shows a toast and brings the load button back so the user can retry;
                    // returning true marks the failure as handled, so Glide does not pass it to
                    // the target.
                    Toast.makeText(mContext, R.string.txt_load_gif_fail, Toast.LENGTH_SHORT).show();
                    layout_loadDetail.setVisibility(View.VISIBLE);//显示加载按钮
                    progressBar.setVisibility(View.GONE);
                    return true;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    img_content.setImageDrawable(resource);
                    // Because returning true stops Glide from setting the drawable on the target,
                    // the drawable is set here and start() runs any animation, such as a GIF.
                    resource.start();
                    hasLoadImage = true;
                    return true;
                }
            };

            // The request loads into img_content, but the result reaches the screen only through
            // the listener above.
            GlideUtil.withListenerBySource(BaseApplication.getContext(), img_content, url, listener);
        }


        private void toZhiBoImageDetail(String url) {
            // The detail activity takes a list of URLs plus the index to show first; here the list
            // holds just this image at index 0.
            Intent i = new Intent(mContext, ZhiBoImagDetailActivity.class);
            //请求匹配的url和在viewpager中的偏移位置
            i.putExtra("currentItem", 0);
            List<String> imagUrls = new ArrayList<>();
            imagUrls.add(url);
            // ArrayList is Serializable, and the cast selects the putExtra(String, Serializable)
            // overload for the List.
            i.putExtra("images", (Serializable) imagUrls);
            mContext.startActivity(i);
        }
    }


    /**
     * header
     */
    private class ZhiboHeaderViewHolder extends RecyclerView.ViewHolder {

        public ZhiboHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Base for rows that carry data; onBindViewHolder binds only holders of this type, which is
     * how the header row gets no data.
     */
    private abstract class BaseZhiboViewHolder extends RecyclerView.ViewHolder {

        public BaseZhiboViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * position is the adapter position including the header, so the first data item arrives as
         * 1.
         */
        public abstract void setZhiBoData(MatchZhiBoBean.DataBean zhiBoData, int position);

        public abstract void bindClickListener(MatchZhiBoBean.DataBean zhiBoData);
    }
}
