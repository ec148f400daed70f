/*
 * Carries a required button action plus optional URL, text and help strings.
 */
package org.welraria.mobile.domain

data class RaeActionButton(
  val buttonAction: String,
  val buttonUrl: String?,
  val buttonText: String?,
  val buttonHelp: String?,
)
