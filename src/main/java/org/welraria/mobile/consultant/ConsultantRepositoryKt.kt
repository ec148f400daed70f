/*
 * Cache age limit compared against a stored row's age, in milliseconds.
 */
@file:JvmName("ConsultantRepositoryKt")

package org.welraria.mobile.consultant

const val CONSULTANT_CACHE_EXPIRATION: Long = 7 * 24 * 60 * 60 * 1000	// 7 days in milliseconds
