package org.welraria.mobile.faq

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.hadilq.liveevent.LiveEvent
import org.welraria.data.persistence.faq.FaqEntity
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.extensions.liveDataIO
import org.welraria.mobile.utility.LocaleHelper
import org.welraria.shared.utility.AppExecutors

class FaqRepository(val context: Context, executors: AppExecutors) {

    private val faqDao = AppDatabase.getInstance(context, executors).faqDao()

    val errorEvent = LiveEvent<Boolean>()
    val isBusy = MutableLiveData<Boolean>()

    data class FailedCallException(override val message: String = "") : Exception(message)

    private fun getFaqClient() = RetrofitClientGenerator.getInstance(context).createGsonClient(FaqClient::class.java)

    /**
     * Every database emission shows the stored rows first, then may refresh from the server.
     */
    fun getFaqsLiveData(): LiveData<List<FaqModel>> = faqDao.faqsLiveData.switchMap { faqListEntity ->
        liveDataIO {
            // First return the contents of the database
            val faqListModel = faqListEntity.map {
                FaqAdapter.toDomainFromEntity(it)
            }
            emit(faqListModel)

            // Get the latest faqs (this could be from the cache if it isn't expired)
            fetchFaqs()
        }
    }

    // Fetch Faqs from the most convenient source: cache, server. Returns whether it succeeded.
    // Note, only rethrows throwables that are not Exceptions
    internal suspend fun fetchFaqs() = runCatching {
        val lang = LocaleHelper.getLanguage()
        val cachedData = faqDao.getFirstFaq()
        // The first row stands for the whole cache. It must be unexpired and in the current
        // language, so a language change forces a refetch; an empty table never counts as valid.
        val isCacheValid = cachedData?.let {
            !it.isExpired() && it.lang == lang
        } ?: false
        if (!isCacheValid) {
            isBusy.postValue(true)
            val response = getFaqClient().getFaq(lang)
            // A non-2xx status or a missing body throws FailedCallException with the HTTP message.
            val body = if (response.isSuccessful) response.body() else null
            body?.let {
                // Store the Faq in the database with a valid date timestamp
                val faqEntity = it.map { faq -> FaqEntity(faq, lang, System.currentTimeMillis()) }
                // Remove the old faqs and add the new ones
                faqDao.deleteAll()
                faqDao.insert(faqEntity)
            } ?: throw FailedCallException(response.message())
        }
    }.onFailure {
        // Only Exceptions are handled; other throwables propagate.
        when (it) {
            is Exception -> {
                // The error flag is true only when nothing is stored, so old FAQs still shown
                // suppress it.
                errorEvent.postValue(faqDao.getFirstFaq() == null)
                Log.e(LOG_TAG, "Failed to get FAQs: $it")
            }
            else -> throw it
        }
    }.also {
        // Runs after success or a handled failure, even when the cache was used and busy was never
        // set.
        isBusy.postValue(false)
    }.isSuccess

    fun expireAll() {
        faqDao.expireAll()
    }

    fun deleteAll() {
        faqDao.deleteAll()
    }

    companion object {
        @SuppressLint("TimberExceptionLogging")
        private val LOG_TAG = "FS Android - ${FaqRepository::class.java.toString()}"
    }
}
