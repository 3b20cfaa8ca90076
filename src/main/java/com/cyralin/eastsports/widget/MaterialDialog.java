/*
 * A two-button dialog built on demand. The setters only store the title, the button texts and the
 * listeners. The first show() builds a Dialog from R.layout.dialog_material and fills its views;
 * later calls reuse it, so setter changes made after that are not shown. dismiss() does nothing
 * before the first show().
 */
package com.cyralin.eastsports.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyralin.eastsports.R;

/**
 * 标题加"取消/确定"两个按钮的提示框。可以在页面的字段里先建好：只记下设置，show() 时才用 context 建对话框
 */
public class MaterialDialog {
    private final Context mContext;
    private Dialog mDialog;
    private CharSequence mTitle;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    public MaterialDialog(Context context) {
        mContext = context;
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public void show() {
        // The Dialog is built once; later show() calls reuse it with the views already bound.
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            // requestWindowFeature has to come before setContentView, or the framework throws.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialog_material);
            ((TextView) mDialog.findViewById(R.id.tv_dialog_title)).setText(mTitle);
            bindButton((TextView) mDialog.findViewById(R.id.tv_dialog_positive), mPositiveText, mPositiveListener);
            bindButton((TextView) mDialog.findViewById(R.id.tv_dialog_negative), mNegativeText, mNegativeListener);
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void bindButton(TextView button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        // The listener is the only click handling, so a tap does not close the dialog by itself;
        // the listener has to call dismiss(). A null listener leaves the button doing nothing.
        button.setOnClickListener(listener);
    }
}
