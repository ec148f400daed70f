package org.welraria.mobile.utility;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.welraria.mobile.shared.R;

public class MapUtil {
    private static final String LOG_TAG = "FS Android - " + MapUtil.class.toString();
    /**
     * Filled by String.format with latitude, longitude, then a label; z=10 is the map zoom.
     */
    public static final String GOOGLE_INTENT_GEO_URI_WITH_QUERY_PARAM = "geo:0,0?z=10&q=%f,%f(%s)";
    public static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";
    public static final String GOOGLE_INTENT_NAVIGATION_URI_WITH_QUERY_PARAM = "google.navigation:q=";

    /**
     * Divisors that turn meters into kilometers or miles.
     */
    private static final double METERS_TO_KM = 1000;
    private static final double METERS_TO_MILES = 1609.344;
    private static final String FAMILY_SEARCH_CENTER = "familysearchcenter";
    private static final String AFFILIATE_CENTER = "familysearchcenteraffiliate";
    /**
     * ISO 3166 three-letter codes matched against getISO3Country; every other country counts as
     * metric.
     */
    private static final String[] IMPERIAL_COUNTRIES = { "USA", "MMR" };
    /**
     * Keys are GedcomX fact type URIs. Hashtable rejects null keys and values, and get(null)
     * throws NullPointerException.
     */
    public static final Map<String, Integer> listIconResIdMap = new Hashtable<>();
    static {
        listIconResIdMap.put("http://gedcomx.org/Birth",         R.drawable.place_birth);
        listIconResIdMap.put("http://gedcomx.org/Burial",        R.drawable.place_burial);
        listIconResIdMap.put("http://gedcomx.org/Christening",   R.drawable.place_christening);
        listIconResIdMap.put("http://gedcomx.org/Death",         R.drawable.place_death);
        listIconResIdMap.put("http://gedcomx.org/Residence",     R.drawable.place_residence);
    }

    /**
     * Same fact keys as listIconResIdMap, plus the two center types for map markers.
     */
    public static final Map<String, Integer> markerIconResIdMap = new Hashtable<>();
    static {
        markerIconResIdMap.put("http://gedcomx.org/Birth",       R.drawable.blue_birth);
        markerIconResIdMap.put("http://gedcomx.org/Burial",      R.drawable.blue_burial);
        markerIconResIdMap.put("http://gedcomx.org/Christening", R.drawable.blue_christening);
        markerIconResIdMap.put("http://gedcomx.org/Death",       R.drawable.blue_death);
        markerIconResIdMap.put("http://gedcomx.org/Residence",   R.drawable.blue_residence);
        markerIconResIdMap.put(FAMILY_SEARCH_CENTER,             R.drawable.map_icon_fhc);
        markerIconResIdMap.put(AFFILIATE_CENTER,                 R.drawable.map_icon_affiliate);
    }

    /**
     * Utility to calculate the distance between two points
     *
     * @param useMetric Whether to use metric units or US.
     * @param location1 First point
     * @param location2 Second point
     * @return Distance between the points. -1 if there was an error.
     */
    public static double distance(boolean useMetric, LatLng location1, LatLng location2) {
        // Stays -1 when either point is null.
        double distance = -1;
        if ((location1 != null) && (location2 != null)) {
            distance = SphericalUtil.computeDistanceBetween(location1, location2);
            // For example, 5000 m gives 5.0 km or about 3.107 miles.
            distance = distance / ((useMetric) ? METERS_TO_KM : METERS_TO_MILES);
        }
        return distance;
    }

    /**
     * Returns if the user's Locale should use metric or US measurements.
     * @return True if metric.
     */
    public static boolean useMetric() {
        return useMetric(Locale.getDefault());
    }

    /**
     * Returns if the given Locale's country should use metric or US measurements.
     *
     * @param locale The Locale to find the country of.
     * @return True if metric.
     */
    public static boolean useMetric(Locale locale) {
        // A locale without a country counts as metric. getISO3Country throws
        // MissingResourceException when the country has no three-letter code.
        String countryCode = locale.getISO3Country();
        for (String iso3Country : IMPERIAL_COUNTRIES) {
            if (iso3Country.equalsIgnoreCase(countryCode)) return false;
        }
        return true;
    }
}
