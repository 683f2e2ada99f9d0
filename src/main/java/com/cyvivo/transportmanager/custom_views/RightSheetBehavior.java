/*
 * Lets a CoordinatorLayout child be dragged in from the right edge. After each layout,
 * onLayoutChild works out the two resting left edges and creates the ViewDragHelper, and until
 * that first layout both touch methods give up. The touch methods feed events to the helper,
 * dragCallback limits and reports the motion, and on release SettleRunnable steps the settle
 * animation frame by frame. The state field is shared by all of these, and each change goes
 * through setStateInternal, which notifies the callback.
 */
package com.cyvivo.transportmanager.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

/**
 * BottomSheetBehavior turned sideways: the sheet lies at the right edge of a CoordinatorLayout.
 * Collapsed, only a 72dp peek shows; expanded, the whole sheet shows. It is dragged horizontally
 * between the two and settles on release (fling left or past half way expands).
 */
public class RightSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public abstract static class RightSheetCallback {
        public abstract void onStateChanged(@NonNull View rightSheet, int newState);

        /** slideOffset runs from 0 (collapsed) to 1 (expanded). */
        public abstract void onSlide(@NonNull View rightSheet, float slideOffset);
    }

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    private static final int PEEK_WIDTH_DP = 72;

    private int state = STATE_COLLAPSED;
    private int expandedLeft;
    private int collapsedLeft;
    private ViewDragHelper dragHelper;
    private WeakReference<V> viewRef;
    private RightSheetCallback callback;
    /**
     * This flag is set when a gesture starts outside the sheet, or when the sheet is hidden or not
     * yet laid out. The rest of that gesture is then left to other views.
     */
    private boolean ignoreEvents;
    private float initialX;

    public RightSheetBehavior() {
    }

    public RightSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws unless the view's parent is a CoordinatorLayout and its layout params carry a
     * RightSheetBehavior.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> RightSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof RightSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with RightSheetBehavior");
        }
        return (RightSheetBehavior<V>) behavior;
    }

    public void setRightSheetCallback(RightSheetCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // The left edge from before the parent's layout is kept so that a layout during a drag or
        // settle leaves the sheet where the finger or the animation put it.
        int savedLeft = child.getLeft();
        parent.onLayoutChild(child, layoutDirection);
        int parentWidth = parent.getWidth();
        int peekWidth = (int) (PEEK_WIDTH_DP * parent.getResources().getDisplayMetrics().density + 0.5f);
        // Example with parent width 1080px, sheet width 800px and density 2: the peek is 144px,
        // expandedLeft is 280 and collapsedLeft is max(280, 936) = 936. A sheet narrower than the
        // peek gets collapsedLeft equal to expandedLeft, a drag range of zero.
        expandedLeft = Math.max(0, parentWidth - child.getWidth());
        collapsedLeft = Math.max(expandedLeft, parentWidth - peekWidth);
        int left = state == STATE_EXPANDED ? expandedLeft : state == STATE_COLLAPSED ? collapsedLeft : savedLeft;
        ViewCompat.offsetLeftAndRight(child, left - child.getLeft());
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        viewRef = new WeakReference<>(child);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!child.isShown() || dragHelper == null) {
            ignoreEvents = true;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                ignoreEvents = !parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The ignored gesture ends here, so the flag is cleared for the next one.
                if (ignoreEvents) {
                    ignoreEvents = false;
                    return false;
                }
                break;
            default:
                break;
        }
        return !ignoreEvents && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!child.isShown() || dragHelper == null) {
            return false;
        }
        int action = event.getActionMasked();
        // A new down event during a drag is consumed without disturbing the helper's current
        // capture.
        if (action == MotionEvent.ACTION_DOWN && state == STATE_DRAGGING) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialX = event.getX();
        }
        dragHelper.processTouchEvent(event);
        // Capture by hand once past the touch slop, in case the helper did not on the down event.
        if (action == MotionEvent.ACTION_MOVE && !ignoreEvents && state != STATE_DRAGGING
                && Math.abs(initialX - event.getX()) > dragHelper.getTouchSlop()) {
            // Capturing moves state to DRAGGING through onViewDragStateChanged, so this runs at
            // most once per drag.
            dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
        }
        return !ignoreEvents;
    }

    /**
     * Repeated states are dropped, and nothing is reported before the first layout stores the
     * view.
     */
    private void setStateInternal(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        V sheet = viewRef == null ? null : viewRef.get();
        if (sheet != null && callback != null) {
            callback.onStateChanged(sheet, newState);
        }
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return state != STATE_DRAGGING && viewRef != null && viewRef.get() == child;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            int range = collapsedLeft - expandedLeft;
            if (callback != null && range > 0) {
                // The offset is 0 at collapsedLeft and 1 at expandedLeft. With 280 and 936, left =
                // 608 gives (936 - 608) / 656 = 0.5.
                callback.onSlide(changedView, (collapsedLeft - left) / (float) range);
            }
        }

        @Override
        public void onViewReleased(@NonNull View child, float xvel, float yvel) {
            // A leftward velocity expands the sheet and a rightward one collapses it. With no
            // velocity the midpoint decides: for 280 and 936 it is 608, so a release at 600
            // expands and one at 620 collapses.
            boolean expand = xvel < 0 || (xvel == 0 && child.getLeft() < (expandedLeft + collapsedLeft) / 2);
            int targetState = expand ? STATE_EXPANDED : STATE_COLLAPSED;
            // settleCapturedViewAt returns false when the sheet already rests at the target, so
            // the final state is set at once. Otherwise the state stays SETTLING until
            // SettleRunnable finishes.
            if (dragHelper.settleCapturedViewAt(expand ? expandedLeft : collapsedLeft, child.getTop())) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(child, new SettleRunnable(child, targetState));
            } else {
                setStateInternal(targetState);
            }
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the sheet between its two resting edges, while the vertical clamp keeps its
            // top fixed.
            return Math.max(expandedLeft, Math.min(left, collapsedLeft));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return collapsedLeft - expandedLeft;
        }
    };

    private class SettleRunnable implements Runnable {
        private final View view;
        private final int targetState;

        SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            // Advances the settle one frame and reposts itself until the settle is done. The
            // target state is applied only if the state is still SETTLING, so a drag started in
            // the meantime is not overwritten.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else if (state == STATE_SETTLING) {
                setStateInternal(targetState);
            }
        }
    }
}
