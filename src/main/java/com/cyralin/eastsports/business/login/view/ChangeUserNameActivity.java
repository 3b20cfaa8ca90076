/*
 * Lets the signed-in user edit their nickname and send it to the server. On setup the field is
 * filled with the current name from LoginManager when the user is online, and a clear icon is
 * shown or hidden as the text changes. Pressing OK skips empty or unchanged input. Otherwise it
 * chains a timestamp request into a nickname update request, building the parameters from that
 * timestamp, the device IMEI, the account id and the token. A zero response code stores the
 * returned nickname in LoginManager, sets RESULT_OK and closes the screen; any other code shows
 * the server's message.
 */
package com.cyralin.eastsports.business.login.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.bean.TimeBean;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.Encode;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.utils.Utils;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 重命名活动
 */
public class ChangeUserNameActivity extends BaseAppActivity implements View.OnClickListener {
    private TextView txt_back;
    private TextView txt_ok;
    private EditText edit_userName;
    private ImageView img_clear;
    /**
     * Name shown when the screen opened; it stays null when offline or when no name is stored, so
     * any non-empty input then counts as a change.
     */
    private String lastUserName;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_change_username;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        initViews();
    }

    private void initViews() {
        txt_back = (TextView) findViewById(R.id.txt_back);
        txt_ok = (TextView) findViewById(R.id.txt_ok);
        edit_userName = (EditText) findViewById(R.id.edit_userName);
        img_clear = (ImageView) findViewById(R.id.img_clear);
        txt_back.setOnClickListener(this);
        txt_ok.setOnClickListener(this);
        img_clear.setOnClickListener(this);
        edit_userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Runs after every edit, including the prefill setText below and clear() from
                // img_clear, so the icon shows only while the field holds text.
                if (length > 0) {
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    img_clear.setVisibility(View.GONE);
                }
            }
        });

        // The field is prefilled only when a user is online and has a non-empty name; otherwise it
        // stays blank.
        if (LoginManager.getInstance().isOnline()) {
            lastUserName = LoginManager.getInstance().getName();
            if (!TextUtils.isEmpty(lastUserName)) {
                edit_userName.setText(lastUserName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.txt_ok:
                changeUserName();
                break;
            case R.id.img_clear:
                // Clearing the Editable fires afterTextChanged with length 0, which hides
                // img_clear.
                edit_userName.getText().clear();
                break;
        }
    }

    private void changeUserName() {
        String newUserName = edit_userName.getText().toString();

        // Empty input or a name equal to lastUserName does nothing: no request and no message.
        if (TextUtils.isEmpty(newUserName) ||
                newUserName.equals(lastUserName)) {
        } else {
            uploadUserName(newUserName);
        }

    }

    private void uploadUserName(final String newUserName) {
        final APIService apiService = ServiceGenerator.createServicer(APIService.class);
        // The timestamp must arrive first because its ts goes both into the parameters and into
        // code, so flatMap makes the update request wait for it.
        apiService.getTimestamps()
                .flatMap(new Func1<TimeBean, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(TimeBean timeBean) {
                        // Stays null when timeBean is null or ts fails the check, in which case no
                        // update request is built.
                        Observable<ResponseBody> responseBodyObservable = null;
                        if (timeBean != null) {
                            String ts = timeBean.getTs();
                            int number = timeBean.getNumber();
                            // ts must be non-empty and at least number characters long; for a
                            // 10-character ts, number 8 passes and number 12 fails.
                            if (!TextUtils.isEmpty(ts) && ts.length() >= number) {
                                Map<String, String> params = Utils.getCommonParams();
                                params.put("ts", ts);
                                if (LoginManager.getInstance().isOnline()) {
                                    // accid is the logged-in account id, or an empty string when
                                    // offline.
                                    params.put("accid", LoginManager.getInstance().getAccid());
                                } else {
                                    params.put("accid", "");
                                }
                                // code combines the IMEI, the same app type string sent as
                                // apptype, and the ts placed in params above.
                                params.put("code", Encode.encode(DeviceUtil.getIMEI(BaseApplication.getContext()), "WXTY", ts));
                                params.put("imei", DeviceUtil.getIMEI(BaseApplication.getContext()));
                                params.put("nickname_new", newUserName);
                                params.put("token", LoginManager.getInstance().getToken());
                                params.put("apptype", "WXTY");
                                responseBodyObservable = apiService.updateNickname(params);
                            } else {
                                // 获取时间戳异常
                                ToastUtils.showShort("数据异常");
                            }
                        }
                        return responseBodyObservable;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A message is shown only when the network is unavailable; other errors
                        // end the chain silently.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                            ToastUtils.showShort(getString(R.string.network_erreo));
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (responseBody != null) {
                            try {
                                // bytes() reads the whole body at once, decoded with the platform
                                // default charset.
                                String responseJson = new String(responseBody.bytes());
                                JSONObject jsonObject = new JSONObject(responseJson);
                                int code = jsonObject.getInt("code");
                                // Code 0 means success and data.nickname holds the stored name;
                                // any other code keeps the screen open and shows message.
                                if (code == 0) {
                                    String nickname = jsonObject.getJSONObject("data").getString("nickname");
                                    LoginManager.getInstance().setNickname(nickname);
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    ToastUtils.showShort(jsonObject.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }
}
