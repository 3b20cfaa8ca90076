/*
 * Opens MatchLiveActivity for one fixed match on each click, after logging a Umeng "HotMatchClick"
 * event.
 */
package com.cyralin.eastsports.business.common.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;
import com.umeng.analytics.MobclickAgent;

public class MatchClickListener implements View.OnClickListener{
    private Context context;
    MatchInfoBean match;

    public MatchClickListener(Context context,MatchInfoBean match) {
        this.context = context;
        this.match = match;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(context, "HotMatchClick");
        toMatch(match);

    }

    private void toMatch(MatchInfoBean match) {
        Intent intent = new Intent(context, MatchLiveActivity.class);
        // Passes the whole bean as an extra, which compiles only because MatchInfoBean is
        // Serializable or Parcelable.
        intent.putExtra("matchInfo", match);
        context.startActivity(intent);
    }
}
