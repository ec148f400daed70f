/*
 * Reports that a permanent or non-permanent delete of memories finished.
 */
package org.welraria.mobile.memories

class DeleteItemsCompleteEvent(
    val isPermanent: Boolean,
    val isSuccessful: Boolean
)
