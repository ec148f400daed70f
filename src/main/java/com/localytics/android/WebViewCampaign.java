package com.localytics.android;

import android.net.Uri;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public abstract class WebViewCampaign extends Campaign
{
    /**
     * The path to the creative file on disk.
     */
    protected Uri localCreativeUri;

    /**
     * The attributes dictionary for the web view.
     */
    protected Map<String, String> webViewAttributes;

    /**
     * The event name to be used in marketing events.
     */
    protected abstract String getConversionEventName();

    /**
     * Campaign-specific attributes to add to the marketing event.
     *
     * @param eventAction the action of the marketing event
     * @return a map of type-specific values
     */
    protected abstract Map<String, String> getExtraCampaignEventAttributes(final String eventAction);

    /**
     * Protected constructor for WebViewCampaign objects.
     *
     * @param builder Builder containing values to initialize WebViewCampaign
     */
    protected WebViewCampaign(Builder<?> builder)
    {
        super(builder);
    }

    /**
     * Get the path to the file on disk.
     *
     * @return the URI to the campaign creative file
     */
    public Uri getCreativeFilePath()
    {
        return localCreativeUri;
    }

    protected Map<String, String> getWebViewAttributes()
    {
        return webViewAttributes;
    }

    /*
     * Tag an event to the server for this campaign.
     */
    void tagCampaignEvent(final LocalyticsDelegate localytics, final String eventAction, final MarketingLogger marketingLogger, final String campaignClickUrl)
    {
        // Every step, including the subclass hooks, runs inside this try, so any failure is logged
        // at ERROR with the action name and never reaches the caller.
        try
        {
            final HashMap<String, String> attributes = new HashMap<String, String>();
            attributes.put("Schema Version - Client", String.valueOf(5));
            // A server schema version of 0 is treated as absent and the key is left out.
            if (getSchemaVersion() != 0L)
            {
                attributes.put("Schema Version - Server", Long.toString(getSchemaVersion()));
            }
            // Subclass extras go in after the schema keys, so an extra with the same key
            // overwrites them.
            attributes.putAll(getExtraCampaignEventAttributes(eventAction));

            String eventName = getConversionEventName();

            // The impression is logged with the same map that is then tagged, so both record
            // identical attributes.
            marketingLogger.logWebViewImpression(this, attributes, campaignClickUrl);
            localytics.tagEvent(eventName, attributes);

            localytics.upload();

            // The attribute dump is built only when logging is on, so the loop costs nothing
            // otherwise.
            if (localytics.isLoggingEnabled())
            {
                StringBuilder builder = new StringBuilder();
                for (final Map.Entry<String, String> attr : attributes.entrySet())
                {
                    builder.append(" Key = ").append(attr.getKey()).append(", Value = ").append(attr.getValue());
                }
                marketingLogger.log(
                        Logger.LogLevel.VERBOSE,
                        String.format("Marketing event tagged successfully.\n   Attributes Dictionary = \n%s", builder.toString()));
            }
        }
        catch (final Exception ex)
        {
            marketingLogger.log(Logger.LogLevel.ERROR,
                    String.format("Failed to tag marketing action: %s", eventAction), ex);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
    }

    protected WebViewCampaign(Parcel in)
    {
        super(in);
    }
}
