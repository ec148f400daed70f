/*
 * One notice as parsed by VersionNoticeDtoJsonAdapter: id, message and memberOnly are required,
 * and type is never read from JSON, so parsed notices get NoticeType.NOTICE.
 */
package org.welraria.mobile.versioninfo.client

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionNoticeDto(
    val id: String,
    val message: String,
    val memberOnly: Boolean,
    val title: String? = null,
    val expireOn: Long? = null,
    val effectiveOn: Long? = null,
    val buttonLabel: String? = null,
    val moreUrl: String? = null,
    @Transient
    val type: NoticeType = NoticeType.NOTICE,
)
