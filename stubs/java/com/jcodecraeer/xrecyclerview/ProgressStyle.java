// Stand-in for the XRecyclerView library: only the members this app calls.
package com.jcodecraeer.xrecyclerview;

/**
 * Only the platform spinner's value is defined here.
 */
public class ProgressStyle {
    /** The platform's own spinner. */
    public static final int SysProgress = -1;
}
