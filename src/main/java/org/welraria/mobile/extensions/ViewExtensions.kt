/*
 * Visibility shorthands for views: each one sets or reads View.visibility, and fillOrHide ties a
 * TextView's visibility to whether it has text to show.
 */
package org.welraria.mobile.extensions

import android.view.View
import android.widget.TextView

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * The extension gone() already compiles to a static gone(View), so this twin needs its own JVM
 * name; visibleView exists for the same reason.
 */
@JvmName("goneView")
fun gone(view: View) = view.gone()

@JvmName("visibleView")
fun visible(view: View) = view.visible()

/**
 * INVISIBLE when invisible is true, VISIBLE otherwise; the view keeps its place in the layout
 * either way.
 */
fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun View.isGone(): Boolean = visibility == View.GONE

val View.isGone: Boolean
    /**
     * Without this name the getter would compile to isGone(View) and clash with the isGone()
     * function above.
     */
    @JvmName("isGoneProperty")
    get() = visibility == View.GONE

/**
 * Shows text, or hides the view (GONE) when the text is null or blank.
 */
fun TextView.fillOrHide(text: CharSequence?) {
    if (text.isNullOrBlank()) {
        gone()
    } else {
        this.text = text
        visible()
    }
}

/**
 * The view's current text as a String, or null for a null view.
 */
fun TextView?.getStringText(): String? = this?.text?.toString()
