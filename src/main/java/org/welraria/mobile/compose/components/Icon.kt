/*
 * Builds Compose pieces for icons with badges: an icon on a shaped background inside an icon
 * button, a clickable box with a configurable ripple, a square count badge, and a layout that
 * places a badge over an icon button. The two custom layouts find their children by the layoutId
 * strings "content" and "badge", which are set in the same composable. If a tag and the string
 * searched for in measure stop matching, first() throws during measurement. CountBadge can be
 * passed as BadgedIconButton's badge slot.
 */
package org.welraria.mobile.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import org.welraria.mobile.compose.theme.AppTheme

/**
 * Background and padding are applied to the Icon rather than the button, so the coloured shape
 * hugs the glyph plus distance0 and sits inside the button's larger touch area. contentDescription
 * is null, so the icon carries no label of its own.
 */
@Composable
fun IconBadge(
    onClick: () -> Unit,
    painter: Painter,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    shape: Shape = CircleShape,
    background: Color = Color.Transparent,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        Icon(
            painter = painter,
            modifier = Modifier
                .background(color = background, shape = shape)
                .padding(AppTheme.appSizes.distance0),
            tint = tint,
            contentDescription = null,
        )
    }
}

/**
 * The suppression lets the rememberRipple call below compile.
 */
@Suppress("DEPRECATION_ERROR")
@Composable
fun IconButtonNoPadding(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    boundedRipple: Boolean = false,
    rippleRadius: Dp = 24.dp,
    content: @Composable () -> Unit = {},
) {
    // A bare clickable Box adds no minimum touch size or inner padding, so the hit area is the
    // content's size plus whatever the caller's modifier adds. The ripple is unbounded by default
    // with a 24dp radius, so it can spread beyond small content. The click is always enabled.
    Box(
        modifier =
            modifier.clickable(
                interactionSource = interactionSource,
                indication =
                    rememberRipple(
                        bounded = boundedRipple,
                        radius = rippleRadius,
                    ),
                enabled = true,
                onClick = onClick,
            ),
    ) {
        content()
    }
}

@Composable
fun CountBadge(
    count: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = AppTheme.appTypography.labelSmall,
    badgeShape: Shape = CircleShape,
    containerColor: Color = AppTheme.appColors.primary,
    countColor: Color = AppTheme.appColors.onPrimary,
    countPadding: Dp = AppTheme.appSizes.distance0,
) {
    // Uses a custom Layout so the badge comes out square and, with the default CircleShape, round
    // even for wide counts.
    Layout(
        content = {
            Box(
                modifier =
                    Modifier
                        .layoutId(layoutId = "content"),
            ) {
                Text(
                    text = count,
                    style =
                        textStyle.copy(
                            letterSpacing = 0.sp,
                            platformStyle = PlatformTextStyle(includeFontPadding = false),
                        ),
                    color = countColor,
                )
            }
        },
        modifier =
            modifier
                .background(color = containerColor, shape = badgeShape),
        measurePolicy =
            object : MeasurePolicy {
                // Square sized to the larger side of the content plus padding, content centered
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints,
                ): MeasureResult {
                    val content = measurables.first { m -> m.layoutId == "content" }
                    // minHeight is cleared so the text keeps its natural height. The incoming
                    // width constraints still apply.
                    val placeableContent = content.measure(constraints.copy(minHeight = 0))
                    // The side is the larger of the text's width and height. Text 10px wide and
                    // 14px tall gives 14, and text 20x14 gives 20. Equal sides give that same
                    // value.
                    val width = placeableContent.width.takeIf { w -> w > placeableContent.height } ?: placeableContent.height
                    val padding = countPadding.roundToPx()
                    // The padding is added once to the whole side, not once per edge. Suppose the
                    // side is 14 and the padding is 4px, so the box is 18. A 10x14 text is then
                    // placed at x=(18-10)/2=4 and y=(18-14)/2=2.
                    val newWidthHeight = width + padding
                    return layout(width = newWidthHeight, height = newWidthHeight) {
                        placeableContent.placeRelative(
                            x = (newWidthHeight - placeableContent.width) / 2,
                            y = (newWidthHeight - placeableContent.height) / 2,
                        )
                    }
                }
            },
    )
}

@Composable
fun BadgedIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    badgeOffset: DpOffset = DpOffset.Unspecified,
    enabled: Boolean = true,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    badge: @Composable () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // The layout's size is taken from the icon button alone, so a badge that reaches past it is
    // drawn outside these bounds without growing them.
    Layout(
        content = {
            IconButton(
                onClick = onClick,
                modifier =
                    Modifier
                        .layoutId(layoutId = "content"),
                enabled = enabled,
                colors = colors,
                content = { content() },
            )
            Box(
                modifier =
                    Modifier
                        .layoutId(layoutId = "badge"),
            ) {
                badge()
            }
        },
        modifier = modifier,
        measurePolicy =
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints,
                ): MeasureResult {
                    val icon = measurables.first { m -> m.layoutId == "content" }
                    // The icon gets the parent's constraints unchanged, so its measured size
                    // decides the size of the whole component.
                    val placeableIcon = icon.measure(constraints)
                    val badge = measurables.first { m -> m.layoutId == "badge" }
                    // The badge may be shorter than the parent's minimum height, so a small
                    // CountBadge keeps its own size.
                    val placeableBadge = badge.measure(constraints.copy(minHeight = 0))
                    return layout(
                        width = placeableIcon.width,
                        height = placeableIcon.height,
                    ) {
                        placeableIcon.placeRelative(x = 0, y = 0)
                        // Without an explicit offset the badge sits at the upper right part of the icon
                        if (badgeOffset == DpOffset.Unspecified) {
                            // Example: a 48x48 icon puts the badge's top-left corner at (24, 4).
                            // toInt truncates the fractions.
                            placeableBadge.placeRelative(
                                x = (placeableIcon.width * 0.5).toInt(),
                                y = (placeableIcon.height * 0.1).toInt(),
                            )
                        } else {
                            // An explicit offset is measured from the icon's top-left corner and
                            // rounded to whole pixels. placeRelative mirrors x in right-to-left
                            // layouts.
                            placeableBadge.placeRelative(
                                x = badgeOffset.x.roundToPx(),
                                y = badgeOffset.y.roundToPx(),
                            )
                        }
                    }
                }
            },
    )
}
