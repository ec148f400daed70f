/*
 * Shows a list of interview questions and starts the audio recorder with either a chosen question
 * or none. The question texts come from the string resources in
 * AudioRecorderViewModel.QUESTION_IDS and are shown by InterviewAdapter under a title header row.
 * A row tap or the begin-recording button first stores the choice in the activity-scoped
 * AudioRecorderViewModel and logs an analytics tag. It then asks the host AudioRecorderActivity to
 * switch to the recorder fragment.
 */
package org.welraria.mobile.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import java.util.Locale
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentAudioInterviewListBinding
import org.welraria.mobile.shared.databinding.InterviewListItemBinding
import org.welraria.mobile.shared.databinding.InterviewListTitleBinding
import org.welraria.mobile.ui.activity.AudioRecorderActivity
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.viewmodel.AudioRecorderViewModel

class InterviewFragment : Fragment(), AdapterView.OnItemClickListener, View.OnClickListener {
    private val viewModel: AudioRecorderViewModel by activityViewModels()

    /**
     * Lazy because it needs a context and string resources, which are first available here when
     * onCreateView reads it.
     */
    private val adapter: InterviewAdapter by lazy {
        InterviewAdapter(requireContext(), AudioRecorderViewModel.QUESTION_IDS.map { getString(it) })
    }

    private var _binding: FragmentAudioInterviewListBinding? = null

    private val binding: FragmentAudioInterviewListBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAudioInterviewListBinding.inflate(inflater, container, false)
        // The header takes position 0 in the ListView, so every adapter row is shifted down by one
        // in click positions.
        binding.interviewList.addHeaderView(InterviewListTitleBinding.inflate(inflater, binding.interviewList, false).root.apply {
            // The header's layout params are rebuilt as AbsListView.LayoutParams, the type
            // ListView uses for its child rows.
            layoutParams = AbsListView.LayoutParams(layoutParams)
        })
        binding.interviewList.onItemClickListener = this
        binding.interviewList.adapter = adapter
        binding.beginRecordingButton.setOnClickListener(this)

        // Defer the list's data set change notification.
        binding.interviewList.deferNotifyDataSetChanged()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onClick(v: View) {
        // The no-argument setter is used for the button, and the statistic gets -1 so that it logs
        // as the begin-recording button.
        viewModel.setInterviewQuestion()
        saveClickStatistic(-1)
        startRecorderFragment()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Subtracting one undoes the header offset; tapping the third question row gives position
        // 3, so question index 2 is stored.
        viewModel.setInterviewQuestion(position - 1)
        saveClickStatistic(position - 1)
        startRecorderFragment()
    }

    private fun saveClickStatistic(clickedItemPosition: Int) {
        Log.d(LOG_TAG, "Starting recorder fragment for interview question %d".format(clickedItemPosition))
        // Index -1 names the button; any other index is logged one-based, so index 2 becomes
        // "question 3".
        val question = if (clickedItemPosition == -1) "begin recording button" else String.format(Locale.US, "question %d", clickedItemPosition + 1)
        Analytics.tagObsolete("audio add select", "option", question)
    }

    private fun startRecorderFragment() {
        (activity as? AudioRecorderActivity)?.startRecorderFragment()
    }

    /**
     * Each row shows one question string from items, which also sets the count and each item.
     */
    class InterviewAdapter(private val mContext: Context, private val items: List<String>) :
        ArrayAdapter<String>(mContext, R.layout.interview_list_item, items) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is rebound instead of inflated again; a new row is inflated only when
            // convertView is null.
            val binding = convertView?.let { InterviewListItemBinding.bind(it) } ?: InterviewListItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
            binding.apply {
                interviewQuestion.text = items[position]
            }
            return binding.root
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): String {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            // The id is the text's hash, so two questions with the same text share an id.
            return items[position].hashCode().toLong()
        }

    }

    companion object {
        private val LOG_TAG = InterviewFragment::class.simpleName
    }
}
