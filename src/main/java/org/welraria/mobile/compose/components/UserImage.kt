package org.welraria.mobile.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.sp

import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import coil.size.Size

import org.welraria.mobile.chat.ui.LocalImageLoader
import org.welraria.mobile.compose.theme.AppTheme
import org.welraria.mobile.shared.R

/**
 * Display an image for the User or service account.
 *
 * @param isServiceAccount Indicates that this is a service account.
 * @param name         Name of user, used for the placeholder initial.
 * @param imageUrl     The url of the image to display.
 * @param hasShadow    Whether the image shows a shadow behind the image.
 * @param size         Size of the image.
 * @param isBlocked    Indicates that this is a blocked user.
 * @param modifier     Modifier
 */
@Composable
fun UserImage(
    name: String,
    imageUrl: String?,
    hasShadow: Boolean,
    size: DpSize,
    isBlocked: Boolean,
    modifier: Modifier = Modifier,
    isServiceAccount: Boolean = false
) {
    // use the circle clip if there is no shadow
    var shapeModifier = Modifier.clip(CircleShape)
    // The shadow replaces the clip rather than adding to it. Its shape draws the circular outline
    // instead.
    if (hasShadow) {
        shapeModifier = Modifier.shadow(
            elevation = AppTheme.appSizes.elevationMedium,
            shape = CircleShape
        )
    }
    val color = if (isServiceAccount) {
        AppTheme.appColors.green
    } else {
        AppTheme.appColors.surfaceVariant
    }
    // modifier to use for the image
    val imageModifier = modifier.then(shapeModifier).background(color, shape = CircleShape)

    // The background is given CircleShape itself, so it stays round whichever shape modifier was
    // chosen.
    Box(modifier = imageModifier, contentAlignment = Alignment.Center) {
        // Null data makes Coil fail the request, so a blocked user or a null URL always ends in
        // the error slot and shows the placeholder. Size.ORIGINAL loads the full image, not one
        // scaled to this view.
        val imageRequest = ImageRequest.Builder(LocalContext.current).data(
            // pass a null data if the image should not show
            data = if (!isBlocked) imageUrl else null
        ).size(Size.ORIGINAL).build()
        // The image loader must be provided by an ancestor. If none is provided, the !! throws
        // during composition.
        SubcomposeAsyncImage(
            model = imageRequest,
            contentDescription = null,
            // pass in the shared image loader
            imageLoader = LocalImageLoader.current!!,
            modifier = Modifier.size(size),
            // show this while the image loads
            loading = {
                UserPlaceholder(isServiceAccount, size, isBlocked, name)
            },
            // and when it fails to load
            error = {
                UserPlaceholder(isServiceAccount, size, isBlocked, name)
            }
        )
    }
}

/**
 * Show the user's initial as a placeholder.
 *
 * @param isServiceAccount Indicate that this is a service account.
 * @param size             Size of the placeholder.
 * @param isBlocked        Indicate if this user is blocked.
 * @param name             The name of the user.
 */
@Composable
private fun UserPlaceholder(isServiceAccount: Boolean, size: DpSize, isBlocked: Boolean, name: String) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Order matters here. A blocked service account still gets the logo, not the block icon.
        // An empty name shows empty text, and the font size is half the height, so 48dp gives
        // 24sp.
        when {
            // show the fs logo for service accounts
            isServiceAccount -> Icon(
                painter = painterResource(R.drawable.logo_welraria),
                contentDescription = null,
                modifier = Modifier.size(size / 2),
                tint = AppTheme.appColors.inverseOnSurface
            )
            // show a red block icon for blocked users
            isBlocked -> Icon(
                painter = painterResource(R.drawable.block),
                modifier = Modifier.size(size),
                tint = AppTheme.appColors.red,
                contentDescription = null
            )
            // otherwise show the user's first initial
            else -> Text(
                // show the first character of the name, if there is one
                text = (name.firstOrNull()?.toString() ?: "").capitalize(Locale.current),
                fontSize = (size.height.value / 2f).sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
