/*
 * Builds a PdfViewModel from the stored Application and PdfInfo, since the view model needs
 * constructor arguments. Asking this factory for any other class throws IllegalArgumentException.
 */
package org.welraria.mobile.ui.activity

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.welraria.mobile.domain.PdfInfo

class PdfViewModelFactory(val application: Application, private val pdfInfo: PdfInfo) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PdfViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PdfViewModel(application, pdfInfo) as T
        }
        throw IllegalArgumentException("Incorrect ViewModel passed")
    }
}
