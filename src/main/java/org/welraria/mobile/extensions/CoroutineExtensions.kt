/*
 * Coroutine helpers for IO work, busy flags and parallel mapping. The launch and liveData helpers
 * fix the dispatcher to IO. tagBusy brackets a block with true and false on a StateFlow or a
 * LiveData. The mapping helpers fan items out as child coroutines of one coroutineScope, so a
 * failure in one child cancels the rest and is rethrown to the caller.
 */
package org.welraria.mobile.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

/**
 * How many items chunkedAsync and chunkedLaunch run at the same time; the next chunk starts once
 * the whole previous chunk has finished.
 */
private const val PARALLEL_CHUNK_SIZE = 10

/**
 * Launches block in this scope on the IO dispatcher. Cancelling the scope cancels the block.
 */
fun CoroutineScope.launchIO(block: suspend CoroutineScope.() -> Unit): Job =
    launch(Dispatchers.IO, block = block)

/**
 * Same as [CoroutineScope.launchIO], with the scope passed as an argument.
 */
@JvmName("launchIOIn")
fun launchIO(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    scope.launch(Dispatchers.IO, block = block)

/**
 * A [liveData] builder whose block runs on the IO dispatcher while the LiveData is observed.
 */
fun <T> liveDataIO(block: suspend LiveDataScope<T>.() -> Unit): LiveData<T> =
    liveData(Dispatchers.IO, block = block)

/**
 * Runs the Retrofit call synchronously on the IO dispatcher and returns its response; network
 * failures are thrown as IOException, HTTP errors come back in the response.
 */
suspend fun <T> Call<T>.executeIO(): Response<T> = withContext(Dispatchers.IO) {
    // A blocking call, so the thread it holds is an IO pool thread rather than the caller's.
    execute()
}

/**
 * Sets the flow to true while block runs and back to false afterwards, also when the block
 * returns early or throws. Returns the block's result.
 */
inline fun <T> MutableStateFlow<Boolean>.tagBusy(block: () -> T): T {
    // The value is set synchronously, so the flag already reads true when the block starts.
    value = true
    try {
        return block()
    } finally {
        value = false
    }
}

/**
 * Posts true while block runs and false afterwards, also when the block returns early or throws.
 * postValue is used because the block usually runs off the main thread. Returns the block's
 * result.
 */
inline fun <T> MutableLiveData<Boolean>.tagBusy(block: () -> T): T {
    // postValue delivers only the latest value on the main thread, so for a block that ends before
    // the main thread runs, observers may see just false.
    postValue(true)
    try {
        return block()
    } finally {
        postValue(false)
    }
}

/**
 * Runs block for every item concurrently and returns the items' deferred results in input order.
 * It returns once every block has finished; a failing block cancels the others and its exception
 * is thrown here.
 */
suspend fun <T, R> Iterable<T>.mapAsync(block: suspend (T) -> R): List<Deferred<R>> = coroutineScope {
    // coroutineScope waits for every child, so the returned deferreds are all complete and
    // awaiting them does not suspend.
    map { item -> async { mapAsyncBody(block, item) } }
}

/**
 * Runs block for the items in chunks of [PARALLEL_CHUNK_SIZE] concurrent calls and returns all
 * results in input order.
 */
suspend fun <T, R> Iterable<T>.chunkedAsync(block: suspend (T) -> R): List<R> = coroutineScope {
    // For example, 25 items run as 10, then 10, then 5; one slow item holds back the start of the
    // next chunk.
    chunked(PARALLEL_CHUNK_SIZE).flatMap { chunk ->
        chunk.map { item -> async { mapAsyncBody(block, item) } }.awaitAll()
    }
}

/**
 * Runs block for the items in chunks of [PARALLEL_CHUNK_SIZE] concurrent launches, and returns
 * when every item is done. Results are not kept.
 */
suspend fun <T> Iterable<T>.chunkedLaunch(block: suspend (T) -> Unit) = coroutineScope {
    // joinAll waits for the whole chunk before the next one launches, so at most 10 blocks run at
    // once.
    chunked(PARALLEL_CHUNK_SIZE).forEach { chunk ->
        chunk.map { item -> launch { forEachLaunchBody(block, item) } }.joinAll()
    }
}

/**
 * Once this deferred completes, runs block with its value in scope. The returned deferred
 * completes after block has run and holds the same value, so awaiting it also waits for block.
 */
fun <T> Deferred<T>.onAwaitApply(scope: CoroutineScope, block: (T) -> Unit): Deferred<T> = scope.async {
    // await runs after awaitAndInvoke, so the returned deferred cannot complete before that call
    // has returned.
    awaitAndInvoke(block)
    await()
}
