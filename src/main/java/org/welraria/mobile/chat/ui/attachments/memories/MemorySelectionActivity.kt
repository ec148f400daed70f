/*
 * Hosts the memory selector screen and sends the chosen memories' server ids back to the caller.
 * The maximum selectable count comes from the launching intent's "max" extra and falls back to 1.
 * That count is passed into MemorySelectorNavigation, which runs inside the app theme with a
 * shared image loader. On selection, memories without a server id are dropped, the ids are
 * returned under RESULT_OK and the activity finishes. On cancel it finishes without setting a
 * result, so the caller sees a cancellation.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import coil.ImageLoader
import org.welraria.mobile.chat.ui.LocalImageLoader
import org.welraria.mobile.compose.theme.FamilyTreeTheme
import org.welraria.mobile.data.RetrofitBaseClientGenerator
import org.welraria.mobile.extensions.isNightMode
import org.welraria.mobile.ui.activity.InteractionActionBarActivity

const val DEFAULT_MAX_NUM = 1
const val MAX_NUM = "max"
/**
 * This key must match the "id_list" key that MemorySelection.parseResult reads; if the array is
 * missing under RESULT_OK, the caller gets an empty list.
 */
private const val MEMORIES_ID_LIST = "id_list"

class MemorySelectionActivity : InteractionActionBarActivity() {
    /**
     * Built on first use from the app's HTTP client, with cache headers ignored.
     */
    private val imageLoader by lazy {
        ImageLoader.Builder(this)
            .okHttpClient(RetrofitBaseClientGenerator.getInstance(this).httpGlideClient.build())
            .respectCacheHeaders(false)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            FamilyTreeTheme(LocalContext.current.isNightMode()) {
                CompositionLocalProvider(LocalImageLoader provides imageLoader) {
                    MemorySelectorNavigation(
                        onCancel = { finish() },
                        onSelected = { memories ->
                            val intent = Intent()
                            val list = memories.mapNotNull { it.serverId?.value }
                            setResult(RESULT_OK, intent.putExtra(MEMORIES_ID_LIST, list.toLongArray()))
                            finish()
                        },
                        maxSelectable = intent.getIntExtra(MAX_NUM, DEFAULT_MAX_NUM)
                    )
                }
            }
        }
    }
}
