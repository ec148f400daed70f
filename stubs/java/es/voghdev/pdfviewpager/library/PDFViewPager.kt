// Stand-in for pdfviewpager (es.voghdev.pdfviewpager.library), because pdfviewpager is not served.
package es.voghdev.pdfviewpager.library

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that shows a PDF one page per screen, swiping between pages. Its pages come from a
 * [es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter] set as its adapter.
 */
open class PDFViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * The library's PDFViewPager also has a constructor that takes a PDF path and sets its own
     * adapter. Here the caller must always set the adapter.
     */
    init {
        // Keep the neighbour pages rendered so a swipe shows them at once.
        offscreenPageLimit = 1
    }
}
