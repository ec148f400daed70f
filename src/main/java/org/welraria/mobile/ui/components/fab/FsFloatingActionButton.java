/*
 * Shows a main floating action button that, when given enough extra items, opens a flyout of
 * further buttons hosted in a FsFloatingActionButtonFragment dialog. Items come either from the
 * fsIcon/fsLabel XML attributes read in the constructor or from setItems, which puts the first
 * item on the main button and hands the rest to the fragment. A tap on the main button either adds
 * the fragment or reports FAB_MAIN, while a tap on a flyout button reaches onClick(int), which
 * removes the fragment and forwards that button's index to the single registered listener. Taps on
 * the fragment's background and its onPause also remove it, and the view's context must be a
 * FragmentActivity for these fragment transactions.
 */
package org.welraria.mobile.ui.components.fab;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.welraria.mobile.shared.R;

/**
 * A Floating Action Button view that opens a flyout menu of further fabs when it holds more than one item.
 */
public class FsFloatingActionButton extends LinearLayout
                                    implements FsFloatingActionButtonItem.OnClickListener,
                                               FsFloatingActionButtonFragment.OnClickListener {

    // The interface to implement if you want to react to clicks on these buttons
    public interface OnClickListener {
        /**
         * Receives FAB_MAIN for the main button when no flyout opens, otherwise the index reported
         * by the tapped flyout item.
         */
        void onClick(@FabIndex int index);
    }

    /**
     * Source-retained, so it only lets lint check that ints passed as indexes are one of the six
     * FAB constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FAB_MAIN, FAB_1, FAB_2, FAB_3, FAB_4, FAB_5})
    public @interface FabIndex {}

    /**
     * -1 is the default passed to getResourceId, so it marks an icon or label that was not set.
     */
    public static final int NO_ICON = -1;
    public static final int FAB_MAIN = 0;
    public static final int FAB_1 = 1;
    public static final int FAB_2 = 2;
    public static final int FAB_3 = 3;
    public static final int FAB_4 = 4;
    public static final int FAB_5 = 5;
    public static final int NO_LABEL = -1;
    public boolean isHidden = false;

    // The items (icon ids, labels) lying on this card view for the fab items
    private List<Item> items;

    // The icon and label assets
    public static class Item {
        public int icon;
        public int label = -1;
        /**
         * Only the first item read from attributes uses the three-argument constructor, so only
         * the main button takes its rotate flag from XML.
         */
        boolean rotatable = false;

        Item(int icon) {
            this.icon = icon;
        }

        public Item(int icon, int label) {
            this(icon);
            this.label = label;
        }

        public Item(int icon, int label, boolean rotatable) {
            this(icon, label);
            this.rotatable = rotatable;
        }
    }

    // Fab objects
    private final FsFloatingActionButtonItem fab;

    // Click listener functions
    private FsFloatingActionButton.OnClickListener onClickListener;

    // The fragment that will contain the flyout fabs
    private final FsFloatingActionButtonFragment fabFragment;


    public FsFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) Objects
            .requireNonNull(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View rootView = layoutInflater.inflate(R.layout.fs_floating_action_button, this);

        // Set up listening to starting and stopping the fragment that contains the flyout fabs
        fabFragment = new FsFloatingActionButtonFragment();
        // The overload with the Void argument sets the fragment-level listener for onClick() and
        // onPause(), while the one-argument call sets the listener for item taps; both route back
        // to this view.
        fabFragment.setOnClickListener(this, null);
        fabFragment.setOnClickListener(this);

        // Find the fab view that's inside this view
        fab = FsFloatingActionButtonItem.class.cast(rootView.findViewById(R.id.index0));

        // Set up the main fab so it can listen to clicks
        if (fab != null) {
            // The main button never shows its label card.
            fab.hideLabel();

            fab.setOnClickListener((View.OnClickListener) view -> {
                if (isFlyoutNeeded()) {
                    openFlyoutMenu();
                } else {
                    encapsulateOnClickListener(FAB_MAIN);
                }
            });
        }

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
            R.styleable.FsFloatingActionButton, 0, 0);
        // Icons are read in order from fsIcon through fsIcon5 and reading stops at the first
        // missing one, so a gap drops every later icon; for example, with fsIcon, fsIcon1 and
        // fsIcon3 set, the list holds two items.
        int icon = attributes.getResourceId(R.styleable.FsFloatingActionButton_fsIcon, NO_ICON);

        if (icon != NO_ICON) {
            List<Item> items = new ArrayList<>();
            int label = attributes.getResourceId(R.styleable.FsFloatingActionButton_fsLabel, NO_LABEL);
            boolean rotatable = attributes.getBoolean(R.styleable.FsFloatingActionButton_fsIconRotate, false);
            items.add(new Item(icon, label, rotatable));

            icon = attributes.getResourceId(R.styleable.FsFloatingActionButton_fsIcon1, NO_ICON);
            if (icon != NO_ICON) {
                label = attributes.getResourceId(R.styleable.FsFloatingActionButton_fsLabel1, NO_LABEL);
                items.add(new Item(icon, label));
                icon = attributes.getResourceId(R.styleable.FsFloatingActionButton_fsIcon2, NO_ICON);
                if (icon != NO_ICON) {
                    label = attributes.getResourceId(R.styleable.FsFloatingActionButton_fsLabel2, NO_LABEL);
                    items.add(new Item(icon, label));
                    icon = attributes.getResourceId(R.styleable.FsFloatingActionButton_fsIcon3, NO_ICON);
                    if (icon != NO_ICON) {
                        label = attributes.getResourceId(R.styleable.FsFloatingActionButton_fsLabel3, NO_LABEL);
                        items.add(new Item(icon, label));
                        icon = attributes.getResourceId(R.styleable.FsFloatingActionButton_fsIcon4, NO_ICON);
                        if (icon != NO_ICON) {
                            label = attributes.getResourceId(R.styleable.FsFloatingActionButton_fsLabel4, NO_LABEL);
                            items.add(new Item(icon, label));
                            icon = attributes.getResourceId(R.styleable.FsFloatingActionButton_fsIcon5, NO_ICON);
                            if (icon != NO_ICON) {
                                label = attributes.getResourceId(R.styleable.FsFloatingActionButton_fsLabel5, NO_LABEL);
                                items.add(new Item(icon, label));
                            }
                        }
                    }
                }
            }
            // Example: with fsIcon, fsIcon1 and fsIcon2 set, the list has three items; setItems
            // keeps the first on the main button and passes the other two to the fragment.
            setItems(items);
        }
        // The TypedArray has to be recycled once the last attribute is read.
        attributes.recycle();
    }

    @Override
    public void onClick(@FabIndex int index) {
        // A flyout tap both ends the flyout and is reported with the item's own index rather than
        // FAB_MAIN.
        closeFlyoutMenu();
        encapsulateOnClickListener(index);
    }

    private void encapsulateOnClickListener(@FabIndex int index) {
        if (onClickListener != null) {
            onClickListener.onClick(index);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void addOnClickListener(FsFloatingActionButton.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Stores and changes the caller's own list: the first item goes to the main button and is
     * removed, and the remainder goes to the fragment, which reads it when the flyout next builds
     * its view. An empty list throws at get(0).
     */
    public void setItems(List<Item> items) {
        this.items = items;
        if (this.items.get(0).icon != NO_ICON) {
            fab.setIcon(this.items.get(0).icon);
            fab.setRotatable(this.items.get(0).rotatable);
        }
        this.items.remove(0);
        fabFragment.setItems(this.items);
    }

    /**
     * This method looks at the list of items show in this button to determine if
     * opening the flyout menu is necessary
     */
    private boolean isFlyoutNeeded() {
        // True only when at least two items remain after setItems removed the main one; with one
        // or none, the main button reports FAB_MAIN instead.
        return items != null && !items.isEmpty() && items.size() > 1;
    }

    private void openFlyoutMenu() {
        // The guard keeps repeated taps from adding the fragment twice or rotating the main button
        // again.
        if (!fabFragment.isAdded()) {
            ((FragmentActivity) getContext()).getSupportFragmentManager()
                .beginTransaction()
                .add(fabFragment, null)
                .commit();
            // rotate animates only when the main item is rotatable, and it toggles, so the rotate
            // in onPause turns the button back.
            fab.rotate();
        }
    }

    /**
     * The cast requires the view's context to be a FragmentActivity.
     */
    private void closeFlyoutMenu() {
        ((FragmentActivity) getContext()).getSupportFragmentManager()
            .beginTransaction()
            .remove(fabFragment)
            .commit();
    }

    /**
     * This is called when the fragment is clicked. We simply close the fragment
     */
    @Override
    public void onClick() {
        // Taps on the fragment's background close the flyout without reporting any index.
        closeFlyoutMenu();
    }

    @Override
    public void onPause() {
        // Runs when the fragment pauses, so the main button rotates back from its open position
        // before the flyout is removed.
        fab.rotate();
        closeFlyoutMenu();
    }

}
