/*
 * Pairs a Memory with its PdfContent, which may be null.
 */
package org.welraria.mobile.ui.activity

import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PdfContent

data class PdfData(var memory: Memory, var pdfContent: PdfContent?)
