/*
 * Renders a confirmation dialog whose visibility is controlled entirely by the caller through
 * isShowing, with an optional title, an optional body and a right-aligned row of text buttons. The
 * confirm button calls only onClickConfirm, while cancel, a back press and a tap outside all call
 * onDismissRequest, so the caller must set isShowing to false itself in both callbacks.
 */
package org.welraria.mobile.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import org.welraria.mobile.compose.theme.AppTheme
import org.welraria.mobile.shared.R
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfirmDialog(
    isShowing: Boolean,
    onClickConfirm: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    body: String? = null,
    confirmButtonText: String = stringResource(R.string.ok),
    confirmButtonColor: Color = AppTheme.appColors.primary,
    showCancel: Boolean = true
) {
    // When false, nothing is emitted, so the dialog disappears on the first recomposition after
    // the caller changes its state.
    if (isShowing) {
        // The content-lambda form of AlertDialog supplies no layout of its own, which is why the
        // Surface, padding and buttons are all built here; this overload needs the experimental
        // opt-in above.
        AlertDialog(
            onDismissRequest = onDismissRequest
        ) {
            Surface(
                shape = AppTheme.appShapes.medium
            ) {
                // The caller's modifier is applied to this inner column, not to the dialog window.
                Column(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = AppTheme.appSizes.distance40
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only the top gets a spacer, so the button row sits directly against the
                    // bottom edge.
                    Spacer(
                        modifier = Modifier
                            .height(AppTheme.appSizes.distance40)
                    )

                    // The null check only skips a null title; an empty string still produces an
                    // empty line and its spacer.
                    title?.let {
                        Text(
                            text = it,
                            fontWeight = FontWeight.Bold,
                            style = AppTheme.appTypography.titleMedium
                        )

                        Spacer(
                            modifier = Modifier
                                .height(AppTheme.appSizes.distance20)
                        )
                    }

                    body?.let {
                        Text(it)
                    }

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Cancel reuses onDismissRequest, so it behaves exactly like tapping
                        // outside the dialog.
                        if (showCancel) TextButton(
                            onClick = onDismissRequest,
                            shape = AppTheme.appShapes.medium
                        ) { Text(text = stringResource(R.string.cancel).uppercase(Locale.getDefault())) }

                        TextButton(
                            onClick = onClickConfirm,
                            shape = AppTheme.appShapes.medium,
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = confirmButtonColor
                            )
                        ) {
                            // Uppercasing follows the device locale, so under a Turkish locale
                            // "ok" becomes "OK" but "cancel" style words containing i become
                            // dotted capitals.
                            Text(confirmButtonText.uppercase(Locale.getDefault()))
                        }
                    }
                }
            }
        }
    }
}
