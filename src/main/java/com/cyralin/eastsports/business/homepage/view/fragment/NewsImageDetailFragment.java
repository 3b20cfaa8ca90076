/*
 * Shows one image at full screen width, taken from a Serializable Image argument, with a progress
 * bar until Glide delivers the drawable. A tap on the container closes the host activity.
 */
package com.cyralin.eastsports.business.homepage.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.Image;
import com.cyralin.eastsports.utils.GlideUtil;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 资讯图片详情
 */

public class NewsImageDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key for the Image. The fragment must be given arguments, because initData reads
     * them without a null check.
     */
    public static final String KEY_IMAGE_INFO = "imageInfo";

    private RelativeLayout imgContent;
    private ProgressBar progressBar;
    private ImageView imageView;
    private Image image;

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_imagdetail, container, false);
        // initData must run first, because initViews sizes the view from the image.
        initData();
        initViews(view);
        return view;
    }

    private void initData() {
        image = (Image)getArguments().getSerializable(KEY_IMAGE_INFO);
    }

    private void initViews(View view) {
        imgContent = (RelativeLayout) view.findViewById(R.id.imgContent);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        imageView = (ImageView) view.findViewById(R.id.img);
        if (image != null) {
            int imageWidth = image.getImgwidth();
            int imageHeight = image.getImgheight();
            // scale the height so the image fills the screen width
            if (imageWidth != 0) {
                imageHeight = (int) (UIUtil.getScreenWidth(getContext()) * imageHeight * 1.0f / imageWidth);
            }
            imageWidth = UIUtil.getScreenWidth(getContext());
            String path = image.getSrc();
            RelativeLayout.LayoutParams imgePamas = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            imageView.setLayoutParams(imgePamas);

            // With an empty path no request is made, so the listener never runs.
            if (!TextUtils.isEmpty(path))
                GlideUtil.withListenerBySource(BaseApplication.getContext(), imageView, path, new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's default behaviour.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageDrawable(glideDrawable);
                        glideDrawable.start();
                        // Returning true tells Glide the listener has already set the drawable.
                        // Calling start first lets an animated drawable play.
                        return true;
                    }
                });
        }
        imgContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgContent:
                this.getActivity().finish();
                break;
        }
    }

}
