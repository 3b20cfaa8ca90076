/*
 * Loads one page of news for a view and sends the result back to it. requestNewsWithAction first
 * gets a parameter map through MethodUtil.getTimestamp, adds the paging keys from the NewsEntity,
 * and then fires the NewsService request. The response reaches one of three view methods, picked
 * by the action code, or reaches setFailure. The view is held weakly between attachView and
 * detachView. Every request in flight lives in one CompositeSubscription, so detachView can cancel
 * them all.
 */
package com.cyralin.eastsports.business.news.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.news.NewsService;
import com.cyralin.eastsports.business.news.contract.NewsContract;
import com.cyralin.eastsports.business.news.model.NewsEntity;
import com.cyralin.eastsports.business.news.model.NewsParser;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewsPresenter implements NewsContract.IPresenter {

    private static final String TAG = "NewsPresenter";

    /**
     * Weak, so the presenter never keeps a destroyed view alive. It is null before attachView and
     * after detachView.
     */
    private WeakReference<NewsContract.IView> mRefView;
    private CompositeSubscription mCompositeDisposable = new CompositeSubscription();

    @Override
    public void requestNewsWithAction(final String newsType, final int action, final NewsEntity entity) {

        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // The entity's fields are read when this callback runs, not when
                // requestNewsWithAction is called. The four keys are added to whatever the
                // timestamp map already holds.
                params.put("type", entity.getType());
                params.put("startkey", entity.getStartkey());
                params.put("newkey", entity.getNewkey());
                params.put("pgnum", entity.getPgnum());

                // The network call runs on the IO scheduler and its results switch to the main
                // thread, so every view method below is called on the UI thread.
                mCompositeDisposable.add(
                        ServiceGenerator.createServicer(NewsService.class)
                                .requestNews(params)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<NewsParser>() {

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A response can arrive after detachView, so each callback
                                        // checks the weak reference before it touches the view.
                                        if (isViewAttached()) {
                                            getView().setFailure();
                                        }
                                    }

                                    @Override
                                    public void onNext(NewsParser data) {

                                        // The codes match CommonNewsFragment's ACTION_ constants.
                                        // Any other value drops the data without telling the view.
                                        if (isViewAttached()) {
                                            // 0: default load, 1: refresh, 2: load more
                                            switch (action) {
                                                case 0:
                                                    getView().setDefaultData(data.getData(), data.getEndkey(), data.getNewkey());
                                                    break;
                                                case 1:
                                                    getView().setRefreshData(data.getData(), data.getEndkey(), data.getNewkey());
                                                    break;
                                                case 2:
                                                    getView().setLoadMoreData(data.getData(), data.getEndkey(), data.getNewkey());
                                                    break;
                                            }
                                        }
                                    }
                                })
                );

            }

            @Override
            public void failure() {
                if (isViewAttached()) {
                    getView().setFailure();
                }
            }
        });

    }

    @Override
    public void attachView(NewsContract.IView view) {
        mRefView = new WeakReference<>(view);
    }

    private boolean isViewAttached() {
        return mRefView != null && mRefView.get() != null;
    }

    /**
     * Callers must check isViewAttached first, because this reads mRefView without a null check.
     */
    private NewsContract.IView getView() {
        return mRefView.get();
    }

    @Override
    public void detachView() {
        if (mRefView != null) {
            mRefView.clear();
            mRefView = null;
        }
        // Cancelling after the view is dropped stops pending responses from running their
        // callbacks at all.
        unSubscribe();
    }

    private void addSubscribe(Subscription subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeSubscription();
        }
        mCompositeDisposable.add(subscription);
    }

    private void unSubscribe() {
        if (mCompositeDisposable != null) {
            // clear() unsubscribes every held subscription. Unlike unsubscribe(), it keeps the
            // composite open, so later add calls still take effect.
            mCompositeDisposable.clear();
        }
    }
}
