/*
 * Declares Retrofit endpoints for notes in three scopes: parent-child relationships, couples and
 * persons, each keyed by an id path segment. The parent-child and couple scopes offer a list, a
 * summary list, a single fetch, add, update and delete. The person scope has no summary route.
 * Every method except the person list call is a suspend function returning a Response, so callers
 * check success themselves. Deletes send an optional change message in the X-Reason header.
 */
package org.welraria.mobile.data

import org.welraria.mobile.domain.Note
import org.welraria.mobile.domain.NoteList
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface NotesClient {

   @GET("/service/mobile/api/v1/tf/parentchild/{id}/notes")
   suspend fun getParentChildNotes(@Path("id") relationshipId : String) : Response<NoteList?>

   /**
    * Uses the same path with a /summary suffix and also returns a NoteList, so the response type
    * alone does not tell a summary from a full list.
    */
   @GET("/service/mobile/api/v1/tf/parentchild/{id}/notes/summary")
   suspend fun getParentChildNoteSummaries(@Path("id") relationshipId : String) : Response<NoteList?>

   @GET("/service/mobile/api/v1/tf/parentchild/{id}/notes/{noteId}")
   suspend fun getParentChildNote(@Path("id") relationshipId : String, @Path("noteId") noteId : String) : Response<Note?>

   @POST("/service/mobile/api/v1/tf/parentchild/{id}/notes")
   suspend fun addParentChildNote(@Path("id") realtionshipId: String, @Body body: Note?): Response<Note?>

   @PUT("/service/mobile/api/v1/tf/parentchild/{id}/notes/{noteId}")
   suspend fun updateParentChildNote(@Path("id") relationshipId: String, @Path("noteId") noteId: String, @Body body: Note?) : Response<Note?>?

   @DELETE("/service/mobile/api/v1/tf/parentchild/{id}/notes/{noteId}")
   suspend fun deleteParentChildNote(@Path("id") relationshipId: String, @Path("noteId") noteId: String, @Header("X-Reason") changeMessage: String?) : Response<Unit?>

   @GET("/service/mobile/api/v1/tf/couple/{id}/notes")
   suspend fun getCoupleNotes(@Path("id") relationshipId : String) : Response<NoteList?>

   @GET("/service/mobile/api/v1/tf/couple/{id}/notes/summary")
   suspend fun getCoupleNoteSummaries(@Path("id") relationshipId : String) : Response<NoteList?>

   @GET("/service/mobile/api/v1/tf/couple/{id}/notes/{noteId}")
   suspend fun getCoupleNote(@Path("id") relationshipId : String, @Path("noteId") noteId : String) : Response<Note?>

   @POST("/service/mobile/api/v1/tf/couple/{id}/notes")
   suspend fun addCoupleNote(@Path("id") relationshipId: String, @Body body: Note?): Response<Note?>?

   @PUT("/service/mobile/api/v1/tf/couple/{id}/notes/{noteId}")
   suspend fun updateCoupleNote(@Path("id") relationshipId: String, @Path("noteId") noteId: String, @Body body: Note?): Response<Note?>

   /**
    * A null changeMessage leaves the X-Reason header out of the request, because Retrofit skips
    * null header values.
    */
   @DELETE("/service/mobile/api/v1/tf/couple/{id}/notes/{noteId}")
   suspend fun deleteCoupleNote(@Path("id") relationshipId: String, @Path("noteId") noteId: String, @Header("X-Reason") changeMessage: String?): Response<Unit?>

   /**
    * This is the only non-suspend method: it returns an unexecuted Call, which
    * NoteListCloudStore.get runs synchronously with execute().
    */
   @GET("/service/mobile/api/v1/tf/person/{pid}/notes")
   fun getNoteList(@Path("pid") personId: String): Call<NoteList?>

   @GET("/service/mobile/api/v1/tf/person/{pid}/notes/{noteId}")
   suspend fun getNote(@Path("pid") personId: String, @Path("noteId") noteId: String): Response<Note?>

   /**
    * The person-scope update and add return Response<Unit?>, so no note comes back, unlike the
    * relationship scopes, which return Response<Note?>.
    */
   @PUT("/service/mobile/api/v1/tf/person/{pid}/notes/{noteId}")
   suspend fun updateNote(@Path("pid") personId: String, @Path("noteId") noteId: String, @Body body: Note?): Response<Unit?>

   @POST("/service/mobile/api/v1/tf/person/{pid}/notes")
   suspend fun addNote(@Path("pid") personId: String, @Body body: Note?): Response<Unit?>

   @DELETE("/service/mobile/api/v1/tf/person/{pid}/notes/{noteId}")
   suspend fun deleteNote(@Path("pid") personId: String, @Path("noteId") noteId: String, @Header("X-Reason") changeMessage: String?) : Response<Unit?>
}
