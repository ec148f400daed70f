/*
 * Backs an ExpandableListView with FAQ entries. Group i maps to faqs[i], whose question is the
 * header and whose HTML answer is the only child. Rows are reused through their view bindings, and
 * submitFaqs swaps in a whole new list.
 */
package org.welraria.mobile.faq

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.core.text.HtmlCompat
import org.welraria.mobile.shared.databinding.FaqAnswerLayoutBinding
import org.welraria.mobile.shared.databinding.FaqQuestionLayoutBinding

/**
 * Expandable list of FAQs: each question is a group, and its answer is the group's only child.
 */
class FaqListAdapter(private var faqs: List<FaqModel>) : BaseExpandableListAdapter() {

    /**
     * Replaces the whole list and redraws it.
     */
    fun submitFaqs(newFaqs: List<FaqModel>) {
        faqs = newFaqs
        notifyDataSetChanged()
    }

    override fun getGroupCount(): Int = faqs.size

    /**
     * Every question has exactly one child, its answer, so the list only asks for childPosition 0
     * in the methods below.
     */
    override fun getChildrenCount(groupPosition: Int): Int = 1

    override fun getGroup(groupPosition: Int): FaqModel = faqs[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): String = faqs[groupPosition].answer

    /**
     * Ids are positions, and these change when submitFaqs replaces the list; that is why
     * hasStableIds returns false.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        // A reused row is bound again instead of inflated again; a new row is not attached to
        // parent, because the list adds it itself.
        val binding = convertView?.let { FaqQuestionLayoutBinding.bind(it) }
            ?: FaqQuestionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.faqQuestionView.text = getGroup(groupPosition).question
        // The expander points down when closed and is turned over when the answer shows.
        binding.faqExpander.rotation = if (isExpanded) 180f else 0f
        return binding.root
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.let { FaqAnswerLayoutBinding.bind(it) }
            ?: FaqAnswerLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Answers may carry HTML markup and links.
        binding.faqAnswerView.text = HtmlCompat.fromHtml(getChild(groupPosition, childPosition), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Without LinkMovementMethod the links in the answer would show but would not respond to
        // taps.
        binding.faqAnswerView.movementMethod = LinkMovementMethod.getInstance()
        return binding.root
    }

    /**
     * Answer rows cannot be selected; their links still work through the movement method.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false
}
