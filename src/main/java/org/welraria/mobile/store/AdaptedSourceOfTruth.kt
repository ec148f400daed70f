/*
 * Bridges a persistence layer to the store by wrapping caller-supplied read, write and delete
 * lambdas and converting values through a DomainAdapter. Reads turn entities into domain objects,
 * and writes turn DTOs into entities. The chosen constructor decides whether reads come from a
 * continuous Flow or a single suspend lookup, and reader picks whichever one was supplied.
 */
package org.welraria.mobile.store

import com.dropbox.android.external.store4.SourceOfTruth
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import org.welraria.data.persistence.ExpiringEntity
import org.welraria.domain.shared.adapter.DomainAdapter

/**
 * SourceOfTruth that converts stored entities to domain objects through the adapter.
 * Each read emits the stored value; when that entity is stale or expired, a null value
 * is emitted shortly afterwards.
 */
class AdaptedSourceOfTruth<Adapter, Key : Any, Domain : Any, Dto : Any, Entity>: SourceOfTruth<Key, Dto, Domain>
    where Adapter : DomainAdapter<Domain, Dto, Entity> {

    private val adapter: Adapter
    /**
     * Exactly one of the two readers is non-null, depending on which constructor built the
     * instance.
     */
    private val realFlowingReader: ((Key) -> Flow<Entity?>)?
    private val realNonFlowingReader: (suspend (Key) -> Entity?)?
    private val realWriter: suspend (Entity) -> Unit
    /**
     * A null delete or deleteAll lambda makes the matching override a no-op.
     */
    private val realDelete: (suspend (Key) -> Unit)?
    private val realDeleteAll: (suspend () -> Unit)?
    private val isStale: (suspend (Entity) -> Boolean)?

    constructor(
        adapter: Adapter,
        realReader: (Key) -> Flow<Entity?>,
        realWriter: suspend (Entity) -> Unit,
        realDelete: (suspend (Key) -> Unit)? = null,
        realDeleteAll: (suspend () -> Unit)? = null,
        isStale: (suspend (Entity) -> Boolean)? = null
    ) {
        this.adapter = adapter
        this.realFlowingReader = realReader
        this.realNonFlowingReader = null
        this.realWriter = realWriter
        this.realDelete = realDelete
        this.realDeleteAll = realDeleteAll
        this.isStale = isStale
    }

    /**
     * Use this constructor for a one-shot lookup: the reader Flow emits once for each collection
     * and then completes.
     */
    constructor(
        adapter: Adapter,
        realReader: suspend (Key) -> Entity?,
        realWriter: suspend (Entity) -> Unit,
        realDelete: (suspend (Key) -> Unit)? = null,
        realDeleteAll: (suspend () -> Unit)? = null,
        isStale: (suspend (Entity) -> Boolean)? = null
    ) {
        this.adapter = adapter
        this.realFlowingReader = null
        this.realNonFlowingReader = realReader
        this.realWriter = realWriter
        this.realDelete = realDelete
        this.realDeleteAll = realDeleteAll
        this.isStale = isStale
    }

    override suspend fun delete(key: Key) {
        realDelete?.invoke(key)
    }

    override suspend fun deleteAll() {
        realDeleteAll?.invoke()
    }

    override fun reader(key: Key): Flow<Domain?> {
        val flowingReader = getFlowingReader(key)
        // The flowing reader is null only for instances built by the second constructor, so the
        // fallback is used only in that case.
        return flowingReader ?: getNonFlowingReader(key)
    }

    private fun getFlowingReader(key: Key): Flow<Domain?>? {
        val flowingRealReader = realFlowingReader?.invoke(key) ?: return null
        return flow {
            flowingRealReader.collect { processReaderEntity(this, it) }
        }
    }

    private fun getNonFlowingReader(key: Key): Flow<Domain?> {
        return flow {
            val entity = realNonFlowingReader?.invoke(key)
            processReaderEntity(this, entity)
        }
    }

    private suspend fun processReaderEntity(requester: FlowCollector<Domain?>, entity: Entity?) {
        // A missing entity emits null directly without calling the adapter.
        val domain = entity?.let { adapter.toDomainFromEntity(it) }
        requester.emit(domain)
        if (entity != null) {
            // Without an isStale lambda an entity counts as fresh, but an ExpiringEntity that
            // reports itself expired still triggers the null.
            val isStale = isStale?.invoke(entity) ?: false
            if (isStale || (entity as? ExpiringEntity)?.isExpired() == true) {
                // The collector sees the stored value first, then null 500 ms later, and only for
                // a stale or expired entity.
                delay(500)
                requester.emit(null)
            }
        }
    }

    override suspend fun write(key: Key, value: Dto) {
        // The key is not used; the stored entity is built from the DTO alone.
        realWriter(adapter.toEntityFromDto(value))
    }
}
