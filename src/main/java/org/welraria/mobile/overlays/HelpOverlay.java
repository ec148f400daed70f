/*
 * Displays a full-screen help or success message, either over an activity's window or inside a
 * given view group, and fades it in after a short delay. Callers construct it with an id,
 * optionally attach a success view and a next overlay, and then insert it: prepView builds the
 * inner message view, inAnimation reveals it, and an overlay with the success id fades out by
 * itself. Dismissal by tap, by dismiss button or by the timed fade removes the overlay from its
 * parent; when chaining is requested, it also inserts the next overlay into that same parent.
 * Dismissals are recorded in OverlayStateManager under the overlay id. A dismiss-button tap raises
 * a dialog offering to hide all overlays, until that dialog has been answered.
 */
package org.welraria.mobile.overlays;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.shared.R;

public class HelpOverlay extends RelativeLayout {
    /**
     * Equals ANIMATION_START_DELAY plus ANIMATION_DISPLAY_TIME, 500 + 1000 ms.
     */
    public static final int ANIMATION_TOTAL_TIME = 1500;

    private static final int ANIMATION_DISPLAY_TIME = 1000;
    private static final int ANIMATION_START_DELAY = 500;

    /**
     * getSuccessString picks one of these four at random.
     */
    private static int [] successStringIds = {
            R.string.overlay_success_1,
            R.string.overlay_success_2,
            R.string.overlay_success_3,
            R.string.overlay_success_4
    };

    /**
     * Chooses which edge the message aligns to. In the activity window it also decides whether the
     * status bar height or the navigation bar height becomes its margin.
     */
    public enum Position {
        TOP, BOTTOM
    }

    /**
     * Inserted into this overlay's parent when this overlay is dismissed with chaining.
     */
    private HelpOverlay nextOverlay;
    private FragmentActivity activity;
    private Position position;
    private String helpText;
    private boolean hasDismissButton;

    /**
     * When set, a success animation view centered on it is added after the fade-in; successOverlay
     * holds that added view so dismissal can remove it again.
     */
    private View successView;
    private View successOverlay;
    private Animation inAnimation;
    private String overlayId;

    public HelpOverlay(FragmentActivity activity, AttributeSet attrs, int defStyle,
                       String overlayId) {
        super(activity, attrs, defStyle);
        // init reads overlayId straight away, so a null id is rejected with
        // IllegalArgumentException before any field is set.
        if (overlayId == null) {
            throw new IllegalArgumentException("HelpOverly id cannot be null");
        }
        this.overlayId = overlayId;
        this.activity = activity;
        init();
    }

    /**
     * Makes the overlay fill its parent and prepares the fade-in. helpText and hasDismissButton
     * are set here only for the success id. dismissOverlay passes these fields when this overlay
     * is inserted as a next overlay, and prepView's parameters of the same names shadow them and
     * never change them.
     */
    private void init() {
        ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
        lp.height = LayoutParams.MATCH_PARENT;
        lp.width = LayoutParams.MATCH_PARENT;
        setLayoutParams(lp);

        if (overlayId.equals("OverlayStateManager.SUCCESS")) {
            helpText = getSuccessString();
            hasDismissButton = false;
        }

        inAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
        // The 500 ms offset delays the fade-in. prepView leaves the overlay INVISIBLE, and the
        // listener makes it VISIBLE only when the animation actually starts.
        inAnimation.setStartOffset(ANIMATION_START_DELAY);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Centers a square twice the success view's width on that view, in its parent's
                // coordinates. Example: a 40 px view at screen (100, 200) has center (120, 220);
                // with the parent at (0, 50) this becomes (120, 170), and the 80 x 80 square gets
                // a left margin of 80 and a top margin of 130, spanning 80..160 across and
                // 130..210 down. The negative right and bottom margins let it reach past the
                // parent's edges.
                if (successView != null) {
                    int[] location = new int[2];
                    int size = successView.getWidth();
                    successView.getLocationOnScreen(location);
                    int x = location[0] + successView.getWidth() / 2;
                    int y = location[1] + successView.getHeight() / 2;
                    final ViewGroup parent = (ViewGroup) successView.getParent();

                    parent.getLocationOnScreen(location);
                    // x and y become relative to the parent.
                    x = x - location[0];
                    y = y - location[1];

                    successOverlay = new View(getContext());
                    successOverlay.setBackgroundResource(R.drawable.success_animation);
                    AnimationDrawable animationDrawable = (AnimationDrawable) successOverlay.getBackground();
                    animationDrawable.start();
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size * 2, size * 2);
                    lp.setMargins(x - size, y - size, -size, -size);
                    parent.addView(successOverlay, lp);
                }
                // Success overlays dismiss themselves: the fade-out waits 1000 ms and then chains
                // to the next overlay.
                if (overlayId.equals("OverlayStateManager.SUCCESS")) {
                    Animation outAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
                    outAnimation.setStartOffset(ANIMATION_DISPLAY_TIME);
                    outAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // do nothing
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            dismissOverlayWithCheck();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // do nothing
                        }
                    });
                    startAnimation(outAnimation);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }
        });
    }

    public void setSuccessView(View successView) {
        this.successView = successView;
    }

    public void setNextOverlay(HelpOverlay nextOverlay) {
        this.nextOverlay = nextOverlay;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Position getPosition() {
        return position;
    }

    public boolean getHasDismissButton() {
        return hasDismissButton;
    }

    public String getHelpText() {
        return helpText;
    }

    /**
     * Shows a random success string without a dismiss button; the position still picks the edge.
     */
    public void insertIntoActivity(Position position) {
        insertIntoActivity(getSuccessString(), false, position);
    }

    /**
     * The overlay is added to the decor view, so it covers the whole window including the area
     * under the system bars, which is why prepView gets includeStatusBarMargin true here.
     */
    public void insertIntoActivity(String helpText, boolean hasDismissButton, Position position) {
        prepView(helpText, hasDismissButton, true, position);

        ((ViewGroup) activity.getWindow().getDecorView()).addView(this);
        this.startAnimation(inAnimation);
    }

    public void insertIntoViewGroup(ViewGroup viewGroup, Position position) {
        insertIntoViewGroup(viewGroup, getSuccessString(), false, position);
    }

    /**
     * Inside a view group no bar margin is added. dismissOverlay uses this form to show a next
     * overlay, so a chained overlay never gets a bar margin.
     */
    public void insertIntoViewGroup(ViewGroup viewGroup, String helpText, boolean hasDismissButton, Position position) {
        prepView(helpText, hasDismissButton, false, position);

        viewGroup.addView(this);
        this.startAnimation(inAnimation);
    }

    /**
     * Inflates the message view, wires its click handlers and positions it at the chosen edge,
     * leaving the overlay INVISIBLE until the fade-in starts. Without a dismiss button the success
     * layout is used; both layouts need an overlayText view, and the dismiss layout also needs an
     * overlayImage.
     */
    private void prepView(String helpText, boolean hasDismissButton, boolean includeStatusBarMargin, Position position) {
        int layoutId;
        if (hasDismissButton) {
            layoutId = R.layout.help_overlay_text_with_dismiss;
        } else {
            layoutId = R.layout.help_overlay_success;
        }
        View v = LayoutInflater.from(activity).inflate(layoutId, null);

        TextView tv = (TextView)v.findViewById(R.id.overlayText);
        tv.setText(helpText);
        if (hasDismissButton) {
            ImageButton imageButton = (ImageButton) v.findViewById(R.id.overlayImage);
            // The dismiss button chains to the next overlay, records the dismissal, and offers the
            // hide-all dialog until that dialog has been answered.
            imageButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissOverlay(true);
                    OverlayStateManager osm = OverlayStateManager.getInstance();
                    osm.setOverlayDismissed(overlayId, true);
                    if (!osm.isHideDialogShown()) {
                        GlobalOverlayDismissDialog dialog = new GlobalOverlayDismissDialog();
                        dialog.show(activity.getSupportFragmentManager(), GlobalOverlayDismissDialog.FRAGMENT_TAG);
                    }
                }
            });
        }
        // A tap anywhere on the message also dismisses, chains and records the dismissal, but
        // never shows the dialog.
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpOverlay.this.dismissOverlayWithCheck();
                OverlayStateManager.getInstance().setOverlayDismissed(overlayId, true);
            }
        });
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        if (position == Position.TOP) {
            lp.addRule(ALIGN_PARENT_TOP);
        } else {
            lp.addRule(ALIGN_PARENT_BOTTOM);
        }
        lp.addRule(ALIGN_PARENT_LEFT);
        // Example in the window with a 63 px status bar: at TOP the top margin is 63 and the
        // bottom margin 0; at BOTTOM the navigation bar height goes to the bottom margin instead.
        int statusBarHeight = includeStatusBarMargin ? getStatusBarHeight(position) : 0;
        int topMargin = position == Position.TOP ? statusBarHeight : 0;
        int bottomMargin = position == Position.BOTTOM ? statusBarHeight : 0;
        lp.setMargins(0, topMargin, 0, bottomMargin);
        v.setLayoutParams(lp);

        addView(v);

        setVisibility(View.INVISIBLE);
    }

    /**
     * The status bar height is the gap between the top of the decor view and the top of the
     * visible display frame, e.g. 63 - 0 = 63. For BOTTOM that value is still computed, but the
     * navigation bar height is returned instead.
     */
    public int getStatusBarHeight(Position position) {
        Rect outerRect = new Rect();
        Rect usableRect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getGlobalVisibleRect(outerRect);
        window.getDecorView().getWindowVisibleDisplayFrame(usableRect);
        int statusBarHeight = usableRect.top - outerRect.top;
        if (position == Position.TOP) {
            return statusBarHeight;
        } else {
            return getNavigationBarHeight();
        }
    }

    /**
     * Reads the platform's navigation_bar_height dimension on API 21 and later. It returns 0 on
     * older versions or when the resource is missing, and it does not check whether a navigation
     * bar is on screen.
     */
    private int getNavigationBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    /**
     * Does nothing when the overlay is not attached. The parent is captured now because removal
     * happens in a later message. The Handler posts to the calling thread's looper, so this must
     * be called from a thread that has one, such as the main thread.
     */
    public void dismissOverlay(final boolean checkForNext) {
        final ViewGroup vg = (ViewGroup) this.getParent();
        if (vg != null) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The next overlay is added to the same parent before this one is removed, so
                    // there is no moment when the parent holds neither.
                    if (checkForNext && nextOverlay != null) {
                        nextOverlay.insertIntoViewGroup(vg,
                                nextOverlay.getHelpText(),
                                nextOverlay.getHasDismissButton(),
                                nextOverlay.getPosition());
                    }
                    vg.removeView(HelpOverlay.this);
                    // successOverlay exists only if successView was set and the fade-in finished.
                    if (successOverlay != null) {
                        ((ViewGroup) successView.getParent()).removeView(successOverlay);
                    }
                }
            }, 1);
        }
    }

    public void dismissOverlay() {
        dismissOverlay(false);
    }

    public void dismissOverlayWithCheck() {
        dismissOverlay(true);
    }

    /**
     * Math.random() is below 1, so the index is always 0..3; e.g. 0.8 * 4 = 3.2 gives index 3.
     */
    public static String getSuccessString() {
        Resources resources = AppConfig.getContext().getResources();
        int index = (int) (successStringIds.length * Math.random());
        return resources.getString(successStringIds[index]);
    }

    /**
     * Asks whether to hide all overlays. Either answer marks the dialog as shown, so dismiss
     * buttons stop offering it, and only Yes also sets the hide-all flag. Cancelling without
     * pressing a button sets neither flag, so the next dismiss-button tap offers the dialog again.
     */
    public static class GlobalOverlayDismissDialog extends DialogFragment {

        public static final String FRAGMENT_TAG = "GlobalOverlayDismissDialog_tag";
        private Activity activity;

        /**
         * Keeps the host activity for the dialog builder; onCreateDialog depends on onAttach
         * having run first.
         */
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            this.activity = activity;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    OverlayStateManager osm = OverlayStateManager.getInstance();
                    osm.setHideDialogShown(true);
                    osm.setHideAllOverlays(true);
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    OverlayStateManager.getInstance().setHideDialogShown(true);
                }
            });
            builder.setMessage(R.string.overlay_global_dialog);
            return builder.create();
        }
    }
}
