/*
 * Shows a bottom sheet offering forgot-username and forgot-password choices. onCreateDialog
 * inflates the binding and registers this fragment as the click listener, and onStart opens the
 * sheet fully expanded. A click tags analytics, opens the matching recovery page in a browser
 * after LoginActivity.updateUrl adjusts the URL, then closes the sheet.
 */
package org.welraria.mobile.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.NeedHelpSigningInBinding
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.UrlUtil

class NeedHelpSigningInFragment : BottomSheetDialogFragment(), View.OnClickListener {
    private var _binding: NeedHelpSigningInBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so use it only while the view exists.
     */
    private val binding: NeedHelpSigningInBinding
        get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        _binding = NeedHelpSigningInBinding.inflate(LayoutInflater.from(context))
        binding.forgotUsername.setOnClickListener(this)
        binding.forgotPassword.setOnClickListener(this)
        dialog.setContentView(binding.root)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The cast holds because BottomSheetDialogFragment's onCreateDialog builds a
        // BottomSheetDialog.
        val dialog = dialog as BottomSheetDialog
        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onClick(v: View) {
        if (v.id == R.id.forgot_username) {
            handleForgot(true)
        } else if (v.id == R.id.forgot_password) {
            handleForgot(false)
        }
        // Runs after any click, so even a view matching neither id closes the sheet.
        dismiss()
    }

    private fun handleForgot(username: Boolean) {
        val context = requireContext()
        var loginUrl = if (username) "https://www.accounts.example/recover/find-my-account?returnUrl=/identity/signup/mobile/success"
            else "https://www.accounts.example/recover/find-my-account?password=true&returnUrl=/identity/signup/mobile/success"
        loginUrl = LoginActivity.updateUrl(context, loginUrl)
        val analyticsStr = if (username) "forgot username" else "forgot password"
        Analytics.tag(context, analyticsStr)
        UrlUtil.startBrowserIntent(context, loginUrl)
    }
}
