package org.welraria.mobile.domain

/** User settings update. */
data class RaeUserSettingsUpdate(
    /** User's name. */
    val name: String?,
    /** User's surname. */
    val surname: String?,
    /** Country id. */
    val countryId: Int?,
    val countryVisibility: String?,
    /** State/Province id. */
    val stateOrProvinceId: Int?,
    /** Visibility of state/province. */
    val stateOrProvinceVisibility: String?
)
