// Stand-in for the XRecyclerView library: only the members this app calls.
package com.jcodecraeer.xrecyclerview.itemanimator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Fades added items in and removed items out. The support library's DefaultItemAnimator already
 * animates adds and removes by alpha (and moves by translation), so it does the whole job.
 */
public class FadeItemAnimator extends DefaultItemAnimator {
}
