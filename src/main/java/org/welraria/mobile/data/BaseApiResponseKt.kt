/*
 * Extension that counts a response as successful only when it is non-null and its code is 2xx.
 */
@file:JvmName("BaseApiResponseKt")

package org.welraria.mobile.data

fun BaseApiResponse?.hasSuccessCode(): Boolean {
    return this?.statusCode?.run {
        BaseApiResponse.statusCodeIsSuccess(this)
    } ?: false
}
