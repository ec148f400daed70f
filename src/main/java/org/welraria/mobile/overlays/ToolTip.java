/*
 * Builds a tooltip overlay on top of the current activity's window; it fades in, and when touched
 * it hides itself and records its dismissal. The Builder collects the activity, a required id, the
 * text, an optional image and bias values. attach() then constructs the ToolTip, which at once
 * inflates the layout, positions the text by constraint bias, adds itself to the decor view and
 * starts a delayed fade-in. The creation time is kept in one static field shared by all tooltips
 * and is used, once the tooltip is touched, to report how long the hint was shown.
 */
package org.welraria.mobile.overlays;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.shared.databinding.TooltipLayoutBinding;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.ScreenUtil;
import org.welraria.mobile.utility.SharedAnalytics;

public class ToolTip extends ConstraintLayout {

    public static final String ID_SUFFIX = ".TOOLTIP_ID";
    /**
     * Milliseconds before the fade-in starts.
     */
    private static final int ANIMATION_START_DELAY = 500;
    private static final int DEFAULT_TEXT_VIEW_PADDING = 8;

    private String tooltipId;
    private Activity activity;
    private Animation animation;
    private TooltipLayoutBinding binding;
    private float verticalBias;
    private float horizontalBias;
    private CharSequence text;
    private int drawableId;
    /**
     * Static, so it holds the creation time of the most recently inserted tooltip, and
     * logAnalytics measures from it.
     */
    private static long durationStart;

   private ToolTip(Builder builder) {
        super(builder.activity);

        // Throws for a null or empty id, because the id becomes the key under which the dismissal
        // is stored.
        if (StringUtils.isEmpty(builder.id)) {
            throw new IllegalArgumentException("ToolTip ID cannot be null or empty");
        }
        tooltipId = builder.id;
        activity = builder.activity;
        text = builder.text;
        drawableId = builder.drawableId;
        horizontalBias = builder.horizontalBias;
        verticalBias = builder.verticalBias;
        // init must run first so the animation exists when insertIntoView starts it.
        init();
        insertIntoView();
    }

    private void init() {
        animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
        animation.setStartOffset(ANIMATION_START_DELAY);
        // The view becomes visible only once the delayed fade-in actually begins.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hides only the inflated tooltip layout. Unlike a touch, it records no dismissal and logs
     * nothing.
     */
    public void dismissToolTip() {
        binding.tooltip.setVisibility(View.GONE);
    }

    private void insertIntoView() {
        prepView();
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this);
        startAnimation(animation);
        // The time is taken after the animation is started, so reported durations include the 500
        // ms start delay.
        durationStart = System.currentTimeMillis();
    }

    private void prepView() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        // Inflated against the window's root view and attached to it whenever that root is
        // non-null.
        TooltipLayoutBinding prepBinding = TooltipLayoutBinding.inflate(LayoutInflater.from(activity), decorView, decorView != null);
        binding = prepBinding;
        final ConstraintSet constrainedLayoutConstraints = new ConstraintSet();
        ConstraintLayout layout = prepBinding.tooltip;
        // The layout's existing constraints are copied first so that only the text's biases
        // change; a bias of 0.5 centres the text along that axis.
        constrainedLayoutConstraints.clone(layout);

        constrainedLayoutConstraints.setHorizontalBias(
            R.id.tooltip_text,
            horizontalBias
        );

        constrainedLayoutConstraints.setVerticalBias(
            R.id.tooltip_text,
            verticalBias
        );

        layout.setConstraintSet(constrainedLayoutConstraints);
        TextView textView = prepBinding.tooltipText;
        textView.setText(text);
        // A positive drawableId adds the image and widens the text's right padding by the decoded
        // width. For example, a bitmap 24 px wide at medium density adds dp2Pixels(24). Zero
        // removes the image view entirely.
        if (drawableId > 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inTargetDensity = DisplayMetrics.DENSITY_MEDIUM;
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), drawableId, opts);
            // If decoding returns null, the image view stays but no padding or image is set.
            if (bitmap != null) {
                textView.setPadding(textView.getTotalPaddingLeft(),
                    textView.getTotalPaddingTop(),
                    textView.getTotalPaddingRight() + ScreenUtil.dp2Pixels(getContext(), bitmap.getWidth()),
                    textView.getTotalPaddingBottom());
                binding.tooltipElementImage.setImageResource(drawableId);
            }
        } else {
            layout.removeView(binding.tooltipElementImage);
        }
        // Any touch on the layout consumes the event, logs the display time, saves the dismissal
        // and hides the tooltip.
        layout.setOnTouchListener((view1, motionEvent) -> {
            logAnalytics();
            OverlayStateManager.getInstance(getContext()).setOverlayDismissed(tooltipId, true);
            binding.tooltip.setVisibility(View.GONE);
            return true;
        });
    }

    /**
     * Converts the elapsed time to whole seconds by truncation, so 3,900 ms becomes 3, then files
     * it into a tooltip-time bucket.
     */
    private static void logAnalytics() {
        Analytics.tagObsolete(
                "Helpful Hint Time",
                "Time",
                Analytics.createRangedAttribute(
                        (int)TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - durationStart),
                        SharedAnalytics.VALUE_TOOLTIP_TIME_BUCKETS));
    }

    public static class Builder {
        private final Activity activity;
        private final String id;
        private CharSequence text;
        private int drawableId;
        private float horizontalBias;
        private float verticalBias;


        /**
         * The id is checked for emptiness only when attach builds the ToolTip.
         */
        public Builder(final Activity act, @NonNull final String id, @NonNull String text) {
            this.activity = act;
            this.id = id;
            this.text = text;
        }
        public Builder(final Activity act, @NonNull final String id, @StringRes int resId) {
            this.activity = act;
            this.id = id;
            // getString drops any styling in the resource, whereas text(int) uses getText and
            // keeps it.
            this.text = act.getString(resId);
        }

        public Builder text(@NonNull CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder text(@StringRes int resId) {
            this.text = activity.getText(resId);
            return this;
        }

        public Builder image(int drawableId) {
            this.drawableId = drawableId;
            return this;
        }

        /**
         * Vertical bias comes first, and both biases are applied to the text within the tooltip
         * layout.
         */
        public ToolTip attach(final float verticalBias, final float horizontalBias) {
            this.verticalBias = verticalBias;
            this.horizontalBias = horizontalBias;
            return new ToolTip(this);
        }

        /**
         * The defaults centre the text horizontally and place it a fifth of the way down.
         */
        public ToolTip attach() {
            this.verticalBias = 0.2f;
            this.horizontalBias = 0.5f;
            return new ToolTip(this);
        }
    }
}
