/*
 * Runs a screen where the user picks a source for a photo or document: camera, device gallery or
 * WelraRia memories. It then routes the chosen content onward. onCreate builds the option list
 * from the launch extras, and each option starts another activity whose result comes back through
 * onActivityResult. That method chains further steps, such as the crop interstitial or the
 * portrait editor, by starting new activities under new request codes until a final result is
 * reached. A final result is either returned to the caller with setResult and finish, or handed to
 * SelectPhotoViewModel, whose LiveData hides the spinner, sets the result and finishes.
 */
package org.welraria.mobile.memories.ui.activity

import android.Manifest
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import java.io.File
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.extensions.equalsNone
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.manager.PhotosManager
import org.welraria.mobile.memories.ui.dialog.IconAndTextAdapter
import org.welraria.mobile.memories.ui.dialog.IconAndTitle
import org.welraria.mobile.photo.SelectPhotoViewModel
import org.welraria.mobile.portrait.PortraitMode
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.ActivitySelectPhotoBinding
import org.welraria.mobile.ui.activity.CropImageView
import org.welraria.mobile.ui.activity.InteractionActionBarActivity
import org.welraria.mobile.ui.activity.PhotoChooserActivity
import org.welraria.mobile.ui.activity.PortraitActivity
import org.welraria.mobile.ui.activity.RequestCodeConstants
import org.welraria.mobile.utility.AbstractMessageDialog
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.ContentUriProvider
import org.welraria.mobile.utility.PermissionsUtil
import org.welraria.mobile.utility.isImageMime

/**
 * Select Photo from WelraRia or device gallery or camera
 */
class SelectPhotoActivity : InteractionActionBarActivity() {

	/**
	 * Set in onCreate before any listener or observer can touch it.
	 */
	private lateinit var binding: ActivitySelectPhotoBinding

	/**
	 * The empty default never survives onCreate, which overwrites it with the PID_KEY extra or
	 * null.
	 */
	private var pid: String? = ""
	/**
	 * Launch mode from REQUEST_TYPE_KEY; it decides which options are listed, how crop results are
	 * remapped and whether results go to the portrait screen.
	 */
	private var selectPhotoRequestCode: Int = 0
	private var isWelraRiaON: Boolean = false
	private var allowMultipleUpload: Boolean = false
	/**
	 * When true, handleMemorySelected and the SET_PORTRAIT branch hand data straight back to the
	 * caller instead of processing it through the view model.
	 */
	private var returnPhotoToRequester: Boolean = false
	private var forceCropMode: CropImageView.CropMode? = null

	/**
	 * Obtained through viewModels(), so the same instance and its LiveData outlive a configuration
	 * change of this activity.
	 */
	private val selectPhotoViewModel: SelectPhotoViewModel by viewModels()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivitySelectPhotoBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// pid can end up null when the extra is missing, and it is passed on as null to the
		// portrait screen and the view model.
		pid = intent.extras?.getString("PID_KEY", null)
		selectPhotoRequestCode = intent.extras?.getInt("REQUEST_TYPE_KEY", 0) ?: 0
		isWelraRiaON = intent.extras?.getBoolean("FS_SAVE_OPTION", false) ?: false
		allowMultipleUpload = intent.extras?.getBoolean("ALLOW_MULTIPLE_KEY", false) ?: false
		returnPhotoToRequester = intent.extras?.getBoolean("RETURN_PHOTO_TO_REQUESTER", false) ?: false
		// valueOf throws on any string that is not an exact CropMode name; getIntent writes
		// forceCropMode?.name, so intents built there always round-trip.
		forceCropMode = intent.getStringExtra("FORCE_CROP_MODE_KEY")?.let { CropImageView.CropMode.valueOf(it) }

		var adapter: IconAndTextAdapter
		val listItems: MutableList<IconAndTitle> = mutableListOf()
		// Portrait mode (4242) always lists attached memories and WelraRia. Other modes list
		// WelraRia only when FS_SAVE_OPTION is set.
		if (selectPhotoRequestCode == RequestCodeConstants.PICK_DEFAULT_PHOTO) {
			if (deviceHasCameraSupport()) {
				listItems.add(IconAndTitle(CAMERA_KEY, R.string.add_photo_camera))
			}
			listItems.add(IconAndTitle(GALLERY_KEY, R.string.add_photo_gallery))
			listItems.add(IconAndTitle(ATTACHED_MEMORIES, R.string.add_photo_attached))
			listItems.add(IconAndTitle(WELRARIA_KEY, R.string.add_photo_fs))
		} else {
			if (deviceHasCameraSupport()) {
				listItems.add(IconAndTitle(CAMERA_KEY, R.string.add_photo_camera))
			}
			listItems.add(IconAndTitle(GALLERY_KEY, R.string.add_photo_gallery))
			if (isWelraRiaON) {
				listItems.add(IconAndTitle(WELRARIA_KEY, R.string.add_photo_fs))
			}
		}
		// Clicks are dispatched on each item's tag rather than its position, so leaving out the
		// camera row on devices without one does not shift the actions.
		adapter = IconAndTextAdapter(this, R.layout.icon_and_title, listItems.toTypedArray())

		binding.selectPhotoListView.adapter = adapter
		binding.selectPhotoListView.setOnItemClickListener { _, _, position, _ ->
			val label = if (selectPhotoRequestCode != RequestCodeConstants.PICK_DEFAULT_PHOTO) "photo: add button" else null
			val property = if (selectPhotoRequestCode != RequestCodeConstants.PICK_DEFAULT_PHOTO) "fromButton" else null
			//if pid is from a TEMP_PID (e.g. on the profile screen before the pid is set) do not use it
			val safePID = if (pid.equalsNone("PERSON_PROFILE_PORTRAIT_PID", "PERSON_PROFILE_PORTRAIT_TEMP_PID")) pid
			else null
			// Falls back to FSUser's pid whenever pid is null or is one of the two profile
			// placeholders rejected above.
			val displayPID = safePID ?: FSUser.getInstance(this).pid
			val item = adapter.getItem(position)
			when (item?.tag) {
				CAMERA_KEY -> {
					Analytics.tagObsolete(label ?: "portrait: source", "type", property ?: "camera")
					checkStartCameraAcquire()
				}
				GALLERY_KEY -> {
					Analytics.tagObsolete(label ?: "portrait: source", "type", property ?: "gallery")
					startImageChooser()
				}
				WELRARIA_KEY -> {
					Analytics.tagObsolete(label ?: "portrait: source", "type", property ?: "WelraRia")
					// WelraRia and attached memories open the same chooser; the boolean only
					// toggles whether the user's own memories are included.
					startFSImageChooser(displayPID, true)
				}
				ATTACHED_MEMORIES -> {
					Analytics.tagObsolete(label ?: "portrait: source", "type", property ?: "attached photos")
					startFSImageChooser(displayPID, false)
				}
			}
		}

		// Document mode gets its own title; every other mode uses the photo title.
		val title = getString(if (selectPhotoRequestCode == RequestCodeConstants.ADD_PHOTO_AS_DOCUMENT) R.string.add_document_select_title
		else R.string.add_photo_select_title)
		configSubNavActionBar(title)

		observeViewModels()

		// Shared content arriving from another app is fed straight into the file-pick handling
		// using the launch intent, which carries the clipData and data set by the shared-app
		// getIntent. The null check keeps this from running again after the activity is recreated.
		if (savedInstanceState == null) when (selectPhotoRequestCode) {
			RequestCodeConstants.USE_PHOTO_FROM_SHARED_APP -> onActivityResult(RequestCodeConstants.PICK_PHOTO_FROM_FILE, RESULT_OK, intent)
			RequestCodeConstants.USE_DOCUMENT_FROM_SHARED_APP -> onActivityResult(RequestCodeConstants.PICK_DOCUMENT_FROM_FILE, RESULT_OK, intent)
		}
	}

	private fun observeViewModels() {
		// Completion signal for the view-model path started in handleMemorySelected; a null value
		// counts as failure, giving RESULT_CANCELED.
		selectPhotoViewModel.handleActivityResultLiveData.observe(this) { success: Boolean? ->
			binding.commonProgressSpinner.commonProgressSpinner.gone()
			setResult(if (success == true) RESULT_OK else RESULT_CANCELED)
			finish()
		}

		// A null visibility leaves the spinner unchanged.
		selectPhotoViewModel.progressBarLiveData.observe(this) { visibility: Int? ->
			binding.commonProgressSpinner.commonProgressSpinner.visibility = visibility ?: binding.commonProgressSpinner.commonProgressSpinner.visibility
		}
	}

	/**
	 * FEATURE_CAMERA_ANY is true for any front, back or external camera.
	 */
	private fun deviceHasCameraSupport(): Boolean = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		var result = true
		// The toolbar's up button behaves exactly like the back button.
		if (item.itemId == android.R.id.home) {
			onBackPressed()
		} else {
			result = super.onOptionsItemSelected(item)
		}

		return result
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		var requestCodeFinal = requestCode
		// Substitutes an empty Intent for null data so the branches below can always add extras
		// and read clipData without null checks.
		val imageIntent = data ?: Intent()

		super.onActivityResult(requestCodeFinal, resultCode, imageIntent)
		if (resultCode == RESULT_OK) {
			// Crop results arrive here after the interstitial started by the file, camera or
			// WelraRia branches further down.
			if (requestCodeFinal == RequestCodeConstants.CROP_CAMERA_PHOTO || requestCodeFinal == RequestCodeConstants.CROP_FILE_PHOTO || requestCodeFinal == RequestCodeConstants.CROP_GALLERY_PHOTO) {
				var uri: Uri? = null
				if (selectPhotoRequestCode == RequestCodeConstants.PICK_DEFAULT_PHOTO) {
					// In portrait mode the request code is remapped: a camera crop (1004) becomes
					// 1021, and a gallery or WelraRia crop (1006, 1007) becomes 1022.
					requestCodeFinal = if (requestCodeFinal == RequestCodeConstants.CROP_CAMERA_PHOTO) RequestCodeConstants.CROP_PORTRAIT_CAMERA_PHOTO else RequestCodeConstants.CROP_PORTRAIT_FILE_PHOTO
				} else if (selectPhotoRequestCode == RequestCodeConstants.ADD_PHOTO_AS_DOCUMENT) {
					// Marks the result as a document for whoever consumes the intent passed to
					// handleMemorySelected.
					imageIntent.putExtra("IS_DOCUMENT_KEY", true)
				}
				if (selectPhotoRequestCode == RequestCodeConstants.PICK_DEFAULT_PHOTO) {
					// without a returned data uri, fall back to the camera's temporary file
					if (requestCodeFinal == RequestCodeConstants.CROP_PORTRAIT_CAMERA_PHOTO || requestCodeFinal == RequestCodeConstants.CROP_PORTRAIT_FILE_PHOTO) {
						uri = imageIntent.data ?: Uri.fromFile(File(externalCacheDir, TEMPORARY_IMAGE))
					}
					// The portrait screen receives both the first photo chosen in
					// PhotoChooserActivity, if any, and the uri set on intent.data; its result
					// returns under SET_PORTRAIT.
					val intent = PortraitActivity.getIntent(
						this,
						photoMemory = PhotoChooserActivity.getSelectedPhotos(imageIntent).firstOrNull(),
						pid = pid,
						portraitMode = PortraitMode.PORTRAIT_NEW,
						returnToRequester = returnPhotoToRequester,
					)
					intent.data = uri
					startActivityForResult(intent, RequestCodeConstants.SET_PORTRAIT)
				} else {
					handleMemorySelected(requestCodeFinal, imageIntent)
				}
			} else if (requestCodeFinal == RequestCodeConstants.PICK_PHOTO_FROM_FILE) {
				val returnUri = imageIntent.clipData
				// The batch path is taken only when multiple upload is allowed and more than one
				// item came back. For example, three shared images produce PICK_MULTIPLE_PHOTOS,
				// while one image continues to the crop step.
				if (allowMultipleUpload && returnUri != null && returnUri.itemCount > 1) {
					handleMemorySelected(RequestCodeConstants.PICK_MULTIPLE_PHOTOS, imageIntent)
				} else {
					// A single clip item is copied into data so the mime lookup and the crop
					// screen read the same uri that a plain pick would supply.
					returnUri?.let { imageIntent.data = it.getItemAt(0)?.uri }
					if (isImageMime(getMimeTypeFromIntent(imageIntent))) {
						startActivityForResult(PhotosManager.buildInterstitialIntent(this, RequestCodeConstants.CROP_FILE_PHOTO, imageIntent, forceCropMode), RequestCodeConstants.CROP_FILE_PHOTO)
					} else {
						// Non-image picks end here with a message, and the activity stays open so
						// the user can choose again.
						Snackbar.make(binding.selectPhotoConstraint, R.string.unsupported_image_type, Snackbar.LENGTH_LONG).show()
					}
				}
			} else if (requestCodeFinal == RequestCodeConstants.PICK_DOCUMENT_FROM_FILE) {
				// A PDF skips cropping and keeps PICK_DOCUMENT_FROM_FILE, which routes it to
				// handlePdfFromUri inside handleMemorySelected.
				if ("application/pdf" == getMimeTypeFromIntent(imageIntent)) {
					handleMemorySelected(requestCodeFinal, imageIntent)
				} else {
					val returnUri = imageIntent.clipData
					if (allowMultipleUpload && returnUri != null && returnUri.itemCount > 1) {
						imageIntent.putExtra("IS_DOCUMENT_KEY", true)
						handleMemorySelected(RequestCodeConstants.PICK_MULTIPLE_PHOTOS, imageIntent)
					} else {
						returnUri?.let { imageIntent.data = it.getItemAt(0)?.uri }
						if (isImageMime(getMimeTypeFromIntent(imageIntent))) {
							// Unlike the photo branch, document images go to the crop screen
							// without forceCropMode.
							startActivityForResult(PhotosManager.buildInterstitialIntent(this, RequestCodeConstants.CROP_FILE_PHOTO, imageIntent), RequestCodeConstants.CROP_FILE_PHOTO)
						} else {
							Snackbar.make(binding.selectPhotoConstraint, R.string.unsupported_image_type, Snackbar.LENGTH_LONG).show()
						}
					}
				}
			} else if (requestCodeFinal == RequestCodeConstants.SET_PORTRAIT) {
				if (returnPhotoToRequester) {
					// Forwards the portrait screen's own result data, tagged with SET_PORTRAIT; if
					// that data is null, the caller receives RESULT_OK without an intent.
					data?.putExtra("RESPONSE_TYPE_KEY", requestCodeFinal)
					setResult(RESULT_OK, data)
				} else {
					setResult(RESULT_OK)
				}
				finish()
			} else if (requestCodeFinal == RequestCodeConstants.PICK_PHOTOS_FROM_FS_UPLOADS || requestCodeFinal == RequestCodeConstants.PICK_DEFAULT_PHOTO) {
				if (selectPhotoRequestCode == RequestCodeConstants.PICK_DEFAULT_PHOTO) {
					startActivityForResult(
						PortraitActivity.getIntent(
							this,
							photoMemory = PhotoChooserActivity.getSelectedPhotos(imageIntent).firstOrNull(),
							pid = pid,
							portraitMode = PortraitMode.PORTRAIT_NEW,
							returnToRequester = returnPhotoToRequester,
						),
						RequestCodeConstants.SET_PORTRAIT,
					)
				} else if (requestCodeFinal == RequestCodeConstants.PICK_PHOTOS_FROM_FS_UPLOADS && forceCropMode != null) {
					// With a forced crop mode, WelraRia picks go through the crop screen first and
					// come back under CROP_GALLERY_PHOTO to the first branch.
					startActivityForResult(PhotosManager.buildInterstitialIntent(this, RequestCodeConstants.CROP_GALLERY_PHOTO, imageIntent, forceCropMode), RequestCodeConstants.CROP_GALLERY_PHOTO)
				} else {
					handleMemorySelected(requestCodeFinal, imageIntent)
				}
			} else if (requestCodeFinal == RequestCodeConstants.PICK_PHOTO_FROM_CAMERA) {
				// No data intent is passed, because the camera wrote its image to the EXTRA_OUTPUT
				// uri that startCameraAcquire set.
				startActivityForResult(PhotosManager.buildInterstitialIntent(this, RequestCodeConstants.CROP_CAMERA_PHOTO, null, forceCropMode), RequestCodeConstants.CROP_CAMERA_PHOTO)
			}
		}
	}

	private fun handleMemorySelected(requestCode: Int, data: Intent) {
		// RESPONSE_TYPE_KEY tells the receiver which path produced the data, such as
		// PICK_MULTIPLE_PHOTOS or a remapped crop code.
		data.putExtra("RESPONSE_TYPE_KEY", requestCode)
		if (returnPhotoToRequester || selectPhotoRequestCode == RequestCodeConstants.PICK_DEFAULT_PHOTO) {
			setResult(RESULT_OK, data)
			finish()
		} else {
			// The album id is copied from the launch intent, defaulting to 0 when absent, and is
			// then read back for the view-model call.
			data.putExtra("ALBUM_ID_KEY", intent.getLongExtra("ALBUM_ID_KEY", 0L))
			Log.d(LOG_TAG, "handleMemorySelected in SelectPhotoActivity")
			// The spinner stays visible until the view model posts to
			// handleActivityResultLiveData, whose observer hides it and finishes.
			selectPhotoViewModel.progressBarLiveData.value = View.VISIBLE
			if (requestCode == RequestCodeConstants.PICK_DOCUMENT_FROM_FILE) {
				selectPhotoViewModel.handlePdfFromUri(pid, data.data, data.getLongExtra("ALBUM_ID_KEY", 0L))
			} else {
				selectPhotoViewModel.handleReturnedImage(pid, requestCode, RESULT_OK, data, data.getLongExtra("ALBUM_ID_KEY", 0L))
			}
		}
	}

	// this will return a mime type or null
	private fun getMimeTypeFromIntent(intent: Intent?): String? = intent?.type ?: intent?.data?.let { intentData ->
		getMimeTypeFromUri(intentData, contentResolver)
	}

	private fun checkStartCameraAcquire() {
		// When the permission is not yet granted, capture resumes in onRequestPermissionsResult
		// after the user answers.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			startCameraAcquire()
		} else {
			// Below Android Q the request also asks for external storage write access together
			// with the camera.
			val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				arrayOf(Manifest.permission.CAMERA)
			} else {
				arrayOf(
					Manifest.permission.CAMERA,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
				)
			}
			ActivityCompat.requestPermissions(
				this,
				requiredPermissions,
				RequestCodeConstants.PERMISSION_REQUEST_CAMERA,
			)
		}
	}

	private fun startImageChooser() {
		// When this check fails, the permission is requested and onRequestPermissionsResult calls
		// this method again once it is granted.
		if (PermissionsUtil.checkWriteExternalStoragePermission(this)) {
			val imageChooserIntent = Intent()
			// Any type is offered here; images and PDFs are filtered afterwards by mime type in
			// onActivityResult.
			imageChooserIntent.type = "*/*"
			imageChooserIntent.action = Intent.ACTION_GET_CONTENT
			if (allowMultipleUpload) {
				imageChooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
			}
			imageChooserIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

			val requestCode = if (selectPhotoRequestCode == RequestCodeConstants.ADD_PHOTO_AS_DOCUMENT) RequestCodeConstants.PICK_DOCUMENT_FROM_FILE else RequestCodeConstants.PICK_PHOTO_FROM_FILE
			startActivityForResult(
				Intent.createChooser(
					imageChooserIntent,
					getString(R.string.add_photo_complete_action_using),
				),
				requestCode,
			)
		} else {
			ActivityCompat.requestPermissions(
				this,
				arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
				RequestCodeConstants.PERMISSION_REQUEST_EXTERNAL_STORAGE,
			)
		}
	}

	private fun startCameraAcquire() {
		val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
		// The same fixed file name is reused for every capture and read back by the portrait
		// fallback in onActivityResult, so each new capture overwrites the previous one.
		val tempFile = File(externalCacheDir, TEMPORARY_IMAGE)
		val imageUri =
			try {
				ContentUriProvider.getUriForFile(
					this,
					AppConfig.getProviderPackage(),
					tempFile,
				)
			} catch (exception: IllegalArgumentException) {
				// when the provider rejects the file, fall back to a file uri, which needs a relaxed StrictMode policy
				val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
				// setVmPolicy replaces the VM policy for the whole process, not just for this
				// activity.
				StrictMode.setVmPolicy(builder.build())
				Uri.fromFile(tempFile)
			}
		intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
		intent.putExtra("return-data", true)
		// When no app can handle the capture intent, nothing is started and the activity stays on
		// the option list.
		if (intent.resolveActivity(packageManager) != null) {
			startActivityForResult(intent, RequestCodeConstants.PICK_PHOTO_FROM_CAMERA)
		}
	}

	private fun startFSImageChooser(displayPID: String?, showMyMemories: Boolean) {
		val buttonText = intent.extras?.getString("ACTION_BUTTON_KEY")
		// ACTION_BUTTON_KEY is matched against the enum names; a missing or unknown value falls
		// back to UPLOAD.
		val actionButton = PhotoChooserActivity.ActionButton.values().firstOrNull { it.name == buttonText } ?:
			PhotoChooserActivity.ActionButton.UPLOAD
		// Results from the chooser always return under PICK_PHOTOS_FROM_FS_UPLOADS, while
		// selectPhotoRequestCode is passed through so the chooser knows the launch mode.
		startActivityForResult(
			PhotoChooserActivity.getIntent(
				this,
				selectPhotoRequestCode,
				pid = displayPID,
				includeMyMemories = showMyMemories,
				isMultiSelect = allowMultipleUpload,
				actionButton = actionButton,
			),
			RequestCodeConstants.PICK_PHOTOS_FROM_FS_UPLOADS,
		)
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		when (requestCode) {
			RequestCodeConstants.PERMISSION_REQUEST_CAMERA -> {
				// Only the first grant result is checked, and an empty array, which happens when
				// the request is interrupted, counts as a denial.
				if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
					Log.d(LOG_TAG, "Camera permission denied")
					if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
						// when no rationale can be shown any more, explain the denial in a dialog
						// otherwise, we will close Select Activity
						supportFragmentManager
							.beginTransaction()
							.add(CameraPermissionDialog(), null)
							.commitAllowingStateLoss()
					} else {
						finish()
					}
				} else {
					// startCameraAcquire is called directly, since the permission was just granted
					// and does not need checking again.
					startCameraAcquire()
					Log.d(LOG_TAG, "Camera permission granted")
				}
			}

			RequestCodeConstants.PERMISSION_REQUEST_EXTERNAL_STORAGE -> {
				if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
					Log.d(LOG_TAG, "External storage permission denied")
					if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// when no rationale can be shown any more, explain the denial in a dialog
						// otherwise, we will close Select Activity
						supportFragmentManager
							.beginTransaction()
							.add(StoragePermissionDialog(), null)
							.commitAllowingStateLoss()
					} else {
						finish()
					}
				} else {
					// Retries the chooser, which re-runs its own permission check before opening.
					startImageChooser()
					Log.d(LOG_TAG, "External storage permission granted")
				}
			}
		}
	}

	/**
	 * Shown after a permanent camera denial; pressing OK closes the host activity instead of
	 * leaving it on the option list.
	 */
	class CameraPermissionDialog : AbstractMessageDialog() {
		override fun getMessageResourceId(): Int = R.string.permissions_camera_dialog_denied

		override fun getTitleResourceId(): Int = R.string.permissions_camera_dialog_title

		override fun handleOkClicked() {
			activity?.finish()
		}
	}

	/**
	 * The storage counterpart of the camera dialog; pressing OK also finishes the host activity.
	 */
	class StoragePermissionDialog : AbstractMessageDialog() {
		override fun getMessageResourceId(): Int = R.string.permissions_storage_dialog_denied

		override fun getTitleResourceId(): Int = R.string.permissions_storage_dialog_title

		override fun handleOkClicked() {
			activity?.finish()
		}
	}

	companion object {
		private val LOG_TAG = "FS Android - " + SelectPhotoActivity::class.java

		/**
		 * Tags stored on each list item and matched in the click listener; they are never shown to
		 * the user.
		 */
		private const val CAMERA_KEY = "camera"
		private const val GALLERY_KEY = "gallery"
		private const val WELRARIA_KEY = "welraria"
		private const val ATTACHED_MEMORIES = "attached memories"

		/**
		 * Shared by startCameraAcquire and the portrait crop fallback, which both resolve it
		 * inside externalCacheDir.
		 */
		private const val TEMPORARY_IMAGE = "fs_temp_image.jpg"

		/**
		 * JvmOverloads generates a Java overload without forceCropMode. Each extra key here must
		 * match the key onCreate reads, and includeMyMemories travels as FS_SAVE_OPTION, which
		 * adds the WelraRia row outside portrait mode.
		 */
		@JvmStatic
		@JvmOverloads
		fun getIntent(
			context: Context,
			pid: String?,
			requestCode: Int,
			returnPhotoToRequester: Boolean,
			includeMyMemories: Boolean,
			allowMultipleUpload: Boolean,
			actionButton: PhotoChooserActivity.ActionButton,
			forceCropMode: CropImageView.CropMode? = null,
		): Intent {
			return Intent(context, SelectPhotoActivity::class.java)
				.putExtra("REQUEST_TYPE_KEY", requestCode)
				.putExtra("PID_KEY", pid)
				.putExtra("FS_SAVE_OPTION", includeMyMemories)
				.putExtra("RETURN_PHOTO_TO_REQUESTER", returnPhotoToRequester)
				.putExtra("ALLOW_MULTIPLE_KEY", allowMultipleUpload)
				.putExtra("ACTION_BUTTON_KEY", actionButton.name)
				.putExtra("FORCE_CROP_MODE_KEY", forceCropMode?.name)
		}

		/**
		 * Returns null for any request code other than the two shared-app codes. The intent built
		 * here always allows multiple upload and carries the incoming clipData and data, which
		 * onCreate hands to onActivityResult.
		 */
		@JvmStatic
		fun getIntent(context: Context, requestCode: Int, clipData: ClipData?, data: Uri?): Intent? = when (requestCode) {
			RequestCodeConstants.USE_PHOTO_FROM_SHARED_APP, RequestCodeConstants.USE_DOCUMENT_FROM_SHARED_APP -> Intent(context, SelectPhotoActivity::class.java).apply {
				putExtra("REQUEST_TYPE_KEY", requestCode)
				putExtra("ALLOW_MULTIPLE_KEY", true)
				this.clipData = clipData
				this.data = data
			}

			else -> null
		}

		/**
		 * Returns null when the uri or resolver is null, or when the content provider reports no
		 * type.
		 */
		fun getMimeTypeFromUri(data: Uri?, contentResolver: ContentResolver?): String? = data?.let { contentResolver?.getType(it) }
	}
}
