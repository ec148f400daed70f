/*
 * Holds the two identifiers that link a contributor's cis id to its cpUserId.
 */
package org.welraria.mobile.contributor

data class AliasData(val cisId:String, val cpUserId:String)
