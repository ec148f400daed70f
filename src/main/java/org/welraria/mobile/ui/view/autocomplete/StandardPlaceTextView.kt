/*
 * Specializes the standards autocomplete field for places: it shows the place icon and builds an
 * adapter that fetches place suggestions, labelled with their localized type.
 */
package org.welraria.mobile.ui.view.autocomplete

import android.content.Context
import android.util.AttributeSet
import org.welraria.mobile.shared.R

/**
 * Encapsulates the functionality and adaptable style of StandardsAutoCompleteTextView into a reusable form for
 * place autocomplete.
 */
class StandardPlaceTextView : StandardsAutoCompleteTextView {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  )

  override fun getImageResource() = R.drawable.icon_place

  override fun constructAdapter(): StandardsAutoCompleteAdapter {
    // A threshold above zero adds the typed text as a choice when the first result differs;
    // otherwise a none-selected entry follows any results.
    return StandardsAutoCompleteAdapter(
      context,
      StandardsAutoCompleteAdapter.StandardType.PLACE,
      this.threshold > 0
    )
  }
}
