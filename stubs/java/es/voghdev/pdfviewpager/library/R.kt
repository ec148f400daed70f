// Stand-in for pdfviewpager (es.voghdev.pdfviewpager.library), because pdfviewpager is not served.
// The library has no resources here, so its ids are made at run time.
package es.voghdev.pdfviewpager.library

import android.view.View

object R {
    /**
     * Unlike a built R class, these ids are not compile-time constants, so Java cannot use them as
     * switch case labels or annotation values.
     */
    object id {
        /** Id of the ImageView that shows one page; page-click listeners receive that view. */
        @JvmField
        val imageView: Int = View.generateViewId()
    }
}
