/*
 * Fetches one person together with relatives from the remote tree and maps the returned persons
 * array to PersonVitals objects. getInstance shares one weakly held instance built from the given
 * context. Network, session and parsing failures are only logged. The returned list is therefore
 * never null: it is empty when the request or parsing fails.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.welraria.mobile.domain.PersonVitals;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.utility.MapperWrapper;
import org.json.JSONException;
import org.json.JSONObject;

public class FSPedigreeClient extends AbstractClient
{
    private final static String SPOUSE_POSTFIX = "-S";
    private final static String SPOUSE1_POSTFIX = "-S1";

    private final String LOG_TAG;

    /**
     * Held weakly so the client can be collected when unused; getInstance creates a fresh one
     * then.
     */
    private static WeakReference<FSPedigreeClient> singleton = new WeakReference<FSPedigreeClient>(null);

    private FSPedigreeClient(final Context context)
    {
        super(context);

        LOG_TAG = "FS Android - " + FSPedigreeClient.class.toString();
    }

    /**
     * synchronized so concurrent callers cannot each create and publish a separate instance.
     */
    public static synchronized FSPedigreeClient getInstance(final Context context)
    {
        FSPedigreeClient inst = singleton.get();

        if (inst == null)
        {
            inst = new FSPedigreeClient(context);
            singleton = new WeakReference<FSPedigreeClient>(inst);
        }

        return inst;
    }

    public ArrayList<PersonVitals> retrievePersonWithRelationships( final String inPid )
    {
        // Starts empty so every failure path still returns a usable list.
        ArrayList<PersonVitals> outList = new ArrayList<>();

        // Stays null when any request step throws; the body check below then decides whether
        // anything is parsed.
        ApiResponse response = null;

        try
        {
            IURLFactory URLFactory = new IURLFactory()
            {
                @Override
                public String buildURL(final String inArg)
                {
                    // inArg is ignored; pid "KW7Q" gives base +
                    // "/platform/tree/persons/KW7Q?relatives=true".
                    return String.format("%s/platform/tree/persons/%s?relatives=true", getMobileApiBaseUrl(), inPid);
                }
            };

            HashMap<String, String> params = new HashMap<>();

            response = sessionRejuvenatingGetHttpResponse(URLFactory, params, null);
        }
        catch (final NoNetworkException | LoginFailureException | SessionExpiredException e)
        {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            Log.e(LOG_TAG, "MalformedURLException exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from retrieveSpouses(...)", e);
        }
        catch (IOException e)
        {
            Log.e(LOG_TAG, "Error accessing spouses endpoint", e);
        }
        catch (final Exception e)
        {
            Log.e(LOG_TAG, "Some exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from retrieveSpouses(...)", e);
        }

        if (ApiResponse.responseHasBody(response))
        {
            try
            {
                ObjectMapper mapper = MapperWrapper.getInstance();

                // org.json extracts the persons array, and Jackson then maps its string form into
                // a list of PersonVitals.
                JSONObject body = new JSONObject(response.getResponseBody());

                // addAll runs only after the whole array maps, so a parse failure leaves the list
                // empty rather than partly filled.
                outList.addAll((Collection<? extends PersonVitals>)mapper.readValue(body.getJSONArray("persons").toString(), mapper.getTypeFactory().constructCollectionType(List.class, PersonVitals.class)));
            }
            catch (JSONException | IOException e)
            {
                e.printStackTrace();
            }
        }

        return outList;
    }
}
