/*
 * Shows one FamilyHistoryCenterModel in a full-screen dialog. The model arrives through arguments
 * set by createInstance, or through saved state written in onSaveInstanceState, and onCreate reads
 * it before any view exists. The view binding lives only from onCreateView to onDestroyView.
 * onViewCreated fills the views and hides the hours and notes sections when they are blank. Taps
 * on the address or the phone number open a maps app or the dialer, and nothing happens if no app
 * can handle the intent.
 */
package org.welraria.mobile.centers.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import org.welraria.mobile.centers.clients.FamilyHistoryCenterModel
import org.welraria.mobile.extensions.fillOrHide
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentHistoryCenterDetailBinding

class HistoryCenterDetailFragment : DialogFragment(), View.OnClickListener {

    private var _binding: FragmentHistoryCenterDetailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    private lateinit var item: FamilyHistoryCenterModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments win; saved state is read only when arguments is null, and the cast throws if
        // neither holds a model under HISTORY_CENTER_MODEL.
        item = (arguments ?: savedInstanceState)?.getSerializable(HISTORY_CENTER_MODEL) as FamilyHistoryCenterModel
        // The style has to be set before the dialog is created, so it is set here in onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_FSMaterial_FullScreenDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHistoryCenterDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view tree be freed while the fragment instance stays
        // alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            centerName.text = item.name
            addressFormatted.fillOrHide(item.addressFormatted)
            addressFormatted.setOnClickListener(this@HistoryCenterDetailFragment)
            phoneNumber.fillOrHide(item.phone)
            phoneNumber.setOnClickListener(this@HistoryCenterDetailFragment)


            // A null properties object makes both hours and notes blank, which hides both
            // sections.
            hoursViewGroup.isVisible = !item.properties?.hours.isNullOrBlank()
            if (hoursViewGroup.isVisible) {
                hoursBody.text = item.properties?.hours
            }
            notesViewGroup.isVisible = !item.properties?.description.isNullOrBlank()
            if (notesViewGroup.isVisible) {
                notesBody.text = item.properties?.description
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Storing the model under the same key that onCreate reads lets it be restored on
        // recreation.
        outState.putSerializable(HISTORY_CENTER_MODEL, item)
        super.onSaveInstanceState(outState)
    }

    override fun onClick(v: View) {
        when {
            v.id == R.id.address_formatted -> {
                // For latitude 40.1 and longitude -111.6 this builds
                // geo:40.1,-111.6?q=40.1,-111.6; null coordinates put the text null into the URI.
                val gmmIntentUri = Uri.parse(
                    "geo:${item.coordinates?.latitude},${item.coordinates?.longitude}" +
                        "?q=${item.coordinates?.latitude},${item.coordinates?.longitude}"
                )
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Pinning the package makes the launch fail with ActivityNotFoundException when
                // that app is absent, instead of offering other map apps.
                mapIntent.setPackage("com.google.android.apps.maps")
                try {
                    startActivity(mapIntent)
                } catch (e: ActivityNotFoundException) {
                    // Google Maps is not installed on this device.
                }
            }
            v.id == R.id.phone_number -> {
                // Whitespace around the number is trimmed, and ACTION_DIAL only opens the dialer
                // with the number filled in, so no call permission is needed.
                val uri = Uri.parse("tel:${item.phone?.trim()}")
                try {
                    startActivity(Intent(Intent.ACTION_DIAL, uri))
                } catch (e: ActivityNotFoundException) {
                    // No app on this device can handle ACTION_DIAL.
                }
            }
            else -> {} // NO-OP
        }
    }

    companion object {

        /**
         * One key serves both the fragment arguments and the saved instance state.
         */
        const val HISTORY_CENTER_MODEL = "historyCenterModel"
        /**
         * Class.toString() gives the word class followed by the fully qualified class name.
         */
        val CENTER_DETAIL_TAG = HistoryCenterDetailFragment::class.java.toString()

        /**
         * The model goes into arguments, which the framework keeps when it recreates the fragment.
         */
        fun createInstance(item: FamilyHistoryCenterModel): HistoryCenterDetailFragment =
            HistoryCenterDetailFragment().apply {
                arguments = bundleOf(
                    HISTORY_CENTER_MODEL to item
                )
            }
    }
}
