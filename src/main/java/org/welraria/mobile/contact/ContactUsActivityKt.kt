/*
 * Builds the explicit intent that opens ContactUsActivity, putting both subject ids in an extras
 * bundle whose literal keys must equal the activity's constants.
 */
@file:JvmName("ContactUsActivityKt")

package org.welraria.mobile.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle

fun createContactUsActivityIntent(
    context: Context,
    supportSubjectId: Int,
    feedbackSubjectId: Int,
) = Intent(context, ContactUsActivity::class.java).apply {
    val extras = Bundle().apply {
        putInt("SUPPORT_SUBJECT_ID", supportSubjectId)
        putInt("FEEDBACK_SUBJECT_ID", feedbackSubjectId)
    }
    putExtras(extras)
}
