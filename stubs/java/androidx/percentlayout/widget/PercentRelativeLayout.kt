// Stand-in for androidx.percentlayout (percentlayout), because percentlayout is not served.
package androidx.percentlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import kotlin.math.roundToInt

/**
 * A RelativeLayout whose children may size themselves, and set their margins, as fractions of
 * this layout's size: the layout attributes `layout_widthPercent`, `layout_heightPercent`,
 * `layout_marginPercent`, `layout_margin{Left,Top,Right,Bottom,Start,End}Percent` (horizontal ones
 * of the width, vertical ones of the height) and `layout_aspectRatio` (width / height, used when
 * only one side has a percentage). Values are fractions such as `50%`.
 */
open class PercentRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    override fun generateLayoutParams(attrs: AttributeSet): RelativeLayout.LayoutParams = LayoutParams(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A side whose spec is UNSPECIFIED gets no percentages here, and the spec's full size is
        // used, whereas percentlayout takes the spec's size in every mode after subtracting this
        // layout's padding.
        val width = MeasureSpec.getSize(widthMeasureSpec).takeIf { MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED }
        val height = MeasureSpec.getSize(heightMeasureSpec).takeIf { MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED }
        val adjusted = ArrayList<LayoutParams>()
        for (index in 0 until childCount) {
            val params = getChildAt(index).layoutParams as? LayoutParams ?: continue
            if (params.percentInfo.applyTo(params, width, height)) adjusted += params
        }
        // Measures once and restores right after, whereas percentlayout measures again when a
        // child given wrap_content came out too small, and puts the params back only after layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // RelativeLayout places its children from what it measured, so the params the children
        // were given in XML can be put back right away; the next measure starts from them again.
        for (params in adjusted) params.percentInfo.restore(params)
    }

    /** Layout params of a child, with the percentages read from its XML attributes. */
    class LayoutParams : RelativeLayout.LayoutParams {
        /**
         * In percentlayout this info is a PercentLayoutHelper.PercentLayoutInfo read through
         * getPercentLayoutInfo(), while here the class is nested in this layout and Java reads it
         * as getPercentInfo().
         */
        val percentInfo: PercentLayoutInfo

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            percentInfo = PercentLayoutInfo.read(context, attrs)
        }

        constructor(width: Int, height: Int) : super(width, height) {
            percentInfo = PercentLayoutInfo()
        }

        constructor(source: ViewGroup.LayoutParams) : super(source) {
            percentInfo = PercentLayoutInfo()
        }
    }

    /** The percentages of one child (each -1 when not set) and the values they replaced. */
    class PercentLayoutInfo {
        var widthPercent = -1f
        var heightPercent = -1f
        var leftMarginPercent = -1f
        var topMarginPercent = -1f
        var rightMarginPercent = -1f
        var bottomMarginPercent = -1f
        var startMarginPercent = -1f
        var endMarginPercent = -1f
        var aspectRatio = -1f

        private var saved: IntArray? = null

        /**
         * Sets [params] from the percentages of the parent's [parentWidth] and [parentHeight]
         * (null when the parent's size on that side is not known). True when anything was set.
         */
        fun applyTo(params: ViewGroup.MarginLayoutParams, parentWidth: Int?, parentHeight: Int?): Boolean {
            if (saved == null) {
                saved = intArrayOf(
                    params.width, params.height, params.leftMargin, params.topMargin,
                    params.rightMargin, params.bottomMargin, params.marginStart, params.marginEnd
                )
            }
            var changed = false
            var widthFromPercent = false
            var heightFromPercent = false
            if (parentWidth != null && widthPercent >= 0) {
                params.width = (parentWidth * widthPercent).roundToInt()
                widthFromPercent = true
            }
            if (parentHeight != null && heightPercent >= 0) {
                params.height = (parentHeight * heightPercent).roundToInt()
                heightFromPercent = true
            }
            if (aspectRatio > 0) {
                if (widthFromPercent && !heightFromPercent) {
                    params.height = (params.width / aspectRatio).roundToInt()
                    heightFromPercent = true
                } else if (heightFromPercent && !widthFromPercent) {
                    params.width = (params.height * aspectRatio).roundToInt()
                    widthFromPercent = true
                }
            }
            changed = changed || widthFromPercent || heightFromPercent
            if (parentWidth != null) {
                if (leftMarginPercent >= 0) { params.leftMargin = (parentWidth * leftMarginPercent).roundToInt(); changed = true }
                if (rightMarginPercent >= 0) { params.rightMargin = (parentWidth * rightMarginPercent).roundToInt(); changed = true }
                if (startMarginPercent >= 0) { params.marginStart = (parentWidth * startMarginPercent).roundToInt(); changed = true }
                if (endMarginPercent >= 0) { params.marginEnd = (parentWidth * endMarginPercent).roundToInt(); changed = true }
            }
            if (parentHeight != null) {
                if (topMarginPercent >= 0) { params.topMargin = (parentHeight * topMarginPercent).roundToInt(); changed = true }
                if (bottomMarginPercent >= 0) { params.bottomMargin = (parentHeight * bottomMarginPercent).roundToInt(); changed = true }
            }
            if (!changed) saved = null
            return changed
        }

        /** Puts back the values [applyTo] replaced. */
        fun restore(params: ViewGroup.MarginLayoutParams) {
            val values = saved ?: return
            params.width = values[0]
            params.height = values[1]
            params.leftMargin = values[2]
            params.topMargin = values[3]
            params.rightMargin = values[4]
            params.bottomMargin = values[5]
            // Start and end are put back only when set here, since writing them makes the
            // margins relative to the layout direction.
            if (startMarginPercent >= 0) params.marginStart = values[6]
            if (endMarginPercent >= 0) params.marginEnd = values[7]
            saved = null
        }

        companion object {
            /** Reads the percent attributes of a child's XML tag, found by their names. */
            fun read(context: Context, attrs: AttributeSet?): PercentLayoutInfo {
                val info = PercentLayoutInfo()
                if (attrs == null) return info
                val values = HashMap<String, Float>()
                for (index in 0 until attrs.attributeCount) {
                    val name = attrs.getAttributeName(index) ?: continue
                    if (name !in ATTRIBUTE_NAMES) continue
                    fraction(context, attrs, index)?.let { values[name] = it }
                }
                // The general margin goes first, so a side given on its own wins over it.
                values["layout_marginPercent"]?.let { margin ->
                    info.leftMarginPercent = margin
                    info.topMarginPercent = margin
                    info.rightMarginPercent = margin
                    info.bottomMarginPercent = margin
                }
                values["layout_widthPercent"]?.let { info.widthPercent = it }
                values["layout_heightPercent"]?.let { info.heightPercent = it }
                values["layout_marginLeftPercent"]?.let { info.leftMarginPercent = it }
                values["layout_marginTopPercent"]?.let { info.topMarginPercent = it }
                values["layout_marginRightPercent"]?.let { info.rightMarginPercent = it }
                values["layout_marginBottomPercent"]?.let { info.bottomMarginPercent = it }
                values["layout_marginStartPercent"]?.let { info.startMarginPercent = it }
                values["layout_marginEndPercent"]?.let { info.endMarginPercent = it }
                values["layout_aspectRatio"]?.let { info.aspectRatio = it }
                return info
            }

            /** The attribute's value as a fraction (50% gives 0.5), resolving references. */
            private fun fraction(context: Context, attrs: AttributeSet, index: Int): Float? {
                val attrId = attrs.getAttributeNameResource(index)
                if (attrId != 0) {
                    val array = context.obtainStyledAttributes(attrs, intArrayOf(attrId))
                    try {
                        if (array.hasValue(0)) {
                            val value = array.getFraction(0, 1, 1, -1f)
                            if (value >= 0) return value
                        }
                    } finally {
                        array.recycle()
                    }
                }
                val text = attrs.getAttributeValue(index)?.trim() ?: return null
                return if (text.endsWith("%")) text.dropLast(1).toFloatOrNull()?.div(100f) else text.toFloatOrNull()
            }

            private val ATTRIBUTE_NAMES = setOf(
                "layout_widthPercent", "layout_heightPercent", "layout_marginPercent",
                "layout_marginLeftPercent", "layout_marginTopPercent", "layout_marginRightPercent",
                "layout_marginBottomPercent", "layout_marginStartPercent", "layout_marginEndPercent",
                "layout_aspectRatio"
            )
        }
    }
}
