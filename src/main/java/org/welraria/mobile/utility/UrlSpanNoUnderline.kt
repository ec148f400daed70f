/*
 * Rebuilds a TextView's text so that each URLSpan becomes a UrlSpanNoUnderline, and can rewrite
 * each link's address on the way, for example to add the user's language. The new spans keep
 * URLSpan's click handling.
 */
package org.welraria.mobile.utility

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView

/**
 * A link span drawn without an underline.
 */
class UrlSpanNoUnderline(url: String?) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        // super applies the usual link colour and underline first, so the underline must be
        // cleared after that call.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

    companion object {
        /**
         * Replaces every link span of the text view's text with one drawn without an underline,
         * keeping its range and flags. Call after the text (with its links) is set.
         */
        @JvmStatic
        fun stripUnderlines(textView: TextView) {
            replaceUrlSpans(textView) { url -> url }
        }

        /**
         * As [stripUnderlines], and the user's language is added to each link's address.
         */
        @JvmStatic
        fun stripUnderlinesAndAddLanguage(textView: TextView) {
            replaceUrlSpans(textView) { url -> url?.let { UrlUtil.addLanguageToUrl(it) } }
        }

        private fun replaceUrlSpans(textView: TextView, mapUrl: (String?) -> String?) {
            // The copy keeps the view's spans; once they are swapped, it is set back on the view.
            val spannable = SpannableString(textView.text)
            val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
            for (span in spans) {
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                val flags = spannable.getSpanFlags(span)
                spannable.removeSpan(span)
                // A null address stays null in both mappings.
                spannable.setSpan(UrlSpanNoUnderline(mapUrl(span.url)), start, end, flags)
            }
            textView.text = spannable
        }
    }
}
