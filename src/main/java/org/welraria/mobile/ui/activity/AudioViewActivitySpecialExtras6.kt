/*
 * Produces CreationExtras for view model creation from the producer, or from the activity's
 * defaults when no producer exists.
 */
package org.welraria.mobile.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AudioViewActivitySpecialExtras6(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
