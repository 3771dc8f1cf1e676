package com.renlelio.mkey.sof.activity.commonactivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * generate id
 */
public class IDGenerateUtils {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    public static int generateViewId() {
        // Retry loop: compareAndSet fails when another thread advanced the counter, so the read is
        // repeated.
        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                // Returns the old value; the first call yields 1, and after 0x00FFFFFF it restarts
                // at 1.
                return result;
            }
        }
    }

}
