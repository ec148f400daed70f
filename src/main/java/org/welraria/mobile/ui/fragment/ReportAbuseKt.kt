/*
 * Defines a shared tag constant for the report-abuse fragment, exposed to Java as ReportAbuseKt.
 */
@file:JvmName("ReportAbuseKt")

package org.welraria.mobile.ui.fragment

const val TAG_FRAGMENT_REPORT_ABUSE = "TAG_FRAGMENT_REPORT_ABUSE"
