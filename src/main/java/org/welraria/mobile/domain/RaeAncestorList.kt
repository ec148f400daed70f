/*
 * Wraps a list of RaeAncestor entries in one ancestorList field.
 */
package org.welraria.mobile.domain

data class RaeAncestorList(
  val ancestorList: List<RaeAncestor>
)
