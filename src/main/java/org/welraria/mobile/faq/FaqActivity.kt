/*
 * Shows FAQ entries in an expandable list that is filled from a view model, which also reports
 * busy state and load errors. onCreate inflates the layout, sets the action bar with a back arrow
 * and attaches the adapter. Only after that does it subscribe to the view model, so the observers
 * always find the binding and adapter ready. A failed load shows a dialog, and closing that dialog
 * closes the screen.
 */
package org.welraria.mobile.faq

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.ActivityFaqBinding
import org.welraria.mobile.ui.activity.InteractionActionBarActivity

class FaqActivity : InteractionActionBarActivity() {

    private lateinit var binding: ActivityFaqBinding
    /**
     * The adapter starts empty; entries arrive later through submitFaqs.
     */
    private val adapter = FaqListAdapter(emptyList())
    private val faqViewModel: FaqViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configSubNavActionBar(getString(R.string.faq_title))?.setHomeAsUpIndicator(R.drawable.icon_arrow_back)
        binding.faqExpandListView.setAdapter(adapter)
        observeViewModels()
    }

    private fun observeViewModels() {
        faqViewModel.isBusy.observe(this) {
            binding.commonProgressSpinner.root.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Only a true value opens the dialog; false is ignored.
        faqViewModel.errorEvent.observe(this) {
            if (it) {
                showError()
            }
        }
        faqViewModel.faqLiveData.observe(this) {
            adapter.submitFaqs(it)
        }
    }

    private fun showError() {
        val activity = this
        // The OK button and every other way of dismissing the dialog, such as a back press, finish
        // the activity.
        AlertDialog.Builder(this).setTitle(R.string.action_cancelled)
            .setMessage(R.string.connection_failed)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                activity.finish()
            }
            .setOnDismissListener { activity.finish() }.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The action bar's up arrow closes this screen instead of navigating to a parent.
            item.itemId == android.R.id.home -> {
                finish()
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


}
