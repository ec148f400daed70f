/*
 * A ListView whose three constructors wrap the given context in a ContextThemeWrapper using the
 * FastScrollStyle style before passing it to ListView. The style therefore applies whether the
 * view is built in code or inflated from XML, with or without a default style attribute.
 */
package org.welraria.mobile.memories.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.ListView;

import org.welraria.mobile.shared.R;

public class StyledFastScrollListView extends ListView {

  public StyledFastScrollListView(Context context) {
    super(new ContextThemeWrapper(context, R.style.FastScrollStyle));
  }

  public StyledFastScrollListView(Context context, AttributeSet attributeSet) {
    super(new ContextThemeWrapper(context, R.style.FastScrollStyle), attributeSet);
  }

  public StyledFastScrollListView(Context context, AttributeSet attributeSet, int defStyle) {
    super(new ContextThemeWrapper(context, R.style.FastScrollStyle), attributeSet, defStyle);
  }
}
