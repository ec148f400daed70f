package org.welraria.mobile.ui.view.autocomplete

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import org.welraria.mobile.authorities.AuthoritiesClient
import org.welraria.mobile.authorities.AuthoritiesSuggestion
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.extensions.setInvisible
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.AutoCompleteStandardListItemBinding
import org.welraria.mobile.utility.ScreenUtil

import kotlinx.coroutines.runBlocking

class StandardsAutoCompleteAdapter(
  private val context: Context,
  private val standardType: StandardType,
  private val includeTypedText: Boolean
) : BaseAdapter(), Filterable {

  enum class StandardType { DATE, PLACE }

  // authorities api endpoints
  private val authoritiesClient: AuthoritiesClient

  private var resultList: ArrayList<AuthoritiesSuggestion> = ArrayList()
  private var typedText: String = ""

  init {
    authoritiesClient = RetrofitClientGenerator.getInstance(context)
      .createGsonClient(AuthoritiesClient::class.java)
  }

  override fun getCount() = resultList.size

  override fun getItem(index: Int): AuthoritiesSuggestion {
    return resultList[index]
  }

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  /**
   * Initializes AutoCompleteStandardListItemBinding for a view of the label list for the autofill.
   * If a view is already created then use the existing one.
   *
   * @param position index of the current view to be displayed
   * @param convertView view to be reused if not null
   * @param parent the parent where the view is to be inflated into
   * @return View the view
   */
  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    // Rebinds a recycled row when one is given, so each row is inflated only once.
    val binding = convertView?.let { AutoCompleteStandardListItemBinding.bind(it) }
      ?: AutoCompleteStandardListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    val suggestion = getItem(position)
    binding.autoCompleteIcon.setImageResource(
      if (standardType == StandardType.DATE) R.drawable.icon_date else R.drawable.icon_place
    )
    // Suggestions with a null or blank id get no icon and no type label; the type label is also
    // never shown for dates.
    binding.autoCompleteIcon.setInvisible(suggestion.id.isNullOrBlank())
    binding.autoCompleteType.visibility = if (standardType == StandardType.DATE || suggestion.id.isNullOrBlank()) View.GONE else View.VISIBLE
    binding.autoCompleteType.text = suggestion.localizedType
    binding.autoCompleteLabel.setText(getAutoCompleteLabel(suggestion), TextView.BufferType.SPANNABLE)
    return binding.root
  }

  /**
   * Creates a spannable string with the part matching what is typed highlighted.
   *
   * @param authoritiesSuggestion the suggestion that will be parsed
   * @return SpannableStringBuilder the value with the highlighted matched text
   */
  private fun getAutoCompleteLabel(authoritiesSuggestion: AuthoritiesSuggestion): SpannableStringBuilder {
    // A null value becomes an empty label, so the prefix count stays zero and the span is
    // zero-length.
    val spannableString = SpannableString(authoritiesSuggestion.value ?: "")
    var counter = 0
    // Counts the case-sensitive common prefix, e.g. typed "Lon" and value "London" give 3, so
    // characters 0 to 2 are coloured.
    while (counter < typedText.length && counter < spannableString.length) {
      if (typedText[counter] != spannableString[counter])
        break
      counter++
    }
    // highlight the leading text that matches the typed text
    spannableString.setSpan(
      ForegroundColorSpan(ScreenUtil.lookupThemeColor(context, R.attr.colorPrimary)),
      0,
      counter,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return SpannableStringBuilder()
      .append(spannableString)
  }

  override fun getFilter(): Filter {
    return filter
  }

  private val filter: Filter = object : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
      val filterResults = FilterResults()
      // Android runs this on a worker thread, which is why the blocking network call below can sit
      // here.
      val suggestions: ArrayList<AuthoritiesSuggestion> = if (isValidConstraint(constraint))
        constraint?.let { getSuggestions(it.toString()) } ?: ArrayList()
      else ArrayList()
      filterResults.values = suggestions
      filterResults.count = suggestions.size
      return filterResults
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
      // A null or non-list result clears the list rather than keeping stale suggestions.
      resultList = results?.values as? ArrayList<AuthoritiesSuggestion> ?: ArrayList()
      notifyDataSetChanged()
    }

    /**
     * Check if the constraint is valid only if not null, blank, and the text isn't standard message text.
     *
     * @param constraint the text in the edittext
     * @return boolean true if the text is valid
     */
    private fun isValidConstraint(constraint: CharSequence?): Boolean {
      // The placeholder strings are rejected so that showing "none selected" or "non-standardized"
      // text never triggers a lookup.
      return if (constraint != null
        && !constraint.isBlank()
        && context.getString(R.string.standard_none_selected) != constraint.toString()
        && context.getString(R.string.non_standardized_date) != constraint.toString()
        && context.getString(R.string.non_standardized_place) != constraint.toString()
      ) {
        typedText = constraint.toString()
        true
      } else {
        // Cleared here so labels get no highlight after invalid input.
        typedText = ""
        false
      }
    }
  }

  /**
   * Makes a call to the api with the text that is typed to get standardized suggestions
   *
   * @param constraint the text in the edittext
   * @return ArrayList<AuthoritiesSuggestion> the list of standards
   */
  private fun getSuggestions(constraint: String): ArrayList<AuthoritiesSuggestion> {
    return runBlocking {
      val suggestions: List<AuthoritiesSuggestion>? = if (standardType == StandardType.DATE)
        authoritiesClient.getDateSuggestions(constraint).body()
      else
        authoritiesClient.getPlaceSuggestions(constraint).body()
      // A null body, or a list that is not an ArrayList, becomes an empty list, and then neither
      // extra entry is added.
      val suggestionArrayList: ArrayList<AuthoritiesSuggestion> = suggestions as? ArrayList ?: ArrayList()
      // The typed text is appended last, only when the top suggestion differs from it ignoring
      // case, e.g. "london" against "London" adds nothing.
      if (suggestionArrayList.size > 0 && includeTypedText) {
        // if name from the suggestion is not the same as what was typed then insert a suggestion with the typed has the value
        if (!suggestionArrayList[0].value.equals(constraint, ignoreCase = true)) {
          val typedTextSuggestion = AuthoritiesSuggestion()
          typedTextSuggestion.value = constraint
          suggestionArrayList.add(typedTextSuggestion)
        }
      }
      // The "None" entry has a null value, so its label is empty and unhighlighted.
      if (suggestionArrayList.size > 0 && !includeTypedText) {
        // insert null option for the "None" Selected dropdown option
        val noneSelectedSuggestion = AuthoritiesSuggestion()
        noneSelectedSuggestion.value = null
        suggestionArrayList.add(noneSelectedSuggestion)
      }
      suggestionArrayList
    }
  }
}
