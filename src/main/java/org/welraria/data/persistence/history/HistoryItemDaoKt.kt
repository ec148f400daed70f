/*
 * Holds a private limit of 50 on the history length.
 */
@file:JvmName("HistoryItemDaoKt")

package org.welraria.data.persistence.history

private const val HISTORY_MAX_LENGTH = 50
