/*
 * Submits feedback text. On tap, the trimmed text is checked. MethodUtil.loginGetTimestamp then
 * supplies a parameter map, token and content are added to it, and HomePageService.feedBack sends
 * it. Code 0 shows thanks and closes the page. Any other code shows the server's message, and a
 * missing body or network error shows the generic error. The page stays open on every path but
 * success, so the text can be sent again.
 */
package com.cyralin.eastsports.business.me.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.homepage.HomePageService;
import com.cyralin.eastsports.business.me.bean.FeedBackBean;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.utils.ToastUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈：输入的文字经 HomePageService.feedBack 提交 (未登录也可以，accid 为空)，
 * 收到后提示并关闭页面；内容为空时只提示，不提交
 */
public class FeedBackActivity extends BaseAppActivity {

    private EditText mEditFeedback;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_feedback;
    }

    @Override
    public void prepareForView() {
        setTitle(getString(R.string.feedback));
        mEditFeedback = (EditText) findViewById(R.id.edit_feedback);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed, so input of only spaces or newlines counts as empty. It is final because the
        // callback below reads it.
        final String content = mEditFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(R.string.feedback_empty);
            return;
        }
        // The request is built only once the callback delivers the params. If getting them fails,
        // failure() shows the error and nothing is sent.
        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("token", LoginManager.getInstance().getToken());
                params.put("content", content);
                ServiceGenerator.createServicer(HomePageService.class).feedBack(params)
                        .enqueue(new Callback<FeedBackBean>() {
                            @Override
                            public void onResponse(Call<FeedBackBean> call, Response<FeedBackBean> response) {
                                FeedBackBean body = response.body();
                                if (body == null) {
                                    ToastUtils.showShort(R.string.network_erreo);
                                } else if (body.getCode() == 0) {
                                    ToastUtils.showShort(R.string.feedback_success);
                                    finish();
                                } else {
                                    // Shown exactly as the server returned it.
                                    ToastUtils.showShort(body.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(Call<FeedBackBean> call, Throwable t) {
                                ToastUtils.showShort(R.string.network_erreo);
                            }
                        });
            }

            @Override
            public void failure() {
                ToastUtils.showShort(R.string.network_erreo);
            }
        });
    }
}
