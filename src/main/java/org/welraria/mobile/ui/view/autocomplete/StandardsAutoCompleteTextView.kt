/*
 * An abstract auto-complete field that debounces filtering through a Handler and fills a companion
 * standards view and icon from the suggestion the user picks or, failing that, from the first
 * usable suggestion. Subclasses supply the adapter, the icon and whether the field holds dates.
 * init installs internal click and dismiss listeners, and callers' listeners are stored and called
 * from inside them. Typing reaches performFiltering, which posts a delayed message that
 * handleMessage turns into the real filter call. The click listener sets isItemSelected and the
 * dismiss listener clears it, which decides whether processItemNotSelected does anything.
 */
package org.welraria.mobile.ui.view.autocomplete

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.widget.AdapterView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import org.welraria.mobile.authorities.AuthoritiesSuggestion
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.shared.R

/**
 * A custom View that handles displaying standardized date and place suggestions.
 */
abstract class StandardsAutoCompleteTextView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.autoCompleteTextViewStyle) :
    AppCompatAutoCompleteTextView(context, attrs, defStyleAttr), Handler.Callback {

    /**
     * The callback is this view, so delayed messages come back to handleMessage on the looper of
     * the thread that first touches this property.
     */
    private val suggestionsHandler by lazy {
        Handler(this)
    }

    /**
     * While true, processItemNotSelected leaves the standards fields alone.
     */
    var isItemSelected = false

    //delay before issuing an autocomplete call
    var autoCompleteDelay = DEFAULT_AUTOCOMPLETE_DELAY

    //When an item is selected store the authority so that views can be updated
    //If the threshold for a location has not been met, or no suggestion is returned (lastSelectedSuggestion remains null)
    var lastSelectedSuggestion: AuthoritiesSuggestion? = null

    /**
     * The first case applies when this text equals the companion text, such as "Paris" against
     * "Paris", and then the subclass icon is drawn at the start of this field. Empty text hides
     * the companion and resets it to the non-standardized label, and any other text shows the
     * companion and icon.
     */
    open fun updateStandardViews(standardAutoCompleteValue: StandardsAutoCompleteTextView, standardIcon: AppCompatImageView) {
        if ((this.text.toString() == standardAutoCompleteValue.text.toString())) {
            standardIcon.gone()
            standardAutoCompleteValue.gone()
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, getImageResource()), null, null, null)
        } else if (this.text.toString().isEmpty()) {
            standardIcon.gone()
            standardAutoCompleteValue.gone()
            standardAutoCompleteValue.setText(resources.getText(
                if (isDate) R.string.non_standardized_date else R.string.non_standardized_place
            ))
            this.setCompoundDrawables(null, null, null, null)
        } else {
            standardIcon.visible()
            standardAutoCompleteValue.visible()
            this.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Caller listeners live here because the setter overrides store them rather than replacing the
     * internal listeners.
     */
    private var subListener: AdapterView.OnItemClickListener? = null
    private var subDismissListener: OnDismissListener? = null

    @DrawableRes
    protected abstract fun getImageResource(): Int

    open val isDate = false

    /**
     * constructAdapter runs here, before any subclass property initializers, so a subclass adapter
     * must not depend on them.
     */
    init {
        init()
    }

    /**
     * obtainMessage(what, obj) leaves arg1 at 0, so the keycode passed to the real filter is
     * always 0.
     */
    override fun handleMessage(msg: Message): Boolean {
        super.performFiltering(msg.obj as CharSequence, msg.arg1)
        return true
    }

    private fun init() {
        val autoCompleteAdapter = constructAdapter()
        setAdapter(autoCompleteAdapter)
        // Clicking a last entry with a blank id writes its value, or the none-selected string, as
        // the text and clears the filter. Any other click filters on the chosen value, and the
        // caller's listener is notified afterward in both cases.
        super.setOnItemClickListener { parent, view, position, id ->
            isItemSelected = true
            lastSelectedSuggestion = parent.getItemAtPosition(position) as AuthoritiesSuggestion
            //Clicking the last entry when it has no id sets the display text and clears the filter
            if (parent.count == position + 1 && lastSelectedSuggestion?.id.isNullOrBlank()) {
                if (lastSelectedSuggestion?.value != null) {
                    setText(lastSelectedSuggestion?.value)
                } else {
                    setText(context.getString(R.string.standard_none_selected))
                }
                (adapter as StandardsAutoCompleteAdapter).filter.filter(null)
            } else {
                (adapter as StandardsAutoCompleteAdapter).filter.filter(lastSelectedSuggestion?.value)
            }
            subListener?.onItemClick(parent, view, position, id)
        }
        super.setOnDismissListener {
            subDismissListener?.onDismiss()
            isItemSelected = false
        }
    }

    protected abstract fun constructAdapter(): StandardsAutoCompleteAdapter

    override fun setOnItemClickListener(listener: AdapterView.OnItemClickListener?) {
        subListener = listener
    }

    override fun setOnDismissListener(dismissListener: OnDismissListener) {
        subDismissListener = dismissListener
    }

    override fun getOnItemClickListener(): AdapterView.OnItemClickListener? = subListener

    /**
     * Each call drops the pending request before posting a new one. With a 200 ms delay and
     * keystrokes at 0, 100 and 250 ms, only one filter runs, at 450 ms, with the latest text.
     */
    override fun performFiltering(text: CharSequence, keyCode: Int) {
        suggestionsHandler.removeMessages(MESSAGE_TEXT_CHANGED)
        suggestionsHandler.sendMessageDelayed(suggestionsHandler.obtainMessage(MESSAGE_TEXT_CHANGED, text), autoCompleteDelay.toLong())
    }

    /**
     * When an item is clicked, set the standard field
     */
    open fun processItemClicked(
        position: Int,
        standardAutoCompleteValue: StandardsAutoCompleteTextView,
        standardIcon: AppCompatImageView
    ) {
        // An entry with a blank id makes the next entry the choice. For the list [typed, A, B]
        // with no id on the typed entry, position 0 yields A, while a blank-id last entry yields
        // the warning icon and a null selection.
        val suggestion = adapter.getItem(position) as AuthoritiesSuggestion
        //An entry without an id is not a standard, so fall back to the next entry if there is one
        if (suggestion.id.isNullOrBlank()) {
            if (adapter.count > position + 1) {//select the next item
                standardIcon.setImageResource(getImageResource())
                val nextItem = adapter.getItem(position + 1) as AuthoritiesSuggestion
                standardAutoCompleteValue.setText(nextItem.value)
                lastSelectedSuggestion = nextItem
            } else {//select null
                standardIcon.setImageResource(R.drawable.icon_notice_warning)
                if (isDate) {
                    standardAutoCompleteValue.setText(resources.getText(R.string.non_standardized_date))
                } else {
                    standardAutoCompleteValue.setText(resources.getText(R.string.non_standardized_place))
                }
                lastSelectedSuggestion = null
            }
        } else {
            standardIcon.setImageResource(getImageResource())
            standardAutoCompleteValue.setText(suggestion.value)
            lastSelectedSuggestion = suggestion
        }
    }

    /**
     * Select the auto-suggest item that is first in the list and update the standards fields
     */
    open fun processItemNotSelected(
        standardAutoCompleteValue: StandardsAutoCompleteTextView,
        standardIcon: AppCompatImageView
    ) {
        // This runs only when no dropdown pick is pending. Text shorter than threshold, such as
        // "Pa" with a threshold of 3, or an empty adapter, leads to the warning branch.
        if (!isItemSelected) {
            if (adapter.count > 0 && threshold <= length()) {//select first item
                // The first item is cast as nullable and null-checked, but the second item at 162
                // is cast as non-null.
                val suggestion = adapter.getItem(0) as AuthoritiesSuggestion?
                if (suggestion?.id.isNullOrBlank().not()) {//if the first entry has an id then select it
                    standardIcon.setImageResource(getImageResource())
                    standardAutoCompleteValue.setText(suggestion?.value)
                    lastSelectedSuggestion = suggestion
                } else if (adapter.count > 1) {//select the second item in the list if you have one
                    val nextItem = adapter.getItem(1) as AuthoritiesSuggestion
                    standardIcon.setImageResource(getImageResource())
                    standardAutoCompleteValue.setText(nextItem.value)
                    lastSelectedSuggestion = nextItem
                } else {//select null
                    standardIcon.setImageResource(R.drawable.icon_notice_warning)
                    if (isDate) {
                        standardAutoCompleteValue.setText(resources.getText(R.string.non_standardized_date))
                    } else {
                        standardAutoCompleteValue.setText(resources.getText(R.string.non_standardized_place))
                    }
                    lastSelectedSuggestion = null
                }
            } else {//select null
                standardIcon.setImageResource(R.drawable.icon_notice_warning)
                if (isDate) {
                    standardAutoCompleteValue.setText(resources.getText(R.string.non_standardized_date))
                } else {
                    standardAutoCompleteValue.setText(resources.getText(R.string.non_standardized_place))
                }
                lastSelectedSuggestion = null
            }
        }
    }

}

/**
 * In milliseconds, used as the starting value of autoCompleteDelay.
 */
private const val DEFAULT_AUTOCOMPLETE_DELAY = 200 //200ms
/**
 * The message code that tags debounced filter requests, so removeMessages can cancel a pending
 * one.
 */
private const val MESSAGE_TEXT_CHANGED = 0xbeef
