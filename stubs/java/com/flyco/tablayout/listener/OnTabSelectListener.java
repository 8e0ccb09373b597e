// Stand-in for the FlycoTabLayout library's OnTabSelectListener, under the short names the app implements.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** onTabSelect: a tab other than the current one was tapped. */
    void a(int position);

    /** onTabReselect: the current tab was tapped again. */
    void b(int position);
}
