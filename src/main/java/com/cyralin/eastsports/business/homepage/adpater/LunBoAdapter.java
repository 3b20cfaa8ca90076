/*
 * Drives a banner carousel in which each news item becomes one inflated page showing that item's
 * first thumbnail, loaded through GlideUtil with a default icon as fallback. Tapping a page logs
 * an analytics event and, if a listener has been set and the item is not null, hands the item to
 * that listener. Pages are added to the container in instantiateItem and removed in destroyItem,
 * and the imgs list tracks the pages that are currently live. POSITION_NONE forces every page to
 * be re-created after a data change.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.utils.GlideUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LunBoAdapter extends PagerAdapter {
    private List<View> imgs;
    private Context context;
    private List<NewsBean.DataBean> luboNews;

    public LunBoAdapter(Context context, List<NewsBean.DataBean> luboNews) {
        this.context = context;
        this.luboNews = luboNews;
        imgs = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return luboNews == null ? 0 : luboNews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the root view itself, so an identity
        // comparison matches a page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View root = LayoutInflater.from(context).inflate(R.layout.item_lunbo_image, container, false);
        // Every inflated page is added here and removed again when the pager destroys it.
        imgs.add(root);
        // The item may be null, in which case the page keeps the default background and clicks
        // never reach the listener.
        final NewsBean.DataBean newsInfoBean = luboNews.get(position);
        ImageView img_lunbo = (ImageView) root.findViewById(R.id.img_lunbo);
        img_lunbo.setBackgroundResource(R.drawable.default_icon);
        if (position == getCount() - 1) {
            //最后一个
        }
        if (newsInfoBean != null) {
            // This local list shadows the field of the same name, so inside this block imgs means
            // the item's images.
            List<NewsBean.ImageBean> imgs = newsInfoBean.getMiniimg();
            // Only the first mini image is used, and a missing or empty list leaves the default
            // icon in place.
            if (imgs != null && imgs.size() > 0) {
                NewsBean.ImageBean img = imgs.get(0);
                if (!TextUtils.isEmpty(img.getSrc())) {
                    GlideUtil.withCenterCrop(BaseApplication.getContext(), img_lunbo, img.getSrc(), R.drawable.default_icon);
                } else {
                    img_lunbo.setBackgroundResource(R.drawable.default_icon);
                }
            }
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pos = "lunbo" + position;
                MobclickAgent.onEvent(context, "VideoBanner");
                if (luBoClickListener != null && newsInfoBean != null) {
                    luBoClickListener.jumpToNewsDetail(newsInfoBean);
                }
            }
        });
        container.addView(root);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        imgs.remove(object);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }


    private LuBoClickListener luBoClickListener;

    public void setLuBoClickListener(LuBoClickListener luBoClickListener) {
        this.luBoClickListener = luBoClickListener;
    }


    public interface LuBoClickListener {
        void jumpToNewsDetail(NewsBean.DataBean newsEntity);

    }
}
