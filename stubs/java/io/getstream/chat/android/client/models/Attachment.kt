// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client.models

/**
 * An attachment of a message. [type] is null for attachments the app describes only through
 * [extraData] (its "serviceType", "id", "data" ... keys); link previews carry [ogUrl] and [titleLink].
 */
data class Attachment(
    var type: String? = null,
    var title: String? = null,
    var text: String? = null,
    var name: String? = null,
    var mimeType: String? = null,
    var fileSize: Int = 0,
    var imageUrl: String? = null,
    var thumbUrl: String? = null,
    var assetUrl: String? = null,
    var titleLink: String? = null,
    var ogUrl: String? = null,
    var extraData: MutableMap<String, Any> = mutableMapOf(),
)
