package org.welraria.mobile.consultant

/**
 * A wrapper around List<FamilyHistoryConsultant>, with a <code>hasConsultants</code> lazy field
 * which answers the question "are there any adapter items to display?".
 */
data class ConsultantsWrapperList(val consultants: List<FamilyHistoryConsultant>?) {
    /**
     * Computed once on first read, without locking. A null or empty list both give false.
     */
    val hasConsultants by lazy(LazyThreadSafetyMode.NONE) { !(consultants == null || consultants!!.isEmpty()) }
}
