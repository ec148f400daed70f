/*
 * Holds one FAQ entry as a question and answer pair.
 */
package org.welraria.mobile.faq

data class FaqModel(val question: String, val answer: String)
