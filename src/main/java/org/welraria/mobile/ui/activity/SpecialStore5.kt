/*
 * Returns the activity's view-model store, read from the activity on every invocation.
 */
package org.welraria.mobile.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SpecialStore5(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
