/*
 * Holds a page-selected notice for later: when run, it passes the stored position to the owner's
 * delegate listener.
 */
package com.dorsatra.dzpy.widget.autoviewpager;

class DelegatePageRunnable implements Runnable {

    DelegatePageRunnable(WrapperPageChangeListener pager, int position) {
        this.owner = pager;
        this.position = position;
    }

    @Override
    public void run() {
        owner.delegate.onPageSelected(position);
    }

    final int position;
    final WrapperPageChangeListener owner;
}
