/*
 * Private suspending function with an empty body, so calling it has no effect.
 */
package org.welraria.mobile.portrait.repository

private suspend fun emptyTempProfileStep() {

}
