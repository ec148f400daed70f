/*
 * Shows a modal bottom sheet with four ways to attach content to a chat: the camera, the system
 * photo picker, a generic image content picker, and a caller-supplied contract that returns Long
 * ids. Every launcher is registered up front. Each option starts its launcher and hides the sheet,
 * and every launcher callback passes any result to the caller and then calls onDismissRequest.
 * Camera shots are written to the single Uri from rememberTempFileUri, and the camera permission
 * is requested first when it is missing, with a ConfirmDialog shown if it is denied.
 * FullWidthTextButton draws each option row.
 */
package org.welraria.mobile.chat.ui.attachments

import android.Manifest
import android.net.Uri
import android.os.StrictMode
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import kotlinx.coroutines.launch
import org.welraria.mobile.compose.components.ConfirmDialog
import org.welraria.mobile.compose.theme.AppTheme
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.utility.ContentUriProvider
import java.io.File

/**
 * maxNum caps the photo picker and is also the input handed to memoriesContract; hiding the sheet
 * does not remove this composable, which is left to the caller's onDismissRequest.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun AttachmentsChooser(
  onDismissRequest: () -> Unit,
  memoriesContract: ActivityResultContract<Int?, List<Long>?>,
  memoriesResult: (List<Long>) -> Unit,
  imagesResult: (List<Uri>) -> Unit,
  maxNum: Int = 3
) {

  val bottomSheetState = rememberModalBottomSheetState()
  val coroutineScope = rememberCoroutineScope()

  // A null result is dropped, but the caller is still asked to dismiss, so cancelling any picker
  // closes the chooser.
  val memoriesGetContent = rememberLauncherForActivityResult(memoriesContract) { result ->
    if (result != null) {
      memoriesResult.invoke(result)
    }
    onDismissRequest.invoke()
  }

  // TakePicture only reports success as a Boolean, so the callback forwards this same remembered
  // Uri that was passed to launch; the button and the permission callback must both use it.
  val createFileUri = rememberTempFileUri()
  val takePictureContract = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
    if (isSuccess) {
      imagesResult.invoke(listOf(createFileUri))
    }
    onDismissRequest.invoke()
  }

  // PickMultipleVisualMedia requires a limit above 1, so maxNum picks the contract: with 3, up to
  // three images come back as a list; with 1, the single picker returns one Uri or null.
  val pickPhotosMultiple = if (maxNum > 1) {
    rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(maxNum)) { result ->
      imagesResult.invoke(result)
      onDismissRequest.invoke()
    }
  } else {
    rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { result ->
      if (result != null) {
        imagesResult.invoke(listOf(result))
      }
      onDismissRequest.invoke()
    }
  }

  // Saveable so an open denial dialog survives a configuration change.
  var showDeniedCameraPermissionDialog by rememberSaveable { mutableStateOf(false) }

  // On grant the camera starts at once, so the user need not tap Camera again; a denial opens the
  // dialog instead.
  val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA, onPermissionResult = { granted ->
    if (granted) {
      takePictureContract.launch(createFileUri)
    } else {
      showDeniedCameraPermissionDialog = true
    }
  })

  val getFile = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { result ->
    if (result != null) {
      imagesResult.invoke(listOf(result))
    }
    onDismissRequest.invoke()
  }

  ModalBottomSheet(
    onDismissRequest = onDismissRequest,
    modifier = Modifier.padding(
      start = AppTheme.appSizes.distance40,
      end = AppTheme.appSizes.distance40,
      bottom = AppTheme.appSizes.distance60
    ),
    sheetState = bottomSheetState,
    containerColor = Color.Transparent,
    tonalElevation = 0.dp,
    dragHandle = null
  ) {
    Surface(
      shape = AppTheme.appShapes.large,
      tonalElevation = AppTheme.appSizes.elevationSmall
    ) {

      Column(
        Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Text(
          stringResource(id = org.welraria.mobile.shared.R.string.chat_attachment_add_from),
          Modifier.padding(24.dp),
          style = AppTheme.appTypography.titleLarge,
          fontWeight = FontWeight.Bold
        )

        // Without permission, the request is made here and the camera is started later by the
        // permission callback. The sheet is hidden in both branches.
        FullWidthTextButton(stringResource(id = org.welraria.mobile.shared.R.string.chat_attachment_camera), onClick = {
          if (cameraPermissionState.status.isGranted) {
            takePictureContract.launch(createFileUri)
          } else {
            cameraPermissionState.launchPermissionRequest()
          }
          coroutineScope.launch {
            bottomSheetState.hide()
          }
        })

        FullWidthTextButton(stringResource(id = org.welraria.mobile.shared.R.string.chat_attachment_photos), onClick = {
          pickPhotosMultiple.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
          coroutineScope.launch {
            bottomSheetState.hide()
          }
        })

        FullWidthTextButton(stringResource(id = org.welraria.mobile.shared.R.string.chat_attachment_files), onClick = {
          getFile.launch("image/*")
          coroutineScope.launch {
            bottomSheetState.hide()
          }
        })

        // The launch input is maxNum, the same limit the photo picker gets.
        FullWidthTextButton(stringResource(id = org.welraria.mobile.shared.R.string.chat_attachment_fs_gallery), onClick = {
          memoriesGetContent.launch(maxNum)
          coroutineScope.launch {
            bottomSheetState.hide()
          }
        })
        Spacer(modifier = Modifier.height(AppTheme.appSizes.distance50))
      }
    }
  }

  // On confirm, if a rationale may still be shown, the permission is asked again and the dialog
  // closed; otherwise the whole chooser is dismissed. The body text switches between the two
  // messages on the same flag.
  ConfirmDialog(
    showDeniedCameraPermissionDialog,
    {
      if (cameraPermissionState.status.shouldShowRationale) {
        cameraPermissionState.launchPermissionRequest()
        showDeniedCameraPermissionDialog = false
      } else {
        onDismissRequest.invoke()
      }
    },
    onDismissRequest,
    title = stringResource(id = org.welraria.mobile.shared.R.string.permissions_camera_dialog_title),
    body = stringResource(id = if (cameraPermissionState.status.shouldShowRationale) {
      org.welraria.mobile.shared.R.string.permissions_camera_dialog_rationale
    } else {
      org.welraria.mobile.shared.R.string.permissions_camera_dialog_denied
    }),
    showCancel = false
  )
}

/**
 * Uses one fixed file name in the external cache dir, so each capture overwrites the last one. It
 * first asks ContentUriProvider for a content Uri under the authority from AppConfig.
 */
@Composable
fun rememberTempFileUri(): Uri {
  val context = LocalContext.current

  // No keys are given, so the Uri is built once and reused for as long as the caller stays
  // composed.
  return remember {
    val file = File(context.externalCacheDir, "fs_temp_image.jpg")
    try {
      ContentUriProvider.getUriForFile(context, AppConfig.getProviderPackage(), file)
    } catch (ex: IllegalArgumentException) {
      // No content provider for this file: fall back to a plain file Uri and relax the VM policy so it can be shared
      StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

      Uri.fromFile(file)
    }
  }
}

/**
 * clickable comes before padding in the chain, so the padded area around the text is tappable too,
 * and fillMaxWidth spreads the tap target across the full row.
 */
@Composable
fun FullWidthTextButton(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  contentPadding: PaddingValues = PaddingValues(AppTheme.appSizes.distance40)
) {
  Text(
    text, modifier
      .clickable { onClick.invoke() }
      .fillMaxWidth()
      .padding(contentPadding),
    textAlign = TextAlign.Center
  )
}
