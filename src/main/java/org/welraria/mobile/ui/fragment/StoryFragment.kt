/*
 * Shows one story memory (title, body, upload date and contributor) along with an options menu
 * whose items depend on the story's state. Each UI state from the view model fills the views, asks
 * for a sharing intent and passes the photo artifacts to the host StoryActivity. It then stores a
 * deferred closure in onActionsReady and invalidates the menu. Menu items are looked up only in
 * onPrepareOptionsMenu, which then runs that closure, so visibility and badges are applied once
 * both the data and the menu exist. The sharing intent arrives through a second event and goes to
 * the ShareActionProvider captured during menu setup.
 */
package org.welraria.mobile.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.ShareActionProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.isPhoto
import org.welraria.mobile.extensions.getConnectedToNetwork
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentStoryBinding
import org.welraria.mobile.ui.activity.StoryActivity
import org.welraria.mobile.ui.dialog.ContactCardDialog
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.DateUtility
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.shared.constants.memories.VisibilityType

class StoryFragment : Fragment() {
    private lateinit var binding: FragmentStoryBinding
    /**
     * Scoped to this fragment, so it survives configuration changes while the fragment lives.
     */
    private val viewModel: StoryFragmentViewModel by this.viewModels()

    /**
     * These item references stay null until onPrepareOptionsMenu runs, and setupMenuItems uses
     * safe calls on them, so running it earlier changes nothing.
     */
    private var shareAction: MenuItem? = null
    private var editStoryAction: MenuItem? = null
    private var deleteStoryAction: MenuItem? = null
    private var topicTagsAction: MenuItem? = null
    private var eventDetailsAction: MenuItem? = null
    private var commentsAction: MenuItem? = null
    private var tagAction: MenuItem? = null
    /**
     * Set only while the share item is visible; a sharing intent that arrives while this is null
     * is dropped.
     */
    private var shareActionProvider: ShareActionProvider? = null

    /**
     * Starts as a no-op, so preparing the menu before the first UI state changes nothing; each
     * state replaces it, so only the latest story's values are applied.
     */
    private var onActionsReady: () -> Unit = {}

    /**
     * Reads through to the view model on every access; nothing is cached here.
     */
    val featuredPhotos: List<Memory>
        get() = viewModel.getFeaturedPhotos()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        observeLiveData()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first leaves the story menu as the menu's only content.
        menu.clear()
        inflater.inflate(R.menu.menu_story_view, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        editStoryAction = menu.findItem(R.id.action_edit_story)
        deleteStoryAction = menu.findItem(R.id.action_delete_story)
        eventDetailsAction = menu.findItem(R.id.action_event_details)
        topicTagsAction = menu.findItem(R.id.action_topic_tags)
        commentsAction = menu.findItem(R.id.action_comments)
        tagAction = menu.findItem(R.id.action_tag)
        shareAction = menu.findItem(R.id.action_share)

        // Runs after every lookup above, because the closure writes to those fields.
        onActionsReady()
    }

    /**
     * Badges only when the item is visible, the drawable resolved and count is positive; a count
     * of 3 draws a badge showing 3, while 0 sets the plain icon.
     */
    private fun buildCountAction(menuItem: MenuItem, isVisible: Boolean, count: Int, @DrawableRes iconRes: Int) {
        menuItem.isVisible = isVisible
        if (menuItem.isVisible) {
            val icon = ContextCompat.getDrawable(requireContext(), iconRes)
            if (null != icon && count > 0) {
                GraphicsUtil.addBadge(requireContext(), menuItem, icon, count)
            } else {
                menuItem.icon = icon
            }
        }
    }

    private fun observeLiveData() {
        // The state destructures in order into story, contributor and the three counts. In
        // minByOrNull the key is false for an artifact whose iconApid matches the story, and false
        // sorts before true, so the first matching artifact is passed; with no match it is the
        // first artifact, and with none it is null.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { (genreMemory, contributorModel, topicTagCount, commentCount, taggedCount) ->
            // the artifact matching the story's icon comes first
            viewModel.createSharingIntent(
                    genreMemory.serverId,
                    genreMemory.editableByCaller,
                    genreMemory.associatedArtifacts.minByOrNull { it.iconApid != genreMemory.iconApid }
            )

            setupContributor(contributorModel, genreMemory)
            setupStoryViews(genreMemory)
            // The closure keeps this state's counts; invalidateOptionsMenu triggers
            // onPrepareOptionsMenu, which runs it against freshly looked-up items.
            onActionsReady = { setupMenuItems(genreMemory, topicTagCount, commentCount, taggedCount) }
            activity?.invalidateOptionsMenu()
            (activity as? StoryActivity)?.handlePhotos(
                    genreMemory.associatedArtifacts.filter { it.isPhoto },
                    genreMemory.iconApid
            )
        }
        viewModel.sharingIntentEvent.observe(viewLifecycleOwner) { sharingIntent ->
            shareActionProvider?.apply {
                setShareIntent(sharingIntent)
                setOnShareTargetSelectedListener { _, intent ->
                    Log.i(LOG_TAG, "Story was shared${intent.component?.run { " via ${flattenToShortString()}" } ?: ""}")
                    Analytics.tagObsolete("story share")
                    false
                }
            }
        }
    }

    fun setupMenuItems(story: Memory, topicTagsCount: Int, commentCount: Int, taggedCount: Int) {
        // Edit and delete show when the caller may edit, or when the story is queued and the
        // device is online.
        val shouldShowEditDeleteOptions = story.editableByCaller || (story.isQueued && getConnectedToNetwork())
        editStoryAction?.isVisible = shouldShowEditDeleteOptions
        deleteStoryAction?.isVisible = shouldShowEditDeleteOptions

        // Local-only stories hide event details, share, topic tags, comments and tagging.
        eventDetailsAction?.isVisible = !story.isLocalOnly

        shareAction?.apply {
            isVisible = !story.isLocalOnly
            if (isVisible) {
                // This is null when the item carries no ShareActionProvider, and sharing intents
                // are then ignored.
                shareActionProvider = MenuItemCompat.getActionProvider(this) as? ShareActionProvider
            }
        }

        topicTagsAction?.run {
            buildCountAction(this, !story.isLocalOnly, topicTagsCount, R.drawable.icon_topic_tags)
        }
        commentsAction?.run {
            buildCountAction(this, !story.isLocalOnly, commentCount, R.drawable.icon_comments)
        }
        // Tagging also needs either a network connection or a completed tag-list fetch recorded by
        // the settings manager.
        tagAction?.run {
            buildCountAction(
                this,
                !story.isLocalOnly &&
                        (
                                getConnectedToNetwork() ||
                                        AppConfig.getFsSharedObjectFactory().getSettingsManager(context)
                                            .tagListFetchComplete
                                ),
                taggedCount,
                R.drawable.icon_add_tag
            )
        }
    }

    private fun setupStoryViews(story: Memory) {
        binding.storyTitle.apply {
            // A null title or body is shown as empty text.
            text = story.title ?: ""

            // A private story gets an end drawable; otherwise all compound drawables are cleared,
            // so an earlier private state leaves no icon behind.
            if (story.visibility == VisibilityType.PRIVATE) {
                setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(requireContext(), R.drawable.content_private),
                        null
                )
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
        binding.storyContent.text = story.body ?: ""
        binding.storyContentDate.text = DateUtility.getFsDateString(story.uploadDate)
    }

    private fun setupContributor(contributorModel: ContributorModel?, story: Memory) {
        // When the contact name is null or empty, the contributor text is not touched at all.
        if (contributorModel?.contactName?.isNotEmpty() == true) {
            binding.storyContentContributor.text = contributorModel.contactName

            // Only another user who is contactable gets the theme colour and click handling; the
            // signed-in user's own contributions stay plain.
            if (contributorModel.cisUserId != FSUser.getInstance(requireContext()).authenticatedUserCisId
                && contributorModel.isContactable) {
                binding.storyContentContributor.run {
                    setTextColor(
                            ScreenUtil.lookupThemeColor(
                                    context,
                                    R.attr.colorSecondary
                            )
                    )

                    setOnClickListener {
                        // The message is built from the contributor and the story at click time,
                        // within the host activity.
                        ContactCardDialog.createInstance(
                                ContactCardDialog.buildUserMessage(
                                        requireActivity(),
                                        contributorModel,
                                        story
                                )
                        ).show(
                                requireActivity().supportFragmentManager, "MessagingDialog.FRAGMENT_TAG"
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Class.toString gives "class " plus the fully qualified name, so the tag holds that whole
         * string.
         */
        private val LOG_TAG = "FS Android - ${StoryFragment::class.java}"

        const val STORY_FRAGMENT_TAG = "STORY_FRAGMENT_TAG"

        /**
         * bundleOf throws IllegalArgumentException at runtime if ArtifactId is not a type a Bundle
         * can store.
         */
        fun createInstance(id: ArtifactId): StoryFragment = StoryFragment().apply {
            arguments = bundleOf("ARTIFACT_ID_KEY" to id)
        }
    }
}
