package com.velleto.commonui.widget.common;

class AutoScrollRunnable implements Runnable {

    final AutoScrollViewPage scrollView;

    AutoScrollRunnable(AutoScrollViewPage scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // Advances one page, then reschedules itself unless scrolling has stopped (next is
        // negative). The configured delay applies only when next
        // modulo pageCount equals scrollConfig.pageIndex; otherwise the delay is 3000 ms. For
        // example, with 4 pages, next 6 gives 6 % 4 = 2. The pageCount > 0 check prevents a modulo
        // by zero.
        int next = scrollView.scrollToNext();
        if (next < 0) {
            return;
        }
        if (scrollView.scrollConfig != null && scrollView.pageCount > 0 &&
                (next % scrollView.pageCount == scrollView.scrollConfig.pageIndex)) {
            scrollView.handler.postDelayed(this, scrollView.scrollConfig.delayMillis);
        } else {
            scrollView.handler.postDelayed(this, 3000L);
        }
    }

}
