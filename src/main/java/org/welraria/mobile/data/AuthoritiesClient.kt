/*
 * Retrofit API that posts a list of name forms to the authorities service to check compliance and
 * gets a list of the same type back.
 */
package org.welraria.mobile.data

import org.welraria.mobile.domain.tf.NameFormValidator
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthoritiesClient {
    @POST("/service/mobile/api/v1/authorities/name-forms/compliant")
    suspend fun validateNameForms(@Body body: List<NameFormValidator>): Response<List<NameFormValidator>>
}
