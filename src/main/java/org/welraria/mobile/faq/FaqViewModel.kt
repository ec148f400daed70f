/*
 * Exposes the FAQ list, busy flag and error events from one repository to the UI.
 */
package org.welraria.mobile.faq

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import org.welraria.shared.utility.AppExecutors

class FaqViewModel(application: Application) : AndroidViewModel(application) {

    private val faqRepository = FaqRepository(application, AppExecutors())

    /**
     * Emits stored FAQs first, then refetches when the cache is expired or in another language.
     */
    val faqLiveData = faqRepository.getFaqsLiveData()
    val errorEvent = faqRepository.errorEvent
    val isBusy: LiveData<Boolean> = faqRepository.isBusy

}
