/*
 * Provides view ids through the single INSTANCE: the public generateViewId delegates to the
 * platform's View.generateViewId, while a private routine draws ids from a shared AtomicInteger
 * that starts at 1.
 */
package brinoria.matrimony_lib.SliderView.IndicatorView.utils;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdUtils {

    private static final AtomicInteger nextGeneratedId = new AtomicInteger(1);

    public static final IdUtils INSTANCE = new IdUtils();

    private IdUtils() {
    }

    public final int generateViewId() {
        return View.generateViewId();
    }

    // Hands out increasing ids, wrapping back to 1 once past 0x00FFFFFF.
    private int generateId() {
        AtomicInteger counter;
        int current;
        int next;
        // Retries whenever another thread changed the counter between the get and the
        // compareAndSet.
        do {
            counter = nextGeneratedId;
            current = counter.get();
            next = current + 1;
            if (next > 16777215) {
                next = 1;
            }
        } while (!counter.compareAndSet(current, next));

        return current;
    }

}
