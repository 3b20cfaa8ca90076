/*
 * Compares a remote version record with the installed version code and, if the remote one is
 * higher, offers the upgrade. checkUpdate runs on Retrofit's async callback. showUpgradeDialog
 * reads the fields and wires the dialog button to download. download fetches the package on the IO
 * scheduler and writes it under the cache dir, then switches to the main thread to hand it to the
 * system installer through a FileProvider URI. Any failure while checking is dropped silently; a
 * failed download shows a toast.
 */
package com.cyralin.eastsports.business.ota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.widget.UpgradeDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 版本升级：读取升级文件 {"android": {"vercode", "version", "msg": [...], "url"}}，
 * 其中版本号比当前新时弹出升级对话框；"立即更新" 下载安装包后交给系统安装
 */
public class UpdateManager {

    /**
     * MIME type that lets the install intent resolve to the system package installer.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public static void checkUpdate(final Activity activity) {
        ServiceGenerator.createServicer(APIService.class).getUpdateVersion().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null on a non-2xx reply, so string() throws
                    // NullPointerException. The catch below swallows that along with missing keys
                    // or bad JSON.
                    JSONObject android = new JSONObject(response.body().string()).getJSONObject("android");
                    // Strictly greater, so an equal vercode shows nothing. isFinishing keeps the
                    // dialog off an activity that closed while the request was in flight.
                    if (android.getInt("vercode") > DeviceUtil.getVersionCode() && !activity.isFinishing()) {
                        showUpgradeDialog(activity, android);
                    }
                } catch (IOException | JSONException | NullPointerException e) {
                    // 没有可用的升级信息
                }
            }

            // A network failure ends like "no update": nothing is shown.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * version and url are required, because getString throws JSONException up to checkUpdate's
     * catch. msg is optional, and when it is absent the dialog gets an empty note list.
     */
    private static void showUpgradeDialog(final Activity activity, JSONObject android) throws JSONException {
        final String version = android.getString("version");
        final String url = android.getString("url");
        List<String> msg = new ArrayList<>();
        JSONArray msgArray = android.optJSONArray("msg");
        // The null check sits in the loop condition, so an absent msg array simply skips the loop.
        for (int i = 0; msgArray != null && i < msgArray.length(); i++) {
            msg.add(msgArray.getString(i));
        }
        UpgradeDialog.Builder.newInstance().create(activity, new UpgradeDialog.UpdateListener() {
            @Override
            public void update() {
                // The file is named by version, for example version 2.1.0 goes to
                // cache/update/2.1.0.apk, and a second download of the same version overwrites it.
                // Only the application context enters the download chain, not the activity.
                download(activity.getApplicationContext(), url, new File(activity.getCacheDir(), "update/" + version + ".apk"));
            }

            @Override
            public void cancelUpdate() {
            }
        }).setVersion(version).setUpdateMsg(msg).build().show();
    }

    private static void download(final Context context, final String url, final File apk) {
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // execute() blocks, which is fine here because the callable runs on
                // Schedulers.io().
                Response<ResponseBody> response = ServiceGenerator.createServicer(APIService.class).downloadUpdatePackage(url).execute();
                // A non-2xx reply becomes an error, so the subscriber shows the failure toast
                // instead of installing anything.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("download failed: " + response.code());
                }
                // Creates cache/update on first use; without it FileOutputStream would fail to
                // open the file.
                apk.getParentFile().mkdirs();
                // try-with-resources closes both streams even when a read or write throws, and the
                // exception then reaches the error action.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at end of stream; the > 0 test ends the loop on that.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                return apk;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
            @Override
            public void call(File file) {
                // getUriForFile throws unless a provider is registered under
                // packageName.fileprovider whose shared paths include this cache file.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                // NEW_TASK is required because the context is the application, not an activity.
                // READ_URI_PERMISSION lets the installer open the content URI.
                Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, APK_TYPE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Reached when the request fails, returns no body, or the file cannot be written.
                ToastUtils.showShort(R.string.update_download_failed);
            }
        });
    }
}
