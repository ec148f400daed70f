/*
 * Adds and removes contacts on the server through a Retrofit client and mirrors each change in the
 * local Room database. A successful change updates the contributor's contact flag, posts a
 * ContactAddedEvent or ContactRemovedEvent on the default EventBus, and schedules a delayed expiry
 * of cached contacts. Removal deletes the local row first and puts it back if the server call
 * fails. A single instance is shared, built from the application context.
 */
package org.welraria.mobile.contacts

import android.content.Context
import androidx.room.withTransaction
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.utility.Analytics
import org.welraria.shared.utility.AppExecutors
import org.greenrobot.eventbus.EventBus

class ContactsRepository private constructor(val context: Context) {
    private val db = AppDatabase.getInstance(context, AppExecutors())

    data class ContactAddedEvent(val cisId: String)
    data class ContactRemovedEvent(val cisId: String)
    data class AddContactWrapper(val cisId: String, val errorType: AddContactErrorType?)

    enum class AddContactErrorType {
        TOO_MANY_CONTACTS,
        ERROR_SAVING
    }

    private val client: ContactsClient
        get() = RetrofitClientGenerator.getInstance(context)
            .createGsonClient(ContactsClient::class.java)

    suspend fun addContact(cisId: String): AddContactWrapper = withContext(Dispatchers.IO) {
        try {
            var errorType: AddContactErrorType? = null
            val response = client.addContact(cisId)

            // Any non-success maps to one of two errors: code 400 gives TOO_MANY_CONTACTS, and
            // every other code, such as 500, gives ERROR_SAVING.
            if (!response.isSuccessful) {
                // Determine the error type based on the response
                errorType = if (response.code() == 400) {
                    AddContactErrorType.TOO_MANY_CONTACTS
                } else {
                    AddContactErrorType.ERROR_SAVING
                }
            } else {
                Analytics.tag(context, "contact: add")
                // runCatching drops refresh failures, so the contributor flag and the event still
                // follow a successful server add.
                runCatching { refreshContactList() }
                updateContributorContactStatus(cisId, true)
                EventBus.getDefault().post(ContactAddedEvent(cisId))
            }
            AddContactWrapper(cisId, errorType)
        } catch (_: Throwable) {
            AddContactWrapper(cisId, AddContactErrorType.ERROR_SAVING)
        }
    }

    /**
     * Returns true only when the server accepts the removal. A false result leaves the local
     * contact in place, or restores it after the early delete.
     */
    suspend fun removeContact(cisId: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // The transaction hands back the deleted row, or null when nothing was stored
                // locally, in which case there is nothing to restore.
                val contact = db.withTransaction {
                    val localContact = db.contactsDao().getContact(cisId)
                    if (localContact != null) {
                        db.contactsDao().delete(localContact)
                    }
                    localContact
                }

                val response = try {
                    client.removeContact(cisId)
                } catch (e: Throwable) {
                    // Restore the locally deleted contact when the server call could not complete
                    if (contact != null) {
                        db.contactsDao().insert(contact)
                    }
                    throw e
                }
                val removed = response.isSuccessful
                if (!removed) {
                    // Restore the locally deleted contact when the server refused the removal
                    if (contact != null) {
                        db.contactsDao().insert(contact)
                    }
                } else {
                    Analytics.tag(context, "contact: remove")
                    // This job is a child of the withContext scope, so removeContact returns only
                    // after the one-second delay and the expiry have finished.
                    this.launch {
                        delay(1000)
                        db.contactsDao().expireAll()
                    }
                    updateContributorContactStatus(cisId, false)
                    EventBus.getDefault().post(ContactRemovedEvent(cisId))
                }
                removed
            } catch (_: Throwable) {
                false
            }
        }
    }

    /**
     * Waits one second, expires all cached contacts, then forces a fresh fetch of the contributor
     * list store. Because withContext waits for its launched child, the caller resumes after that
     * work ends.
     */
    private suspend fun refreshContactList(): Result<Job> {
        return withContext(Dispatchers.IO) {
            runCatching {
                this.launch {
                    delay(1000)
                    db.contactsDao().expireAll()
                    ContactContributorListStore.provideStore(context).fresh(true)
                }
            }
        }
    }

    private suspend fun updateContributorContactStatus(cisId: String, isContact: Boolean) {
        db.contributorDao().updateContributorContactStatus(cisId, isContact)
    }

    /**
     * Deletes every local contact, for callers that are not suspending.
     */
    fun javaDeleteAll() = db.contactsDao().deleteAllJava()

    /**
     * Keying the singleton on applicationContext keeps the instance from holding a shorter-lived
     * context, such as an activity.
     */
    companion object : SingletonHolder<ContactsRepository, Context>(::ContactsRepository) {
        @JvmStatic
        override fun getInstance(arg: Context): ContactsRepository =
            super.getInstance(arg.applicationContext)
    }
}
