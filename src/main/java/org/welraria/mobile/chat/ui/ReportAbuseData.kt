/*
 * Carries an abuse report's channel id, optional message and reason, which defaults empty.
 */
package org.welraria.mobile.chat.ui

import io.getstream.chat.android.client.models.Message

data class ReportAbuseData(val channelId: String, val message: Message? = null, val reason: String = "")
