/*
 * String constants naming the READ and TRASH message states.
 */
package org.welraria.mobile.messages

const val READ_STATE = "READ"
const val TRASH_STATE = "TRASH"
