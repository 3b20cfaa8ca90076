/*
 * Shows the signed-in user's profile and lets them change the nickname, bound phone and avatar,
 * and link QQ, WeChat or Sina accounts. prepareForView fills the views from the LoginManager
 * singleton. Each change opens another screen through startActivityForResult, and onActivityResult
 * routes the result by request code: it refreshes text, passes a captured or picked image to a
 * square UCrop crop, or uploads the cropped file. destinationFileName in the cache directory is
 * shared by the crop output, the preview and the multipart upload, so the crop has to finish
 * before uploadHeadpic reads it. Social binding goes through the presenter, and bindSuccess
 * updates the row for the linked account.
 */
package com.cyralin.eastsports.business.login.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.bean.TimeBean;
import com.cyralin.eastsports.business.login.presenter.BindAccountPresenter;
import com.cyralin.eastsports.business.login.presenter.BindAccountPresenterImpl;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.Encode;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PersonalCenterActivity extends BaseAppActivity implements View.OnClickListener, BindAccountPresenter.View {

    private TextView txt_back;
    private TextView txt_userName;
    private RelativeLayout layout_changeHeader;
    private RelativeLayout layout_changeUsername;
    private ImageView mIvHead;
    /**
     * Created on the first avatar tap in showChooseHeaderDialog and reused after that.
     */
    private ChangeHeaderDialog changeHeaderDialog;
    /**
     * Static constants are set before instance fields, so CROPPED_IMAGE_NAME, declared at the
     * bottom, is already available here and this becomes "CropImage.jpeg".
     */
    private String destinationFileName = CROPPED_IMAGE_NAME + ".jpeg";
    /**
     * Camera output path, saved in toTakeAPicture and read back when the camera returns;
     * onActivityResult rebuilds the same path if this is null.
     */
    private String outFilePath;

    @OnClick(R.id.layout_bind_qq)
    void bindQQ() {
        // bindSuccess is this screen's callback for a completed binding.
        presenter.bindQQ(this);
    }

    @OnClick(R.id.layout_bind_wechat)
    void bindWechat() {
        presenter.bindWechat(this);
    }

    @OnClick(R.id.layout_bind_sina)
    void bindSina() {
        presenter.bindSina(this);
    }

    @OnClick(R.id.layout_bind_phone)
    void bindPhone() {
        Intent intent = new Intent(this, ChangeBindPhoneActivity.class);
        // On RESULT_OK, the REQUEST_CHANGE_BIND_PHONE branch refreshes the masked phone number.
        startActivityForResult(intent, REQUEST_CHANGE_BIND_PHONE);
    }

    @BindView(R.id.layout_bind_qq)
    RelativeLayout layoutBindQQ;
    @BindView(R.id.layout_bind_wechat)
    RelativeLayout layoutBindWechat;
    @BindView(R.id.layout_bind_sina)
    RelativeLayout layoutBindSina;
    @BindView(R.id.tv_qq)
    TextView mTvQQ;
    @BindView(R.id.tv_wecaht)
    TextView mTvWechat;
    @BindView(R.id.tv_sina)
    TextView mTvSina;
    private TextView mTvPhoneNum;
    @BindView(R.id.layout_bind_phone)
    RelativeLayout mLayoutBindPhone;
    /**
     * The arrow ids don't follow the field order: img_rightArrow2 is WeChat, 3 is QQ and 4 is
     * Sina.
     */
    @BindView(R.id.img_rightArrow2)
    ImageView mIvWechat;
    @BindView(R.id.img_rightArrow4)
    ImageView mIvSina;
    @BindView(R.id.img_rightArrow3)
    ImageView mIvQQ;

    private BindAccountPresenterImpl presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // Created and attached here so the @OnClick bind handlers have a presenter to call.
        presenter = new BindAccountPresenterImpl();
        presenter.attatchView(this);
    }

    @Override
    public void prepareForView() {
        txt_back = (TextView) findViewById(R.id.txt_back);
        txt_userName = (TextView) findViewById(R.id.txt_userName);
        layout_changeHeader = (RelativeLayout) findViewById(R.id.layout_changeHeader);
        layout_changeUsername = (RelativeLayout) findViewById(R.id.layout_changeUsername);
        mTvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);

        layout_changeHeader.setOnClickListener(this);
        layout_changeUsername.setOnClickListener(this);
        mIvHead = (ImageView) findViewById(R.id.iv_head);

        txt_back.setOnClickListener(this);
        // When the user is offline, the layout's default texts and the clickable bind rows stay as
        // they are.
        if (LoginManager.getInstance().isOnline()) {
            txt_userName.setText(LoginManager.getInstance().getName());
            GlideUtil.circlImage(getApplicationContext(), mIvHead,
                    LoginManager.getInstance().getHeadpic(), R.drawable.bg_user_default);
            mTvPhoneNum.setText(LoginManager.getInstance().getHidePhone());
            // A bound account shows its name in grey, its arrow is hidden and its row stops taking
            // clicks, so it can't be bound twice. bindSuccess applies the same rule.
            if (LoginManager.getInstance().getQQ() != null) {
                mTvQQ.setText(LoginManager.getInstance().getQQ().getName());
                mTvQQ.setTextColor(Color.parseColor("#aaaaaa"));
                mIvQQ.setVisibility(View.GONE);
                layoutBindQQ.setClickable(false);
            }
            if (LoginManager.getInstance().getWechat() != null) {
                mTvWechat.setText(LoginManager.getInstance().getWechat().getName());
                mTvWechat.setTextColor(Color.parseColor("#aaaaaa"));
                mIvWechat.setVisibility(View.GONE);
                layoutBindWechat.setClickable(false);
            }
            if (LoginManager.getInstance().getSina() != null) {
                mTvSina.setText(LoginManager.getInstance().getSina().getName());
                mTvSina.setTextColor(Color.parseColor("#aaaaaa"));
                mIvSina.setVisibility(View.GONE);
                layoutBindSina.setClickable(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only these three views are registered with this listener; the bind rows use @OnClick.
        switch (v.getId()) {
            case R.id.layout_changeUsername:
                toChangeUserName();
                break;
            case R.id.txt_back:
                finish();
                break;
            case R.id.layout_changeHeader:
                showChooseHeaderDialog();
                break;
            default:
                break;
        }
    }

    private void showChooseHeaderDialog() {
        if (changeHeaderDialog == null) {
            changeHeaderDialog = new ChangeHeaderDialog(this);
            changeHeaderDialog.setChangeHeaderListener(new ChangeHeaderDialog.ChangeHeaderListener() {

                @Override
                public void toTakeAPhoto() {
                    toTakeAPicture();
                }

                @Override
                public void toChooseAPhoto() {
                    toChooseAPicture();
                }
            });
        }
        // The guard stops a second tap from calling show on a dialog that is already visible.
        if (!changeHeaderDialog.isShowing()) changeHeaderDialog.show();
    }

    /**
     * 跳转到"更改用户名"界面
     */
    private void toChangeUserName() {
        Intent i = new Intent(this, ChangeUserNameActivity.class);
        startActivityForResult(i, REQUEST_CHANGE_NICKNAME);
    }

    private void hideChooseDialog() {
        // Needs the null check because the dialog exists only after its first use.
        if (changeHeaderDialog != null && changeHeaderDialog.isShowing()) changeHeaderDialog.dismiss();
    }

    /**
     * 提供去拍照的方法
     */
    private void toTakeAPicture() {
        hideChooseDialog();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), SAMPLE_TAKE_PHOTO_IMAGE_NAME + ".jpeg");
        // Kept so onActivityResult can find the photo the camera wrote.
        outFilePath = file.getPath();
        // Deletes any earlier photo so the file left after the camera returns is the new one.
        if (file.exists())
            file.delete();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CODE_TAKE_A_PICTURE);
    }

    /**
     * 提供去相册的方法
     */
    private void toChooseAPicture() {
        hideChooseDialog();
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        // GET_CONTENT with CATEGORY_OPENABLE asks for images that can be opened as a stream; the
        // chosen Uri comes back through data.getData().
        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(pickIntent, REQUEST_CODE_CHOOSE_A_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Cancelled ones skip the switch but still reach
        // super and UMShareAPI below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHANGE_NICKNAME:
                    if (LoginManager.getInstance().isOnline()) {
                        txt_userName.setText(LoginManager.getInstance().getName());
                    }
                    break;
                case REQUEST_CODE_TAKE_A_PICTURE:
                    // Falls back to the path toTakeAPicture builds when outFilePath was not kept.
                    File file = outFilePath != null ? new File(outFilePath)
                            : new File(Environment.getExternalStorageDirectory().getAbsolutePath(), SAMPLE_TAKE_PHOTO_IMAGE_NAME + ".jpeg");
                    Uri photoUri = Uri.fromFile(file);
                    if (photoUri != null) {
                        startCropActivity(photoUri);
                    }
                    break;
                case REQUEST_CODE_CHOOSE_A_PICTURE:
                    Uri uri = data.getData();
                    if (uri != null) {
                        startCropActivity(uri);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // The crop was told to write to destinationFileName, so the preview and the
                    // upload read that file directly instead of resultUri.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        GlideUtil.circlImage(mIvHead, new File(getCacheDir(), destinationFileName));
                        // The preview is shown before the upload, so it appears even if the upload
                        // fails.
                        uploadHeadpic();
                    }
                    break;
                case REQUEST_CHANGE_BIND_PHONE:
                    mTvPhoneNum.setText(LoginManager.getInstance().getHidePhone());
                    break;
                default:
                    break;
            }
        }
        // Every result, including cancelled ones and codes not in the switch, is forwarded so the
        // share SDK receives the callbacks from its login flow.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void startCropActivity(@NonNull Uri uri) {
        // Overwrites the previous crop in the cache directory, so only the latest avatar is kept.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setHideBottomControls(true);
        // JPEG at quality 80 with a fixed 1:1 ratio suits the round avatar that circlImage draws;
        // the bottom controls are hidden so the ratio can't be changed.
        options.setCompressionQuality(80);
        uCrop.withOptions(options).withAspectRatio(1, 1).start(PersonalCenterActivity.this);
    }

    private void uploadHeadpic() {
        final APIService apiService = ServiceGenerator.createServicer(APIService.class);
        // A server timestamp is fetched first, and flatMap turns it into the upload request that
        // uses ts for the "ts" and "code" fields.
        apiService.getTimestamps().flatMap(new Func1<TimeBean, Observable<ResponseBody>>() {
            @Override
            public Observable<ResponseBody> call(TimeBean timeBean) {
                if (timeBean != null) {
                    String ts = timeBean.getTs();
                    final int number = timeBean.getNumber();
                    // ts must be non-empty and at least number characters long. For example, ts
                    // "1500000000" passes with number 10 but fails with number 12.
                    if (!TextUtils.isEmpty(ts) && ts.length() >= number) {
                        File file = new File(getCacheDir(), destinationFileName);
                        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("ime", DeviceUtil.getIMEI(BaseApplication.getContext()))
                                .addFormDataPart("position", "")
                                .addFormDataPart("softtype", "wuxingtiyu")
                                .addFormDataPart("softname", "WXTYAndroid")
                                .addFormDataPart("appqid", BaseApplication.QID)
                                .addFormDataPart("apptype", "WXTY")
                                .addFormDataPart("ver", DeviceUtil.getVerSionName())
                                .addFormDataPart("os", DeviceUtil.getOS())
                                .addFormDataPart("appver", DeviceUtil.getAppVer())
                                .addFormDataPart("device", DeviceUtil.getAndroidID())
                                .addFormDataPart("accid", LoginManager.getInstance().getAccid())
                                .addFormDataPart("ts", ts)
                                .addFormDataPart("code", Encode.encode(DeviceUtil.getIMEI(BaseApplication.getContext()), "WXTY", ts))
                                .addFormDataPart("imei", DeviceUtil.getIMEI(BaseApplication.getContext()))
                                .addFormDataPart("token", LoginManager.getInstance().getToken())
                                .addFormDataPart("head", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)).build();
                        // The multipart body carries the device and account fields plus the
                        // cropped image as the "head" part.
                        return apiService.uploadHeadpic(body);
                    } else {
                        // Shown when the timestamp fails the length check, in which case no upload
                        // is made.
                        ToastUtils.showShort("数据异常");
                    }
                }
                return null;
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
                        // Only a missing network produces a message; any other failure is silent.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                            ToastUtils.showShort(PersonalCenterActivity.this.getString(R.string.network_erreo));
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        if (body != null) {
                            try {
                                String json = new String(body.bytes());
                                JSONObject jo = new JSONObject(json);
                                // Code 0 means success, and the new head path is saved to
                                // LoginManager; any other code shows the server's message.
                                if (jo.getInt("code") == 0) {
                                    String path = jo.getJSONObject("data").getString("head");
                                    LoginManager.getInstance().setPic(path);
                                } else {
                                    ToastUtils.showShort(jo.getString("message"));
                                }
                            } catch (Exception e) {
                                // A body that can't be read or parsed is only logged.
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    @Override
    public void bindSuccess(SHARE_MEDIA platform) {
        // Each platform branch repeats the prepareForView rule and acts only if LoginManager
        // already holds that account.
        if (platform == SHARE_MEDIA.QQ) {
            if (LoginManager.getInstance().getQQ() != null) {
                mTvQQ.setText(LoginManager.getInstance().getQQ().getName());
                mTvQQ.setTextColor(Color.parseColor("#aaaaaa"));
                mIvQQ.setVisibility(View.GONE);
                layoutBindQQ.setClickable(false);
            }
        } else if (platform == SHARE_MEDIA.SINA) {
            if (LoginManager.getInstance().getSina() != null) {
                mTvSina.setText(LoginManager.getInstance().getSina().getName());
                mTvSina.setTextColor(Color.parseColor("#aaaaaa"));
                mIvSina.setVisibility(View.GONE);
                layoutBindSina.setClickable(false);
            }
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            if (LoginManager.getInstance().getWechat() != null) {
                mTvWechat.setText(LoginManager.getInstance().getWechat().getName());
                mTvWechat.setTextColor(Color.parseColor("#aaaaaa"));
                mIvWechat.setVisibility(View.GONE);
                layoutBindWechat.setClickable(false);
            }
        }
    }

    public static final String TAG = "PersonalCenterActivity";
    /**
     * Name of the camera's output file on external storage; ".jpeg" is appended where it is used.
     */
    private static final String SAMPLE_TAKE_PHOTO_IMAGE_NAME = "TakePhontImage";
    private static final String CROPPED_IMAGE_NAME = "CropImage";
    //去拍照请求码
    public static final int REQUEST_CODE_TAKE_A_PICTURE = 1;
    //去相册请求码
    public static final int REQUEST_CODE_CHOOSE_A_PICTURE = 2;
    //去截取图片请求码
    public static final int REQUEST_CODE_CROP_PICTURE = 3;
    //更改昵称请求码
    public static final int REQUEST_CHANGE_NICKNAME = 4;
    //修改绑定手机请求码
    public static final int REQUEST_CHANGE_BIND_PHONE = 5;
}
