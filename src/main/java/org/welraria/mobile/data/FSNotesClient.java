/*
 * Reads, creates, updates and deletes the notes of one person in the remote tree through the
 * session-rejuvenating HTTP helpers of AbstractClient. Each call builds its URL from
 * getMobileApiBaseUrl and the person id in an anonymous IURLFactory, which ignores its argument.
 * getInstance shares one weakly held instance and builds a new one after the old one is collected.
 * Exceptions inside the request blocks are logged and become a null result, so callers must check
 * for null.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.welraria.mobile.FSSharedAppObjects;
import org.welraria.mobile.domain.Attribution;
import org.welraria.mobile.domain.Note;
import org.welraria.mobile.utility.UrlUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FSNotesClient extends AbstractClient
{
    private final String LOG_TAG;

    /**
     * Jackson mapper taken from the app-wide shared objects; it parses the note list returned by
     * the server.
     */
    private final ObjectMapper mapper;

    /**
     * Held weakly so the instance can be collected when unused; getInstance rebuilds it then.
     */
    private static WeakReference<FSNotesClient> singleton = new WeakReference<FSNotesClient>(null);

    private FSNotesClient(final Context context)
    {
        super(context);

        // Class.toString() adds a "class " prefix, so the tag reads "FS Android - class
        // org.welraria...".
        LOG_TAG = "FS Android - " + FSNotesClient.class.toString();

        mapper = FSSharedAppObjects.getInstance().getObjectMapper();
    }

    /**
     * synchronized so two threads that both find the instance collected cannot each build and
     * publish their own.
     */
    public static synchronized FSNotesClient getInstance(final Context context)
    {
        FSNotesClient instance = singleton.get();

        if (instance == null)
        {
            instance = new FSNotesClient(context);
            singleton = new WeakReference<FSNotesClient>(instance);
        }

        return instance;
    }

    List<Note> retrieveNotesList(final String inPid)
    {
        // Stays null unless a body is parsed: null means failure or a missing body, while an empty
        // list means the server answered 204.
        List<Note> outList = null;

        try
        {
            IURLFactory URLFactory = new IURLFactory()
            {
                @Override
                public String buildURL(final String inArg)
                {
                    // inArg is ignored; pid "ABC" gives base + "/platform/tree/persons/ABC/notes".
                    return getMobileApiBaseUrl() + "/platform/tree/persons/" + inPid + "/notes";
                }
            };

            HashMap<String, String> params = new HashMap<>();

            ApiResponse response = sessionRejuvenatingGetHttpResponse(URLFactory, params, null);

            if(null != response)
            {
                // 204 No Content means the person has no notes and is reported as an empty list,
                // not null.
                if (response.getStatusCode() == 204)
                {
                    return new ArrayList<Note>();
                }

                if (ApiResponse.responseHasBody(response))
                {
                    try
                    {
                        // Expects {"persons":[{"notes":[...]}]} and reads only the first person's
                        // notes; a missing persons or notes node throws, the outer catch takes it,
                        // and the result stays null.
                        JsonNode persons = mapper.readTree(response.getResponseBody()).get("persons");
                        JsonNode notes = persons.get(0).get("notes");
                        TypeReference<List<Note>> typeRef = new TypeReference<List<Note>>()
                        {
                        };
                        outList = mapper.convertValue(notes, typeRef);
                        // Orders the notes by Note's natural ordering before returning.
                        Collections.sort(outList);
                    }
                    catch (IOException e)
                    {
                        Log.e(LOG_TAG, e.getMessage(), e);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, e.getMessage(), e);
        }

        return outList;
    }

    public ApiResponse addUpdateNote(final Note inNote, final String inPid)
    {
        ApiResponse apiResponse = null;

        // A note without an id is posted to the collection to create it; a note with id "N1" is
        // posted to ".../notes/N1" to update it.
        final String noteUrl = (inNote.getNoteId() == null ? "" : "/" + inNote.getNoteId());

        try
        {
            String requestBody = buildNoteJson(inNote);

            HashMap<String, String> headerMap = new HashMap<>();
            // Create and update send the GEDCOM X media type; deleteNote sends a different
            // Content-Type.
            headerMap.put("Content-Type", "application/x-gedcomx-v1+json");

            IURLFactory URLFactory = new IURLFactory()
            {
                @Override
                public String buildURL(final String inArg)
                {
                    return getMobileApiBaseUrl() + "/platform/tree/persons/" + inPid + "/notes" + noteUrl;
                }
            };

            // Create and update both use POST; the caller reads the outcome from the returned
            // ApiResponse.
            apiResponse = sessionRejuvenatingPostHttpResponse(URLFactory, headerMap, requestBody);
        }
        catch (final Exception e)
        {
            Log.e(LOG_TAG, e.getMessage(), e);
        }

        return apiResponse;
    }

    public ApiResponse deleteNote(final Note inNote, final String inPid)
    {
        ApiResponse response = null;

        HashMap<String,String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-fs-v1+json");

        Attribution attribution = inNote.getAttribution();

        if(attribution != null)
        {
            // The change message goes in the URL-encoded X-Reason header because this DELETE sends
            // no body.
            String changeMessage = attribution.getChangeMessage();

            if (changeMessage != null)
            {
                headers.put("X-Reason", UrlUtil.encodeUtf8(changeMessage));
            }
        }

        try
        {
            IURLFactory URLFactory = new IURLFactory()
            {
                @Override
                public String buildURL(final String inArg)
                {
                    // Targets the single note by its id under the person's notes path.
                    return getMobileApiBaseUrl() + "/platform/tree/persons/" + inPid + "/notes/" + inNote.getNoteId();
                }
            };

            HashMap<String, String> params = new HashMap<>();

            response = sessionRejuvenatingDeleteHttpResponse(URLFactory, headers, params);
        }
        catch (final Exception e)
        {
            Log.e(LOG_TAG, e.getMessage(), e);
        }

        return response;
    }

    /**
     * Builds {"persons":[{"notes":[{subject, text, id?, attribution?}]}]} with exactly one person
     * and one note; the person entry has no id because the URL names the person.
     */
    private String buildNoteJson(final Note inNote)
    {
        JSONObject document = new JSONObject();
        JSONArray persons = new JSONArray();
        JSONObject person = new JSONObject();
        JSONArray notes = new JSONArray();
        JSONObject note = new JSONObject();
        JSONObject attribution = new JSONObject();

        try
        {
            note.put("subject", inNote.getValue().getTitle());
            note.put("text", inNote.getValue().getText());

            // The id is present only for updates, matching the URL choice in addUpdateNote.
            if(inNote.getNoteId() != null)
            {
                note.put("id",inNote.getNoteId());
            }

            // The attribution object is added only when there is a non-null change message, so an
            // empty attribution is never sent.
            if(inNote.getAttribution() != null && inNote.getAttribution().getChangeMessage() != null)
            {
                attribution.put("changeMessage", inNote.getAttribution().getChangeMessage());
                note.put("attribution", attribution);
            }

            notes.put(note);

            person.put("notes", notes);

            persons.put(person);

            document.put("persons", persons);
        }
        catch (final JSONException e)
        {
            // After a JSONException the document built so far is still serialized, so the request
            // may go out without a persons array.
            Log.e(LOG_TAG, e.getMessage(), e);
        }

        return document.toString();
    }
}
