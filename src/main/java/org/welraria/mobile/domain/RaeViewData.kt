/*
 * Holds one bundle of event, user, friend, surname and location values as a single Serializable
 * object. Every property is nullable and counts are kept as strings, so readers must handle null
 * and parse numbers themselves.
 */
package org.welraria.mobile.domain

import java.io.Serializable

/**
 * The data class generates equals, hashCode and copy over all these properties. The var fields
 * friendAlready and inviteId can change after construction, which alters equality and hashing.
 * Callers may omit inviteId because it defaults to null.
 */
data class RaeViewData (
    val eventName: String?,
    val eventColor: String?,
    val maintenanceMode: Boolean?,
    val atMaxCapacity: Boolean?,
    val eventStage: String?,
    val eventUrl: String?,
    val preEventStart: String?,
    val eventStart: String?,
    val eventEnd: String?,
    val eventRange: String?,
    val participantsCount: String?,
    val cousinsCount: String?,
    val surname: String?,
    val friendIsRelated: Boolean?,
    var friendAlready: Boolean?,
    val friendCisId: String?,
    val friendContactName: String?,
    val friendSurname: String?,
    val friendRelationshipDescription: String?,
    val friendPersonId: String?,
    val surnameAttendeeCount: String?,
    val userLocationCode: String?,
    val userLocationName: String?,
    val userLocationType: String?,
    val surnameLocationStateOrProvinceCode1: String?,
    val surnameLocationCountryCode1: String?,
    val surnameLocationName1: String?,
    val surnameLocationCount1: String?,
    val surnameLocationStateOrProvinceCode2: String?,
    val surnameLocationCountryCode2: String?,
    val surnameLocationName2: String?,
    val surnameLocationCount2: String?,
    val isUserOptedIn: Boolean?,
    val isUserOnSite: Boolean?,
    val friendOptedOut: Boolean?,
    val viewType: String?,
    val relativeCount: String?,
    val locationRelativesCount: String?,
    val totalRelatives: String?,
    var inviteId: String? = null
): Serializable
