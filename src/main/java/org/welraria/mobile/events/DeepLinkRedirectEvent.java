package org.welraria.mobile.events;

public class DeepLinkRedirectEvent {

    public String newUrl;//which URL should be redirected to?

    /**
     * The target URL is stored as given, in a public mutable field.
     */
    public DeepLinkRedirectEvent(String newUrl) {
        this.newUrl = newUrl;
    }
}
