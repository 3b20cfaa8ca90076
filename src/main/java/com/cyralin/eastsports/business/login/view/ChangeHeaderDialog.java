/*
 * Bottom-anchored dialog offering take photo, pick from photos or cancel. initView inflates the
 * layout, routes all three text views to this dialog's onClick and sizes the window. The two photo
 * choices are forwarded to a ChangeHeaderListener set by the caller, while cancel just dismisses
 * the dialog.
 */
package com.cyralin.eastsports.business.login.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyralin.eastsports.R;

public class ChangeHeaderDialog extends Dialog implements View.OnClickListener {
    private TextView txt_takePicture;
    private TextView txt_fromPhotos;
    private TextView txt_cancle;
    private Context mContext;
    private ChangeHeaderListener mChangeHeaderListener;

    public ChangeHeaderDialog(Context context) {
        // Uses the comment_dialog style as the dialog theme.
        this(context, R.style.comment_dialog);
        mContext = context;
        initView();
    }

    public ChangeHeaderDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();

    }

    private void initView() {
        // The layout is inflated with no parent and set as content, so the findViewById calls
        // below search it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_header, null);
        setContentView(view);
        txt_fromPhotos = (TextView) findViewById(R.id.txt_fromPhotos);
        txt_takePicture = (TextView) findViewById(R.id.txt_takePicture);
        txt_cancle = (TextView) findViewById(R.id.txt_cancle);
        txt_takePicture.setOnClickListener(this);
        txt_fromPhotos.setOnClickListener(this);
        txt_cancle.setOnClickListener(this);
        setDialogParams();
    }

    private void setDialogParams() {
        Window dialogWindow = this.getWindow();
        // Gravity BOTTOM with MATCH_PARENT width and height; the changed attributes take effect
        // only once written back with setAttributes.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.txt_takePicture:
                // Photo choices do nothing when no listener is set, and they do not dismiss the
                // dialog; only cancel dismisses.
                if (mChangeHeaderListener != null) {
                    mChangeHeaderListener.toTakeAPhoto();
                }
                break;
            case R.id.txt_fromPhotos:
                if (mChangeHeaderListener != null) {
                    mChangeHeaderListener.toChooseAPhoto();
                }
                break;
            case R.id.txt_cancle:
                dismiss();
                break;
        }
    }

    public void setChangeHeaderListener(ChangeHeaderListener mChangeHeaderListener) {
        this.mChangeHeaderListener = mChangeHeaderListener;
    }

    /**
     * Callback that receives the two photo choices; the caller decides how to open the camera or
     * the photo picker.
     */
    public interface ChangeHeaderListener {
        void toChooseAPhoto();

        void toTakeAPhoto();
    }
}
