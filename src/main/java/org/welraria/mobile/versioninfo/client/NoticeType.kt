/*
 * This is the only notice kind, so every notice is handled alike.
 */
package org.welraria.mobile.versioninfo.client

/**
 * Kind of a version-info notice. It is not part of the JSON (VersionNoticeDto.type is transient),
 * so every decoded notice is a plain NOTICE.
 */
enum class NoticeType {
    NOTICE,
}
