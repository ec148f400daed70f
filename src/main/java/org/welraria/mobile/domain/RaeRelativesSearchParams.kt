package org.welraria.mobile.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Search parameters. */
@Parcelize
data class RaeRelativesSearchParams(
    /** Event ID. */
    val eventId: String,
    val placeCounts: Boolean = false,
    /** Country ID. */
    val countryId: Int? = null,
    /** State/Province ID. */
    val stateOrProvinceId: Int? = null,
    val ancestorId: String? = null,
    val filterForOnSite: Boolean = false,
    val parentId: String? = null,
) : Parcelable
