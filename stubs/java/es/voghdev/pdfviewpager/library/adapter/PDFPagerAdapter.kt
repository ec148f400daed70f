// Stand-in for pdfviewpager (es.voghdev.pdfviewpager.library), because pdfviewpager is not served.
package es.voghdev.pdfviewpager.library.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import es.voghdev.pdfviewpager.library.R
import java.io.File
import java.io.IOException

/**
 * Pages of a local PDF file for a ViewPager. Each page is drawn by [PdfRenderer] into a bitmap
 * as wide as the pager and shown in an ImageView with id [R.id.imageView]; a tap on it goes to
 * the page-click listener. [close] releases the file and the bitmaps.
 */
class PDFPagerAdapter private constructor(
    private val context: Context,
    private val pdfPath: String,
    private val onPageClickListener: View.OnClickListener?
) : PagerAdapter() {

    private var fileDescriptor: ParcelFileDescriptor? = null
    private var renderer: PdfRenderer? = null
    private val pageBitmaps = SparseArray<Bitmap>()

    init {
        try {
            val descriptor = ParcelFileDescriptor.open(File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY)
            fileDescriptor = descriptor
            renderer = PdfRenderer(descriptor)
        } catch (e: IOException) {
            // Not a readable PDF: the pager shows no pages.
            Log.e(TAG, "Can not open the PDF $pdfPath", e)
            closeFile()
        } catch (e: SecurityException) {
            // A password-protected PDF can not be rendered.
            Log.e(TAG, "The PDF $pdfPath is protected", e)
            closeFile()
        } catch (e: RuntimeException) {
            Log.e(TAG, "The platform could not open the PDF $pdfPath", e)
            closeFile()
        } catch (e: LinkageError) {
            // A host whose android.graphics.pdf has no working native side (e.g. a JVM test host).
            Log.e(TAG, "This platform can not render PDFs, so $pdfPath shows no pages", e)
            closeFile()
        }
    }

    override fun getCount(): Int = renderer?.pageCount ?: 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    /** Once closed, every shown page is dropped from the pager. */
    override fun getItemPosition(`object`: Any): Int =
        if (renderer == null) POSITION_NONE else POSITION_UNCHANGED

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context).apply {
            id = R.id.imageView
            scaleType = ImageView.ScaleType.FIT_CENTER
            adjustViewBounds = true
            setOnClickListener(onPageClickListener)
        }
        renderPage(position, targetWidth(container))?.let { bitmap ->
            pageBitmaps.get(position)?.recycle()
            pageBitmaps.put(position, bitmap)
            imageView.setImageBitmap(bitmap)
        }
        container.addView(
            imageView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
        (view as? ImageView)?.setImageDrawable(null)
        pageBitmaps.get(position)?.recycle()
        pageBitmaps.remove(position)
    }

    /** Releases the renderer, the file and every page bitmap. The pager then shows no pages. */
    fun close() {
        synchronized(this) {
            renderer?.close()
            renderer = null
        }
        closeFile()
        // The pager removes its pages (see getItemPosition) before their bitmaps are freed.
        notifyDataSetChanged()
        for (index in 0 until pageBitmaps.size()) pageBitmaps.valueAt(index).recycle()
        pageBitmaps.clear()
    }

    /** Draws page [position] on white at [width] pixels wide, keeping the page's proportions. */
    private fun renderPage(position: Int, width: Int): Bitmap? = synchronized(this) {
        val pdf = renderer ?: return null
        if (position < 0 || position >= pdf.pageCount) return null
        pdf.openPage(position).use { page ->
            val pageWidth = page.width.coerceAtLeast(1)
            val pageHeight = page.height.coerceAtLeast(1)
            val height = (width.toLong() * pageHeight / pageWidth).toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Pages are transparent where nothing is printed; paper is white.
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            bitmap
        }
    }

    /** The pager's width, or the screen's before the pager is laid out, capped to bound memory. */
    private fun targetWidth(container: ViewGroup): Int {
        val width = container.width.takeIf { it > 0 } ?: context.resources.displayMetrics.widthPixels
        return width.coerceIn(1, MAX_PAGE_WIDTH_PX)
    }

    private fun closeFile() {
        try {
            fileDescriptor?.close()
        } catch (e: IOException) {
            Log.w(TAG, "Closing $pdfPath failed", e)
        }
        fileDescriptor = null
    }

    /** Builds a [PDFPagerAdapter] over a local PDF file. */
    class Builder(private val context: Context) {
        private var pdfPath: String = ""
        private var onPageClickListener: View.OnClickListener? = null

        fun setPdfPath(path: String): Builder {
            pdfPath = path
            return this
        }

        fun setOnPageClickListener(listener: View.OnClickListener?): Builder {
            onPageClickListener = listener
            return this
        }

        /**
         * The library's builder also takes a page scale. Here no scale can be set, so pages are
         * always drawn at the pager's width, capped at MAX_PAGE_WIDTH_PX.
         */
        fun create(): PDFPagerAdapter = PDFPagerAdapter(context, pdfPath, onPageClickListener)
    }

    private companion object {
        const val TAG = "PDFPagerAdapter"
        const val MAX_PAGE_WIDTH_PX = 2048
    }
}
