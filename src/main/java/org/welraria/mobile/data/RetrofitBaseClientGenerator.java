/*
 * Builds Retrofit service proxies for the cloud API. Each proxy pairs a JSON converter (a cached
 * Gson builder, a per-call null-serializing Gson builder, a lenient scalars-plus-Gson builder, or
 * a class-wide Jackson builder) with one of several OkHttp builder setups. The setups differ in
 * whether they send the session token, rejuvenate the session through an authenticator, rewrite
 * and follow redirects, retry after 429, and log traffic. Callers take the weakly held instance
 * from getInstance and call a create method, which reads the base URL from CloudManager at that
 * moment, builds an OkHttpClient from the stored builder and returns the proxy. The nested
 * interceptors add headers, turn 453 into 401, and mark redirects of non-safe methods so the
 * request is sent again unchanged.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.welraria.mobile.FSSharedAppObjects;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.domain.Attribution;
import org.welraria.mobile.domain.AttributionDeserializer;
import org.welraria.mobile.domain.ChildAndParentsRelationship;
import org.welraria.mobile.domain.ChildAndParentsRelationshipDeserializer;
import org.welraria.mobile.domain.DateDeserializer;
import org.welraria.mobile.domain.GenderType;
import org.welraria.mobile.domain.GenderTypeDeserializer;
import org.welraria.mobile.domain.PersonVitals;
import org.welraria.mobile.domain.PersonVitalsDeserializer;
import org.welraria.mobile.domain.Relationship;
import org.welraria.mobile.domain.RelationshipDeserializer;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.manager.CloudManager;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.LocaleHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@SuppressWarnings({"WeakerAccess", "unused", "CanBeFinal"})
public class RetrofitBaseClientGenerator {
    // Follows a single redirect whose code is FSHttpClient.HTTP_REDIRECT_TEMP or
    // HTTP_REDIRECT_PERM by proceeding once more with the request that produced it. The converter
    // network interceptors give those codes to 301 and 302 responses of non-safe methods, so for
    // example a PUT is sent again as a PUT with its body. A second redirect in the answer is
    // returned to the caller as it is.
    public static class Redirect307And308ApplicationInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Response response = chain.proceed(originalRequest);
            if (response.code() == FSHttpClient.HTTP_REDIRECT_TEMP ||
                    response.code() == FSHttpClient.HTTP_REDIRECT_PERM) {
                //Recreate response URL against original url. Then do a new
                //chain.proceed against that new URL
                String location = response.header("Location");
                URL originalUrl = new URL(originalRequest.url().toString());
                URL newUrl = new URL(originalUrl, location);
                // Starting from response.request() rather than the original request keeps the
                // method, body and headers of the attempt that was actually redirected.
                Request.Builder redirectBuilder = response.request().newBuilder()
                        .url(newUrl)
                        .addHeader("User-Agent", AppConfig.getUserAgentString());
                if (!originalUrl.getProtocol().equalsIgnoreCase(newUrl.getProtocol()) ||
                        !originalUrl.getHost().equalsIgnoreCase(newUrl.getHost()) ||
                        (originalUrl.getPort() == -1 ? originalUrl.getDefaultPort() : originalUrl.getPort())
                                != (newUrl.getPort() == -1 ? newUrl.getDefaultPort() : newUrl.getPort())) {
                    redirectBuilder.removeHeader("Authorization");
                }
                response = chain.proceed(redirectBuilder.build());
            }
            return response;
        }
    }

    // The fields are builders, not clients; every create call runs build() on one of them. Any
    // change made to the public builders therefore shows in clients created later.
    public final OkHttpClient.Builder httpClient;
    public final OkHttpClient.Builder httpGlideClient;
    public final OkHttpClient.Builder httpGlideNoSessionClient;
    private final OkHttpClient.Builder httpNoSessionClient;
    private final OkHttpClient.Builder httpSessionRejuvenationClient;
    private final OkHttpClient.Builder httpSessionNoRejuvenationClient;
    private final OkHttpClient.Builder httpOAuthClient;
    // Shared by all instances and set once in the static initializer. Each createJacksonClient
    // call sets baseUrl and client on this same builder before building.
    private static final Retrofit.Builder jacksonRetrofitBuilder;
    private GsonBuilder gsonBuilder = null;
    private Retrofit.Builder gsonRetrofitBuilder = null;
    private Retrofit.Builder lenientGsonRetrofitBuilder = null;
    // Because the reference is weak, the instance can be collected once no caller holds it. The
    // next getInstance then constructs a new one with fresh builders.
    private static WeakReference<RetrofitBaseClientGenerator> singleton = new WeakReference<>(null);

    // Synchronized so that two threads asking at once cannot each build and publish their own
    // instance.
    public static synchronized RetrofitBaseClientGenerator getInstance(final Context inContext) {
        RetrofitBaseClientGenerator client = singleton.get();
        if (client == null) {
            client = new RetrofitBaseClientGenerator(inContext);
            singleton = new WeakReference<>(client);
        }
        return client;
    }

    protected RetrofitBaseClientGenerator(final Context inContext) {
        mContext = inContext.getApplicationContext();
        // Application interceptors run in the order added: headers, then redirect, then 429 retry.
        // Network interceptors wrap each real exchange. On the way back, logging sees the raw
        // response first, then 453 becomes 401, then 302 and 301 are converted. The authenticator
        // is applied by OkHttp between these two layers, so it receives a converted 401 rather
        // than 453.
        httpClient = new OkHttpClient.Builder()
                .authenticator(SessionRejuvenationAuthenticator.getInstance(inContext))
                .addInterceptor(new CustomHeadersInterceptor(inContext))
                .addInterceptor(new Redirect307And308ApplicationInterceptor())
                .addNetworkInterceptor(new ConvertNonSafeMethod301To308NetworkInterceptor())
                .addNetworkInterceptor(new ConvertNonSafeMethod302To307NetworkInterceptor())
                .addNetworkInterceptor(new ConvertCIS453To401NetworkInterceptor())
                .addNetworkInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptorLogger()).setLevel(getLoggingLevel(inContext)))
                .addInterceptor(new RetryAfter429Interceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // Same chain as httpClient except the header interceptor, which sends no Accept header and
        // no session token. Any Authorization header comes only from the authenticator.
        httpGlideClient = new OkHttpClient.Builder()
                .authenticator(SessionRejuvenationAuthenticator.getInstance(inContext))
                .addInterceptor(new CustomHeadersGlideInterceptor())
                .addInterceptor(new Redirect307And308ApplicationInterceptor())
                .addNetworkInterceptor(new ConvertNonSafeMethod301To308NetworkInterceptor())
                .addNetworkInterceptor(new ConvertNonSafeMethod302To307NetworkInterceptor())
                .addNetworkInterceptor(new ConvertCIS453To401NetworkInterceptor())
                .addNetworkInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptorLogger()).setLevel(getLoggingLevel(inContext)))
                .addInterceptor(new RetryAfter429Interceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // Sends headers and logs traffic only. It has no authenticator, no redirect conversion and
        // no 429 retry.
        httpGlideNoSessionClient = new OkHttpClient.Builder()
                .addInterceptor(new CustomHeadersGlideInterceptor())
                .addNetworkInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptorLogger()).setLevel(getLoggingLevel(inContext)))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // Has the full redirect and 453 handling but no authenticator and no 429 retry. A 401
        // therefore comes back to the caller instead of starting a rejuvenation.
        httpNoSessionClient = new OkHttpClient.Builder()
                .addInterceptor(new CustomHeadersNoSessionInterceptor())
                .addInterceptor(new Redirect307And308ApplicationInterceptor())
                .addNetworkInterceptor(new ConvertNonSafeMethod301To308NetworkInterceptor())
                .addNetworkInterceptor(new ConvertNonSafeMethod302To307NetworkInterceptor())
                .addNetworkInterceptor(new ConvertCIS453To401NetworkInterceptor())
                .addNetworkInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptorLogger()).setLevel(getLoggingLevel(inContext)))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // Has no authenticator, token or logging. A request made with it cannot set off another
        // session rejuvenation.
        httpSessionRejuvenationClient = new OkHttpClient.Builder()
                .addInterceptor(new CustomHeadersNoSessionInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        httpSessionNoRejuvenationClient = new OkHttpClient.Builder()
                .addInterceptor(new CustomHeadersInterceptor(inContext))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // No logging and no 453 conversion. It adds only headers and redirect handling for
        // requests to the OAuth base URL.
        httpOAuthClient = new OkHttpClient.Builder()
                .addInterceptor(new CustomHeadersNoSessionInterceptor())
                .addInterceptor(new Redirect307And308ApplicationInterceptor())
                .addNetworkInterceptor(new ConvertNonSafeMethod301To308NetworkInterceptor())
                .addNetworkInterceptor(new ConvertNonSafeMethod302To307NetworkInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
    }

    private static final Retrofit.Builder jacksonRetrofitBuilder() {
        return new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(FSSharedAppObjects.getInstance().getObjectMapper()));
    }

    static {
        // Runs when the class loads, so FSSharedAppObjects must already be able to supply its
        // ObjectMapper at that point.
        jacksonRetrofitBuilder = jacksonRetrofitBuilder();
    }

    private final Context mContext;

    private static HttpLoggingInterceptor.Level getLoggingLevel(final Context inContext) {
        // Level.valueOf is case-sensitive and throws IllegalArgumentException if the resource text
        // is not a Level constant name such as NONE or BODY, which would make the constructor
        // fail.
        return HttpLoggingInterceptor.Level.valueOf(inContext.getString(R.string.retrofit_logging_level));
    }

    // Each Gson converter built here starts from this method and builds it lazily on first use,
    // after construction. A subclass override therefore reaches the default, null-serializing and
    // lenient converters alike.
    protected GsonBuilder getGsonBuilderWithTypeAdapters() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(GenderType.class, new GenderTypeDeserializer())
                .registerTypeAdapter(ChildAndParentsRelationship.class, new ChildAndParentsRelationshipDeserializer())
                .registerTypeAdapter(Relationship.class, new RelationshipDeserializer())
                .registerTypeAdapter(PersonVitals.class, new PersonVitalsDeserializer())
                .registerTypeAdapter(Attribution.class, new AttributionDeserializer());
    }

    // Created once per instance and reused by the default Gson built here.
    private GsonBuilder getGsonBuilder() {
        // Not synchronized, so the cache is kept only while instances are used from one thread at
        // a time.
        if (gsonBuilder == null) {
            gsonBuilder = getGsonBuilderWithTypeAdapters();
        }
        return gsonBuilder;
    }

    private Retrofit.Builder getGsonRetrofitBuilder() {
        // Uses the cached builder, where null fields are left out of request bodies.
        return getGsonRetrofitBuilder(false);
    }

    /*
        Returns a Retrofit.Builder that uses a GSON converter with the registered TypeAdapters.
        With inSerializeNulls a new builder is made whose GSON object serializes null values;
        otherwise a single cached builder is reused.
     */
    private Retrofit.Builder getGsonRetrofitBuilder(final boolean inSerializeNulls) {
        if (inSerializeNulls) {
            // A fresh builder is made on each call because serializeNulls changes the Gson output.
            // A field set to null is written as "field": null instead of being left out.
            final Gson gson = getGsonBuilderWithTypeAdapters().serializeNulls().create();
            return new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson));
        } else {
            if (gsonRetrofitBuilder == null) {
                final Gson gson = getGsonBuilder().create();
                gsonRetrofitBuilder = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(gson));
            }
            return gsonRetrofitBuilder;
        }
    }

    /*
        Configures the GSON parser to be lenient, allowing malformed JSON. A scalars
        converter is added ahead of the GSON converter.
     */
    private Retrofit.Builder getLenientGsonRetrofitBuilder() {

        if (lenientGsonRetrofitBuilder == null) {
            final Gson gson = getGsonBuilderWithTypeAdapters()
                    .setLenient()
                    .create();
            // Retrofit tries converter factories in the order they were added. A String or
            // primitive body or result is therefore handled by the scalars converter, and only
            // other types reach the lenient Gson.
            lenientGsonRetrofitBuilder = new Retrofit.Builder()
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson));
        }

        return lenientGsonRetrofitBuilder;
    }

    public <S> S createOauthClient(final Class<S> inServiceClass) {
        final CloudManager cloudMgr = CloudManager.getInstance(mContext);
        return getGsonRetrofitBuilder()
                .baseUrl(cloudMgr.getBaseOauthUrl())
                .client(httpOAuthClient.build())
                .build()
                .create(inServiceClass);
    }

    public <S> S createGsonClient(final Class<S> inServiceClass) {
        return createGsonClient(inServiceClass, false);
    }

    public <S> S createGsonClient(final Class<S> inServiceClass, final boolean inSerializeNulls) {
        final CloudManager cloudMgr = CloudManager.getInstance(mContext);
        return getGsonRetrofitBuilder(inSerializeNulls)
                .baseUrl(cloudMgr.getBaseUrl())
                .client(httpClient.build())
                .build()
                .create(inServiceClass);
    }

    public <S> S createLenientGsonClient(final Class<S> inServiceClass) {
        final CloudManager cloudMgr = CloudManager.getInstance(mContext);
        // The lenient builder is also cached and has its baseUrl and client reset on each call,
        // like the other cached builders.
        return getLenientGsonRetrofitBuilder()
                .baseUrl(cloudMgr.getBaseUrl())
                .client(httpClient.build())
                .build()
                .create(inServiceClass);
    }

    public <S> S createGsonNoSessionClient(final Class<S> inServiceClass) {
        final CloudManager cloudMgr = CloudManager.getInstance(mContext);
        return getGsonRetrofitBuilder()
                .baseUrl(cloudMgr.getBaseUrl())
                .client(httpNoSessionClient.build())
                .build()
                .create(inServiceClass);
    }

    public <S> S createJacksonClient(final Class<S> inServiceClass) {
        final CloudManager cloudMgr = CloudManager.getInstance(mContext);
        // Jackson converter with the full session client. The shared static builder is changed in
        // place on each call.
        return jacksonRetrofitBuilder
                .baseUrl(cloudMgr.getBaseUrl())
                .client(httpClient.build())
                .build()
                .create(inServiceClass);
    }

    public <S> S createSessionRejuvenationClient(final Class<S> inServiceClass) {
        final CloudManager cloudMgr = CloudManager.getInstance(mContext);
        // Meant for the rejuvenation calls themselves. The client has no authenticator and sends
        // no token, so a failing rejuvenation cannot start another one.
        return getGsonRetrofitBuilder()
                .baseUrl(cloudMgr.getBaseUrl())
                .client(httpSessionRejuvenationClient.build())
                .build()
                .create(inServiceClass);
    }

    // Sends the session token but has no authenticator, so failed responses do not
    // trigger a session rejuvenation
    public <S> S createSessionNoRejuvenationClient(final Class<S> inServiceClass) {
        final CloudManager cloudMgr = CloudManager.getInstance(mContext);
        return getGsonRetrofitBuilder()
                .baseUrl(cloudMgr.getBaseUrl())
                .client(httpSessionNoRejuvenationClient.build())
                .build()
                .create(inServiceClass);
    }

    public static RequestBody getTextPlainRequestBodyForString(String inStuff) {
        // The body is the string as given, sent with media type text/plain.
        return RequestBody.create(inStuff, MediaType.parse("text/plain"));
    }

    // ------ Interceptors, etc ---->

    private static class HttpLoggingInterceptorLogger implements HttpLoggingInterceptor.Logger {
        private static final String LOG_TAG = "org.welraria.mobile.data.RetrofitBaseClientGenerator.HttpLoggingInterceptorLogger";

        @Override
        public void log(String message) {
            // HttpLoggingInterceptor calls this once for each line it logs, so a single request
            // may produce many info entries.
            Log.i(LOG_TAG, message);
        }
    }

    /**
     * This interceptor adds the user agent and accept-language headers. It will also add
     * the session id header if it is available.
     */
    private static class CustomHeadersInterceptor implements Interceptor {
        private final Context mContext;
        CustomHeadersInterceptor(Context context) {
            mContext = context.getApplicationContext();
        }
        @Override
        public Response intercept(Chain chain) throws IOException {
            String token = null;
            String sessionId = null;
            try {
                // Both a null result and SessionExpiredException leave the request without
                // Authorization, and it is still sent.
                sessionId = AbstractClient.getValidSessionId(mContext);
            } catch (SessionExpiredException e) {
                // don't send the token
            }
            if (sessionId != null) {
                token = "Bearer " + sessionId;
            }
            final Request request = chain.request();
            // addHeader appends rather than replaces. Accept and Content-Type are set to JSON on
            // every request, whatever the body's own media type.
            Request.Builder builder = request.newBuilder()
                    .addHeader("User-Agent", AppConfig.getUserAgentString())
                    .addHeader("FS-User-Agent-Chain", AppConfig.getUserAgentString())
                    .addHeader("Accept-Language", LocaleHelper.getLanguage())
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
                    .method(request.method(), request.body());
            if (token != null) {
                builder.addHeader("Authorization", token);
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * Similar to {@link CustomHeadersInterceptor}, but this interceptor does NOT attempt to
     * retrieve and add a sessionId header. It adds the user agent, FS-User-Agent-Chain,
     * accept-language and content-type headers.
     */
    private static class CustomHeadersGlideInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            final Request request = chain.request();
            // The method and body pass through unchanged. Unlike
            // CustomHeadersNoSessionInterceptor, no Accept header is added.
            return chain.proceed(
                    request.newBuilder()
                            .addHeader("User-Agent", AppConfig.getUserAgentString())
                            .addHeader("FS-User-Agent-Chain", AppConfig.getUserAgentString())
                            .addHeader("Accept-Language", LocaleHelper.getLanguage())
                            .addHeader("Content-Type", "application/json")
                            .method(request.method(), request.body())
                            .build()
            );
        }
    }

    /**
     * Similar to {@link CustomHeadersInterceptor}, but this interceptor does NOT attempt to
     * retrieve and add a sessionId header. It adds the user agent, accept-language, accept and
     * content-type headers. Useful for certain Retrofit clients that are used independent of the normal GSON ones.
     */
    private static class CustomHeadersNoSessionInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            final Request request = chain.request();
            return chain.proceed(
                    request.newBuilder()
                            .addHeader("User-Agent", AppConfig.getUserAgentString())
                            .addHeader("FS-User-Agent-Chain", AppConfig.getUserAgentString())
                            .addHeader("Accept-Language", LocaleHelper.getLanguage())
                            .addHeader("Accept", "application/json")
                            .addHeader("Content-Type", "application/json")
                            .method(request.method(), request.body())
                            .build()
            );
        }
    }

    // Gives a 302 answer to any method other than GET, HEAD or OPTIONS the code
    // FSHttpClient.HTTP_REDIRECT_TEMP. Redirect307And308ApplicationInterceptor checks for that
    // code and re-sends the request with the same method and body. Safe methods keep their 302.
    static class ConvertNonSafeMethod302To307NetworkInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            final Request request = chain.request();
            final Response response = chain.proceed(request);
            final String method = request.method();
            if (response.code() == 302 &&
                    !"GET".equalsIgnoreCase(method) &&
                    !"HEAD".equalsIgnoreCase(method) &&
                    !"OPTIONS".equalsIgnoreCase(method)) {
                return response.newBuilder()
                        .code(FSHttpClient.HTTP_REDIRECT_TEMP)
                        .build();
            }
            return response;
        }
    }

    // Does the same for 301, which gets FSHttpClient.HTTP_REDIRECT_PERM. A POST answered with 301
    // is then sent again as a POST, while a GET keeps its 301.
    static class ConvertNonSafeMethod301To308NetworkInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            final Request request = chain.request();
            final Response response = chain.proceed(request);
            final String method = request.method();
            if (response.code() == 301 &&
                    !"GET".equalsIgnoreCase(method) &&
                    !"HEAD".equalsIgnoreCase(method) &&
                    !"OPTIONS".equalsIgnoreCase(method)) {
                return response.newBuilder()
                        .code(FSHttpClient.HTTP_REDIRECT_PERM)
                        .build();
            }
            return response;
        }
    }

    /*
     * Replaces a 453 response with 401 so that everything downstream of this interceptor
     * handles it as a 401.
     */
    static class ConvertCIS453To401NetworkInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            final Request request = chain.request();
            final Response response = chain.proceed(request);
            // Clients with SessionRejuvenationAuthenticator receive the 401 through OkHttp's
            // authenticator step. A 453 from the server therefore starts a session rejuvenation on
            // those clients.
            if (response.code() == 453) {
                 return response.newBuilder()
                         .code(401) // HTTP_UNAUTHORIZED
                         .build();
            }
            return response;
        }
    }

    public static String getRedirectLocation(String url) {
        // A separate bare client with redirects turned off. The first response is read directly
        // and none of this class's interceptors or session headers apply.
        final OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(false)
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", AppConfig.getUserAgentString())
                .build();
        try {
            final Response response = client.newCall(request).execute();
            try {
                final String location = response.header("Location");
                final URL originalUrl = new URL(url);
                final URL newUrl = new URL(originalUrl, location);

                return newUrl.toString();
            } finally {
                // Closing in finally frees the connection on both the normal return and an
                // exception thrown while reading the header.
                response.close();
            }
        } catch (IOException e) {
            // Any IOException gives an empty string, including MalformedURLException from building
            // the URLs, so callers must test for "" rather than catch.
            return "";
        }
    }
}
