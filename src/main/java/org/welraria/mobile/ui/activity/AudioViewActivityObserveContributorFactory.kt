/*
 * Returns the activity's default ViewModelProvider.Factory when invoked, for lazy view model
 * creation.
 */
package org.welraria.mobile.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class AudioViewActivityObserveContributorFactory(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
