/*
 * Yields the activity's default ViewModelProvider.Factory whenever invoked, for lazy view model
 * creation.
 */
package org.welraria.mobile.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class AudioViewActivitySpecialFactory4(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
