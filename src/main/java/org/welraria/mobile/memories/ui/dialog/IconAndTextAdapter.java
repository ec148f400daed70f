/*
 * ArrayAdapter keeps the array and looks items up by position; getView alone decides how each row
 * looks. It reuses or inflates a row from the stored layout, then sets the title and icon from the
 * item at that position.
 */
package org.welraria.mobile.memories.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.welraria.mobile.shared.R;

/**
 * List adapter for {@link IconAndTitle} rows (menus in dialogs and choosers). Each row is inflated
 * from the given layout, which holds an {@code iconView} ImageView and a {@code titleView}
 * TextView. A row without an icon (icon 0) hides the ImageView.
 */
public class IconAndTextAdapter extends ArrayAdapter<IconAndTitle> {
    /**
     * Kept here because getView inflates the layout itself instead of using ArrayAdapter's own row
     * code.
     */
    private final int layoutResourceId;

    public IconAndTextAdapter(Context context, @LayoutRes int layoutResourceId, IconAndTitle[] items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        IconAndTitle item = getItem(position);
        // Looked up on every call; a layout without one of these ids simply skips that part.
        ImageView iconView = row.findViewById(R.id.iconView);
        TextView titleView = row.findViewById(R.id.titleView);
        if (item != null) {
            if (titleView != null) {
                titleView.setText(item.getTitle());
            }
            if (iconView != null) {
                if (item.getIcon() != 0) {
                    iconView.setImageResource(item.getIcon());
                    // VISIBLE is set again because a reused row may have had its icon hidden for
                    // an earlier item.
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
        }
        return row;
    }
}
