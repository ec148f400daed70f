/*
 * Builds a Store that loads contacts from the remote contacts client, pairs each one with its
 * contributor, and keeps the result in the Room database as the source of truth. The fetcher turns
 * a successful response into DTO pairs, the adapter maps them to entities, and the writer saves
 * them in one transaction. Reads come from a database flow that also requests contributors the
 * stored contacts still lack. The Boolean key is ignored by every lambda, so all keys share one
 * dataset.
 */
package org.welraria.mobile.contacts

import android.content.Context
import android.util.Log

import androidx.room.withTransaction

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

import org.welraria.data.persistence.contacts.ContactEntity
import org.welraria.data.persistence.contacts.ContactWithContributorEntity
import org.welraria.data.persistence.contributor.ContributorEntity
import org.welraria.mobile.contributor.ContributorRepository
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.extensions.chunkedAsync
import org.welraria.mobile.store.FetcherException
import org.welraria.mobile.store.ofListAdapterType
import org.welraria.shared.utility.AppExecutors

object ContactContributorListStore {
    fun provideStore(context: Context): Store<Boolean, List<ContactWithContributor>> {
        val contactsClient = RetrofitClientGenerator.getInstance(context).createGsonClient(ContactsClient::class.java)
        val contributorRepository = ContributorRepository(context, AppExecutors())
        val database = AppDatabase.getInstance(context, AppExecutors())
        val fetcher = Fetcher.ofFlow<Boolean, List<ContactWithContributorDto>> { _ ->
            flow {
                Log.d("ContactsWithContributorsStore", "provideStore: Fetcher invoked")
                val response = contactsClient.getContacts()
                // An unsuccessful response ends the flow with a FetcherException carrying the HTTP
                // code and request URL, so nothing is written.
                if (!response.isSuccessful) {
                    throw FetcherException(
                        message = "ContactsClient.getContacts failed",
                        responseCode = response.code(),
                        url = response.raw().request.url.toString()
                    )
                }
                // A null body or a null contactList also returns without emitting, just like an
                // empty list.
                val dto = response.body()
                // Nothing is emitted when there are no contacts.
                emit(
                    dto?.contactList
                        ?.takeIf { contactDtoList -> contactDtoList.isNotEmpty() }
                        ?.chunkedAsync { contactDto ->
                            ContactWithContributorDto(
                                contact = contactDto,
                                contributor = contributorRepository.fetchContributor(contactDto.cisId)
                            )
                        } ?: return@flow
                )
            }
        }
        // Both delete and deleteAll clear the whole contacts table, because the key is ignored;
        // contributor rows are left in place.
        val sourceOfTruth = SourceOfTruth.ofListAdapterType(
            adapter = ContactWithContributorAdapter,
            flowReader = { _: Boolean -> database.flowReader(contributorRepository) },
            writer = { contactsWithContributors: List<ContactWithContributorEntity> ->
                database.writeAllContactsAndContributors(contactsWithContributors)
            },
            delete = { _: Boolean -> database.contactsDao().deleteAll() },
            deleteAll = database.contactsDao()::deleteAll
        )
        return StoreBuilder.from(fetcher, sourceOfTruth)
            .build()
    }

    // Replaces all stored contacts and upserts their known contributors in one transaction.
    private suspend fun AppDatabase.writeAllContactsAndContributors(contactsWithContributors: List<ContactWithContributorEntity>) {
        // Splits the pairs into two parallel lists, e.g. [(c1, p1), (c2, null)] gives contacts
        // [c1, c2] and contributors [p1, null].
        val (contacts, contributors) = contactsWithContributors.map { (contact, contributor) -> contact to contributor }.unzip()
        this.withTransaction {
            // Null contributors are dropped here, so only contributors that are known get
            // upserted. Because all three steps run in one transaction, a failure rolls back every
            // step, and the emptied table is never committed on its own.
            contributorDao().upsert(contributors.mapNotNull { it })
            contactsDao().deleteAll()
            contactsDao().insert(contacts)
        }
    }

    // Requests the contributors that are missing locally whenever the stored contacts change.
    private fun AppDatabase.flowReader(contributorRepository: ContributorRepository): Flow<List<ContactWithContributorEntity>> {
        return contactsDao()
            .getContactsWithContributorsFlow()
            .distinctUntilChanged()
            .onEach { entities ->
                val contributorIdsToFetch = entities.mapNotNull { (contact, contributor) ->
                    when {
                        // A contact whose joined contributor is null contributes its cisId, e.g.
                        // rows [(c1, p1), (c2, null)] yield [c2.cisId].
                        contributor == null -> contact.cisId
                        else -> null
                    }
                }
                // Runs on every distinct emission before the list reaches the Store, even when the
                // id list is empty.
                contributorRepository.getContributors(contributorIdsToFetch)
            }
    }
}
