/*
 * Constants for the messages API: default page sizes and sort values used by MessagesClient, plus
 * fixed user-id prefixes and query fragments.
 */
@file:JvmName("MessagesClientKt")

package org.welraria.mobile.messages

const val MAX_THREADS = 50

const val MAX_MESSAGES = 100

const val SORT_DESC = "DESC"

const val SORT_ASC = "ASC"

const val PROCESS_USER_PREFIX = "cis.proc."

const val WKCA_USER_PREFIX = "cis.wkca."

const val FROM_NOTIFICATION_TRUE = "fromNotification=true"

const val FROM_NOTIFICATION_FALSE = "fromNotification=false"
