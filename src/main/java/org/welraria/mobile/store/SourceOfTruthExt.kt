/*
 * Adds factory functions on SourceOfTruth's companion that combine a DomainAdapter with plain
 * reader, writer and delete callbacks into Store sources of truth that take Dto values on write
 * and give Domain values on read. The single-item pair builds an AdaptedSourceOfTruth and the list
 * pair an AdaptedListSourceOfTruth. Each callback is forwarded unchanged, except that the list
 * readers first replace a null list with an empty one. Each pair offers a Flow-based reader and a
 * one-shot suspend reader.
 */
package org.welraria.mobile.store

import com.dropbox.android.external.store4.SourceOfTruth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.welraria.domain.shared.adapter.DomainAdapter

/**
 * Flow-backed single-item version. delete, deleteAll and isStale default to null and are passed on
 * as given. Because the other ofAdapterType also takes a lambda, naming the argument flowReader
 * picks this overload.
 */
fun <Adapter: DomainAdapter<Domain, Dto, Entity>, Key : Any, Domain : Any, Dto : Any, Entity : Any?> SourceOfTruth.Companion.ofAdapterType(
    adapter: Adapter,
    flowReader: (Key) -> Flow<Entity?>,
    writer: suspend (Entity) -> Unit,
    delete: (suspend (Key) -> Unit)? = null,
    deleteAll: (suspend () -> Unit)? = null,
    isStale: (suspend (Entity) -> Boolean)? = null
): SourceOfTruth<Key, Dto, Domain> = AdaptedSourceOfTruth(
    adapter = adapter,
    realReader = flowReader,
    realDelete = delete,
    realDeleteAll = deleteAll,
    realWriter = writer,
    isStale = isStale
)

/**
 * Each key is a single value while the stored data is a list. includeInLogs defaults to false and
 * is only passed on to the list source of truth.
 */
fun <Adapter: DomainAdapter<Domain, Dto, Entity>, Key : Any, Domain : Any, Dto : Any, Entity : Any?> SourceOfTruth.Companion.ofListAdapterType(
    adapter: Adapter,
    flowReader: (Key) -> Flow<List<Entity>?>,
    writer: suspend (List<Entity>) -> Unit,
    delete: (suspend (Key) -> Unit)? = null,
    deleteAll: (suspend () -> Unit)? = null,
    isStale: (suspend (List<Entity>) -> Boolean)? = null,
    includeInLogs: Boolean = false
): SourceOfTruth<Key, List<Dto>, List<Domain>> {
    // A missing list reads as an empty one, which the source of truth treats as stale.
    val reader: (Key) -> Flow<List<Entity>> = { key -> flowReader(key).map { it ?: emptyList() } }
    return AdaptedListSourceOfTruth(
        adapter = adapter,
        realReader = reader,
        realDelete = delete,
        realDeleteAll = deleteAll,
        realWriter = writer,
        isStale = isStale,
        includeInLogs = includeInLogs
    )
}

/**
 * Works like the Flow overload, but it reads through a suspend call that returns the entity or
 * null instead of a Flow.
 */
fun <Adapter: DomainAdapter<Domain, Dto, Entity>, Key : Any, Domain : Any, Dto : Any, Entity : Any?> SourceOfTruth.Companion.ofAdapterType(
    adapter: Adapter,
    nonFlowReader: suspend (Key) -> Entity?,
    writer: suspend (Entity) -> Unit,
    delete: (suspend (Key) -> Unit)? = null,
    deleteAll: (suspend () -> Unit)? = null,
    isStale: (suspend (Entity) -> Boolean)? = null
): SourceOfTruth<Key, Dto, Domain> = AdaptedSourceOfTruth(
    adapter = adapter,
    realReader = nonFlowReader,
    realDelete = delete,
    realDeleteAll = deleteAll,
    realWriter = writer,
    isStale = isStale
)

/**
 * Here the key itself is a list, so the reader and delete each receive all keys in one call, for
 * example listOf(1, 2).
 */
fun <Adapter: DomainAdapter<Domain, Dto, Entity>, Key : Any, Domain : Any, Dto : Any, Entity : Any?> SourceOfTruth.Companion.ofListAdapterType(
    adapter: Adapter,
    nonFlowReader: suspend (List<Key>) -> List<Entity>?,
    writer: suspend (List<Entity>) -> Unit,
    delete: (suspend (List<Key>) -> Unit)? = null,
    deleteAll: (suspend () -> Unit)? = null,
    isStale: (suspend (List<Entity>) -> Boolean)? = null,
    includeInLogs: Boolean = false
): SourceOfTruth<List<Key>, List<Dto>, List<Domain>> {
    // A missing list reads as an empty one, which the source of truth treats as stale.
    val reader: suspend (List<Key>) -> List<Entity> = { keys -> nonFlowReader(keys) ?: emptyList() }
    return AdaptedListSourceOfTruth(
        adapter = adapter,
        realReader = reader,
        realDelete = delete,
        realDeleteAll = deleteAll,
        realWriter = writer,
        isStale = isStale,
        includeInLogs = includeInLogs
    )
}
