// Stand-in for the Adobe mobile SDK (com.adobe.marketing.mobile), because the Adobe SDK is not
// served.
package com.adobe.marketing.mobile

/** Called back by the SDK with a value. */
fun interface AdobeCallback<T> {
    fun call(value: T)
}
