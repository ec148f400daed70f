/*
 * Turns a list of topic tags into styled text for a row's tag view, and makes blank placeholder
 * bitmaps. The tags are joined with the list_separator string, and during a topic tag search the
 * first tag is bold.
 */
package org.welraria.mobile.memories.ui

import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import org.welraria.mobile.memories.topictags.TopicTag
import org.welraria.mobile.shared.R

// File level helper shared by the memory list items.
internal fun bindTopicTags(topicTagTextView: TextView, topicTags: List<TopicTag>?, isTopicTagSearch: Boolean)
{
	// show the topic tags only when there are any.
	topicTagTextView.visibility = if (topicTags.isNullOrEmpty()) View.GONE else View.VISIBLE

	if (!topicTags.isNullOrEmpty())
	{
		val builder = SpannableStringBuilder()
		// Only later tags get the separator prefix, so tags A, B, C render as A, then separator
		// plus B, then separator plus C.
		topicTags.forEachIndexed { i, topicTag ->
			if (i == 0)
			{
				if (isTopicTagSearch)
				{
					val tagName = SpannableString(topicTag.name)
					// EXCLUSIVE_EXCLUSIVE keeps the bold from spreading onto the text appended
					// after the first name.
					tagName.setSpan(StyleSpan(Typeface.BOLD), 0, topicTag.name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
					builder.append(tagName)
				}
				else
				{
					builder.append(topicTag.name)
				}
			}
			else
			{
				builder.append(topicTagTextView.context.getString(R.string.list_separator) + topicTag.name)
			}
		}
		// The SPANNABLE buffer type keeps the bold span in the shown text.
		topicTagTextView.setText(builder, TextView.BufferType.SPANNABLE)
	}
}

	/**
	 * Returns null unless both sizes are positive, since Bitmap.createBitmap throws on a zero or
	 * negative size.
	 */
	internal fun getPlaceholderBitmap(width : Int, height : Int) : Bitmap? =
		if (width > 0 && height > 0)
		{
			// ALPHA_8 stores one alpha byte per pixel.
			Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
		}
		else
		{
			null
		}
