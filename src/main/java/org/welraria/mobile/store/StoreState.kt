/*
 * Drives a Store from a changing key. Each key from the key flow starts a cached Store stream, and
 * a newer key cancels the stream of the one before. The factories differ only in where keys come
 * from and how they are read and written: a SavedStateHandle entry, saved state items, another
 * StoreState's data, a toggled flag, or caller-supplied blocks. setKey, initialize and refresh
 * each launch in the given scope, note whether the next stream should refresh, then write the key
 * so the key flow can emit. Each response's side effects feed the loading and errors flows.
 */
package org.welraria.mobile.store

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.welraria.mobile.viewmodel.NonNullSavedStateItem
import org.welraria.mobile.viewmodel.NullableSavedStateItem

class StoreState<Key: Any, Output: Any> private constructor(
    private val store: Store<Key, Output>,
    private val coroutineScope: CoroutineScope,
    initialRefresh: Boolean,
    private val includeInLogs: Boolean,
    private val keyFlow: Flow<Key>,
    private val getKeyBlock: suspend () -> Key?,
    private val setKeyBlock: suspend (Key) -> Unit
) {
    companion object {
        private val LOG_TAG = StoreState::class.simpleName

        /**
         * Keys live under savedStateKey in the handle. The handle's LiveData for that entry, with
         * nulls dropped, becomes the key flow, so data stays idle until a key is stored.
         */
        fun <Key: Any, Output: Any> ofSavedStateHandle(
            store: Store<Key, Output>,
            coroutineScope: CoroutineScope,
            handle: SavedStateHandle,
            savedStateKey: String,
            initialRefresh: Boolean = false,
            includeInLogs: Boolean = false
        ) : StoreState<Key, Output> = StoreState<Key, Output>(
                    store = store,
                    coroutineScope,
                    initialRefresh = initialRefresh,
                    includeInLogs = includeInLogs,
                    keyFlow = handle.getLiveData<Key>(key = savedStateKey).asFlow().filterNotNull(),
                    getKeyBlock = { handle[savedStateKey] },
                    setKeyBlock = { handle[savedStateKey] = it },
                )

        fun <Key: Any, Output: Any> ofNullableSavedStateItem(
            store: Store<Key, Output>,
            coroutineScope: CoroutineScope,
            nullableSavedStateItem: NullableSavedStateItem<Key>,
            initialRefresh: Boolean = false,
            includeInLogs: Boolean = false
        ) : StoreState<Key, Output> = StoreState<Key, Output>(
            store = store,
            coroutineScope,
            initialRefresh = initialRefresh,
            includeInLogs = includeInLogs,
            keyFlow = nullableSavedStateItem.nonNullFlow,
            getKeyBlock = { nullableSavedStateItem.value },
            setKeyBlock = { nullableSavedStateItem.value = it }
        )

        fun <Key: Any, Output: Any> ofNonNullSavedStateItem(
            store: Store<Key, Output>,
            coroutineScope: CoroutineScope,
            nonNullSavedStateItem: NonNullSavedStateItem<Key>,
            initialRefresh: Boolean = false,
            includeInLogs: Boolean = false
        ) : StoreState<Key, Output> = StoreState<Key, Output>(
            store = store,
            coroutineScope,
            initialRefresh = initialRefresh,
            includeInLogs = includeInLogs,
            keyFlow = nonNullSavedStateItem.flow,
            getKeyBlock = { nonNullSavedStateItem.value },
            setKeyBlock = { nonNullSavedStateItem.value = it }
        )

        /**
         * Keys follow another StoreState: each non-null output of its data is mapped by
         * keyTransform into a key. Reading the key always gives null and writing does nothing, so
         * refresh() launches a setKey with null that returns at once.
         */
        fun <Key: Any, Output: Any, OtherKey: Any, OtherOutput: Any> ofDependent(
            store: Store<Key, Output>,
            coroutineScope: CoroutineScope,
            dependingStoreState: StoreState<OtherKey, OtherOutput>,
            keyTransform: (OtherOutput) -> Key,
            initialRefresh: Boolean = false,
            includeInLogs: Boolean = false
        ) : StoreState<Key, Output> = StoreState<Key, Output>(
            store = store,
            coroutineScope,
            initialRefresh = initialRefresh,
            includeInLogs = includeInLogs,
            keyFlow = dependingStoreState.data.filterNotNull().map(transform = keyTransform),
            getKeyBlock = { null },
            setKeyBlock = { }
        )

        fun <Output: Any> ofKeyless(
            store: Store<Boolean, Output>,
            coroutineScope: CoroutineScope,
            initialRefresh: Boolean = false,
            includeInLogs: Boolean = false
        ) : StoreState<Boolean, Output> {
            // Starts at true. As setKey toggles it, the Store is queried with true and false keys
            // in turn.
            val mutableStateFlow = MutableStateFlow(true)

            return StoreState<Boolean, Output>(
                store = store,
                coroutineScope,
                initialRefresh = initialRefresh,
                includeInLogs = includeInLogs,
                keyFlow = mutableStateFlow,
                getKeyBlock = { mutableStateFlow.value },
                // Setting a key just toggles the value so the key flow emits again
                setKeyBlock = { mutableStateFlow.update { value -> !value } }
            )
        }

        fun <Key: Any, Output: Any> ofCustom(
            store: Store<Key, Output>,
            coroutineScope: CoroutineScope,
            keyFlow: Flow<Key>,
            getKeyBlock: suspend () -> Key?,
            setKeyBlock: suspend (Key) -> Unit,
            initialRefresh: Boolean = false,
            includeInLogs: Boolean = false
        ) : StoreState<Key, Output> = StoreState<Key, Output>(
            store = store,
            coroutineScope,
            initialRefresh = initialRefresh,
            includeInLogs = includeInLogs,
            keyFlow = keyFlow,
            getKeyBlock = getKeyBlock,
            setKeyBlock = setKeyBlock
        )
    }

    /**
     * Holds the refresh flag set by setKey and consumed once per new key in data. It starts as
     * initialRefresh, so the first stream can force a fetch.
     */
    private val refreshable = Refreshable(refresh = initialRefresh)

    private val _errors: MutableStateFlow<StoreResponse.Error?> = MutableStateFlow(null)

    /**
     * Resetting to null after a collector receives an error lets the next error, even an equal
     * one, pass the StateFlow's equality check. Collectors therefore see null after each error.
     */
    val errors: Flow<StoreResponse.Error?> = _errors.onEach {
        if (it == null) return@onEach
        _errors.emit(null)
    }

    private val _loading = MutableStateFlow(false)
    val loading: Flow<Boolean> = _loading

    /**
     * Emits Output? values. transformLatest cancels the previous key's stream when a new key
     * arrives. Example: keys A then B start a stream for A, which is cancelled once B arrives, so
     * only B's results follow.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val data = keyFlow
        .transformLatest { key: Key ->
            val responses = store.stream(
                StoreRequest.cached(
                    key = key,
                    refresh = refreshable.consume() ?: false
                )
            ).onEach { response: StoreResponse<Output> ->
                if (includeInLogs) Log.d(LOG_TAG, "StoreResponse=$response")

                // Only fetcher responses change loading. Loading sets it to true, and any other
                // fetcher response (data, no new data or error) sets it to false. Responses from
                // the cache leave it unchanged.
                if (response.origin == ResponseOrigin.Fetcher) {
                    _loading.emit(response is StoreResponse.Loading)
                }

                // A fetch that found no new data clears the stored entry for this key.
                if (response is StoreResponse.NoNewData) {
                    store.clear(key)
                }

                // Both error kinds go only to errors and never reach data, so callers must watch
                // errors to learn of failures.
                when (response) {
                    is StoreResponse.Error.Exception -> _errors.emit(response)
                    is StoreResponse.Error.Message -> _errors.emit(response)
                    else -> {}
                }
            }

            emitAll(
                // Only pass data and successful no data responses on to the possible view Flows
                flow = responses.transform { response ->
                    if (response is StoreResponse.Data || response is StoreResponse.NoNewData) {
                        // Data yields its value and NoNewData yields null, so subscribers see null
                        // when a fetch finds nothing.
                        emit(response.dataOrNull())
                    }
                },

            )
        }

    /**
     * Writes the key only when none is stored yet, so a key restored from saved state is kept
     * rather than overwritten.
     */
    fun initialize(key: Key, refresh: Boolean = false): Job = coroutineScope.launch {
        val current = getKeyBlock()
        if (current == null) setKey(key, refresh = refresh)
    }

    /**
     * Writes the current key back with refresh set. If no key is stored yet, setKey drops the null
     * and nothing happens.
     */
    fun refresh(): Job = coroutineScope.launch {
        setKey(
            key = getKeyBlock(),
            refresh = true
        )
    }

    /**
     * Null keys are ignored. The refresh flag is set before the key is written, because writing
     * can start data's new stream, whose consume() must already see the flag. In the reverse
     * order, that stream could start without the refresh.
     */
    fun setKey(key: Key?, refresh: Boolean = false): Job = coroutineScope.launch {
        if (key == null) return@launch
        refreshable.set(refresh)
        setKeyBlock(key)
    }
}
