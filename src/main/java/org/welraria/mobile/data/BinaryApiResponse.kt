/*
 * API response that keeps its body as raw bytes alongside the status code.
 */
package org.welraria.mobile.data

class BinaryApiResponse(statusCode: Int, val responseBody: ByteArray): BaseApiResponse(statusCode)
