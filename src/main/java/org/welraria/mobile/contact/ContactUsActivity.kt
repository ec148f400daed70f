/*
 * Hosts the contact-us screen. It sets the layout and titles the action bar, and on first creation
 * it places a ContactUsListFragment built from two integer subject ids read from the launching
 * intent. Callers build that intent through createIntent, which delegates to a top-level function
 * that writes the extras under the same key strings read here.
 */
package org.welraria.mobile.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import org.welraria.mobile.shared.R
import org.welraria.mobile.ui.activity.InteractionActionBarActivity

class ContactUsActivity : InteractionActionBarActivity() {

    companion object {
        const val SUPPORT_SUBJECT_ID = "SUPPORT_SUBJECT_ID"
        const val FEEDBACK_SUBJECT_ID = "FEEDBACK_SUBJECT_ID"

        @JvmStatic
        fun createIntent(context: Context, supportSubjectId: Int, feedbackSubjectId: Int): Intent {
            return createContactUsActivityIntent(context, supportSubjectId, feedbackSubjectId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        configSubNavActionBar(getString(R.string.contact_us_menu_item))

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing fragment and a second replace would discard that restored
        // state.
        if (savedInstanceState == null) {
            // A missing extra falls back to 0 for either subject id.
            val fragment: Fragment = ContactUsListFragment.newInstance(
                intent.getIntExtra(SUPPORT_SUBJECT_ID, 0),
                intent.getIntExtra(FEEDBACK_SUBJECT_ID, 0))
            supportFragmentManager.beginTransaction()
                .replace(R.id.contact_us_fragment_container, fragment)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation closes the screen, but the call still falls through to the superclass,
            // whose result is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }


}
