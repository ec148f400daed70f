package org.welraria.mobile.ui.components.fab;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.welraria.mobile.shared.R;

/**
 * Transparent full-screen dialog holding the flyout fabs. A tap on its background is passed to
 * onClickListener, which closes it.
 */
public class FsFloatingActionButtonFragment extends DialogFragment implements View.OnClickListener {

    // The interface to implement if you want to react to clicks on the entire fragment
    public interface OnClickListener {
        void onClick();

        void onPause();
    }

    private static final String LOG_TAG = FsFloatingActionButtonFragment.class.toString();

    private FsFloatingActionButtonItem fab;
    private List<FsFloatingActionButtonItem> fabs;
    private OnClickListener onClickListener;

    private FsFloatingActionButtonItem.OnClickListener itemOnClickListener;
    private List<FsFloatingActionButton.Item> items;

    public FsFloatingActionButtonFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, so only the layout's fabs are drawn over the host screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_FSMaterial);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fs_floating_action_button_fragment, container, false);
        rootView.setOnClickListener(this);

        Dialog dialog = Objects.requireNonNull(getDialog());
        // A transparent window keeps the host screen visible behind the fabs.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeAnimation;

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Get the fabs from the uniquely named layout objects
        fab = FsFloatingActionButtonItem.class.cast(view.findViewById(R.id.index0));
        // Holds index1 to index5 in order. List position i shows flyout item i after the first
        // item is removed.
        fabs = new ArrayList<>();
        fabs.add(FsFloatingActionButtonItem.class.cast(view.findViewById(R.id.index1)));
        fabs.add(FsFloatingActionButtonItem.class.cast(view.findViewById(R.id.index2)));
        fabs.add(FsFloatingActionButtonItem.class.cast(view.findViewById(R.id.index3)));
        fabs.add(FsFloatingActionButtonItem.class.cast(view.findViewById(R.id.index4)));
        fabs.add(FsFloatingActionButtonItem.class.cast(view.findViewById(R.id.index5)));

        // Apply the items to the fabs
        if (items != null) {
            // Passes a copy, because setIconsAndLabels removes the first element. If the view is
            // recreated, the full list is still there.
            setIconsAndLabels(new ArrayList<>(items));
        } else {
            Log.e(LOG_TAG, "Items have not been initialized", null);
        }
    }

    @Override
    @SuppressWarnings("squid:S1874")
    public void onPause() {
        super.onPause();
        // The listener must be set before the fragment pauses. FsFloatingActionButton sets it in
        // its constructor.
        onClickListener.onPause();
    }

    // This just lets us listen to clicks on fragment.
    @Override
    public void onClick(View v) {
        onClickListener.onClick();
    }

    public void setItems(List<FsFloatingActionButton.Item> items) {
        this.items = items;
    }

    private void setIconsAndLabels(List<FsFloatingActionButton.Item> items) {
        // The number of items on the menu has to be between two and 6 inclusive.
        if (items.isEmpty() || items.size() == 1 || items.size() > 6) {
            throw new IllegalStateException("The number of flyout items has to be between 1 and 6 inclusive.");
        }

        // The main fab should let us know it's supposed to rotate when clicked
        fab.setRotatable(true);

        // Set the icons
        if (items.get(0).icon != FsFloatingActionButton.NO_ICON) {
            fab.setIcon(items.get(0).icon);
        }

        // Set the labels
        if (items.get(0).label != FsFloatingActionButton.NO_LABEL) {
            fab.setLabel(items.get(0).label);
        } else {
            fab.hideLabel();
        }

        // Listen for clicks on the first (main fab of the fragment)
        fab.setOnClickListener(itemOnClickListener);

        // From here on, item i is shown on fabs.get(i).
        items.remove(0);

        for (int i = 0; i < items.size(); ++i) {
            FsFloatingActionButtonItem fab = fabs.get(i);
            fab.setOnClickListener(itemOnClickListener);
            // Set the icons
            if (items.get(i).icon != FsFloatingActionButton.NO_ICON) {
                fab.setIcon(items.get(i).icon);
            }

            // Set the labels
            if (items.get(i).label != FsFloatingActionButton.NO_LABEL) {
                fab.setLabel(items.get(i).label);
            } else {
                fab.hideLabel();
            }
        }

        // Delete all extra fabs we don't need
        for (int i = fabs.size(); i > items.size(); --i) {
            fabs.remove(i - 1);
        }

        // rotatable was just set to true, so this always animates.
        fab.rotateFragmentFab();

        // Show all the fabs
        showFlyoutFabs(items.size() - 1);
    }

    private void showFlyoutFabs(int length) {
        // Shows from the last fab down to the first. Each fab's own index sets its delay.
        for (int i = length; i >= 0; --i) {
            fabs.get(i).show();
        }
    }

    public void setOnClickListener(FsFloatingActionButtonItem.OnClickListener onClickListener) {
        this.itemOnClickListener = onClickListener;
    }

    /**
     * The unused Void parameter only makes this overload distinct from the item-listener setter.
     */
    public void setOnClickListener(FsFloatingActionButtonFragment.OnClickListener onClickListener, Void v) {
        this.onClickListener = onClickListener;
    }


}
