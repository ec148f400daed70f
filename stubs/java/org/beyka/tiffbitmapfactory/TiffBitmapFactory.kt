// Stand-in for tiffbitmapfactory (org.beyka.tiffbitmapfactory), because tiffbitmapfactory is not
// served. A decoder of baseline TIFF written for this project.
package org.beyka.tiffbitmapfactory

import android.graphics.Bitmap
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.zip.DataFormatException
import java.util.zip.Inflater

/**
 * Decodes the first image of a TIFF file into a Bitmap.
 *
 * Handled: strips and tiles, chunky samples, no compression, PackBits, LZW and Deflate, the
 * horizontal predictor, 1/2/4/8/16 bits per sample, and bilevel/grayscale, RGB(A), palette and
 * CMYK images. Anything else decodes to null.
 */
object TiffBitmapFactory {

    private const val TAG = "TiffBitmapFactory"

    /** Options of a decode, filled in by the caller (in*) and by the decoder (out*). */
    class Options {
        /** When true only [outWidth] and [outHeight] are set and no bitmap is returned. */
        @JvmField
        var inJustDecodeBounds: Boolean = false

        /** Keep every n-th pixel of every n-th row; values below 1 count as 1. */
        @JvmField
        var inSampleSize: Int = 1

        /**
         * Bytes the decoded pixels may take; 0 or less means no limit. A bitmap that would not fit
         * is sampled down further (each step halves both sides) until it does.
         */
        @JvmField
        var inAvailableMemory: Long = 0L

        /** Width of the image in the file, or -1 when the file could not be read. */
        @JvmField
        var outWidth: Int = -1

        /** Height of the image in the file, or -1 when the file could not be read. */
        @JvmField
        var outHeight: Int = -1
    }

    /** Decodes [file]; null when it can not be read or holds a kind of TIFF not handled here. */
    @JvmStatic
    fun decodeFile(file: File, options: Options?): Bitmap? {
        val opts = options ?: Options()
        opts.outWidth = -1
        opts.outHeight = -1
        // Every failure here ends as null plus a log line, while the library can be told through
        // its Options to throw instead.
        return try {
            RandomAccessFile(file, "r").use { raf -> decode(TiffReader(raf), opts) }
        } catch (e: IOException) {
            Log.e(TAG, "Can not read TIFF ${file.path}", e)
            null
        } catch (e: TiffFormatException) {
            Log.e(TAG, "Can not decode TIFF ${file.path}: ${e.message}")
            null
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, "Out of memory decoding TIFF ${file.path}", e)
            null
        }
    }

    private class TiffFormatException(message: String) : Exception(message)

    private fun decode(reader: TiffReader, opts: Options): Bitmap? {
        /**
         * Only the first directory is ever read, while the library's Options take a directory
         * number to decode another page of a multi-page file.
         */
        val ifd = reader.readFirstIfd()
        val width = ifd.int(TAG_IMAGE_WIDTH) ?: throw TiffFormatException("no image width")
        val height = ifd.int(TAG_IMAGE_LENGTH) ?: throw TiffFormatException("no image length")
        if (width <= 0 || height <= 0) throw TiffFormatException("empty image ${width}x$height")
        opts.outWidth = width
        opts.outHeight = height
        if (opts.inJustDecodeBounds) return null

        val image = ImageLayout.from(ifd, width, height)

        var sample = opts.inSampleSize.coerceAtLeast(1)
        while (opts.inAvailableMemory > 0 && sample < maxOf(width, height) &&
            outSize(width, sample).toLong() * outSize(height, sample) * 4 > opts.inAvailableMemory
        ) {
            sample *= 2
        }
        val outWidth = outSize(width, sample)
        val outHeight = outSize(height, sample)
        val pixels = IntArray(outWidth * outHeight)

        for (block in image.blocks()) {
            val raw = reader.readBytes(block.offset, block.byteCount)
            val data = decompress(raw, image.compression, block.rowBytes * block.rows)
            if (image.predictor == PREDICTOR_HORIZONTAL) undoHorizontalPredictor(data, block, image, reader.bigEndian)
            for (row in 0 until block.rows) {
                val y = block.y + row
                if (y >= height) break
                if (y % sample != 0) continue
                val outRow = (y / sample) * outWidth
                val rowStart = row * block.rowBytes
                if (rowStart >= data.size) break
                for (column in 0 until block.columns) {
                    val x = block.x + column
                    if (x >= width) break
                    if (x % sample != 0) continue
                    pixels[outRow + x / sample] = image.pixel(data, rowStart, column, reader.bigEndian)
                }
            }
        }
        /**
         * The bitmap is always ARGB_8888 here, while the library lets the caller choose the config
         * through its Options.
         */
        return Bitmap.createBitmap(pixels, outWidth, outHeight, Bitmap.Config.ARGB_8888)
    }

    private fun outSize(size: Int, sample: Int) = (size + sample - 1) / sample

    // region layout of the samples

    /** One strip or tile: where it lies in the image and where its bytes are in the file. */
    private class Block(
        val x: Int, val y: Int, val columns: Int, val rows: Int, val rowBytes: Int,
        val offset: Long, val byteCount: Int
    )

    private class ImageLayout(
        val width: Int,
        val height: Int,
        val bitsPerSample: Int,
        val samplesPerPixel: Int,
        val photometric: Int,
        val compression: Int,
        val predictor: Int,
        val alpha: Int,
        val colorMap: IntArray?,
        private val offsets: LongArray,
        private val byteCounts: LongArray,
        private val tileWidth: Int,
        private val tileLength: Int,
        private val rowsPerStrip: Int
    ) {
        fun blocks(): List<Block> {
            val blocks = ArrayList<Block>()
            if (tileWidth > 0) {
                val across = (width + tileWidth - 1) / tileWidth
                val rowBytes = rowBytes(tileWidth)
                for (index in offsets.indices) {
                    blocks += Block(
                        (index % across) * tileWidth, (index / across) * tileLength, tileWidth, tileLength,
                        rowBytes, offsets[index], byteCounts[index].toInt()
                    )
                }
            } else {
                val rowBytes = rowBytes(width)
                for (index in offsets.indices) {
                    val y = index * rowsPerStrip
                    if (y >= height) break
                    blocks += Block(
                        0, y, width, minOf(rowsPerStrip, height - y), rowBytes,
                        offsets[index], byteCounts[index].toInt()
                    )
                }
            }
            return blocks
        }

        fun rowBytes(columns: Int) = ((columns.toLong() * samplesPerPixel * bitsPerSample + 7) / 8).toInt()

        /** The sample [index] of the pixel at [column] of the row starting at [rowStart], as read. */
        private fun rawSample(data: ByteArray, rowStart: Int, column: Int, index: Int, bigEndian: Boolean): Int {
            val sampleNumber = column * samplesPerPixel + index
            return when (bitsPerSample) {
                8 -> data.at(rowStart + sampleNumber)
                16 -> {
                    val at = rowStart + sampleNumber * 2
                    if (bigEndian) (data.at(at) shl 8) or data.at(at + 1) else (data.at(at + 1) shl 8) or data.at(at)
                }
                else -> {
                    val bit = sampleNumber * bitsPerSample
                    val byte = data.at(rowStart + bit / 8)
                    val shift = 8 - bitsPerSample - (bit % 8)
                    (byte shr shift) and ((1 shl bitsPerSample) - 1)
                }
            }
        }

        /** The sample scaled to 0..255. */
        private fun sample8(data: ByteArray, rowStart: Int, column: Int, index: Int, bigEndian: Boolean): Int {
            val value = rawSample(data, rowStart, column, index, bigEndian)
            return when (bitsPerSample) {
                8 -> value
                16 -> value shr 8
                else -> value * 255 / ((1 shl bitsPerSample) - 1)
            }
        }

        /** The colour of one pixel as non-premultiplied ARGB. */
        fun pixel(data: ByteArray, rowStart: Int, column: Int, bigEndian: Boolean): Int {
            val colorSamples = when (photometric) {
                PHOTOMETRIC_RGB -> 3
                PHOTOMETRIC_SEPARATED -> 4
                else -> 1
            }
            var a = 255
            if (alpha != EXTRA_NONE && samplesPerPixel > colorSamples) {
                a = sample8(data, rowStart, column, colorSamples, bigEndian)
            }
            var r: Int
            var g: Int
            var b: Int
            when (photometric) {
                PHOTOMETRIC_WHITE_IS_ZERO -> {
                    r = 255 - sample8(data, rowStart, column, 0, bigEndian); g = r; b = r
                }
                PHOTOMETRIC_BLACK_IS_ZERO -> {
                    r = sample8(data, rowStart, column, 0, bigEndian); g = r; b = r
                }
                PHOTOMETRIC_RGB -> {
                    r = sample8(data, rowStart, column, 0, bigEndian)
                    g = sample8(data, rowStart, column, 1, bigEndian)
                    b = sample8(data, rowStart, column, 2, bigEndian)
                }
                PHOTOMETRIC_PALETTE -> {
                    val map = colorMap!!
                    val entries = map.size / 3
                    val index = rawSample(data, rowStart, column, 0, bigEndian).coerceIn(0, entries - 1)
                    r = map[index] shr 8
                    g = map[entries + index] shr 8
                    b = map[2 * entries + index] shr 8
                }
                else -> { // CMYK
                    val k = 255 - sample8(data, rowStart, column, 3, bigEndian)
                    r = (255 - sample8(data, rowStart, column, 0, bigEndian)) * k / 255
                    g = (255 - sample8(data, rowStart, column, 1, bigEndian)) * k / 255
                    b = (255 - sample8(data, rowStart, column, 2, bigEndian)) * k / 255
                }
            }
            if (alpha == EXTRA_ASSOCIATED_ALPHA && a in 1..254) {
                r = (r * 255 / a).coerceAtMost(255)
                g = (g * 255 / a).coerceAtMost(255)
                b = (b * 255 / a).coerceAtMost(255)
            }
            return (a shl 24) or (r shl 16) or (g shl 8) or b
        }

        companion object {
            fun from(ifd: Ifd, width: Int, height: Int): ImageLayout {
                val bits = ifd.ints(TAG_BITS_PER_SAMPLE)?.firstOrNull() ?: 1
                if (bits !in intArrayOf(1, 2, 4, 8, 16)) throw TiffFormatException("$bits bits per sample")
                val samplesPerPixel = ifd.int(TAG_SAMPLES_PER_PIXEL) ?: 1
                val photometric = ifd.int(TAG_PHOTOMETRIC) ?: PHOTOMETRIC_BLACK_IS_ZERO
                val needed = when (photometric) {
                    PHOTOMETRIC_WHITE_IS_ZERO, PHOTOMETRIC_BLACK_IS_ZERO, PHOTOMETRIC_PALETTE -> 1
                    PHOTOMETRIC_RGB -> 3
                    PHOTOMETRIC_SEPARATED -> 4
                    else -> throw TiffFormatException("photometric interpretation $photometric")
                }
                if (samplesPerPixel < needed) throw TiffFormatException("$samplesPerPixel samples for photometric $photometric")
                if ((ifd.int(TAG_PLANAR_CONFIGURATION) ?: 1) != 1 && samplesPerPixel > 1) {
                    throw TiffFormatException("planar (separate) sample layout")
                }
                val compression = ifd.int(TAG_COMPRESSION) ?: COMPRESSION_NONE
                if (compression !in SUPPORTED_COMPRESSIONS) throw TiffFormatException("compression $compression")
                val colorMap = if (photometric == PHOTOMETRIC_PALETTE) {
                    ifd.ints(TAG_COLOR_MAP)?.takeIf { it.size >= 3 } ?: throw TiffFormatException("palette image without color map")
                } else null

                val tileWidth = ifd.int(TAG_TILE_WIDTH) ?: 0
                val tileLength = ifd.int(TAG_TILE_LENGTH) ?: 0
                val offsets: LongArray
                val counts: LongArray
                if (tileWidth > 0 && tileLength > 0) {
                    offsets = ifd.longs(TAG_TILE_OFFSETS) ?: throw TiffFormatException("no tile offsets")
                    counts = ifd.longs(TAG_TILE_BYTE_COUNTS) ?: throw TiffFormatException("no tile byte counts")
                } else {
                    offsets = ifd.longs(TAG_STRIP_OFFSETS) ?: throw TiffFormatException("no strip offsets")
                    counts = ifd.longs(TAG_STRIP_BYTE_COUNTS) ?: throw TiffFormatException("no strip byte counts")
                }
                if (offsets.size != counts.size) throw TiffFormatException("offsets and byte counts differ in number")
                val rowsPerStrip = (ifd.long(TAG_ROWS_PER_STRIP) ?: height.toLong())
                    .coerceIn(1, height.toLong()).toInt()
                return ImageLayout(
                    width, height, bits, samplesPerPixel, photometric, compression,
                    ifd.int(TAG_PREDICTOR) ?: 1,
                    // Only associated (1) or unassociated (2) alpha is shown; other extra samples are skipped.
                    ifd.int(TAG_EXTRA_SAMPLES)?.takeIf { it == EXTRA_ASSOCIATED_ALPHA || it == EXTRA_UNASSOCIATED_ALPHA }
                        ?: EXTRA_NONE,
                    colorMap, offsets, counts,
                    if (tileLength > 0) tileWidth else 0, tileLength, rowsPerStrip
                )
            }
        }
    }

    private fun ByteArray.at(index: Int): Int = if (index < size) this[index].toInt() and 0xFF else 0

    // endregion

    // region decompression

    private fun decompress(raw: ByteArray, compression: Int, expected: Int): ByteArray = when (compression) {
        COMPRESSION_NONE -> raw
        COMPRESSION_PACKBITS -> unpackBits(raw, expected)
        COMPRESSION_LZW -> lzwDecode(raw, expected)
        else -> inflate(raw, expected)
    }

    private fun unpackBits(raw: ByteArray, expected: Int): ByteArray {
        val out = ByteArray(expected)
        var inAt = 0
        var outAt = 0
        while (inAt < raw.size && outAt < expected) {
            val n = raw[inAt++].toInt()
            when {
                n >= 0 -> {
                    val count = minOf(n + 1, raw.size - inAt, expected - outAt)
                    System.arraycopy(raw, inAt, out, outAt, count)
                    inAt += n + 1
                    outAt += count
                }
                n != -128 -> {
                    if (inAt >= raw.size) break
                    val value = raw[inAt++]
                    val count = minOf(1 - n, expected - outAt)
                    out.fill(value, outAt, outAt + count)
                    outAt += count
                }
            }
        }
        return out
    }

    /** TIFF LZW: codes of 9 to 12 bits, most significant bit first, with the early width change. */
    private fun lzwDecode(raw: ByteArray, expected: Int): ByteArray {
        val out = ByteArrayOutputStream(expected)
        val prefix = IntArray(4096)
        val suffix = ByteArray(4096)
        val length = IntArray(4096)
        for (code in 0 until 256) {
            suffix[code] = code.toByte()
            length[code] = 1
        }
        val scratch = ByteArray(4096)
        var nextCode = 258
        var codeWidth = 9
        var previous = -1
        var bitBuffer = 0L
        var bitCount = 0
        var inAt = 0

        fun firstByte(code: Int): Byte {
            var c = code
            while (length[c] > 1) c = prefix[c]
            return suffix[c]
        }

        fun write(code: Int) {
            var c = code
            var at = length[code]
            while (at > 0) {
                scratch[--at] = suffix[c]
                c = prefix[c]
            }
            out.write(scratch, 0, length[code])
        }

        while (out.size() < expected) {
            while (bitCount < codeWidth && inAt < raw.size) {
                bitBuffer = (bitBuffer shl 8) or (raw[inAt++].toLong() and 0xFF)
                bitCount += 8
            }
            if (bitCount < codeWidth) break
            val code = ((bitBuffer shr (bitCount - codeWidth)) and ((1L shl codeWidth) - 1)).toInt()
            bitCount -= codeWidth
            when {
                code == LZW_EOI -> break
                code == LZW_CLEAR -> {
                    nextCode = 258
                    codeWidth = 9
                    previous = -1
                    continue
                }
                previous == -1 -> {
                    if (code > 255) throw TiffFormatException("bad LZW data")
                    write(code)
                    previous = code
                    continue
                }
                code < nextCode -> {
                    write(code)
                    if (nextCode < 4096) {
                        prefix[nextCode] = previous
                        suffix[nextCode] = firstByte(code)
                        length[nextCode] = length[previous] + 1
                        nextCode++
                    }
                }
                code == nextCode && nextCode < 4096 -> {
                    prefix[nextCode] = previous
                    suffix[nextCode] = firstByte(previous)
                    length[nextCode] = length[previous] + 1
                    nextCode++
                    write(code)
                }
                else -> throw TiffFormatException("bad LZW code $code")
            }
            previous = code
            codeWidth = when {
                nextCode >= 2047 -> 12
                nextCode >= 1023 -> 11
                nextCode >= 511 -> 10
                else -> 9
            }
        }
        return out.toByteArray()
    }

    private fun inflate(raw: ByteArray, expected: Int): ByteArray {
        val inflater = Inflater()
        try {
            inflater.setInput(raw)
            val out = ByteArray(expected)
            var at = 0
            while (at < expected && !inflater.finished()) {
                val n = inflater.inflate(out, at, expected - at)
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
                at += n
            }
            return out
        } catch (e: DataFormatException) {
            throw TiffFormatException("bad Deflate data: ${e.message}")
        } finally {
            inflater.end()
        }
    }

    /** Predictor 2: each sample was stored as the difference to the same sample of the pixel before. */
    private fun undoHorizontalPredictor(data: ByteArray, block: Block, image: ImageLayout, bigEndian: Boolean) {
        val spp = image.samplesPerPixel
        for (row in 0 until block.rows) {
            val start = row * block.rowBytes
            if (start + block.rowBytes > data.size) break
            when (image.bitsPerSample) {
                8 -> for (i in spp until block.columns * spp) {
                    data[start + i] = (data[start + i] + data[start + i - spp]).toByte()
                }
                16 -> for (i in spp until block.columns * spp) {
                    val at = start + i * 2
                    val before = at - spp * 2
                    val hiAt = if (bigEndian) 0 else 1
                    val loAt = 1 - hiAt
                    val current = (data.at(at + hiAt) shl 8) or data.at(at + loAt)
                    val previous = (data.at(before + hiAt) shl 8) or data.at(before + loAt)
                    val sum = (current + previous) and 0xFFFF
                    data[at + hiAt] = (sum shr 8).toByte()
                    data[at + loAt] = sum.toByte()
                }
                else -> throw TiffFormatException("predictor with ${image.bitsPerSample} bits per sample")
            }
        }
    }

    // endregion

    // region file structure

    /** The entries of one image file directory: tag to its values, read as unsigned integers. */
    private class Ifd(private val entries: Map<Int, LongArray>) {
        fun longs(tag: Int): LongArray? = entries[tag]?.takeIf { it.isNotEmpty() }
        fun ints(tag: Int): IntArray? = longs(tag)?.let { values -> IntArray(values.size) { values[it].toInt() } }
        fun long(tag: Int): Long? = longs(tag)?.get(0)
        fun int(tag: Int): Int? = long(tag)?.toInt()
    }

    private class TiffReader(private val raf: RandomAccessFile) {
        val bigEndian: Boolean

        init {
            val order = readBytes(0, 4)
            bigEndian = when {
                order[0] == 'M'.code.toByte() && order[1] == 'M'.code.toByte() -> true
                order[0] == 'I'.code.toByte() && order[1] == 'I'.code.toByte() -> false
                else -> throw TiffFormatException("not a TIFF file")
            }
            if (u16(order, 2) != 42) throw TiffFormatException("not a classic TIFF file")
        }

        fun readBytes(offset: Long, count: Int): ByteArray {
            if (offset < 0 || count < 0 || offset + count > raf.length()) {
                throw TiffFormatException("data at $offset+$count lies outside the file")
            }
            val bytes = ByteArray(count)
            raf.seek(offset)
            raf.readFully(bytes)
            return bytes
        }

        fun readFirstIfd(): Ifd {
            val ifdOffset = u32(readBytes(4, 4), 0)
            val entryCount = u16(readBytes(ifdOffset, 2), 0)
            val table = readBytes(ifdOffset + 2, entryCount * 12)
            val entries = HashMap<Int, LongArray>()
            for (index in 0 until entryCount) {
                val at = index * 12
                val tag = u16(table, at)
                val type = u16(table, at + 2)
                val count = u32(table, at + 4)
                val size = TYPE_SIZES.getOrElse(type) { 0 }
                if (size == 0 || count <= 0 || count > Int.MAX_VALUE / 8) continue
                val total = size * count.toInt()
                val bytes = if (total <= 4) table.copyOfRange(at + 8, at + 8 + total) else readBytes(u32(table, at + 8), total)
                entries[tag] = LongArray(count.toInt()) { i ->
                    when (size) {
                        1 -> bytes[i].toLong() and 0xFF
                        2 -> u16(bytes, i * 2).toLong()
                        else -> u32(bytes, i * size) // LONG; rationals give their numerator
                    }
                }
            }
            return Ifd(entries)
        }

        private fun u16(bytes: ByteArray, at: Int): Int {
            val a = bytes[at].toInt() and 0xFF
            val b = bytes[at + 1].toInt() and 0xFF
            return if (bigEndian) (a shl 8) or b else (b shl 8) or a
        }

        private fun u32(bytes: ByteArray, at: Int): Long {
            val high = u16(bytes, if (bigEndian) at else at + 2).toLong()
            val low = u16(bytes, if (bigEndian) at + 2 else at).toLong()
            return (high shl 16) or low
        }
    }

    // endregion

    /** Byte size of the TIFF field types this decoder reads (BYTE, SHORT, LONG, RATIONAL), by type. */
    private val TYPE_SIZES = mapOf(1 to 1, 3 to 2, 4 to 4, 5 to 8, 7 to 1)

    private const val TAG_IMAGE_WIDTH = 256
    private const val TAG_IMAGE_LENGTH = 257
    private const val TAG_BITS_PER_SAMPLE = 258
    private const val TAG_COMPRESSION = 259
    private const val TAG_PHOTOMETRIC = 262
    private const val TAG_STRIP_OFFSETS = 273
    private const val TAG_SAMPLES_PER_PIXEL = 277
    private const val TAG_ROWS_PER_STRIP = 278
    private const val TAG_STRIP_BYTE_COUNTS = 279
    private const val TAG_PLANAR_CONFIGURATION = 284
    private const val TAG_PREDICTOR = 317
    private const val TAG_COLOR_MAP = 320
    private const val TAG_TILE_WIDTH = 322
    private const val TAG_TILE_LENGTH = 323
    private const val TAG_TILE_OFFSETS = 324
    private const val TAG_TILE_BYTE_COUNTS = 325
    private const val TAG_EXTRA_SAMPLES = 338

    private const val COMPRESSION_NONE = 1
    private const val COMPRESSION_LZW = 5
    private const val COMPRESSION_DEFLATE = 8
    private const val COMPRESSION_PACKBITS = 32773
    private const val COMPRESSION_DEFLATE_OLD = 32946
    private val SUPPORTED_COMPRESSIONS = setOf(
        COMPRESSION_NONE, COMPRESSION_LZW, COMPRESSION_DEFLATE, COMPRESSION_PACKBITS, COMPRESSION_DEFLATE_OLD
    )

    private const val PHOTOMETRIC_WHITE_IS_ZERO = 0
    private const val PHOTOMETRIC_BLACK_IS_ZERO = 1
    private const val PHOTOMETRIC_RGB = 2
    private const val PHOTOMETRIC_PALETTE = 3
    private const val PHOTOMETRIC_SEPARATED = 5

    private const val PREDICTOR_HORIZONTAL = 2

    private const val EXTRA_NONE = -1
    private const val EXTRA_ASSOCIATED_ALPHA = 1
    private const val EXTRA_UNASSOCIATED_ALPHA = 2

    private const val LZW_CLEAR = 256
    private const val LZW_EOI = 257
}
