package org.welraria.mobile.chat.ui.attachments.memories

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * An [ActivityResultContract] to select Memories from Memories Selector.
 *
 * The input should contain the maximum number of memory which can be returned.
 * The output is null if the selection was cancelled, otherwise, it is the list of serverIds of
 * the selected memories (empty if none was returned).
 */
class MemorySelection : ActivityResultContract<Int?, List<Long>?>() {
    /**
     * A null input falls back to DEFAULT_MAX_NUM, so callers get a one-memory limit unless they
     * pass a number.
     */
    override fun createIntent(context: Context, input: Int?): Intent {
        return Intent(context, MemorySelectionActivity::class.java)
            .apply { putExtra(MAX_NUM, input ?: DEFAULT_MAX_NUM) }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Long>? {
        return if (resultCode == Activity.RESULT_OK) {
            // The key must match MEMORIES_ID_LIST in the activity. An OK result without the extra
            // gives an empty list, so null only ever means cancelled.
            intent?.getLongArrayExtra("id_list")?.toList() ?: emptyList()
        } else null
    }
}
