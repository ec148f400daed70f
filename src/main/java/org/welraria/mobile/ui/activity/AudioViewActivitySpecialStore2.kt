/*
 * Hands back the activity's ViewModelStore, so view models live in the activity's scope.
 */
package org.welraria.mobile.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AudioViewActivitySpecialStore2(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
