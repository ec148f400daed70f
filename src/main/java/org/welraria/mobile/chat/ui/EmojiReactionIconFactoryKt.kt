/*
 * Turns a reaction type string into a cached bitmap painter, and lists the type strings the
 * reaction factory offers. The string's dash-separated hexadecimal code points become text, which
 * is centred over a filled circle on a square ARGB bitmap. The bitmap is remembered per string,
 * color and text size, so recomposition reuses it instead of redrawing.
 */
package org.welraria.mobile.chat.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter

/**
 * Each entry uses the dash-separated hex format that rememberEmojiPainterFromString parses.
 */
val supportedReactions =
    listOf(
        "1f44d",
        "1f44e",
        "1f600",
        "1f602",
        "1f609",
        "1f641",
        "1f607",
        "1f44f",
        "1f389",
        "2764-fe0f",
        "1f4af",
        "1f64f",
        "fe0f-2757-fe0f",
        "1f50d",
        "1f937-200d-2642-fe0f",
        "1f937-200d-2640-fe0f",
    )

@Composable
internal fun rememberEmojiPainterFromString(
    string: String,
    color: Int,
    textSize: Float = 120f,
) =
    BitmapPainter(
        remember(string, color, textSize) {
            val textPaint =
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    this.textSize = textSize
                    textAlign = Paint.Align.CENTER
                }
            // Each dash-separated part is a hexadecimal code point
            val text =
                runCatching {
                        // A part that is not hex, including an empty string, makes toInt throw. A
                        // value outside the code point range makes toChars throw. Either case
                        // replaces the whole text with the fallback string below.
                        string.split("-").map { Character.toChars(it.toInt(16)).concatToString() }
                            .joinToString(separator = "")
                    }
                    .getOrDefault("\uD83D\uDEAB")
            // With the default textSize of 120, bitmapSize is 90, which serves as both circle
            // centre and radius, and the bitmap is 180 pixels square.
            val bitmapSize = textSize * 0.75F
            val size = bitmapSize.toInt() * 2
            val icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas =
                Canvas(icon).apply {
                    val rect = Paint().apply { this.color = color; style = Paint.Style.FILL }
                    drawCircle(
                        bitmapSize,
                        bitmapSize,
                        bitmapSize,
                        rect,
                    )
                }
            // Ascent is negative, so the baseline moves down to put the glyph's middle on the
            // centre. For example, ascent -100 and descent 30 give y = 90 + 50 - 15 = 125.
            canvas.drawText(
                text,
                bitmapSize,
                bitmapSize - textPaint.ascent() / 2f - textPaint.descent() / 2f,
                textPaint,
            )
            icon.asImageBitmap()
        }
    )
