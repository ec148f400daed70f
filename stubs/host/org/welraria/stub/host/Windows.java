/*
 * The windows of the start host (StartApp): every window the app shows over the current activity, as the window
 * manager holds them (dialogs, a spinner's or text field's drop-down, popup menus, Compose's popups and bottom
 * sheets), so that the steps and the screen text and PNG see them all, top first.
 */
package org.welraria.stub.host;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public final class Windows {

    private Windows() {
    }

    /**
     * The root views of the shown windows that belong to the activity, top first (the window manager keeps them in
     * the order they were added), then the activity's own window.
     */
    public static List<View> of(Activity activity) {
        List<View> roots = new ArrayList<>();
        if (activity == null) {
            return roots;
        }
        View decor = activity.getWindow().getDecorView();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root != decor && root.isShown() && owner(root.getContext()) == activity) {
                roots.add(0, root);
            }
        }
        roots.add(decor);
        return roots;
    }

    /**
     * Gives the window focus to the top window that takes focus (a drop-down beside a text field does not), and takes
     * it from the others, as the window manager does: a text field shows its suggestions only in a focused window.
     */
    static void focus(List<View> roots) {
        View focused = null;
        for (View root : roots) {
            int flags = ((WindowManager.LayoutParams) root.getLayoutParams()).flags;
            if (focused == null && (flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                focused = root;
            }
            if (root.getViewRootImpl() != null && root.hasWindowFocus() != (root == focused)) {
                root.getViewRootImpl().windowFocusChanged(root == focused);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity a window's context comes from, or null. */
    static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** A dialog's window (an application window over the activity), as opposed to a popup (a panel of a window). */
    static boolean isDialog(View root) {
        return ((WindowManager.LayoutParams) root.getLayoutParams()).type < WindowManager.LayoutParams.FIRST_SUB_WINDOW;
    }

    /**
     * Draws the window over the ones drawn so far (under; null for the bottom one): where the window manager places
     * it, dimming what is below when the window asks for that.
     */
    static Bitmap draw(View root, Bitmap under) {
        if (under == null) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            return bitmap;
        }
        Canvas canvas = new Canvas(under);
        if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
            // Always this fixed dim, whereas the window manager darkens what is behind by the
            // window's own dimAmount.
            canvas.drawColor(0x88000000);
        }
        Rect at = place(root, under.getWidth(), under.getHeight());
        canvas.save();
        canvas.translate(at.left, at.top);
        root.draw(canvas);
        canvas.restore();
        return under;
    }

    /**
     * Where the window sits on a screen of that size: by its gravity and offset, and a popup (a sub-window) from where
     * its parent window sits, since the host lays every window out from the screen's corner.
     */
    private static Rect place(View root, int width, int height) {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
        Rect at = new Rect();
        Gravity.apply(lp.gravity, Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                new Rect(0, 0, width, height), lp.x, lp.y, at, root.getLayoutDirection());
        if (lp.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && lp.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
            for (View parent : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (parent != root && lp.token != null && parent.getWindowToken() == lp.token) {
                    Rect p = place(parent, width, height);
                    at.offset(p.left, p.top);
                }
            }
        }
        return at;
    }
}
