/*
 * Settings screen that shows the cache size, lets the user clear the cache and, when someone is
 * logged in, shows their phone number and offers logout. initContentView reads the cache size on a
 * background thread and posts it to the label on the main thread. It keeps the subscription so
 * onDestroy can dispose of it. Row clicks go through onClick to one of two confirmation dialogs
 * held as fields.
 */
package com.cyralin.eastsports.business.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.utils.StatusBarUtils;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.widget.MaterialDialog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SettingActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Opens this screen from any caller that holds a Context.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Filled first by the background size lookup and set again by the clear-cache dialog after
     * clearing.
     */
    private TextView cacheSizeView;
    /**
     * Kept so that onDestroy can cancel a size lookup that is still running or waiting to deliver
     * when the screen closes.
     */
    private Disposable loadDisposable;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this,0);
        StatusBarUtils.setLightMode(this);
        cacheSizeView=findViewById(R.id.tv_cache);

        // the title bar (layout_title_bar) gets its back button from BaseAppActivity
        setTitle("设置");

        // getCacheSize runs on the io scheduler. Its single result is delivered on the main
        // thread, because the label may only be changed there.
        loadDisposable=Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(CacheManager.getCacheSize(SettingActivity.this));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        showCacheSize(s);
                    }

                    public void showCacheSize(String s)throws Exception{
                        cacheSizeView.setText(s);
                    }
                });

        RelativeLayout rl_clear=findViewById(R.id.rl_clear);
        rl_clear.setOnClickListener(this);
        RelativeLayout rl_exit=findViewById(R.id.rl_exit);
        rl_exit.setOnClickListener(this);
        // The logout row appears only while a user is online, so the logout dialog can only be
        // reached when there is an account to leave.
        if (LoginManager.getInstance().isOnline()){
            rl_exit.setVisibility(View.VISIBLE);
        }else {
            rl_exit.setVisibility(View.GONE);
        }
        
        RelativeLayout rl_phone=findViewById(R.id.rl_phone);
        TextView userPhone=findViewById(R.id.tv_phone);
        // While a user is online, the phone row is shown with their number. Otherwise the whole
        // row is hidden.
        if (LoginManager.getInstance().isOnline()){
            rl_phone.setVisibility(View.VISIBLE);
            userPhone.setText(LoginManager.getInstance().getPhone());
        }else {
            rl_phone.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_setting;
    }

    /**
     * Field initializers run before initContentView, but cacheSizeView is read only when the
     * button is clicked, and by then it is set. After clearing, the size is read again on the main
     * thread so the label shows the new value. If that read throws, the label keeps its old text.
     */
    MaterialDialog clearCacheDialog=new MaterialDialog(this).setTitle("确定清除?").setPositiveButton("确定", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CacheManager.clearCache(SettingActivity.this);
            try {
                cacheSizeView.setText( CacheManager.getCacheSize(SettingActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            clearCacheDialog.dismiss();
        }
    }).setNegativeButton("取消", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearCacheDialog.dismiss();
        }
    });

    /**
     * isOnline is checked again after loginOut. The toast and finish happen only if the logout
     * took effect; otherwise the dialog just closes and the screen stays open.
     */
    MaterialDialog logoutDialog=new MaterialDialog(this).setTitle("确定退出当前账号?").setPositiveButton("确定", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginManager.getInstance().loginOut(SettingActivity.this);
            logoutDialog.dismiss();
            if (!LoginManager.getInstance().isOnline()){
                ToastUtils.showShort("退出成功");
                finish();
            }
        }
    }).setNegativeButton("取消", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            logoutDialog.dismiss();
        }
    });

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==R.id.rl_clear){
            clearCacheDialog.show();
        } else if (id==R.id.rl_exit){
            logoutDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadDisposable!=null&&!loadDisposable.isDisposed()){
            loadDisposable.dispose();
        }
    }
}
