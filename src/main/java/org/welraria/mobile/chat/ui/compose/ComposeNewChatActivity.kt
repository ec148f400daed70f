/*
 * Hosts the new-chat screen. The activity reads a ChatUserMessage from its launch extras and
 * passes it to the Navigation composable, which is wrapped in FamilyTreeTheme and in StreamTheme
 * with a shared Coil image loader. Navigation reports back through callbacks: back presses and
 * connection errors finish the activity, a tapped link opens in an external app, other attachments
 * open in an in-app viewer chosen by type, and a tapped person opens a detail screen in another
 * package, falling back to its store page. Callers should launch it through
 * startComposeNewChatActivity so the extras written match the keys read back.
 */
package org.welraria.mobile.chat.ui.compose

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import coil.ImageLoader
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.chat.ui.attachments.isAudio
import org.welraria.mobile.chat.ui.attachments.isPdf
import org.welraria.mobile.chat.ui.attachments.isPhoto
import org.welraria.mobile.chat.ui.attachments.isStory
import org.welraria.mobile.compose.theme.FamilyTreeTheme
import org.welraria.mobile.compose.theme.StreamTheme
import org.welraria.mobile.data.RetrofitBaseClientGenerator
import org.welraria.mobile.domain.UserMessage
import org.welraria.mobile.extensions.isNightMode
import org.welraria.mobile.ui.activity.InteractionActionBarActivity
import org.welraria.mobile.ui.activity.createAudioViewActivityIntent
import org.welraria.mobile.ui.activity.createChatPhotoViewerActivityIntent
import org.welraria.mobile.ui.activity.createPdfViewerActivityIntent
import org.welraria.mobile.ui.activity.createViewStoryIntent
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.utility.StoreUtil

class ComposeNewChatActivity : InteractionActionBarActivity() {
    /**
     * Built on first use, inside setContent after onCreate has run, so the activity is already a
     * usable context. It reuses the app's HTTP client and ignores response cache headers, so
     * images are cached even when the server says not to.
     */
    private val imageLoader by lazy {
        ImageLoader.Builder(this)
            .okHttpClient(RetrofitBaseClientGenerator.getInstance(this).httpGlideClient.build())
            .respectCacheHeaders(false)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lays content out edge to edge behind the system bars, so the composables must apply
        // window insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            FamilyTreeTheme(isDarkTheme = isNightMode(LocalContext.current)) {
                // A connection error reported by StreamTheme simply closes the activity.
                StreamTheme(
                    imageLoader = imageLoader,
                    onConnectionError = this::finish
                ) {
                    // The extras are read whenever this content composes, and getChatUserMessage
                    // throws if the contributor id or contact name extra is missing.
                    Navigation(
                        userMessage = intent.getChatUserMessage(),
                        onBackPress = this::finish,
                        handleAttachment = { attachment ->
                            if (attachment.isLink()) {
                                // Hides the keyboard before the link leaves the app. A link
                                // attachment with a null url does nothing more.
                                ScreenUtil.dismissKeyboard(this@ComposeNewChatActivity)
                                attachment.url?.let { uriLink ->
                                    val intent = Intent(Intent.ACTION_VIEW)
                                        .setData(Uri.parse(uriLink))
                                    try {
                                        startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        // No installed app can open this link, so the tap does nothing.
                                    }
                                }
                            } else {
                                // Non-link attachments need a server artifact id; when the
                                // conversion yields null, the tap is ignored.
                                val artifactId = ArtifactId.Server.invoke(attachment.artifactId)
                                    ?: return@Navigation

                                // Predicates are checked in order and the first true one wins, so
                                // an attachment matching both isPdf and isPhoto would open in the
                                // PDF viewer. A type matching none of the four returns without
                                // opening anything.
                                val intent: Intent = when {
                                    attachment.isPdf() -> {
                                        createPdfViewerActivityIntent(
                                            this@ComposeNewChatActivity,
                                            artifactId
                                        )
                                    }

                                    attachment.isPhoto() -> {
                                        createChatPhotoViewerActivityIntent(
                                            this@ComposeNewChatActivity,
                                            artifactId
                                        )
                                    }

                                    attachment.isAudio() -> {
                                        createAudioViewActivityIntent(
                                            this@ComposeNewChatActivity,
                                            artifactId
                                        )
                                    }

                                    attachment.isStory() -> {
                                        createViewStoryIntent(
                                            this@ComposeNewChatActivity,
                                            artifactId
                                        )
                                    }

                                    else -> return@Navigation
                                }

                                startActivity(intent)
                            }
                        },
                        onClickPerson = { contributorId ->
                            // Opens the person in the main app, or its store page if that fails
                            runCatching {
                                // Explicit intent into another package's person screen. It passes
                                // the contributor id and tab index 0 under string keys that the
                                // receiving activity must read by the same names.
                                val intent =
                                    Intent()
                                        .putExtra("PersonDetailFragmentBase.SAVED_PID_KEY", contributorId)
                                        .putExtra("PersonDetailFragment.SPECIFIC_TAB_KEY", 0)
                                        .setClassName(
                                            "org.welraria.mobile",
                                            "org.welraria.mobile.ui.activity.PersonDetailActivity"
                                        )
                                startActivity(intent)
                            }
                                .let {
                                    // runCatching captures any exception from startActivity, such
                                    // as the target not being installed, and in that case the
                                    // store listing for that package is shown instead.
                                    if (it.isFailure) {
                                        StoreUtil.showAppInMarket(
                                            this@ComposeNewChatActivity,
                                            "org.welraria.mobile"
                                        )
                                    }
                                }
                        }
                    )
                }
            }
        }
    }

    /**
     * These keys name the launch extras and must stay identical to the literals getChatUserMessage
     * reads, because that function does not use these constants.
     */
    companion object {
        const val CIS_ID = "cisId"
        const val CONTACT_NAME = "contact_name"
        const val MESSAGE = "message"
        const val ABOUT_TEXT = "about_text"
        const val ABOUT_URL = "about_url"
        const val IS_RELATIONSHIP_VIEW_INVITE = "isRelationshipViewInvite"

        fun startComposeNewChatActivity(
            context: Context,
            userMessage: UserMessage
        ) {
            // Message, about text and url may be null and are read back as null. The contributor
            // id and contact name must be non-null, or the activity throws when it opens.
            val intent = Intent(context, ComposeNewChatActivity::class.java)
                .putExtra(CIS_ID, userMessage.contributorModel.cisUserId)
                .putExtra(CONTACT_NAME, userMessage.contributorModel.contactName)
                .putExtra(MESSAGE, userMessage.message)
                .putExtra(ABOUT_TEXT, userMessage.about)
                .putExtra(ABOUT_URL, userMessage.url)
                .putExtra(IS_RELATIONSHIP_VIEW_INVITE, userMessage.isUserToUserInvite)
            context.startActivity(intent)
        }
    }
}
