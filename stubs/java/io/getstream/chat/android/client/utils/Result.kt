// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client.utils

import io.getstream.chat.android.client.errors.ChatError

/** The outcome of a chat call: either data or a [ChatError]. */
class Result<T : Any> private constructor(
    private val value: T?,
    private val chatError: ChatError?,
) {
    val isSuccess: Boolean get() = chatError == null
    val isError: Boolean get() = chatError != null

    /** The data of a successful result; calling it on an error is a programming error. */
    fun data(): T = checkNotNull(value) { "Result has no data: $chatError" }

    fun dataOrNull(): T? = value

    /** The error of a failed result; calling it on a success is a programming error. */
    fun error(): ChatError = checkNotNull(chatError) { "Result is a success" }

    fun errorOrNull(): ChatError? = chatError

    override fun toString(): String = if (isSuccess) "Result(data=$value)" else "Result(error=$chatError)"

    companion object {
        @JvmStatic
        fun <T : Any> success(data: T): Result<T> = Result(data, null)

        /**
         * Only a ChatError is taken here; the SDK's Result.error also has an overload that takes a
         * Throwable.
         */
        @JvmStatic
        fun <T : Any> error(error: ChatError): Result<T> = Result(null, error)
    }
}
