/*
 * Builds full-screen loading dialogs from one shared builder; each create call inflates a fresh
 * loading layout and wraps it in a LoadingDialog styled with the loading_dialog theme.
 */
package com.cyralin.eastsports.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * One builder for the whole process, returned by newInstance; mLayout is overwritten on
         * every create.
         */
        private static Builder instance;

        static {
            instance = new Builder();
        }

        private View mLayout;

        private Builder() {

        }

        public static Builder newInstance() {
            return instance;
        }


        public LoadingDialog create(Context context) {
            // The layout is inflated from the application context, while the dialog itself uses
            // the caller's context.
            mLayout = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.loading_dialog, null);
            LoadingDialog loadingDialog = new LoadingDialog(context, R.style.loading_dialog);
            loadingDialog.setContentView(mLayout);
            return loadingDialog;
        }


    }


}
