/*
 * Reports whether an archive or unarchive request succeeded.
 */
package org.welraria.mobile.memories

class ArchiveItemsEvent(val isArchive: Boolean,
                        val isSuccessful: Boolean)
