// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client.call

import android.os.Handler
import android.os.Looper
import io.getstream.chat.android.client.errors.ChatError
import io.getstream.chat.android.client.utils.Result
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A chat operation that has not run yet. Run it with [execute] (blocking), [await] (suspending) or
 * [enqueue] (in the background, the callback on the main thread).
 */
interface Call<T : Any> {
    fun execute(): Result<T>

    suspend fun await(): Result<T>

    fun enqueue(callback: ((Result<T>) -> Unit)? = null)

    /** A call cancelled before it runs does nothing; a pending callback is dropped. */
    fun cancel()
}

/** Runs [operation] once per execution; a thrown exception becomes an error result. */
internal class OperationCall<T : Any>(private val operation: () -> Result<T>) : Call<T> {
    private val cancelled = AtomicBoolean(false)

    override fun execute(): Result<T> {
        if (cancelled.get()) return Result.error(ChatError("The call was cancelled"))
        return try {
            operation()
        } catch (e: Exception) {
            Result.error(ChatError(e.message, e))
        }
    }

    override suspend fun await(): Result<T> = withContext(Dispatchers.IO) { execute() }

    override fun enqueue(callback: ((Result<T>) -> Unit)?) {
        worker.execute {
            val result = execute()
            if (callback != null) {
                mainHandler.post { if (!cancelled.get()) callback(result) }
            }
        }
    }

    override fun cancel() {
        cancelled.set(true)
    }

    companion object {
        private val worker: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "chat-calls").apply { isDaemon = true }
        }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    }
}
