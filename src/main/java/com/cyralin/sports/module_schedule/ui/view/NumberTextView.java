/*
 * Text view whose typeface is loaded from the ZERO.TTF asset by every constructor.
 */
package com.cyralin.sports.module_schedule.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class NumberTextView extends AppCompatTextView {

    public NumberTextView(Context context) {
        super(context);

        initTypeface(context);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initTypeface(context);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        initTypeface(context);

    }

    /**
     * Creates a new Typeface from the app's assets each time a view is built, so the asset must
     * exist under exactly that name.
     */
    private void initTypeface(Context context){
        Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "ZERO.TTF");
        setTypeface(fontFace);
    }
}
