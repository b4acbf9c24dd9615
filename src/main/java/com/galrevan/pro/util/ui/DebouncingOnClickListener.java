package com.galrevan.pro.util.ui;

import android.view.View;

/**
 * A click listener that lets one click through per frame: clicks on any debounced view that arrive
 * before the main thread has handled the first one are dropped, so a double tap does not act twice.
 * Written in Java so that overrides may declare the view as View or View?.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = () -> enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
