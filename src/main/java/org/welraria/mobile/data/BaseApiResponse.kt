/*
 * Base for API responses that carry an HTTP status code, with Java-static helpers that count any
 * code from 200 to 299 as success.
 */
package org.welraria.mobile.data

open class BaseApiResponse(val statusCode: Int) {
    companion object {
        @JvmStatic fun responseHasSuccess(response: BaseApiResponse?): Boolean {
            return response?.hasSuccessCode() ?: false
        }

        @JvmStatic
        fun statusCodeIsSuccess(statusCode: Int): Boolean {
            return statusCode in 200..299
        }
    }
}
