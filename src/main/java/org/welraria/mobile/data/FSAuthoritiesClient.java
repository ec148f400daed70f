package org.welraria.mobile.data;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.FSSharedAppObjects;
import org.welraria.mobile.domain.NamePart;
import org.welraria.mobile.utility.LocaleHelper;
import org.json.JSONObject;

public class FSAuthoritiesClient extends AbstractClient{
    private final String LOG_TAG = "FS Android - " + FSAuthoritiesClient.class.toString();

    // singleton
    private static WeakReference< FSAuthoritiesClient > singleton = new WeakReference< FSAuthoritiesClient >( null );

    /**
     * Each row pairs a GEDCOM X name part type with its JSON field. The row order decides the
     * order of the returned name parts.
     */
    private final String[][] namePartMap = {            // map between the name parts in the POJO and the fields in the JSON object
        { "http://gedcomx.org/Prefix",  "title"     },
        { "http://gedcomx.org/Given",   "firstName" },
        { "http://gedcomx.org/Surname", "lastName"  },
        { "http://gedcomx.org/Suffix",  "suffix"    }
    };

    private final ObjectMapper mapper               = FSSharedAppObjects.getInstance().getObjectMapper();
    /**
     * The language is read once, when the instance is built, and is used in every request this
     * instance makes.
     */
    private final String       userLanguage         = LocaleHelper.getLanguage();

    // singleton
    public static synchronized FSAuthoritiesClient getInstance( final Context context ) {
        FSAuthoritiesClient inst = singleton.get();

        if ( inst != null ) {
            return inst;
        }

        inst = new FSAuthoritiesClient( context );
        singleton = new WeakReference<FSAuthoritiesClient>( inst );

        return inst;
    }

    // singleton
    private FSAuthoritiesClient( final Context context ) {
        super( context );
    }

    /*
        Posts the name parts to the transliteration service and returns the generated name parts.
     */
    public List< NamePart >  getTransliteration( final String                  requestedTransliteration,
                                                 final List< NamePart >        namePartList ) {

        // A null list throws. An empty list sends an empty "original" object.
        if ( namePartList == null  ) {
            throw new IllegalArgumentException( "parameter cannot be null" );
        }

        final List< NamePart > transliteratedNames = new ArrayList<>();

        // The JSON object that will be the POST body

        try{
            final JSONObject    postBody            = new JSONObject();
            postBody.put( "requestedTransliteration", requestedTransliteration );

            // original object that contains the original name which will be transliterated
            final JSONObject    originalObject      = new JSONObject();

            // convert namePartList to a JSON object keyed by the name part labels
            for ( final NamePart namePart : namePartList ) {
                // A type that is not in namePartMap maps to a null key, which makes put throw; the
                // outer catch then returns null.
                originalObject.put( convertNamePartTypeToLabel( namePart.getType() ), namePart.getValue() );
            }

            // add the original object to the POST body
            postBody.put( "original", originalObject );

            final class UrlFactory implements IURLFactory {
                @Override
                public String buildURL( final String inSessionID ) {
                    // The session id is not used; the URL depends only on the language.
                    return getMobileApiBaseUrl() + "/authorities/transliteration?locale=" + userLanguage;
                }
            }

            // apiResponse will hold the response with the JSON object with the transliterated name in it
            final ApiResponse apiResponse = sessionRejuvenatingPostHttpResponse( new UrlFactory(), null, postBody.toString() );

            // check to make sure there is a response body
            if ( ApiResponse.responseHasBody( apiResponse )) {
                final String    responseBody = apiResponse.getResponseBody();
                try {
                    // get "generated" node from the JSON, "generated" is the object that must be mapped to the NamePart POJO

                    final JsonNode generatedNode = mapper.readTree( responseBody ).get( "data" ).get( "generated" ); // Get the "generated" node

                    for ( final String[] namePartPair : namePartMap ) {

                        // Name parts the service does not return are left out rather than added
                        // empty.
                        if ( generatedNode.has( namePartPair[1] ) ) {
                            final NamePart namePart = new NamePart();
                            namePart.setType( namePartPair[0] );
                            namePart.setValue( generatedNode.get( namePartPair[1] ).asText() );
                            transliteratedNames.add( namePart );
                        }
                    }
                } catch ( final UnrecognizedPropertyException ex ) {
                    Log.e( LOG_TAG, "Error parsing the JSON, a property exists in the JSON, but not in the POJO", ex );
                    // Errors give null, while a response without a body gives an empty list.
                    return null;
                } catch ( final IOException ex ) {
                    Log.e( LOG_TAG, "Error parsing the JSON object for the name", ex );
                    return null;
                }
            }
        } catch ( final Exception ex ) {
            Log.e( LOG_TAG, "Exception thrown by sessionRejuvenatingPostHttpResponse(...) in getTransliteration(...)", ex );

            return null;
        }

        return transliteratedNames;   // we've manufactured a new list to return
    }

    // returns the corresponding label when the namePart.type is passed in
    private String convertNamePartTypeToLabel( final String namePartType ) {

        for ( final String[] namePartPair: namePartMap ) {

            if ( namePartPair[0].equals( namePartType )) {
                return namePartPair[1];
            }
        }

        return null;
    }
}
