/*
 * Form for adding one live stream line to a channel by hand. On confirm it checks the name first
 * and then the address, and shows a toast for the first one that is empty. It then builds a
 * ZhiBoInfoBean marked as manually added and stores it in the channel's cache through
 * HomepageCacheUtils. Finally it closes with onBackPressed without setting a result, so the caller
 * has to reread the cache itself.
 */
package com.cyralin.eastsports.business.live.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.homepage.model.bean.ZhiBoInfoBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;

/**
 * 手动添加直播源
 *
 */
public class ManualAddActivity extends BaseAppActivity implements View.OnClickListener{
    private static final String                                   TITLE = "手动添加";
    /**
     * Same key string as LiveLineAddActivity.CHANNEL_NAME, which that screen uses when it starts
     * this one.
     */
    public static final String                                    CHANNEL_NAME = "channel name";

    private EditText                                              mEditLineName;           //线路名称
    private EditText                                              mEditLineAddress;        //线路地址
    private TextView                                              mTvMakeSure;             //确定
    private String                                                mChannelName;            //频道名称
    @Override
    protected int getLayoutId() {
        return R.layout.ac_manual_add;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitle(TITLE);
        mEditLineName = (EditText) findViewById(R.id.edit_line_name);
        mEditLineAddress = (EditText) findViewById(R.id.edit_line_address);
        mTvMakeSure = (TextView) findViewById(R.id.tv_make_sure);
        mTvMakeSure.setOnClickListener(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Defaults to "CCTV5" when the extra is missing.
        mChannelName = extras.getString(CHANNEL_NAME, "CCTV5");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_make_sure:
                // Only an empty string fails. Whitespace-only input passes, because the text is
                // not trimmed.
                if (TextUtils.isEmpty(mEditLineName.getText().toString())) {
                    Toast.makeText(this, "线路名称不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mEditLineAddress.getText().toString())) {
                    Toast.makeText(this, "线路地址不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    ZhiBoInfoBean liveSteam = new ZhiBoInfoBean();
                    liveSteam.setComefrom("来自手动添加");
                    liveSteam.setTitle(mEditLineName.getText().toString());
                    liveSteam.setUrl(mEditLineAddress.getText().toString());
                    // With an empty channel name the bean is dropped, but the screen still closes.
                    if (!TextUtils.isEmpty(mChannelName)) {
                        HomepageCacheUtils.addLiveLine(mChannelName, liveSteam);
                    }
                    // Returns to LiveLineAddActivity, whose onActivityResult rereads the cache for
                    // REQUEST_CODE_MANUAL.
                    onBackPressed();
                }
                break;
        }
    }
}
