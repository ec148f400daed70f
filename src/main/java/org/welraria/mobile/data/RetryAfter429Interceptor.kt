package org.welraria.mobile.data

import okhttp3.Interceptor
import okhttp3.Response

class RetryAfter429Interceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        var tryCount = 0
        // At most MAX_RETRY_ATTEMPTS retries follow the first call, and a response still at 429 is
        // returned as is.
        do {
            if (response.code == 429 ) {
                Thread.sleep(response.headers["Retry-After"]?.toLong()?.times(1000) ?: 5000)
                // The earlier response is closed before the chain proceeds again.
                response.close()
                response = chain.proceed(request)
            }
            tryCount++
        } while(response.code == 429 && tryCount < MAX_RETRY_ATTEMPTS)
        return response
    }

    companion object {
        const val MAX_RETRY_ATTEMPTS = 5
    }
}
