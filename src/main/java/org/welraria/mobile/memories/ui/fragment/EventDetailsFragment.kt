/*
 * Shows and edits a memory's title, description, date, place, visibility and photo-versus-document
 * type, and saves the changes through view models. onCreateView reads the Memory argument and
 * wires the views once, showing, disabling or hiding each section by whether the caller may edit
 * it and by the memory's type. onViewStateRestored then registers LiveData observers and requests
 * the date and place load, whose result fills the date and place fields. Every edit, drop-down
 * dismissal or radio click calls invalidateOptionsMenu, so onPrepareOptionsMenu re-runs
 * isSaveEnabled, which compares the views with the loaded date/place and with the memory. Tapping
 * save writes the edits back, logs which parts changed, and reports the result by posting
 * EventDetailsSavedEvent or by showing an error dialog.
 */
package org.welraria.mobile.memories.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import org.apache.commons.lang3.StringUtils
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.isAudio
import org.welraria.mobile.domain.isPdf
import org.welraria.mobile.domain.isPhoto
import org.welraria.mobile.domain.isStory
import org.welraria.mobile.extensions.getStringText
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.isGone
import org.welraria.mobile.memories.client.MemoryDetailsViewModel
import org.welraria.mobile.photo.PhotoViewModel
import org.welraria.mobile.place.PlacesViewModel
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentEventDetailsBinding
import org.welraria.mobile.utility.Analytics
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.VisibilityType
import org.greenrobot.eventbus.EventBus

/**
 * Needs a Memory parcelable under "MEMORY_KEY" in its arguments. The three view models are created
 * with viewModels(), so they are scoped to this fragment.
 */
class EventDetailsFragment : Fragment() {

    private val memoryDetailsViewModel: MemoryDetailsViewModel by viewModels()
    private val placesViewModel: PlacesViewModel by viewModels()
    private val photoViewModel: PhotoViewModel by viewModels()

    private var _binding: FragmentEventDetailsBinding? = null
    /**
     * _binding holds the view binding only between onCreateView and onDestroyView. Reading binding
     * outside that window throws IllegalStateException through checkNotNull, for example from a
     * callback that arrives after the view is destroyed.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Starts as the argument. The save handler replaces it with copies when visibility, title or
     * description change, so later comparisons in isSaveEnabled use the saved values.
     */
    private lateinit var memory: Memory
    /**
     * isDocument and isPrivate capture the type and visibility as first opened. isSaveEnabled and
     * the save handler compare the radio buttons against them to detect a change.
     */
    private var isDocument = false
    private var isPrivate = false

    /**
     * These are lateinit and set only in the branches of setupViewsAndResources that wire them:
     * the photo and document buttons for photos and PDFs, the public and private buttons when the
     * memory is editable. saveItem is set in onCreateOptionsMenu, which must run before
     * onPrepareOptionsMenu reads it.
     */
    private lateinit var photoButton: RadioButton
    private lateinit var documentButton: RadioButton
    private lateinit var publicButton: RadioButton
    private lateinit var privateButton: RadioButton
    private lateinit var saveItem: MenuItem

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this call the options menu callbacks below are not invoked, and the save item
        // never appears.
        setHasOptionsMenu(true)

        // Throws IllegalStateException when the arguments or the MEMORY_KEY entry is missing, so
        // the fragment can't run without a memory.
        memory =
            checkNotNull(arguments?.getParcelable<Memory>("MEMORY_KEY"))

        isDocument = memory.hasContentCategory(ArtifactContentCategory.DOCUMENT)
        isPrivate = memory.visibility == VisibilityType.PRIVATE

        _binding = FragmentEventDetailsBinding.inflate(inflater, container, false)

        // Listeners and visibility are set before root is returned, so they exist before any
        // restored state or LiveData delivery puts text into the fields.
        setupViewsAndResources()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy be collected while the fragment lives
        // on. Any read of binding after this point throws.
        _binding = null
    }

    private fun setupViewsAndResources() {
        // Only photos and audio keep the container's layout padding. Every other memory type gets
        // zero padding on all four sides.
        if (!memory.isPhoto && !memory.isAudio) {
            binding.eventDetailsLayoutContainer.setPadding(0, 0, 0, 0)
        }

        // This subclasses ValueChangeWatcher, so typing still invalidates the menu from
        // onTextChanged. afterTextChanged additionally refreshes the standard date views.
        binding.factDateValue.addTextChangedListener(object : ValueChangeWatcher() {
            override fun afterTextChanged(s: Editable) {
                binding.factDateValue.updateStandardViews(
                    binding.factDateStandardValue, binding.factDateStandardIcon
                )
            }
        })

        binding.factPlaceValue.addTextChangedListener(object : ValueChangeWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Clearing the free-text place also clears the localized place type, so a stale
                // type isn't shown beside an empty place.
                if (s.isEmpty()) {
                    binding.factPlaceStandardLocalizedType.text = ""
                }
                binding.factPlaceValue.updateStandardViews(
                    binding.factPlaceStandardValue, binding.factPlaceStandardIcon
                )
            }
        })

        // handle date item clicked
        binding.factDateValue.setOnItemClickListener { _, _, position, _ ->
            binding.factDateValue.processItemClicked(
                position, binding.factDateStandardValue, binding.factDateStandardIcon
            )
        }
        binding.factDateStandardValue.setOnItemClickListener { _, _, position, _ ->
            binding.factDateStandardValue.processItemClicked(
                position, binding.factDateStandardValue, binding.factDateStandardIcon
            )
        }

        // handle date item not selected
        binding.factDateValue.setOnDismissListener {
            // When the free-text date drop-down closes, the no-pick case is handled first. Then
            // the standard views are refreshed, and the menu is rebuilt so the save state follows
            // the new text.
            binding.factDateValue.processItemNotSelected(
                binding.factDateStandardValue, binding.factDateStandardIcon
            )
            binding.factDateValue.updateStandardViews(
                binding.factDateStandardValue, binding.factDateStandardIcon
            )
            activity?.invalidateOptionsMenu()
        }

        // show drop down on click
        binding.factDateValue.setOnClickListener {
            binding.factDateValue.showDropDown()
        }
        binding.factDateStandardValue.setOnClickListener {
            binding.factDateStandardValue.showDropDown()
        }

        // update date edit text when standard item not selected
        binding.factDateStandardValue.setOnDismissListener {
            binding.factDateValue.updateStandardViews(
                binding.factDateStandardValue, binding.factDateStandardIcon
            )
            // Copies the standard field's pick to the free-text field, because that is the field
            // whose lastSelectedSuggestion other code reads.
            binding.factDateValue.lastSelectedSuggestion = binding.factDateStandardValue.lastSelectedSuggestion
            activity?.invalidateOptionsMenu()
        }

        // handle place item clicked
        binding.factPlaceValue.setOnItemClickListener { _, _, position, _ ->
            binding.factPlaceValue.processItemClicked(
                position, binding.factPlaceStandardValue, binding.factPlaceStandardIcon
            )
        }
        binding.factPlaceStandardValue.setOnItemClickListener { _, _, position, _ ->
            binding.factPlaceStandardValue.processItemClicked(
                position, binding.factPlaceStandardValue, binding.factPlaceStandardIcon
            )
        }

        // handle place item not selected
        binding.factPlaceValue.setOnDismissListener {
            binding.factPlaceValue.processItemNotSelected(
                binding.factPlaceStandardValue, binding.factPlaceStandardIcon
            )
            binding.factPlaceValue.updateStandardViews(
                binding.factPlaceStandardValue, binding.factPlaceStandardIcon
            )

            // Takes the type from the free-text field's last suggestion. With no suggestion, the
            // type is cleared to an empty string.
            binding.factPlaceStandardLocalizedType.text = binding.factPlaceValue.lastSelectedSuggestion?.localizedType ?: ""
            // When isGone() reports the standard place field, the localized type is indented by
            // app_padding, converted to whole pixels by getDimensionPixelOffset. Otherwise it sits
            // flush with zero left padding.
            binding.factPlaceStandardLocalizedType.setPadding(
                if (binding.factPlaceStandardValue.isGone()) {
                    resources.getDimensionPixelOffset(R.dimen.app_padding)
                } else {
                    0
                }, 0, 0, 0
            )

            activity?.invalidateOptionsMenu()
        }

        // show drop down on click
        binding.factPlaceValue.setOnClickListener {
            binding.factPlaceValue.showDropDown()
        }
        binding.factPlaceStandardValue.setOnClickListener {
            binding.factPlaceStandardValue.showDropDown()
        }

        // update place edit text when standard item not selected
        binding.factPlaceStandardValue.setOnDismissListener {
            binding.factPlaceValue.updateStandardViews(
                binding.factPlaceStandardValue, binding.factPlaceStandardIcon
            )

            // Follows the same padding rule as the free-text dismissal, but the type comes from
            // the standard field's pick.
            binding.factPlaceStandardLocalizedType.text = binding.factPlaceStandardValue.lastSelectedSuggestion?.localizedType ?: ""
            binding.factPlaceStandardLocalizedType.setPadding(
                if (binding.factPlaceStandardValue.isGone()) {
                    resources.getDimensionPixelOffset(R.dimen.app_padding)
                } else {
                    0
                }, 0, 0, 0
            )

            // The save handler reads only the free-text field's suggestion for placeRepId. Copying
            // it here makes a pick in the standard field reach that handler.
            binding.factPlaceValue.lastSelectedSuggestion =
                binding.factPlaceStandardValue.lastSelectedSuggestion
            activity?.invalidateOptionsMenu()
        }

        when {

            // set up image type controls for photos and documents
            memory.isPhoto || memory.isPdf -> {
                // The radio state starts from isDocument, so a photo with the DOCUMENT category
                // opens with the document button checked.
                photoButton = binding.photoRadioButton.apply {
                    isChecked = !isDocument
                }
                // PDFs are wired as well, so documentButton is initialized for them. The next
                // check still hides the type controls for anything but an editable photo.
                documentButton = binding.documentRadioButton.apply {
                    isChecked = isDocument
                }
                // A click anywhere on the row sets both buttons by hand, so exactly one of the
                // pair is checked afterwards. The menu is then refreshed.
                binding.photoRadioLayout.setOnClickListener {
                    photoButton.isChecked = true
                    documentButton.isChecked = false
                    activity?.invalidateOptionsMenu()
                }
                binding.documentRadioLayout.setOnClickListener {
                    photoButton.isChecked = false
                    documentButton.isChecked = true
                    activity?.invalidateOptionsMenu()
                }
            }

        }
        when {

            // hide image type controls when not editable or not a photo
            !memory.editableByCaller || !memory.isPhoto -> binding.imageTypeContainer.gone()
        }

        when {
            memory.editableByCaller -> {
                // The visibility radios start from isPrivate. Every visibility other than PRIVATE
                // counts as public here.
                publicButton = binding.publicRadioButton.apply {
                    isChecked = !isPrivate
                }
                privateButton = binding.privateRadioButton.apply {
                    isChecked = isPrivate
                }
                binding.publicRadioLayout.setOnClickListener {
                    publicButton.isChecked = true
                    privateButton.isChecked = false
                    activity?.invalidateOptionsMenu()
                }
                binding.privateRadioLayout.setOnClickListener {
                    publicButton.isChecked = false
                    privateButton.isChecked = true
                    activity?.invalidateOptionsMenu()
                }
            }
            else -> {
                // hide controls, if needed, for not editable by caller
                binding.visibilityContainer.gone()
            }
        }
        when {

            // show and watch editable title and description
            memory.editableByCaller -> {
                // The editable title and description are filled from the memory and share one
                // watcher instance. Its onTextChanged refreshes the menu for either field.
                binding.factTitleValue.setText(memory.title)
                binding.factDescriptionValue.setText(memory.description)
                val watcher = ValueChangeWatcher()
                binding.factTitleValue.addTextChangedListener(watcher)
                binding.factDescriptionValue.addTextChangedListener(watcher)
            }
            else -> {
                // In the read-only case, StringUtils.isBlank treats null, empty and
                // whitespace-only text alike. For example, a title of " " with a null description
                // hides the whole section.
                if (StringUtils.isBlank(memory.title) && StringUtils.isBlank(memory.description)) {

                    // hide title and description if both already blank
                    binding.titleDescriptionContainer.gone()
                } else {

                    // hide non-editable controls, if needed
                    when {
                        // Each non-blank field is shown read-only by disabling it, and a blank one
                        // has its own container hidden. For example, a title with no description
                        // shows only a disabled title.
                        StringUtils.isNotBlank(memory.title) -> {
                            binding.factTitleValue.setText(memory.title)
                            binding.factTitleValue.isEnabled = false
                        }
                        else -> binding.eventTitleContainer.gone()
                    }
                    when {
                        StringUtils.isNotBlank(memory.description) -> {
                            binding.factDescriptionValue.setText(memory.description)
                            binding.factDescriptionValue.isEnabled = false
                        }
                        else -> binding.eventDescriptionContainer.gone()
                    }
                }
            }
        }
        when {

            // hide description for stories
            memory.isStory -> binding.eventDescriptionContainer.gone()
        }
    }

    /**
     * Observers are registered here with viewLifecycleOwner, which ties them to the current view.
     * A view recreated after onDestroyView gets a fresh set.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        observeViewModels()
    }

    /**
     * Inside observeDatePlace, the date/place and place observers are registered before the load
     * is requested, so a listener is already waiting for the result.
     */
    fun observeViewModels() {
        observeDatePlace()
        observeMemoryDetails()
        observeProgressSpinner()
        photoViewModel.updateImageTypeEvent.observe(viewLifecycleOwner) {
        }
    }

    private fun observeDatePlace() {
        // Each emission decides visibility first. An editable memory always shows date and place,
        // while a read-only one shows each only when it has free-text or normalized text.
        memoryDetailsViewModel.datePlaceLiveData.observe(viewLifecycleOwner) {
            when {
                // hide non-editable date, if needed
                memory.editableByCaller ||
                        !it.dateNonStandardizedText.isNullOrBlank() ||
                        !it.dateNormalizedText.isNullOrBlank() ->
                    binding.eventDetailDateContainer.visibility = View.VISIBLE
                else -> binding.eventDetailDateContainer.gone()
            }
            when {
                // hide non-editable place, if needed
                memory.editableByCaller ||
                        !it.placeNonStandardizedText.isNullOrBlank() ||
                        !it.placeNormalizedText.isNullOrBlank() ->
                    binding.eventDetailPlaceContainer.visibility = View.VISIBLE
                else -> binding.eventDetailPlaceContainer.gone()
            }
            when {
                // hide event details container, if needed
                binding.eventDetailDateContainer.isGone()
                        && binding.eventDetailPlaceContainer.isGone() ->
                {
                    // With both date and place hidden, the fields are not filled, and the
                    // empty-state message is checked instead.
                    binding.eventDetailContainer.gone()
                    showNoDetailsMessageIfNeeded()
                }
                else -> {
                    // The standard field is never left empty. A missing normalized value is
                    // replaced by the standard_none_selected placeholder, which isBlankStandard
                    // treats as no value when comparing or saving.
                    binding.factDateValue.setText(it.dateNonStandardizedText)
                    binding.factDateStandardValue.setText(
                        when {
                            it.dateNormalizedText.isNullOrBlank() -> getString(R.string.standard_none_selected)
                            else -> it.dateNormalizedText
                        }
                    )
                    // The icon is chosen from the text that was just set in the standard field.
                    setStandardIcon(
                        binding.factDateStandardIcon, binding.factDateStandardValue.text.toString()
                    )
                    binding.factDateValue.updateStandardViews(
                        binding.factDateStandardValue, binding.factDateStandardIcon
                    )
                    binding.factPlaceValue.setText(it.placeNonStandardizedText)
                    binding.factPlaceStandardValue.setText(
                        when {
                            it.placeNormalizedText.isNullOrBlank() -> getString(R.string.standard_none_selected)
                            else -> it.placeNormalizedText
                        }
                    )
                    setStandardIcon(
                        binding.factPlaceStandardIcon, binding.factPlaceStandardValue.text.toString(),
                        false
                    )
                    binding.factPlaceValue.updateStandardViews(
                        binding.factPlaceStandardValue, binding.factPlaceStandardIcon
                    )
                    // When the loaded date/place carries a place id, that place is fetched. The
                    // result arrives at placeLiveEvent below and fills the localized type.
                    it.placeRepId?.let { id -> placesViewModel.retrievePlace(id.toString()) }

                    // disable non-editable values, if needed
                    when {
                        memory.editableByCaller -> {
                            // empty on purpose for editable date and place
                        }
                        else -> {
                            binding.factDateValue.isEnabled = false
                            binding.factPlaceValue.isEnabled = false
                        }
                    }
                }
            }
            // The menu is rebuilt after every load, since onPrepareOptionsMenu only enables save
            // once datePlaceLiveData holds a value.
            activity?.invalidateOptionsMenu()
        }
        placesViewModel.placeLiveEvent.observe(viewLifecycleOwner) {
            // A null place is ignored, which leaves any localized type already shown.
            it?.let {
                binding.factPlaceStandardLocalizedType.text = it.localizedType
                binding.factPlaceStandardLocalizedType.setPadding(
                    if (binding.factPlaceStandardValue.isGone()) {
                        resources.getDimensionPixelOffset(R.dimen.app_padding)
                    } else {
                        0
                    }, 0, 0, 0
                )
            }
        }
        // The load is requested only for memories with a server id. Without one, this call
        // requests nothing.
        memory.serverId?.let { memoryDetailsViewModel.updateDatePlace(it.value) }
    }

    private fun observeMemoryDetails() {
        // A non-null result posts EventDetailsSavedEvent on the default EventBus for any
        // subscriber. A null result is treated as a failed save.
        memoryDetailsViewModel.memoryDetailsLiveEvent.observe(viewLifecycleOwner) {
            when {
                it != null -> EventBus.getDefault().post(EventDetailsSavedEvent())
                else -> showSaveFailedDialog()
            }
        }
        // A failed date/place save shows the same dialog as a failed details save.
        memoryDetailsViewModel.saveDatePlaceFailedLiveEvent.observe(viewLifecycleOwner) { showSaveFailedDialog() }
    }

    private fun showSaveFailedDialog() {
        // The dialog only offers OK, which just dismisses it, and nothing is retried.
        AlertDialog.Builder(activity)
            .setTitle(R.string.error_dialog_title)
            .setMessage(R.string.generic_error_message)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    /**
     * The message shows only when all four sections are gone. For example, a read-only memory with
     * no title, description, date or place qualifies, because its visibility and type containers
     * were already hidden during setup.
     */
    private fun showNoDetailsMessageIfNeeded() {
        binding.noDetailsContainer.visibility =
            if (binding.titleDescriptionContainer.isGone()
                && binding.eventDetailContainer.isGone()
                && binding.visibilityContainer.isGone()
                && binding.imageTypeContainer.isGone()
            ) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        // The focus listeners are attached only while the fragment is resumed. Moving focus into
        // either free-text field then opens its suggestions drop-down.
        binding.factDateValue.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                when {
                    hasFocus -> binding.factDateValue.showDropDown()
                }
            }
        binding.factPlaceValue.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                when {
                    hasFocus -> binding.factPlaceValue.showDropDown()
                }
            }
        super.onResume()
    }

    override fun onPause() {
        // The listeners are cleared before super.onPause, so no drop-down opens while the fragment
        // leaves the foreground.
        binding.factDateValue.onFocusChangeListener = null
        binding.factPlaceValue.onFocusChangeListener = null
        super.onPause()
    }

    /**
     * Blank text gets the warning icon; otherwise isDate picks the date or place icon. For
     * example, ("", false) gives the warning icon and ("Paris", false) gives the place icon.
     */
    private fun setStandardIcon(
        standardIcon: AppCompatImageView,
        standardValue: String,
        isDate: Boolean = true
    ) = when {
        standardValue.isBlank() ->
            standardIcon.setImageResource(R.drawable.icon_notice_warning)
        else -> {
            when {
                isDate -> standardIcon.setImageResource(R.drawable.icon_date)
                else -> standardIcon.setImageResource(R.drawable.icon_place)
            }
        }
    }

    private fun observeProgressSpinner() {
        memoryDetailsViewModel.progressBarLiveData.observe(viewLifecycleOwner) {
            // true shows the shared spinner, and false removes it from the layout.
            binding.commonProgressSpinner.root.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * Save is enabled only for editable memories with at least one of the eight comparisons
     * differing. The date/place originals are the last loaded value, or null before any load.
     * Title and description are compared with the memory as last saved by this fragment.
     */
    fun isSaveEnabled(): Boolean {
        return memory.editableByCaller
                &&
                (
                        isChanged(
                            binding.factDateValue.text.toString(),
                            memoryDetailsViewModel.datePlaceLiveData.value?.dateNonStandardizedText
                        )
                                || isChanged(
                            binding.factDateStandardValue.text.toString(),
                            memoryDetailsViewModel.datePlaceLiveData.value?.dateNormalizedText
                        )
                                || isChanged(
                            binding.factPlaceValue.text.toString(),
                            memoryDetailsViewModel.datePlaceLiveData.value?.placeNonStandardizedText
                        )
                                || isChanged(
                            binding.factPlaceStandardValue.text.toString(),
                            memoryDetailsViewModel.datePlaceLiveData.value?.placeNormalizedText
                        )
                                || binding.documentRadioButton.isChecked != isDocument
                                || binding.privateRadioButton.isChecked != isPrivate
                                || binding.factTitleValue.getStringText() != memory.title
                                || binding.factDescriptionValue.getStringText() != memory.description
                        )
    }

    /**
     * A placeholder or blank current value counts as a change only if the original had text;
     * otherwise plain inequality decides. For example, the placeholder against null gives false,
     * the placeholder against "1900" gives true, and "1900" against null gives true.
     */
    private fun isChanged(current: String, original: String?): Boolean {
        return when {
            isBlankStandard(current) -> {
                when {
                    !original.isNullOrBlank() -> true
                    else -> false
                }
            }
            current != original -> true
            else -> false
        }
    }

    private fun isBlankStandard(current: String): Boolean =
        (current.isBlank()
                || (current == getString(R.string.standard_none_selected))
                || (current == getString(R.string.non_standardized_date))
                || (current == getString(R.string.non_standardized_place)))

    /**
     * Inflates the save menu and keeps its save item for onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_save, menu)
        saveItem = menu.findItem(R.id.menu_item_save)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // This runs again on each invalidateOptionsMenu call. Save stays disabled until the date
        // and place have loaded, so the button is never enabled while the originals are missing.
        val enabled = memoryDetailsViewModel.datePlaceLiveData.value != null && isSaveEnabled()
        when {
            // For read-only memories the item is hidden entirely rather than shown disabled.
            memory.editableByCaller -> saveItem.isEnabled = enabled
            else -> saveItem.isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.menu_item_save -> {
                // Every tag starts as false, and each part sent to the view models below sets its
                // tag to true.
                val tags = getDefaultSaveTags()
                // The loaded date/place object is changed in place and saved whenever it exists,
                // and both tags are marked changed in that case. A placeholder in a standard field
                // is saved as no standard (null).
                memoryDetailsViewModel.datePlaceLiveData.value?.run {
                    // The free-text fields are saved exactly as typed, including empty strings.
                    dateNonStandardizedText = binding.factDateValue.text.toString()
                    dateNormalizedText = binding.factDateStandardValue.text.toString().takeUnless { isBlankStandard(it) }
                    placeNonStandardizedText = binding.factPlaceValue.text.toString()
                    placeNormalizedText = binding.factPlaceStandardValue.text.toString().takeUnless { isBlankStandard(it) }
                    // The place id comes from the free-text field's last suggestion, and is null when
                    // its id isn't numeric. With nothing picked, the loaded id stays while a standard
                    // place is kept.
                    placeRepId = when (val picked = binding.factPlaceValue.lastSelectedSuggestion) {
                        null -> placeRepId.takeIf { placeNormalizedText != null }
                        else -> picked.id?.toLongOrNull()
                    }
                    tags["date changed"] = "true"
                    tags["place changed"] = "true"
                    memoryDetailsViewModel.saveDatePlace(this)
                }
                when {
                    // The type is updated only for photos, even though PDFs also get the radio
                    // buttons.
                    binding.documentRadioButton.isChecked != isDocument -> {
                        when {
                            memory.isPhoto -> {
                                // documentButton holds the new choice: true asks for document,
                                // false for photo.
                                photoViewModel.updateImageType(memory, documentButton.isChecked)
                                tags["image type changed"] = "true"
                            }
                        }
                    }
                }
                when {
                    binding.privateRadioButton.isChecked != isPrivate -> {
                        // The memory is copied with the new visibility, so the later copies and
                        // isSaveEnabled build on it.
                        memory = memory.copy(
                            visibility =
                            when {
                                binding.privateRadioButton.isChecked -> VisibilityType.PRIVATE
                                else -> VisibilityType.PUBLIC
                            }
                        )
                        tags["visibility changed"] = "true"
                    }
                }
                when {
                    // StringUtils.equals is null-safe, so a null title and null field text count
                    // as equal and are not saved.
                    !StringUtils.equals(memory.title, binding.factTitleValue.getStringText()) -> {
                        memory =
                            memory.copy(title = binding.factTitleValue.getStringText())
                        tags["title changed"] = "true"
                    }
                }
                when {
                    !StringUtils.equals(
                        memory.description,
                        binding.factDescriptionValue.getStringText()
                    ) -> {
                        // Null field text is stored as an empty description.
                        memory =
                            memory.copy(description = binding.factDescriptionValue.getStringText()
                                ?: "")
                        tags["description changed"] = "true"
                    }
                }
                // The memory is sent every time save is tapped, even when none of its fields
                // changed. This happens after any date/place and image-type requests.
                memoryDetailsViewModel.updateMetaDataOnMemory(memory)
                // The tags record which parts were sent. For example, editing only the title, with
                // date/place loaded, logs title, date and place changed as true.
                Analytics.tagObsolete("Memories: Save Details", tags)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun getDefaultSaveTags(): MutableMap<String, String> {
        // LinkedHashMap keeps insertion order, so the logged tags always appear in this order.
        // Later puts on the same keys only change the value.
        return LinkedHashMap<String, String>().apply {
            put("title changed", "false")
            put("description changed", "false")
            put("date changed", "false")
            put("place changed", "false")
            put("visibility changed", "false")
            put("image type changed", "false")
        }
    }

    /**
     * The class is open and inner so anonymous subclasses can override afterTextChanged and still
     * reach activity. The base version only refreshes the menu on each change.
     */
    private open inner class ValueChangeWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            activity?.invalidateOptionsMenu()
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
