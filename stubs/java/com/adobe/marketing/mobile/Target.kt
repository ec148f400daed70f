// Stand-in for the Adobe mobile SDK (com.adobe.marketing.mobile), because the Adobe SDK is not
// served.
package com.adobe.marketing.mobile

/** Registration of the Target extension: personalised offers. */
object Target {
    const val EXTENSION_NAME = "Target"

    /** Registers this extension with [MobileCore]; it is listed in MobileCore.getRegisteredExtensions(). */
    @JvmStatic
    fun registerExtension() {
        // Only records the name, unlike the Adobe SDK's registration.
        MobileCore.recordExtension(EXTENSION_NAME)
    }
}
