// Stand-in for the Adobe mobile SDK (com.adobe.marketing.mobile), because the Adobe SDK is not
// served.
package com.adobe.marketing.mobile

/** Registration of the User Profile extension: user attributes. */
object UserProfile {
    const val EXTENSION_NAME = "UserProfile"

    /** Registers this extension with [MobileCore]; it is listed in MobileCore.getRegisteredExtensions(). */
    @JvmStatic
    fun registerExtension() {
        // Only records the name, unlike the Adobe SDK's registration.
        MobileCore.recordExtension(EXTENSION_NAME)
    }
}
