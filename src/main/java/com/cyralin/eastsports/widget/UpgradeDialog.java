/*
 * Shows an update prompt with a version label, a list of change messages, and update, later and
 * close buttons. A single shared Builder holds the dialog and its views; create must run first,
 * because setVersion, setUpdateMsg and build all use the fields it fills. Each create call
 * replaces the builder's previous dialog, so calls from different screens must not interleave.
 * Only the update button calls the listener given to create; the close and later buttons just
 * dismiss.
 */
package com.cyralin.eastsports.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.ota.adapter.UpdateMsgAdapter;
import com.cyralin.eastsports.utils.DeviceUtil;

import java.util.List;

public class UpgradeDialog extends Dialog {


    public UpgradeDialog(@NonNull Context context) {
        super(context);
    }

    public UpgradeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * 建造者
     */
    public static class Builder {
        /**
         * Returned by every newInstance call, so all users share the fields below.
         */
        private static Builder instance;

        static {
            instance = new Builder();

        }

        private UpgradeDialog dialog;
        private Context mContext;
        private TextView mTvVersion;
        private View mLayout;
        private ImageView mIvClose;
        private TextView mTvLater;
        private TextView mTvUpdate;
        private RecyclerView rv;

        private Builder() {
        }

        public static Builder newInstance() {
            return instance;
        }

        public Builder create(Context context, UpdateListener listener) {
            this.mContext = context;

            mLayout = LayoutInflater.from(mContext).inflate(R.layout.ota_layout, null);
            dialog = new UpgradeDialog(mContext, R.style.loading_dialog);
            mTvVersion = (TextView) mLayout.findViewById(R.id.tv_version);
            dialog.setContentView(mLayout);

            // The window is centred and sized in dp converted to pixels, 284 wide and 435 tall.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DeviceUtil.dip2px(284);
            lp.height = DeviceUtil.dip2px(435);
            window.setAttributes(lp);
            mIvClose = (ImageView) mLayout.findViewById(R.id.iv_close);
            mTvLater = (TextView) mLayout.findViewById(R.id.tv_later);
            mTvUpdate = (TextView) mLayout.findViewById(R.id.tv_update);

            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            rv = (RecyclerView) mLayout.findViewById(R.id.rv_update);
            rv.setLayoutManager(new LinearLayoutManager(context));

            // The dialog is dismissed before the listener runs, and a null listener just closes
            // it.
            mTvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null)
                        listener.update();
                }
            });
            mTvLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return this;
        }

        public Builder setVersion(String ver) {
            // The text gets a "v" prefix, so "ver" is shown as "vver".
            mTvVersion.setText("v" + ver);
            return this;
        }

        public Builder setUpdateMsg(List<String> list) {
            // A new adapter replaces any earlier list; rv exists only after create.
            rv.setAdapter(new UpdateMsgAdapter(list));
            return this;
        }

        public UpgradeDialog build() {
            return dialog;
        }
    }

    /**
     * Set through setUpdateListener, separately from the listener given to Builder.create, which
     * is the one the update button calls.
     */
    private UpdateListener listener;

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    public interface UpdateListener {
        void update();

        void cancelUpdate();

    }


}
