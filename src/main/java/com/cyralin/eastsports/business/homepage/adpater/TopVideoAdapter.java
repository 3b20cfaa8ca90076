/*
 * Shows video items, each with a thumbnail, a duration and a title, and keeps one item marked as
 * selected. setData replaces the items. onBindViewHolder loads each item's first thumbnail through
 * Glide, caches the bitmap by position and masks it into a rounded shape, adding a small top
 * triangle when the item is selected. A click recolours the title, re-masks the cached bitmap and
 * tells the registered listener, then calls change, which moves the selected flag and rebinds
 * every row. Selection lives in each item's own selected flag, so the flags on the items passed to
 * setData decide the first highlight.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.LogUtil;
import com.cyralin.eastsports.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页顶部 视频轮播的Adapter
 */
public class TopVideoAdapter extends RecyclerView.Adapter<TopVideoAdapter.ViewHolder> {

    /**
     * Holds the elements copied in by setData; adapter positions index this list.
     */
    private List<NewsBean.DataBean> videoLunbo = new ArrayList<>();
    private OnClickListener listener;
    /**
     * Unmasked bitmap last loaded for each adapter position, written by the load callback and read
     * on click so a thumbnail can be re-masked without reloading.
     */
    private Map<Integer,Bitmap> bitmapMap = new HashMap<>();

    private Context mContext;

    public TopVideoAdapter(Context context){
        this.mContext=context;
    }

    /**
     * Copies the elements instead of keeping the caller's list, then rebinds every row; a null
     * argument throws from addAll.
     */
    public void setData(List<NewsBean.DataBean > data){
        videoLunbo.clear();
        videoLunbo.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public TopVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's; attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(BaseApplication.getContext())
                .inflate(R.layout.item_top_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(final TopVideoAdapter.ViewHolder holder, final int position) {
        final NewsBean.DataBean dataBean = videoLunbo.get(position);
        // A recycled holder may still carry a request for its previous item, and clearing it stops
        // a late bitmap from landing on this row.
        if (holder.target != null) {
            Glide.clear(holder.target);
        }
        // Items without thumbnails get no image request and skip the title colouring below, so
        // such a row keeps the image and title colour it last showed.
        if (dataBean.getMiniimg() != null && dataBean.getMiniimg().size() > 0) {
            holder.target = Glide.with(mContext)
                    .load(dataBean.getMiniimg().get(0).getSrc())
                    .asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>(){
                        // The request is cleared when the holder is rebound, so this callback
                        // only writes for the captured position and item.
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The bitmap is cached unmasked so either shape can be built from it
                            // later, and the selected flag is read when the load finishes rather
                            // than at bind time.
                            if(resource!=null){
                                bitmapMap.put(position,resource);
                                if(dataBean.isSelected()){
                                    holder.iv.setImageBitmap(compose(resource));
                                }else {
                                    holder.iv.setImageBitmap(composeNormal(resource));
                                }
                            }
                        }
                    });
            // The blue marks the selected item and the grey marks the rest; the click handler sets
            // the same blue.
            if (dataBean.isSelected()) {
                holder.tv_title.setTextColor(Color.parseColor("#007dd4"));
            } else {
                holder.tv_title.setTextColor(Color.parseColor("#333333"));
            }
        }
        holder.tv_time.setText(Utils.stringForTime(dataBean.getVideoalltime()));
        holder.tv_title.setText(dataBean.getTopic());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the row at once, before change() rebinds everything; the cached
                // bitmap exists only if this row's load has already finished.
                holder.tv_title.setTextColor(Color.parseColor("#007dd4"));
                if(bitmapMap.get(position)!=null){
                    holder.iv.setImageBitmap(compose(bitmapMap.get(position)));
                }
                // The listener runs before change(), so at that moment the clicked item is not yet
                // flagged and the previous selection still is.
                if (listener != null) {
                    listener.onClick(dataBean, position);
                }
                change(dataBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoLunbo.size();
    }


    /**
     * 图片进行裁剪处理，部分实现圆角
     * @param src 原图
     * @return 处理后的图片
     */
    private Bitmap compose(Bitmap src) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // 圆角
        int w = src.getWidth();
        int h = src.getHeight();
        // Same size as the source, so the source is drawn at 0,0 unscaled; ARGB_4444 keeps the
        // alpha channel that the transparent corners need.
        Bitmap target = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(target);
        Path path = new Path();
        // The rounded body starts 5dp below the top, leaving a transparent band where only the
        // triangle is drawn; the corner radius of 10 is in pixels, not dp.
        RectF rectF = new RectF(0, DeviceUtil.dip2px(5), w, h);
        path.addRoundRect(rectF, 10, 10, Path.Direction.CCW);
        // 顶部的小三角
        path.moveTo(DeviceUtil.dip2px(20), DeviceUtil.dip2px(5));
        path.lineTo(DeviceUtil.dip2px(25), 2);
        path.lineTo(DeviceUtil.dip2px(30), DeviceUtil.dip2px(5));
        // 圆角
        canvas.drawPath(path, paint);
        // The filled path, drawn with the default opaque paint, acts as a mask: SRC_IN keeps
        // source pixels only where the path was drawn and leaves everything else transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return target;
    }

    /**
     * 生成背景全部圆角的图片
     * @param src 原图
     * @return 处理后的图片
     */
    private Bitmap composeNormal(Bitmap src){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        LogUtil.d("zb","w"+src.getWidth()+"h"+src.getHeight()+"dp"+DeviceUtil.dip2px(95));
        Bitmap target = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(target);
        Path path = new Path();
        RectF rectF = new RectF(0, DeviceUtil.dip2px(5), src.getWidth(), src.getHeight());
        // Same mask as compose but without the triangle, so an unselected thumbnail shows only the
        // rounded body below the same empty 5dp band.
        path.addRoundRect(rectF, 10, 10, Path.Direction.CW);
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return target;
    }

    /**
     * 设置子项点击监听
     * @param listener 点击监听
     */
    public void setOnClickListener(OnClickListener listener){
        this.listener=listener;
    }

    /**
     * 更新选中的视频条目，刷新UI
     * @param dataBean 选中的条目
     */
    public void change(NewsBean.DataBean dataBean){
        // Clears every flag first so at most one listed item ends up selected; the full rebind
        // then repaints titles and thumbnails from the new flags.
        for (NewsBean.DataBean bean : videoLunbo) {
            bean.setSelected(false);
        }
        dataBean.setSelected(true);
        notifyDataSetChanged();
    }



    /**
     * Receives the clicked item and the adapter position it had when the row was bound.
     */
    public interface OnClickListener {
        void onClick(NewsBean.DataBean bean, int index);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView iv;
        TextView tv_time;
        TextView tv_title;
        /**
         * Image request currently bound to this holder, kept so the next bind can cancel it.
         */
        SimpleTarget<Bitmap> target;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            iv = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tv_title = (TextView) itemView.findViewById(R.id.tv_video_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
