/*
 * Returns the activity's default ViewModelProvider.Factory when invoked, used to create view
 * models lazily.
 */
package org.welraria.mobile.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class AudioViewActivityObserveTopicTagsFactory(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
