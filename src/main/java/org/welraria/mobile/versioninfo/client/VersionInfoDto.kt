/*
 * Carries the version data that VersionInfoDtoJsonAdapter reads from JSON. appStoreVersion is the
 * only property without a default. The three @Transient installed-version vars are never read or
 * written by that adapter, but they can be set after parsing.
 */
package org.welraria.mobile.versioninfo.client

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionInfoDto(
    @Transient var installedVersionApp: String? = null,
    @Transient var installedVersionOs: String? = null,
    @Transient var installedVersionNumber: String? = null,
    val requestedVersion: VersionDto? = null,
    val appStoreVersion: VersionDto,
    val appStoreId: String? = null,
    val experiments: List<String>? = null,
    val baseDomain: String? = null,
    val baseIdentDomain: String? = null,
    val basePath: String? = null,
    val urls: Map<String, String>? = null,
    val minimumVersions: Map<String, VersionDto>? = null,
    val notice: VersionNoticeDto? = null,
    val systemNotice: VersionNoticeDto? = null,
    val templeNotice: VersionNoticeDto? = null,
)
