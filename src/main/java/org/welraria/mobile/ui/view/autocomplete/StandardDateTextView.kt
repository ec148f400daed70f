/*
 * Specializes the standards autocomplete field for dates: it reports isDate as true, shows the
 * date icon, and builds an adapter that fetches date suggestions.
 */
package org.welraria.mobile.ui.view.autocomplete

import android.content.Context
import android.util.AttributeSet
import org.welraria.mobile.shared.R

/**
 * Encapsulates the functionality and adaptable style of StandardsAutoCompleteTextView into a reusable form for
 * date autocomplete.
 */
class StandardDateTextView : StandardsAutoCompleteTextView {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  )

  override val isDate: Boolean
    get() = true
  override fun getImageResource() = R.drawable.icon_date

  override fun constructAdapter(): StandardsAutoCompleteAdapter {
    // With a threshold above zero, the adapter appends the typed text when the first result
    // differs; otherwise it appends a null-valued none-selected entry after any results.
    return StandardsAutoCompleteAdapter(context, StandardsAutoCompleteAdapter.StandardType.DATE, this.threshold > 0)
  }
}
