/*
 * Retrofit service that posts an array of identifiers as the request body to the visited endpoint.
 */
package org.welraria.mobile.data;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SharedTaskClient {
    @POST("/service/mobile/api/v1/user/soi/visited")
    Call<Void> postVisited(@Body String[] inIdentifier);
}
