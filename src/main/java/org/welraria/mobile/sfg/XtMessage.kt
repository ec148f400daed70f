/*
 * Models one group feed entry: a body holding text or activity details, tagged with an
 * XtMessageTypes kind and carrying create and update times. A message's identity rests on its id
 * alone, while the nested body compares every field, so two messages with the same id are equal
 * even when their bodies differ.
 */
package org.welraria.mobile.sfg

import org.welraria.mobile.domain.Memory

data class XtMessage(
    val id: Int = 0,
    val cisId: String = "",
    val groupId: String = "",
    val parentMessageId : Int? = null,
    val body: XtMessageBody,
    val type: XtMessageTypes = XtMessageTypes.MESSAGE,
    val createDate: Long = 0,
    val updateDate: Long = 0
) {
    /**
     * Only id is compared, so XtMessage(id = 5, body = A) equals XtMessage(id = 5, type = TASK,
     * body = B), and every message left at the default id 0 equals every other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Messages are equal when they have the same class and the same id
        if (this.javaClass != other?.javaClass) return false
        // The cast cannot fail because the class check above has already matched.
        return id == (other as XtMessage).id
    }

    /**
     * The hash is the id, which keeps it consistent with equals, which also looks only at id.
     */
    override fun hashCode(): Int = id

    data class XtMessageBody(
            val title: String,
            val artifactId: String? = null,
            var attachedImageId: String? = null,
            var text: String? = "",
            val focusUserCisId: String? = null,
            var assignee: String? = null,
            var completed: Boolean? = false,
            val personsCreatedCount: Int? = 0,
            val sourcesAttachedCount: Int? = 0,
            val activities: List<XtActivity>? = null,
            var photoInfo: Memory? = null
    ) {
        /**
         * Every constructor field takes part, the same set that hashCode mixes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is XtMessageBody) return false

            if(this.title != other.title ||
                    this.artifactId != other.artifactId ||
                    this.attachedImageId != other.attachedImageId ||
                    this.text != other.text ||
                    this.focusUserCisId != other.focusUserCisId ||
                    this.assignee != other.assignee ||
                    this.completed != other.completed ||
                    this.personsCreatedCount != other.personsCreatedCount ||
                    this.sourcesAttachedCount != other.sourcesAttachedCount ||
                    this.activities != other.activities ||
                    (this.photoInfo != other.photoInfo)
                ) return false
            return true
        }

        override fun hashCode(): Int {
            // Uses the usual multiply-by-31 fold over the fields in declaration order, and each
            // null field adds 0. The var fields feed this hash, so changing one while the body is
            // stored as a hash key changes its hash.
            var result = title.hashCode()
            result = 31 * result + (artifactId?.hashCode() ?: 0)
            result = 31 * result + (attachedImageId?.hashCode() ?: 0)
            result = 31 * result + (text?.hashCode() ?: 0)
            result = 31 * result + (focusUserCisId?.hashCode() ?: 0)
            result = 31 * result + (assignee?.hashCode() ?: 0)
            result = 31 * result + (completed?.hashCode() ?: 0)
            result = 31 * result + (personsCreatedCount?.hashCode() ?: 0)
            result = 31 * result + (sourcesAttachedCount?.hashCode() ?: 0)
            result = 31 * result + (activities?.hashCode() ?: 0)
            result = 31 * result + (photoInfo?.hashCode() ?: 0)
            return result
        }
    }
}
