/*
 * On a click, records the news URL as read in a comma-joined cache string and opens a detail
 * screen chosen by isVideoNews. Marking runs on an IO thread and refreshes the adapter on the main
 * thread when done, while the detail activity is started at once, so the two are not ordered.
 * Video news gets the whole bean; other news gets flat extras for an H5 detail page.
 */
package com.cyralin.eastsports.business.common.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryVideoNewsDetailActivity;
import com.cyralin.eastsports.utils.CacheUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新闻的点击事件
 */

public class NewsClickListener implements View.OnClickListener {
    private Context mContext;
    private RecyclerView.Adapter mAdapter;
    private NewsBean.DataBean news;
    /**
     * Passed on as the "from" extra for non-video news.
     */
    private String newsType;
    /**是否为视频新闻*/
    private boolean isVideoNews;
    public NewsClickListener(Context context, RecyclerView.Adapter adapter, NewsBean.DataBean news,String newsType,boolean isVideoNews) {
        mContext = context;
        mAdapter = adapter;
        this.news = news;
        this.newsType = newsType;
        this.isVideoNews = isVideoNews;
    }

    @Override
    public void onClick(View v) {
        if (news != null){
            //标记已读
            markReadNews(news.getUrl());
            //进入新闻详情页
            toNewsDetail(news,isVideoNews);
        }
    }

    private void toNewsDetail(NewsBean.DataBean news,boolean isVideoNews) {
        if (news != null){
            String newsDetailUrl = news.getUrl();
            Intent intent;
            if (isVideoNews) {
                intent = new Intent(mContext, PrimaryVideoNewsDetailActivity.class);
                // Only the bean is sent here; none of the flat extras below are.
                intent.putExtra("NewsDataBean", news);
            } else {
                intent = new Intent(mContext, NewsDetailH5Activity.class);
                intent.putExtra("isVideoNews", isVideoNews);
                intent.putExtra("newsDetailUrl", newsDetailUrl);
                // This is the literal string "null", not a null reference.
                intent.putExtra("isPush", "null");
                intent.putExtra("from", newsType);
                intent.putExtra("idx", news.getIdx());
                intent.putExtra("pgnum", news.getPgnum());
                intent.putExtra("isHot", news.getIshot());
                intent.putExtra("recommondType", news.getRecommendtype());
                // Passes the first mini image when there is one.
                if (news.getMiniimg() != null && !news.getMiniimg().isEmpty()) {
                    intent.putExtra("news_img", news.getMiniimg().get(0).getSrc());
                }
                intent.putExtra("news_title", news.getTopic());
                intent.putExtra("news_desc", news.getSource());
            }
            mContext.startActivity(intent);
            ((Activity) (mContext)).overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
        }

    }


    /**
     * Keeps one comma-separated string of read URLs under "news_record"; for example, cache "a,b"
     * and url "c" become "a,b,c".
     */
    protected void markReadNews(final String url) {

        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber subscriber) {
                String cache = CacheUtils.getString("news_record", "");

                // With an empty record the URL is stored as is, even when it is itself empty.
                if (TextUtils.isEmpty(cache)) {
                    CacheUtils.putString("news_record", url);
                } else {

                    if (!TextUtils.isEmpty(url)) {
                        if (!TextUtils.isEmpty(cache)) {
                            // The check is a substring match on the whole string, so a URL that
                            // already appears anywhere inside the record is not appended again.
                            if (!cache.contains(url)) {
                                String temp_cache = cache + "," + url;
                                CacheUtils.putString("news_record", temp_cache);
                            }
                        }
                    }
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
                // Redraws the list so rows can show their read state; the adapter given to the
                // constructor must not be null.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
    }
}
