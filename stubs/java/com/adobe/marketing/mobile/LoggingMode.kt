// Stand-in for the Adobe mobile SDK (com.adobe.marketing.mobile), because the Adobe SDK is not
// served.
package com.adobe.marketing.mobile

/** How much the SDK logs, from least to most. */
enum class LoggingMode {
    ERROR,
    WARNING,
    DEBUG,
    VERBOSE
}
