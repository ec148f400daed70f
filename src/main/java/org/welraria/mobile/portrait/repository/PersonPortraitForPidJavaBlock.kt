/*
 * Private extension that returns a person's portrait, fetching it first when it is missing or
 * expired.
 */
package org.welraria.mobile.portrait.repository

import org.welraria.mobile.portrait.model.Portrait

private suspend fun PortraitRepository.getPersonPortraitForPidJavaBlock(pid: String): Portrait? {
    return getPersonPortraitForPid(pid)
}
