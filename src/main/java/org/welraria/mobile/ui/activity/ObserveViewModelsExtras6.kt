/*
 * Supplies view-model creation extras when invoked. It uses the producer's extras if a producer
 * exists, and the activity's default extras otherwise.
 */
package org.welraria.mobile.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ObserveViewModelsExtras6(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            val extras = producer.invoke()
            // A producer that returns null is handled the same way as having no producer.
            if (extras != null) {
                return extras
            }
        }
        // no extras supplied by the producer, use the activity's defaults
        return activity.defaultViewModelCreationExtras
    }
}
