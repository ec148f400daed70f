/*
 * Login request body for Gson serialization, covering both password and refresh-token grants.
 */
package org.welraria.mobile.security

import com.google.gson.annotations.SerializedName

data class LoginRequestDto(val username: String? = null,
                           val password: String? = null,
                           @SerializedName("grant_type")
                           val grantType: String = "password",
                           @SerializedName("refresh_token")
                           val refreshToken: String? = null,
                           val devkey: String? = null,
                           @SerializedName("offline_access")
                           val offlineAccess: Boolean = true,
                           val appId: String? = null,
                           val deviceRegistrationToken: String? = null) {

    /**
     * Replaces the generated toString so the password and refresh token print only as null or ***. appId and
     * deviceRegistrationToken are left out.
     */
    override fun toString(): String {
        // The password and refresh token print as "***" when set; devkey prints unmasked under the
        // label devKey.
        return "LoginRequestDto(username=$username, password=${if (password==null) "null" else "***"}," +
                " grantType=$grantType, refreshToken=${if (refreshToken==null) "null" else "***"}, devKey=$devkey, offlineAccess=$offlineAccess)"
    }
}
