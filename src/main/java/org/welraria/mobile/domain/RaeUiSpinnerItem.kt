package org.welraria.mobile.domain

/** Interface used to display spinner items. */
interface RaeUiSpinnerItem {
    /** Name. */
    val name: String

    /** Count. */
    val count: String?
}
