/*
 * Returns the activity's ViewModelStore, scoping created view models to that activity.
 */
package org.welraria.mobile.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AudioViewActivityObserveContributorStore(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
