/*
 * Prefix constants: a user key prefix and the mailto and tel URI schemes.
 */
@file:JvmName("ContributorResourcesKt")

package org.welraria.mobile.contributor

const val CIS_USER_PREFIX = "cis.user."
const val MAILTO = "mailto:"
const val TEL = "tel:"
