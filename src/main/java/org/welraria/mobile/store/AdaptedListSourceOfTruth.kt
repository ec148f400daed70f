/*
 * Adapts a persistence layer to Store's SourceOfTruth: it reads entity lists and hands them out as
 * domain lists, and it writes DTO lists back as entities. Whichever constructor runs fixes the
 * read path. A flow-returning reader is re-emitted one item at a time, while a one-shot suspend
 * reader is wrapped in a flow that emits once. Both paths go through processReaderEntity, which
 * emits the mapped list and may then emit null to mark the data stale. Delete and deleteAll do
 * nothing when their functions were not supplied.
 */
package org.welraria.mobile.store

import com.dropbox.android.external.store4.SourceOfTruth
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import org.welraria.data.persistence.ExpiringEntity
import org.welraria.domain.shared.adapter.DomainAdapter

class AdaptedListSourceOfTruth<Adapter : DomainAdapter<Domain, Dto, Entity>, Key: Any, Domain, Dto, Entity> : SourceOfTruth<Key, List<Dto>, List<Domain>> {

    private val adapter: Adapter
    /**
     * Exactly one of the two readers is non-null, depending on which constructor ran.
     */
    private val realFlowingReader: ((Key) -> Flow<List<Entity>>)?
    private val realNonFlowingReader: (suspend (Key) -> List<Entity>)?
    private val realWriter: suspend (List<Entity>) -> Unit
    private val realDelete: (suspend (Key) -> Unit)?
    private val realDeleteAll: (suspend () -> Unit)?
    private val isStale: (suspend (List<Entity>) -> Boolean)?
    private val includeInLogs: Boolean

    constructor(
        adapter: Adapter,
        realReader: ((Key) -> Flow<List<Entity>>),
        realWriter: suspend (List<Entity>) -> Unit,
        realDelete: (suspend (Key) -> Unit)? = null,
        realDeleteAll: (suspend () -> Unit)? = null,
        isStale: (suspend (List<Entity>) -> Boolean)? = null,
        includeInLogs: Boolean = false
    ) {
        this.adapter = adapter
        this.realFlowingReader = realReader
        this.realNonFlowingReader = null
        this.realWriter = realWriter
        this.realDelete = realDelete
        this.realDeleteAll = realDeleteAll
        this.isStale = isStale
        this.includeInLogs = includeInLogs
    }

    constructor(
        adapter: Adapter,
        realReader: (suspend (Key) -> List<Entity>),
        realWriter: suspend (List<Entity>) -> Unit,
        realDelete: (suspend (Key) -> Unit)? = null,
        realDeleteAll: (suspend () -> Unit)? = null,
        isStale: (suspend (List<Entity>) -> Boolean)? = null,
        includeInLogs: Boolean = false
    ) {
        this.adapter = adapter
        this.realFlowingReader = null
        this.realNonFlowingReader = realReader
        this.realWriter = realWriter
        this.realDelete = realDelete
        this.realDeleteAll = realDeleteAll
        this.isStale = isStale
        this.includeInLogs = includeInLogs
    }

    override suspend fun delete(key: Key) {
        this.realDelete?.invoke(key)
    }

    override suspend fun deleteAll() {
        this.realDeleteAll?.invoke()
    }

    /**
     * The flowing reader is used when present. Otherwise the non-flowing one is used, and its
     * non-null assertion holds because the second constructor always sets it.
     */
    override fun reader(key: Key): Flow<List<Domain>?> = getFlowingReader(key) ?: getNonFlowingReader(key)

    private fun getFlowingReader(key: Key): Flow<List<Domain>?>? = realFlowingReader?.invoke(key)?.let { dbFLow ->
        flow<List<Domain>?> {
            dbFLow.collect {
                // Each list the database flow emits gets the same mapping and staleness check, so
                // a stale list is followed by a null.
                processReaderEntity(this, it)
            }
        }
    }

    private fun getNonFlowingReader(key: Key): Flow<List<Domain>?> = flow<List<Domain>?> {
        val entity = realNonFlowingReader!!.invoke(key)
        processReaderEntity(this, entity)
    }

    internal suspend fun processReaderEntity(collector: FlowCollector<List<Domain>?>, entity: List<Entity>) {
        collector.emit(entity.map { adapter.toDomainFromEntity(it) })

        // The empty check comes first and short-circuits, so first() is never called on an empty
        // list. After that, only the first entity is tested for expiry.
        val isSomethingStale = entity.isEmpty() || (isStale?.invoke(entity) ?: false) || (entity.first() as? ExpiringEntity)?.isExpired() ?: false
        if (isSomethingStale) {
            // empty or stale data: emit null after a short delay
            delay(500)
            collector.emit(null)
        }
    }

    override suspend fun write(key: Key, value: List<Dto>) {
        // The key is ignored. Every DTO is converted and the whole entity list is written in one
        // call.
        realWriter.invoke(value.map { adapter.toEntityFromDto(it) })
    }
}
