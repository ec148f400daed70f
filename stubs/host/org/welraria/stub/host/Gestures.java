/*
 * The start host's gestures beyond a tap (StartApp steps ime:, close:, refresh:, tapat:, swipe:, scroll:): what a finger
 * or the soft keyboard does to a view, done the way the device hands it to the app (an editor action, a chip's close
 * icon, touches dispatched through the view's window), so that the app's own listeners take it from there.
 */
package org.welraria.stub.host;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

public final class Gestures {
    /** Pages a list is scrolled at most, each way, while looking for a row. */
    private static final int PAGES = 50;

    private Gestures() {
    }

    /**
     * The keyboard's action key on a text field: the action its imeOptions ask for (its own action id when it has an
     * action label), as the soft keyboard sends it; a field without one gets Done.
     */
    static void ime(TextView field) {
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        if (field.getImeActionLabel() != null) {
            action = field.getImeActionId();
        } else if (action == EditorInfo.IME_ACTION_UNSPECIFIED) {
            action = EditorInfo.IME_ACTION_DONE;
        }
        if (!field.isEnabled()) {
            System.out.println("the field is disabled: the keyboard's action does nothing");
            return;
        }
        field.onEditorAction(action);
    }

    /** A tap on the close icon of the chip v (or of the chip holding it). */
    static void close(View v) {
        while (v != null && !(v instanceof Chip)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null || !((Chip) v).isCloseIconVisible()) {
            throw new IllegalArgumentException("no chip with a close icon there");
        }
        if (!v.isEnabled()) {
            System.out.println("the chip is disabled: its close icon does nothing");
            return;
        }
        ((Chip) v).performCloseIconClick();
    }

    /** Pull to refresh: a finger drags down the SwipeRefreshLayout v (or the one holding v) from near its top. */
    static void refresh(View v) {
        while (v != null && !(v instanceof SwipeRefreshLayout)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new IllegalArgumentException("no SwipeRefreshLayout there");
        }
        SwipeRefreshLayout layout = (SwipeRefreshLayout) v;
        drag(layout, 0.5f, 0.1f, 0.5f, 0.9f);
        if (!layout.isRefreshing()) {
            System.out.println("the pull did not reach the point where the layout refreshes");
            return;
        }
        // On a device the spinner, let go, moves into place and its view reports the end of that move from the draw
        // pass (View.onAnimationEnd), which runs the layout's OnRefreshListener; Robolectric's animation runner ends
        // the move without that call, so it is made here once the move has ended.
        idle(500);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View spinner = layout.getChildAt(i);
            if (spinner instanceof android.widget.ImageView && spinner.getAnimation() == null) {
                try {
                    java.lang.reflect.Method ended = View.class.getDeclaredMethod("onAnimationEnd");
                    ended.setAccessible(true);
                    ended.invoke(spinner);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** A tap at the point (x, y), as fractions 0..1 of the view's width and height. */
    static void tapAt(View v, float x, float y) {
        int[] at = windowPoint(v, x, y);
        long down = SystemClock.uptimeMillis();
        dispatch(v, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        // Down and up come 50 ms apart at one point with nothing between them.
        idle(50);
        dispatch(v, down, MotionEvent.ACTION_UP, at[0], at[1]);
    }

    /** A finger drag across the pager v (or the one inside or holding it) to its next (left) or previous (right) page. */
    public static void swipe(View v, String way) {
        View pager = pager(v);
        for (View at = v; pager == null && at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            pager = at instanceof ViewPager || at instanceof ViewPager2 ? at : null;
        }
        if (pager == null) {
            throw new IllegalArgumentException("no ViewPager there");
        }
        if (way.equals("left")) {
            drag(pager, 0.8f, 0.5f, 0.2f, 0.5f);
        } else if (way.equals("right")) {
            drag(pager, 0.2f, 0.5f, 0.8f, 0.5f);
        } else {
            throw new IllegalArgumentException("swipe left or right, not " + way);
        }
    }

    /**
     * Scrolls the lists under the roots, a page at a time, down then up, until find gives a view that shows on screen
     * (a row not laid out before), then brings all of it onto the screen.
     */
    static View scroll(List<View> roots, Supplier<View> find) {
        List<View> lists = new ArrayList<>();
        for (View root : roots) {
            lists(root, lists);
        }
        for (int way : new int[]{1, -1}) {
            for (View list : lists) {
                for (int page = 0; page <= PAGES; page++) {
                    View found = find.get();
                    Rect seen = new Rect();
                    if (found != null && found.getGlobalVisibleRect(seen)) {
                        found.requestRectangleOnScreen(new Rect(0, 0, found.getWidth(), found.getHeight()), true);
                        idle(0);
                        return found;
                    }
                    if (page == PAGES || !list.isShown() || !list.canScrollVertically(way)) {
                        break;
                    }
                    // Each step moves the list by three quarters of its height, for example 1200
                    // px for a 1600 px list. It goes through scrollBy or scrollListBy rather than
                    // touches, so the app's touch listeners and flings see none of it.
                    int by = way * Math.max(1, list.getHeight() * 3 / 4);
                    if (list instanceof AbsListView) {
                        ((AbsListView) list).scrollListBy(by);
                    } else {
                        list.scrollBy(0, by);
                    }
                    idle(50);
                }
            }
        }
        return null;
    }

    /** The shown scrolling lists inside v (RecyclerView, ListView/GridView, ScrollView and the like). */
    private static void lists(View v, List<View> lists) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof android.widget.ScrollView
                || v instanceof androidx.core.widget.NestedScrollView) {
            lists.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            lists(((ViewGroup) v).getChildAt(i), lists);
        }
    }

    private static View pager(View v) {
        if (v instanceof ViewPager || v instanceof ViewPager2) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = pager(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger down at one point of v (fractions of its size), moved to another in 10 steps of 10 ms, then lifted. */
    private static void drag(View v, float fromX, float fromY, float toX, float toY) {
        int[] from = windowPoint(v, fromX, fromY);
        int[] to = windowPoint(v, toX, toY);
        long down = SystemClock.uptimeMillis();
        dispatch(v, down, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // A device's touchscreen reports samples at its own rate; here ten evenly spaced moves, 10
        // ms apart on the looper's clock, carry the finger from one point to the other.
        for (int i = 1; i <= 10; i++) {
            idle(10);
            dispatch(v, down, MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 10f, from[1] + (to[1] - from[1]) * i / 10f);
        }
        dispatch(v, down, MotionEvent.ACTION_UP, to[0], to[1]);
    }

    private static int[] windowPoint(View v, float x, float y) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new IllegalArgumentException("the view is not on screen: " + v);
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new int[]{at[0] + Math.round(x * (v.getWidth() - 1)), at[1] + Math.round(y * (v.getHeight() - 1))};
    }

    /** Hands a touch to the window of v, at a point of the window, as the device's input does. */
    private static void dispatch(View v, long downTime, int action, float x, float y) {
        // The event has one pointer, metaState 0 and the pressure and size defaults of obtain,
        // where a device reports the finger's own values. It goes straight to the root view's
        // dispatchTouchEvent.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        v.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
