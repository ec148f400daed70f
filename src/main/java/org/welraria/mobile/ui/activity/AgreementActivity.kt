package org.welraria.mobile.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.AgreementLayoutBinding
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.utility.UrlSpanNoUnderline

/**
 * This activity is an intermediary activity that present the user with a specific agreement.
 * The agreement must be accepted if the user wants to proceed with the current action, otherwise the activity
 * make the current action being canceled.
 */
class AgreementActivity : InteractionActionBarActivity(), View.OnClickListener {
    /**
     * Both buttons share one click handler and are told apart by the tags set in onCreate.
     */
    private lateinit var binding: AgreementLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AgreementLayoutBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        setSupportActionBar(binding.commonToolbarContainer.commonToolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(R.drawable.icon_close)
        }
        // The tags let onClick tell agree from decline without checking view ids.
        binding.agreementAgreeBtn.tag = AGREE_TAG
        binding.agreementAgreeBtn.setOnClickListener(this)
        binding.agreementDeclineBtn.tag = DECLINE_TAG
        binding.agreementDeclineBtn.setOnClickListener(this)

        binding.agreementLink.text = ScreenUtil.fromHtml(getString(R.string.agreement_link_str))
        // Without LinkMovementMethod the links in the HTML text would show but not respond to
        // taps.
        binding.agreementLink.movementMethod = LinkMovementMethod.getInstance()
        // This runs after the text is set because it works on the link spans that fromHtml just
        // created.
        UrlSpanNoUnderline.stripUnderlinesAndAddLanguage(binding.agreementLink)
    }

    override fun onClick(v: View) {
        if (AGREE_TAG == v.tag) {
            setResult(RESULT_OK)
        } else if (DECLINE_TAG == v.tag) {
            setResult(RESULT_CANCELED)
        }
        // The activity always finishes on any click. A view with neither tag sets no result, so
        // the caller sees RESULT_CANCELED.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The close icon in the toolbar counts as a decline.
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_CANCELED)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val AGREE_TAG = "AGREE"
        private const val DECLINE_TAG = "DECLINE"

        /**
         * This method checks whether the agreement was accepted previously.
         * If the agreement is not accepted, the user is shown the agreement page with details and asked if they want to proceed
         * with the intended operation.
         * @param activity the caller activity
         * @param fragment the caller fragment. This parameter can be null
         * @param requestCode the request code (if needed, it is used when the agreement is not accepted and the respective activity is launched)
         * @return false if the agreement was not accepted yet otherwise will be true
         */
        @JvmStatic fun checkSubmitterAgreementAccepted(
            activity: Activity, fragment: Fragment?,
            requestCode: Int
        ): Boolean {
            if (!AppConfig.getFsSharedObjectFactory().getSettingsManager(activity)
                    .isSubmitterAgreementAccepted()
            ) {
                val agreementActivity = Intent(activity, AgreementActivity::class.java)
                // REORDER_TO_FRONT brings an existing agreement screen forward instead of stacking
                // a second copy.
                agreementActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                if (fragment != null) {
                    // Launching from the fragment sends the result to that fragment's
                    // onActivityResult rather than the activity's.
                    fragment.startActivityForResult(agreementActivity, requestCode)
                } else {
                    activity.startActivityForResult(agreementActivity, requestCode)
                }
                // A false return means the caller must not go on now; it should wait for the
                // result under requestCode.
                return false
            }
            return true
        }
    }
}
