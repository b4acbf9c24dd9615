package com.galrevan.pro.ui.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet behavior whose dragging can be switched off: while swipe is disabled, touches and
 * nested scrolls are left to the sheet's content and only code moves the sheet. Declared on the
 * sheet in the layout (app:layout_behavior). Written in Java so Kotlin callers can use both
 * isSwipeEnabled = x and setSwipeEnabled(x).
 */
public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private boolean swipeEnabled = true;
    private int changedState = STATE_COLLAPSED;

    public LockableBottomSheetBehavior(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * Locking while the sheet is being dragged or settling puts it back in the state it last
     * settled in.
     */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled && (getState() == STATE_DRAGGING || getState() == STATE_SETTLING)) {
            setState(changedState);
        }
    }

    /**
     * Records a state reported to the sheet's callbacks; only settled states are kept.
     */
    public void setChangedState(int state) {
        if (state != STATE_DRAGGING && state != STATE_SETTLING) {
            changedState = state;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return swipeEnabled && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
