// Stand-in for the app's LoadSir state callbacks, kept with the LoadSir stand-in in its package.
package com.kingja.loadsir.callback;

import com.kingja.loadsir.R;

/**
 * A load that failed; a tap loads again.
 */
public class ErrorCallBack extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.sir_error_layout;
    }
}
