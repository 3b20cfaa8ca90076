/*
 * Contract for the H5 news detail screen: the presenter sets up the web view, and the view
 * supplies its context and news parameters.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import android.content.Context;

import com.cyralin.eastsports.view.CustomWebView;

import java.util.Map;

public interface NewsDetailH5Presenter {

    interface View {

        void onLoadOtherContent();

        void onLoadWebFinish();

        Context getActivityContext();

        Map<String, String> getNewsParams();

    }


    interface Presenter {

        void initWebSettings(CustomWebView web_news);

        void attachView(NewsDetailH5Presenter.View view);

    }
}
