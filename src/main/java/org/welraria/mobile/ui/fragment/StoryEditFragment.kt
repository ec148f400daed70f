/*
 * Lets the user write a story's title and body, choose its visibility and manage its photos,
 * keeping the form and StoryEditViewModel in step in both directions. Edits flow out through text
 * watchers, the spinner listener and the photo callbacks; state flows back through two LiveData
 * observers that rewrite the views under the updatingFromState flag, feed the photo list to
 * StoryEditAdapter and the StoryActivity header, and toggle the save item. New photos come from
 * PhotoChooserActivity via startActivityForResult and are filtered in onActivityResult before
 * reaching the view model. onViewCreated must create the adapter before observeViewModel, since
 * the photo observer submits lists to it.
 */
package org.welraria.mobile.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentStoryEditBinding
import org.welraria.mobile.ui.activity.PhotoChooserActivity
import org.welraria.mobile.ui.activity.StoryActivity
import org.welraria.mobile.ui.activity.launchPhotoViewerActivityWithList
import org.welraria.mobile.ui.fragment.StoryEditViewModel.EditableStory
import org.welraria.shared.constants.memories.ArtifactCategory
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.memories.MimeType
import org.welraria.shared.constants.memories.VisibilityType
import org.welraria.shared.constants.persistence.SyncStatus

/**
 * Creates or edits a story: title, body, visibility and up to ten photos from the user's
 * memories, one of them featured. The hosting [StoryActivity] saves what [storyToSave] returns.
 */
class StoryEditFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so callbacks that may run later must not use it.
     */
    private var _binding: FragmentStoryEditBinding? = null
    private val binding get() = _binding!!

    private val viewModel: StoryEditViewModel by viewModels()

    /**
     * Assigned in onViewCreated before the observers are registered; reading it earlier throws.
     */
    private lateinit var photosAdapter: StoryEditAdapter

    /**
     * The visibilities in spinner order.
     */
    private val visibilities = listOf(VisibilityType.PUBLIC, VisibilityType.PRIVATE)

    /**
     * Set while text is written from the view model, so the watchers do not report it back as an
     * edit.
     */
    private var updatingFromState = false

    /**
     * Last enableSave value the menu was prepared with, so the options menu is only invalidated
     * when it actually changes.
     */
    private var saveEnabled = false

    /**
     * The story to save, or null when nothing changed.
     */
    val storyToSave: Memory?
        get() = viewModel.getStoryToSave()

    /**
     * Reads the view model's dirty flag at the moment of the call, without observing it.
     */
    val isDirty: Boolean
        get() = viewModel.isDirtySS.value

    /**
     * The story's photos, featured first; null until the photo list has been shown.
     */
    val featuredPhotos: List<Memory>?
        get() = viewModel.getFeaturedPhotos()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStoryEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tile is 96dp; the adapter loads thumbnails at that size.
        viewModel.recyclerViewGridSpanSS.value = (96 * resources.displayMetrics.density).toInt()

        photosAdapter = StoryEditAdapter(
            onStoryImagePlusClick = { choosePhotos() },
            onStoryImageCardClick = { photo -> viewPhoto(photo) },
            onStoryImageCardLongClick = { cardView, photo -> showPhotoOptions(cardView, photo) }
        )
        binding.previewPhotosRecyclerview.adapter = photosAdapter
        // Both the empty-state card and the plus tile in the list open the same chooser.
        binding.addPhotosCardView.setOnClickListener { choosePhotos() }

        setupVisibilitySpinner()
        // Each keystroke is sent to the view model as the full current text, not as a change.
        binding.storyTitle.addTextChangedListener(textWatcher { viewModel.setTitleText(it) })
        binding.storyContent.addTextChangedListener(textWatcher { viewModel.setBodyText(it) })

        observeViewModel()
    }

    override fun onDestroyView() {
        // Detaching the adapter unregisters the RecyclerView from it, so the adapter, which the
        // fragment keeps past onDestroyView, no longer references the destroyed view.
        binding.previewPhotosRecyclerview.adapter = null
        super.onDestroyView()
        // Cleared after super so the old view hierarchy can be collected while the fragment
        // instance lives on.
        _binding = null
    }

    private fun textWatcher(onEdited: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // Only the final text is needed, so the other two callbacks do nothing; a null Editable is
        // reported as an empty string.
        override fun afterTextChanged(s: Editable?) {
            if (!updatingFromState) {
                onEdited(s?.toString() ?: "")
            }
        }
    }

    private fun setupVisibilitySpinner() {
        // Entries must stay in the same order as visibilities, because the selected position
        // indexes both lists: position 1 means the private entry and VisibilityType.PRIVATE.
        val items = listOf(
            VisibilityItem(
                getString(R.string.event_visibility_public),
                getString(R.string.story_visibility_public_description),
                R.drawable.checked_circle
            ),
            VisibilityItem(
                getString(R.string.event_visibility_private),
                getString(R.string.story_visibility_private_description),
                R.drawable.content_private
            )
        )
        binding.storyVisibilitySpinner.adapter = VisibilitySpinner(requireContext(), items)
        binding.storyVisibilitySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A position outside visibilities is ignored.
                val selected = visibilities.getOrNull(position) ?: return
                // The spinner also reports the selection made from the state below; only a real
                // change is passed on, so opening a story does not mark it edited.
                if (selected != viewModel.storyUiStateLiveData.value?.editableStory?.visibility) {
                    viewModel.setStoryVisibility(selected)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    private fun observeViewModel() {
        viewModel.storyUiStateLiveData.observe(viewLifecycleOwner) { state ->
            val story = state.editableStory
            // afterTextChanged runs synchronously inside setText, so the flag is only needed
            // around these writes and is cleared straight after.
            updatingFromState = true
            // Text is only replaced when it differs, with a null title or body compared as empty;
            // rewriting text the user has just typed would reset the cursor.
            if (binding.storyTitle.text?.toString() != (story.title ?: "")) {
                binding.storyTitle.setText(story.title)
            }
            if (binding.storyContent.text?.toString() != (story.body ?: "")) {
                binding.storyContent.setText(story.body)
            }
            // A visibility missing from the list gives index -1, which is coerced to 0, so the
            // spinner then shows public.
            val position = visibilities.indexOf(story.visibility).coerceAtLeast(0)
            if (binding.storyVisibilitySpinner.selectedItemPosition != position) {
                binding.storyVisibilitySpinner.setSelection(position)
            }
            updatingFromState = false

            // invalidateOptionsMenu leads to onPrepareOptionsMenu, which reads saveEnabled to
            // enable or disable the save item.
            if (saveEnabled != state.enableSave) {
                saveEnabled = state.enableSave
                activity?.invalidateOptionsMenu()
            }
        }

        viewModel.photosUiStateLiveData.observe(viewLifecycleOwner) { state ->
            photosAdapter.submitList(state.items)
            // photosPresent swaps the add card for the photo list and back.
            if (state.photosPresent) {
                binding.addPhotosCardView.gone()
                binding.previewPhotosRecyclerview.visible()
            } else {
                binding.addPhotosCardView.visible()
                binding.previewPhotosRecyclerview.gone()
            }
            // The header of the story screen shows the featured photo and the next ones.
            (activity as? StoryActivity)?.handlePhotos(state.photos, state.storyIconApid)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes items the menu already holds before inflating the save menu, so only its items
        // remain after this call.
        menu.clear()
        inflater.inflate(R.menu.menu_save, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The activity handles the save item itself; here it is only enabled once the story has
        // changes, a title and a body.
        menu.findItem(R.id.menu_item_save)?.isEnabled = saveEnabled
    }

    /**
     * Opens the chooser over the user's own photo memories, with multiple selection.
     */
    private fun choosePhotos() {
        val context = context ?: return
        // With ten photos already present the chooser is not opened at all.
        val photoCount = viewModel.photosUiStateLiveData.value?.photos?.size ?: 0
        if (photoCount >= MAX_PHOTOS) {
            return
        }
        // The chooser is given the view model's pid, falling back to the signed-in user's pid, and
        // the same request code that onActivityResult checks.
        startActivityForResult(
            PhotoChooserActivity.getIntent(
                context,
                CHOOSE_PHOTOS_REQUEST_CODE,
                viewModel.getPidSS().value ?: FSUser.getInstance(context).pid,
                includeMyMemories = true,
                isMultiSelect = true,
                actionButton = PhotoChooserActivity.ActionButton.CHOOSE
            ),
            CHOOSE_PHOTOS_REQUEST_CODE
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, a cancelled chooser and a missing result intent are all ignored.
        if (requestCode != CHOOSE_PHOTOS_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        // For example, with 8 photos present and 4 chosen of which 1 is already in the story, 3
        // remain after filtering and take(2) keeps the first two, bringing the story to 10.
        val current = viewModel.photosUiStateLiveData.value?.photos ?: emptyList()
        // Photos already in the story are not added twice, and the story holds at most ten.
        val newPhotos = PhotoChooserActivity.getSelectedPhotos(data)
            .filter { chosen -> current.none { it.anyValidId == chosen.anyValidId } }
            .distinctBy { it.anyValidId }
            .take(MAX_PHOTOS - current.size)
        if (newPhotos.isNotEmpty()) {
            viewModel.addPhotos(newPhotos)
            // The first photo of a story without a featured one becomes its featured photo.
            if (viewModel.storyUiStateLiveData.value?.editableStory?.iconApid == null && current.isEmpty()) {
                viewModel.setFeaturedImage(newPhotos.first())
            }
        }
    }

    private fun viewPhoto(photo: Memory) {
        val activity = activity ?: return
        // The viewer pages through the featured-first list; before the photo list has been built
        // it gets just the tapped photo.
        val photos = viewModel.getFeaturedPhotos() ?: listOf(photo)
        launchPhotoViewerActivityWithList(activity, photo, photos, hideDeleteAction = true)
    }

    private fun showPhotoOptions(anchor: View, photo: Memory) {
        // Long press offers featuring or removing the photo; the listener returns true for every
        // item, marking the click handled.
        PopupMenu(requireContext(), anchor).apply {
            menu.add(Menu.NONE, MENU_FEATURE, Menu.NONE, R.string.story_set_featured_photo)
            menu.add(Menu.NONE, MENU_REMOVE, Menu.NONE, R.string.remove)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    MENU_FEATURE -> viewModel.setFeaturedImage(photo)
                    MENU_REMOVE -> viewModel.removePhoto(photo)
                }
                true
            }
        }.show()
    }

    companion object {
        /**
         * Used both in the chooser intent and to recognise its result.
         */
        private const val CHOOSE_PHOTOS_REQUEST_CODE = 1001
        private const val MAX_PHOTOS = 10
        private const val MENU_FEATURE = 1
        private const val MENU_REMOVE = 2

        /**
         * The arguments become the view model's saved state, which loads the story by its id.
         */
        fun createEditStoryInstance(pid: String?, artifactId: ArtifactId): StoryEditFragment =
            StoryEditFragment().apply {
                arguments = bundleOf("PID_KEY" to pid, "ARTIFACT_ID_KEY" to artifactId)
            }

        /**
         * Same as createEditStoryInstance but without an artifact id.
         */
        fun createNewStoryInstance(pid: String?): StoryEditFragment =
            StoryEditFragment().apply {
                arguments = bundleOf("PID_KEY" to pid)
            }
    }
}

/**
 * Arguments are positional and must follow EditableStory's constructor order; a story with no
 * visibility becomes public.
 */
internal fun Memory.toEditableStory(): EditableStory =
    EditableStory(
        body,
        title,
        iconApid,
        associatedArtifacts
        , visibility ?: VisibilityType.PUBLIC
    )

/**
 * Builds a new STORY memory in SyncStatus.NEW from the edited fields, passing the associated
 * artifacts both as a list and as their count; every argument is positional, so a change to
 * Memory's constructor must be matched here.
 */
internal fun EditableStory.toMemory(associatedArtifacts: List<Memory>) =
    Memory(
        null, null, null, iconApid, ArtifactType.STORY, null, null, null, null,
        null, null, null, "", title, MimeType.PLAIN, true, 0L, ArtifactCategory.STORY,
        ArtifactContentCategory.STORY, listOf(ArtifactContentCategory.STORY), null, null, false,
        null, null, associatedArtifacts.size, 0L, null, visibility, null, null, null,
        null, null, 0, 0, 0, null, associatedArtifacts, null, body, SyncStatus.NEW
    )
