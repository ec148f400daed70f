package org.welraria.mobile.ui.components.fab;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

import org.welraria.mobile.shared.R;

/**
 * A Floating Action Button item that has only two properties: an icon and a label
 */
public class FsFloatingActionButtonItem extends LinearLayout {

    /**
     * Comes from the XML index attribute, defaulting to 0. It is both reported on click and used
     * to set the show delay.
     */
    private final int index;
    private boolean rotatable = false;
    private boolean rotated = false;

    /**
     * The interface that you need to implement to listen for clicks on the items
     */
    public interface OnClickListener {
        void onClick(@FsFloatingActionButton.FabIndex int index);
    }

    private OnClickListener onClickListener;

    private final FloatingActionButton floatingActionButton;
    private final TextView textView;
    private final CardView cardView;

    public FsFloatingActionButtonItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) Objects.requireNonNull(context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE));
        View rootView = layoutInflater.inflate(R.layout.fs_floating_action_button_item, this);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
            R.styleable.FsFloatingActionButtonItem, 0, 0);

        // Get the index that lets us know how much delay the item gets when showing its animation
        index = attributes.getInt(R.styleable.FsFloatingActionButtonItem_index, 0);

        // Determine which type of fab to use
        boolean useMini = attributes.getBoolean(R.styleable.FsFloatingActionButtonItem_mini, false);
        // The layout holds both a normal and a mini fab, and only the chosen one is shown.
        if (useMini) {
            floatingActionButton = FloatingActionButton.class.cast(rootView
                .findViewById(R.id.floating_action_button_mini));
        } else {
            floatingActionButton = FloatingActionButton.class.cast(rootView
                .findViewById(R.id.floating_action_button_normal));
        }

        // Recycle the attributes
        attributes.recycle();

        // Show the relevant fab object
        Objects.requireNonNull(floatingActionButton).show();

        // Get the label
        textView = TextView.class.cast(rootView.findViewById(R.id.text_view));
        cardView = CardView.class.cast(rootView.findViewById(R.id.card_view));

        // Set the listeners
        setOnClickListener((View.OnClickListener) view -> {
            if (onClickListener != null) {
                onClickListener.onClick(index);
            }
        });
    }

    /**
     * Rotates the floating action button when clicked
     */
    public void rotate() {
        // When not rotatable, nothing happens and rotated is unchanged. Otherwise calls alternate
        // between +45 and -45.
        if (rotatable) {
            if (rotated) {
                floatingActionButton.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                                                                 R.anim.fab_rotate_n45));
            } else {
                floatingActionButton.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                                                                 R.anim.fab_rotate_p45));
            }
            // Tracks direction so the next call turns the icon back.
            rotated = !rotated;
        }
    }

    /**
     * Rotates the floating action button when clicked
     */
    public void rotateFragmentFab() {
        // Same toggle as rotate with the fragment animations. It shares the rotated flag, so
        // mixing the two calls keeps the direction consistent.
        if (rotatable) {
            if (rotated) {
                floatingActionButton.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.fragment_fab_rotate_n45));
            } else {
                floatingActionButton.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.fragment_fab_rotate_p45));
            }
            rotated = !rotated;
        }
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    public void setIcon(int resource) {
        floatingActionButton.setImageResource(resource);
    }

    public void setLabel(int resource) {
        textView.setText(resource);
    }

    public void hideLabel() {
        // Hides the whole card around the label. Nothing here makes it visible again.
        cardView.setVisibility(View.GONE);
    }

    /**
     * Create a timed show animation that uses this fab's index to determine time delay so each successive fab element
     * shows up after a time delay
     */
    public void show() {
        // Starts fully transparent so the fade-in is visible even if the view was already shown.
        setVisibility(View.VISIBLE);
        setAlpha(0f);
        // Example: index 3 waits 45 ms, then fades in over 300 ms.
        animate().alpha(1f).setStartDelay(index * 15).setDuration(300);
    }

    /**
     * Exposing a public means of setting the on click listener function
     */
    public void setOnClickListener(OnClickListener ocl) {
        // This is separate from View.OnClickListener, which this view sets on itself in the
        // constructor.
        onClickListener = ocl;
    }


}
