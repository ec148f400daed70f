/*
 * A relationship counts as present only when it is non-null and has an id.
 */
@file:JvmName("CoupleRelationshipKt")

package org.welraria.mobile.domain.tf

val CoupleRelationship?.hasCoupleRelationship get() =
    this?.id != null
