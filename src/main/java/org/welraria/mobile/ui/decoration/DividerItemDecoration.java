/*
 * Draws a divider drawable along the bottom edge of child rows in a RecyclerView, on top of the
 * item content, using a drawable loaded once in the constructor. During a draw pass it walks the
 * visible children and skips any child whose exclude_decoration view tag holds Boolean true.
 */
package org.welraria.mobile.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.welraria.mobile.shared.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    /**
     * The drawable is loaded once and reused for every draw pass, with its bounds reset per child.
     */
    public DividerItemDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.recycler_view_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int start = 0;
        int end = 0;
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            boolean excludeDecoration = false;
            Object excludeDecorationObj = child.getTag(R.id.exclude_decoration);
            if (excludeDecorationObj instanceof Boolean) {
                excludeDecoration = (Boolean) excludeDecorationObj;
            }
            if (parent.getAdapter() != null && parent.getAdapter().getItemCount() != i - 1 && !excludeDecoration) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();
                // The horizontal inset comes from the first drawn child's left padding and is
                // mirrored on the right. For example, padding 16 in a 400-wide list gives bounds
                // 16 to 384. With zero padding, start stays 0 and the values are recomputed for
                // the next child.
                if (start < 1) {
                    int left = child.getPaddingLeft();
                    start = left;
                    end = parent.getWidth() - left;
                }
                divider.setBounds(start, top, end, bottom);
                divider.draw(c);
            }
        }
    }
}
