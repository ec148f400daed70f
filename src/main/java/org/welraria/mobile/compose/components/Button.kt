/*
 * Wraps the Material 3 buttons so the app's buttons share one look. The Large and Small primary
 * and secondary variants both pass through to ButtonPrimary or ButtonSecondary. The Small ones
 * also add a 1dp default minimum size and 6dp padding on every side. ButtonPrimary draws a filled
 * Button, and ButtonSecondary draws an OutlinedButton with a 1dp border. Both lay out an optional
 * icon, then a spacer, then optional text. ButtonTertiary and ButtonQuaternary are text-only
 * TextButtons that differ only in their default AppTheme colors.
 */
package org.welraria.mobile.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import org.welraria.mobile.compose.theme.AppTheme

/**
 * Passes no contentPadding, so ButtonPrimary falls back to ButtonDefaults.ContentPadding.
 */
@Composable
fun ButtonPrimaryLarge(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        text: String? = null,
        icon: Painter? = null,
        enabled: Boolean = true,
        colors: ButtonColors = AppTheme.appColors.primaryButton()
) {
    ButtonPrimary(onClick, modifier = modifier, text = text, icon = icon, enabled = enabled, colors = colors)
}

@Composable
fun ButtonPrimarySmall(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        text: String? = null,
        icon: Painter? = null,
        enabled: Boolean = true,
        colors: ButtonColors = AppTheme.appColors.primaryButton()
) {
    // Chains defaultMinSize(1.dp, 1.dp) after the caller's modifier and swaps
    // ButtonDefaults.ContentPadding for a uniform 6dp.
    ButtonPrimary(
            onClick,
            modifier = modifier.defaultMinSize(1.dp, 1.dp),
            text = text,
            icon = icon,
            enabled = enabled,
            contentPadding = PaddingValues(6.dp),
            colors = colors
    )
}

@Composable
fun ButtonPrimary(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        text: String? = null,
        icon: Painter? = null,
        enabled: Boolean = true,
        contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
        colors: ButtonColors = AppTheme.appColors.primaryButton()
) {
    // Uses MaterialTheme.shapes.medium rather than the Button's own default shape, so primary and
    // secondary buttons match.
    Button(
            onClick,
            modifier = modifier,
            shape = MaterialTheme.shapes.medium,
            enabled = enabled,
            contentPadding = contentPadding,
            colors = colors
    ) {
        // The icon gets a null contentDescription, so an icon-only button gives no label from this
        // content.
        if (icon != null) {
            Icon(icon, contentDescription = null)
        }
        // The spacer appears only when both icon and text are present, so single-item buttons get
        // no stray gap. With both null, the button renders empty content.
        if (icon != null && text != null) {
            Spacer(Modifier.width(AppTheme.appSizes.distance20))
        }
        if (text != null) {
            Text(text)
        }
    }
}

/**
 * The borderColor default can read enabled because enabled comes earlier in the parameter list.
 * .value reads the current color from what secondaryButtonColor returns.
 */
@Composable
fun ButtonSecondaryLarge(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        text: String? = null,
        icon: Painter? = null,
        enabled: Boolean = true,
        colors: ButtonColors = AppTheme.appColors.secondaryButton(),
        borderColor: Color = AppTheme.appColors.secondaryButtonColor(enabled = enabled).value
) {
    ButtonSecondary(onClick, modifier = modifier, text = text, icon = icon, enabled = enabled, colors = colors, borderColor = borderColor)
}

@Composable
fun ButtonSecondarySmall(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        text: String? = null,
        icon: Painter? = null,
        enabled: Boolean = true,
        colors: ButtonColors = AppTheme.appColors.secondaryButton(),
        borderColor: Color = AppTheme.appColors.secondaryButtonColor(enabled = enabled).value
) {
    // Mirrors ButtonPrimarySmall: it adds a 1dp default minimum size and 6dp padding, and passes
    // the border color through unchanged.
    ButtonSecondary(
            onClick,
            modifier = modifier.defaultMinSize(1.dp, 1.dp),
            text = text,
            icon = icon,
            enabled = enabled,
            contentPadding = PaddingValues(6.dp),
            colors = colors,
            borderColor = borderColor
    )
}

@Composable
fun ButtonSecondary(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        text: String? = null,
        icon: Painter? = null,
        enabled: Boolean = true,
        contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
        colors: ButtonColors = AppTheme.appColors.secondaryButton(),
        borderColor: Color = AppTheme.appColors.secondaryButtonColor(enabled = enabled).value
) {
    // Passing an explicit BorderStroke replaces OutlinedButton's default border. The color tracks
    // enabled only when the caller keeps the default borderColor.
    OutlinedButton(
            onClick,
            modifier = modifier,
            shape = MaterialTheme.shapes.medium,
            enabled = enabled,
            contentPadding = contentPadding,
            colors = colors,
            border = BorderStroke(1.dp, borderColor)
    ) {
        if (icon != null) {
            Icon(icon, contentDescription = null)
        }
        // Same spacing rule as ButtonPrimary: the gap width is AppTheme.appSizes.distance20.
        if (icon != null && text != null) {
            Spacer(Modifier.width(AppTheme.appSizes.distance20))
        }
        if (text != null) {
            Text(text)
        }
    }
}

/**
 * Unlike the other variants, text is required and there is no icon or contentPadding parameter.
 */
@Composable
fun ButtonTertiary(
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        colors: ButtonColors = AppTheme.appColors.tertiaryButton()
) {
    // Adds the same 1dp default minimum size as the Small variants, but keeps the TextButton's own
    // padding.
    TextButton(
            onClick,
            modifier = modifier.defaultMinSize(1.dp, 1.dp),
            enabled = enabled,
            colors = colors
    ) {
        Text(text)
    }
}

/**
 * Identical in structure to ButtonTertiary; only the default colors come from quaternaryButton().
 */
@Composable
fun ButtonQuaternary(
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        colors: ButtonColors = AppTheme.appColors.quaternaryButton()
) {
    TextButton(
            onClick,
            modifier = modifier.defaultMinSize(1.dp, 1.dp),
            enabled = enabled,
            colors = colors
    ) {
        Text(text)
    }
}
