package org.welraria.mobile.otherapps.repository

/**
 * 12 × 7 × 86,400,000 = 7,257,600,000. The check uses <=, so an entry exactly this old still
 * counts as fresh.
 */
const val OTHER_APPS_CACHE_EXPIRATION: Long = 7257600000 // 12 weeks in milliseconds
