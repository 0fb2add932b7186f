/*
 * Lowers the cached pending order count by one. An unset count is read as zero, and a value below
 * zero is never stored.
 */
package com.ixravex.velleto.ui.order.helper;

import com.velleto.util.CacheStore;

public class PendingOrderCounter {
    public static void decrementPendingCount() {
        int count = CacheStore.getInstance().getInt("KEY_PENDING_COUNT", 0);
        if (count > 0) {
            CacheStore.getInstance().putInt("KEY_PENDING_COUNT", count - 1);
        }
    }
}
