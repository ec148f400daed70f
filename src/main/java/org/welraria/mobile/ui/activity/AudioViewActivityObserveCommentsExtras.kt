package org.welraria.mobile.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Nothing is cached: each call reruns the producer or rereads the activity's defaults.
 */
class AudioViewActivityObserveCommentsExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Falls back to the activity's default extras when there is no producer or it yields none
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
