/*
 * The data of the help and family calls (HelpRoutes, FamilyRoutes): local help resources (centers and
 * consultants), the family history center map, featured apps, FAQ, standard dates and places, contact
 * locations, the family tree the pedigree calls read, and shared family groups. Store holds one as Store.help.
 * Every method locks this object; the contact lists themselves stay in Store.contacts (shared with messaging).
 */
package org.welraria.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class HelpData {

    // ---- types ----

    /** A family history center of the user's local help resources (FamilyHistoryCenter of ConsultantsResponse). */
    public static final class LocalCenter {
        public String name;
        public String nameLocal;
        public String street1;
        public String street2;
        public String street3;
        public String street4;
        public int unitNumber;
        public String phoneNumber;
        public String hours;
        public String closures;
    }

    /** A family history consultant of the user's local help resources (FamilyHistoryConsultant / ConsultantDto). */
    public static final class Consultant {
        public String displayName;
        public String displayNameLocal;
        public String email;
        public String phoneNumber;
        public int roleId;
        public String positionType;
        public String positionNameLocal;
        public String positionName;
        public String unitNameLocal;
        public String unitNameLatin;
        /** null: the consultant has no account the app can message. */
        public String cisId;
        public String cmisId;
    }

    /** The address of a center on the map (CenterAddress). */
    public static final class CenterAddress {
        public String city;
        public String country;
        public String countryCode;
        public String countryCode2;
        public String county;
        public String neighborhood;
        public String state;
        public String stateCode;
        public String street;
        public String street2;
        public String zip;
    }

    /** A center of the family history center map (FamilyHistoryCenterResponse). */
    public static final class HistoryCenter {
        public final long id;
        /** "familysearchcenter" or "familysearchcenteraffiliate" (the app's MapUtil marker types). */
        public final String type;
        public final String name;
        public final double latitude;
        public final double longitude;
        public String phone;
        public final CenterAddress address = new CenterAddress();
        public String description;
        public String hours;
        public String url;
        /** southwest longitude, southwest latitude, northeast longitude, northeast latitude. */
        public double[] extent;

        public HistoryCenter(long id, String type, String name, double latitude, double longitude) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
            this.extent = new double[]{longitude - 0.05, latitude - 0.05, longitude + 0.05, latitude + 0.05};
        }

        /** "street, street2, city, state zip, country" without the parts that are missing. */
        public String addressFormatted() {
            List<String> parts = new ArrayList<>();
            addIf(parts, address.street);
            addIf(parts, address.street2);
            addIf(parts, address.city);
            String region = join(" ", address.stateCode != null ? address.stateCode : address.state, address.zip);
            addIf(parts, region);
            addIf(parts, address.country);
            return String.join(", ", parts);
        }
    }

    /** An app the featured-apps call offers; serviceName is the name the app asks with (AppConfig version service name). */
    public static final class OtherApp {
        public final String serviceName;
        public final String name;
        public final String packageName;
        /** The colour of its icon (0xRRGGBB). */
        public final int color;

        public OtherApp(String serviceName, String name, String packageName, int color) {
            this.serviceName = serviceName;
            this.name = name;
            this.packageName = packageName;
            this.color = color;
        }
    }

    /** A standard place of the authorities service. */
    public static final class StandardPlace {
        public final String id;
        /** The full name, most specific part first ("Toronto, Ontario, Canada"). */
        public final String value;
        public final String localizedType;

        public StandardPlace(String id, String value, String localizedType) {
            this.id = id;
            this.value = value;
            this.localizedType = localizedType;
        }
    }

    /** A person of the family tree. */
    public static final class TreePerson {
        public final String id;
        public final String givenNames;
        public final String surname;
        /** "Male", "Female" or "Unknown" (sent as http://gedcomx.org/...). */
        public final String gender;
        public final int birthYear;
        /** 0 when living or not known. */
        public final int deathYear;
        public final boolean living;
        public String fatherId;
        public String motherId;
        public String birthCountry;
        /** A RollupStatus name, or null (living persons). */
        public String templeStatus;
        public boolean hasHints;
        public boolean possibleDuplicates;
        public boolean readOnly;
        public int sourcesCount;
        public int photosCount;
        public int storiesCount;
        public int researchSuggestionCount;
        public int dataProblemCount;
        public String portraitUrl;

        public TreePerson(String id, String givenNames, String surname, String gender, int birthYear, int deathYear, boolean living) {
            this.id = id;
            this.givenNames = givenNames;
            this.surname = surname;
            this.gender = gender;
            this.birthYear = birthYear;
            this.deathYear = deathYear;
            this.living = living;
        }

        public String displayName() {
            return join(" ", givenNames, surname);
        }

        /** "1924–1990", "1955–Living", "1926–Deceased". */
        public String lifespan() {
            String birth = birthYear > 0 ? String.valueOf(birthYear) : "";
            String death = living ? "Living" : deathYear > 0 ? String.valueOf(deathYear) : "Deceased";
            return birth + "\u2013" + death;
        }
    }

    /** Where a user lives, as the contact list shows it (ContactLocation). */
    public static final class Location {
        public Integer regionId;
        public Double regionLatitude;
        public Double regionLongitude;
        public Integer countryId;
        public Double countryLatitude;
        public Double countryLongitude;
        public String countryName;
        public String countryCode;
        public String regionName;
        public String regionCode;
    }

    /** A shared family group (XtGroup) with its members and messages. */
    public static final class Group {
        public final String id;
        public String name;
        public String description;
        public final long createDate;
        public long updateDate;
        /** CIS id -> role (PENDING, MEMBER, ADMIN, BANISHED), in the order they joined. */
        public final Map<String, String> members = new LinkedHashMap<>();
        /** The messages as XtMessage JSON, oldest first. */
        public final List<JsonObject> messages = new ArrayList<>();

        public Group(String id, String name, String description, long createDate) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.createDate = createDate;
            this.updateDate = createDate;
        }

        /** MEMBER and ADMIN take part; PENDING and BANISHED do not. */
        public boolean isActiveMember(String cisId) {
            String role = members.get(cisId);
            return "MEMBER".equals(role) || "ADMIN".equals(role);
        }
    }

    /** The message types of XtMessageTypes. */
    public static final List<String> XT_MESSAGE_TYPES = List.of("CREATED_GROUP", "JOINED_GROUP", "ATTACHED_MEMORY",
            "ATTACHED_SOURCE", "ADDED_PERSON", "MESSAGE", "TASK", "USER_ACTIVITY", "USER_ACTIVITY_INDEXING",
            "USER_ACTIVITY_TREE", "USER_ACTIVITY_MEMORIES");

    // ---- data ----

    private final Store store;
    public final long created = System.currentTimeMillis();
    public final List<LocalCenter> localCenters = new ArrayList<>();
    public final List<Consultant> consultants = new ArrayList<>();
    /** Center id -> center. */
    public final Map<Long, HistoryCenter> historyCenters = new LinkedHashMap<>();
    public final List<OtherApp> otherApps = new ArrayList<>();
    /** Language -> FAQ entries ({question, answer}). */
    public final Map<String, List<String[]>> faqs = new LinkedHashMap<>();
    public final List<StandardDates.Standard> standardDates = new ArrayList<>();
    public final List<StandardPlace> standardPlaces = new ArrayList<>();
    /** Person id -> person of the tree. */
    public final Map<String, TreePerson> persons = new LinkedHashMap<>();
    /** CIS id -> where that user lives. */
    public final Map<String, Location> locations = new LinkedHashMap<>();
    /** "owner cisId contact cisId" -> when the contact was added (seconds). */
    public final Map<String, Long> contactSince = new HashMap<>();
    /** How many contacts a user may have; adding more answers 400. */
    public volatile int contactLimit = 200;
    /** Helper mode: the helper's session -> the user name of the person helped. */
    public final Map<String, String> helping = new LinkedHashMap<>();
    /** Group id -> group. */
    public final Map<String, Group> groups = new LinkedHashMap<>();
    private int lastMessageId = 100;
    /** What groups/prototype/invite answers. */
    public volatile boolean inviteUsersToGroups;
    public volatile long groupsExperimentEnd = created + 180L * 24 * 60 * 60 * 1000;

    HelpData(Store store) {
        this.store = store;
        seedLocalHelp();
        seedCenters();
        seedApps();
        seedFaqs();
        seedStandards();
        seedTree();
        seedLocations();
        seedGroups();
    }

    // ---- local help resources ----

    private void seedLocalHelp() {
        LocalCenter center = new LocalCenter();
        center.name = "Riverside Family History Center";
        center.nameLocal = "Riverside Family History Center";
        center.street1 = "1200 Riverside Drive";
        center.street2 = "Salt Lake City, Utah 84104";
        center.unitNumber = 506001;
        center.phoneNumber = "+1 801-555-0140";
        center.hours = "Tue-Thu 10:00-20:00; Sat 09:00-13:00";
        center.closures = "Closed on public holidays";
        localCenters.add(center);

        Consultant lee = new Consultant();
        lee.displayName = "Lee Sample";
        lee.displayNameLocal = "Lee Sample";
        lee.email = "lee@mail.example";
        lee.phoneNumber = "+1 801-555-0141";
        lee.roleId = 1035;
        lee.positionType = "WARD";
        lee.positionName = "Family History Consultant";
        lee.positionNameLocal = "Family History Consultant";
        lee.unitNameLocal = "Riverside Ward";
        lee.unitNameLatin = "Riverside Ward";
        lee.cisId = "cis.user.lee";
        lee.cmisId = "3000001";
        consultants.add(lee);

        Consultant morgan = new Consultant();
        morgan.displayName = "Morgan Rivera";
        morgan.displayNameLocal = "Morgan Rivera";
        morgan.email = "morgan.rivera@mail.example";
        morgan.phoneNumber = null;
        morgan.roleId = 1034;
        morgan.positionType = "STAKE";
        morgan.positionName = "Stake Family History Consultant";
        morgan.positionNameLocal = "Stake Family History Consultant";
        morgan.unitNameLocal = "Riverside Stake";
        morgan.unitNameLatin = "Riverside Stake";
        morgan.cisId = null;
        morgan.cmisId = "3000002";
        consultants.add(morgan);
    }

    // ---- family history center map ----

    private void seedCenters() {
        HistoryCenter slc = new HistoryCenter(1001, "familysearchcenter", "Salt Lake City Family History Center", 40.7608, -111.8910);
        slc.phone = "+1 801-555-0100";
        slc.address.street = "35 Temple Square West";
        slc.address.city = "Salt Lake City";
        slc.address.county = "Salt Lake";
        slc.address.state = "Utah";
        slc.address.stateCode = "UT";
        slc.address.zip = "84150";
        slc.address.country = "United States";
        slc.address.countryCode = "USA";
        slc.address.countryCode2 = "US";
        slc.address.neighborhood = "Downtown";
        slc.description = "A large center with research consultants, computers and microfilm readers.";
        slc.hours = "Mon 09:00-17:00; Tue-Fri 09:00-21:00; Sat 09:00-17:00";
        slc.url = "https://centers.example/salt-lake-city";
        historyCenters.put(slc.id, slc);

        HistoryCenter toronto = new HistoryCenter(1002, "familysearchcenter", "Toronto Family History Center", 43.6532, -79.3832);
        toronto.phone = "+1 416-555-0170";
        toronto.address.street = "95 Bloor Street East";
        toronto.address.city = "Toronto";
        toronto.address.state = "Ontario";
        toronto.address.stateCode = "ON";
        toronto.address.zip = "M4W 1A9";
        toronto.address.country = "Canada";
        toronto.address.countryCode = "CAN";
        toronto.address.countryCode2 = "CA";
        toronto.description = "Help with Canadian and British records; appointments welcome.";
        toronto.hours = "Tue-Thu 10:00-21:00; Sat 10:00-15:00";
        toronto.url = "https://centers.example/toronto";
        historyCenters.put(toronto.id, toronto);

        HistoryCenter gdl = new HistoryCenter(1003, "familysearchcenteraffiliate", "Guadalajara Genealogy Library", 20.6597, -103.3496);
        gdl.phone = "+52 33 5550 0190";
        gdl.address.street = "Avenida Juarez 480";
        gdl.address.street2 = "Zona Centro";
        gdl.address.city = "Guadalajara";
        gdl.address.state = "Jalisco";
        gdl.address.stateCode = "JAL";
        gdl.address.zip = "44100";
        gdl.address.country = "Mexico";
        gdl.address.countryCode = "MEX";
        gdl.address.countryCode2 = "MX";
        gdl.description = "An affiliate library with parish and civil registration records of Jalisco.";
        gdl.hours = "Mon-Fri 09:00-18:00";
        gdl.url = "https://centers.example/guadalajara";
        historyCenters.put(gdl.id, gdl);

        // More centers, so the app's first view of the nearest ten (allCenters.subList(0, 10)) has enough to show.
        String[][] more = {
                // name, city, state, stateCode, country, countryCode, countryCode2, lat, lng, street, zip, phone
                {"Ogden Family History Center", "Ogden", "Utah", "UT", "United States", "USA", "US", "41.2230", "-111.9738", "539 24th Street", "84401", "+1 801-555-0102"},
                {"Provo Family History Center", "Provo", "Utah", "UT", "United States", "USA", "US", "40.2338", "-111.6585", "1050 North 900 East", "84604", "+1 801-555-0103"},
                {"Boise Family History Center", "Boise", "Idaho", "ID", "United States", "USA", "US", "43.6150", "-116.2023", "400 West Main Street", "83702", "+1 208-555-0104"},
                {"Denver Family History Center", "Denver", "Colorado", "CO", "United States", "USA", "US", "39.7392", "-104.9903", "2710 South Monaco Parkway", "80222", "+1 303-555-0105"},
                {"Phoenix Family History Center", "Phoenix", "Arizona", "AZ", "United States", "USA", "US", "33.4484", "-112.0740", "4420 North 7th Avenue", "85013", "+1 602-555-0106"},
                {"Las Vegas Family History Center", "Las Vegas", "Nevada", "NV", "United States", "USA", "US", "36.1699", "-115.1398", "509 South 9th Street", "89101", "+1 702-555-0107"},
                {"Sacramento Family History Center", "Sacramento", "California", "CA", "United States", "USA", "US", "38.5816", "-121.4944", "8556 Oak Avenue", "95814", "+1 916-555-0108"},
                {"Seattle Family History Center", "Seattle", "Washington", "WA", "United States", "USA", "US", "47.6062", "-122.3321", "5701 8th Avenue NE", "98105", "+1 206-555-0109"},
                {"Calgary Family History Center", "Calgary", "Alberta", "AB", "Canada", "CAN", "CA", "51.0447", "-114.0719", "2021 17th Avenue SW", "T2T 0E9", "+1 403-555-0110"},
                {"London Family History Center", "London", "England", "ENG", "United Kingdom", "GBR", "GB", "51.4994", "-0.1783", "64-68 Exhibition Road", "SW7 2PA", "+44 20 5550 0111"},
        };
        long id = 1004;
        for (String[] c : more) {
            HistoryCenter center = new HistoryCenter(id++, "familysearchcenter", c[0], Double.parseDouble(c[7]), Double.parseDouble(c[8]));
            center.phone = c[11];
            center.address.street = c[9];
            center.address.city = c[1];
            center.address.state = c[2];
            center.address.stateCode = c[3];
            center.address.zip = c[10];
            center.address.country = c[4];
            center.address.countryCode = c[5];
            center.address.countryCode2 = c[6];
            center.description = "Free help with family history research; computers and records access.";
            center.hours = "Tue-Thu 10:00-20:00; Sat 10:00-14:00";
            center.url = "https://centers.example/" + c[1].toLowerCase(Locale.ROOT).replace(' ', '-');
            historyCenters.put(center.id, center);
        }
    }

    public synchronized HistoryCenter historyCenter(long id) {
        return historyCenters.get(id);
    }

    public synchronized List<HistoryCenter> allCenters() {
        return new ArrayList<>(historyCenters.values());
    }

    /**
     * "swLng,swLat,neLng,neLat" as four numbers, or null when the text is missing or not four numbers
     * (the app sends "null,null,null,null" before its map has bounds): then no area limits the search.
     */
    public static double[] parseExtent(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 4) {
            return null;
        }
        double[] extent = new double[4];
        try {
            for (int i = 0; i < 4; i++) {
                extent[i] = Double.parseDouble(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return extent;
    }

    /** Whether a point lies in an extent; an extent whose west edge is east of its east edge crosses the 180th meridian. */
    public static boolean within(double[] extent, double latitude, double longitude) {
        if (extent == null) {
            return true;
        }
        if (latitude < Math.min(extent[1], extent[3]) || latitude > Math.max(extent[1], extent[3])) {
            return false;
        }
        return extent[0] <= extent[2] ? longitude >= extent[0] && longitude <= extent[2]
                : longitude >= extent[0] || longitude <= extent[2];
    }

    /**
     * The centers matching a query (every word of it in the name or address, ignoring case; an empty query
     * matches all): those inside the extent first, then the others, each nearest the extent's middle first.
     * With includeOutside false only those inside the extent.
     */
    public synchronized List<HistoryCenter> searchCenters(double[] extent, String query, boolean includeOutside) {
        List<String> words = words(query);
        List<HistoryCenter> found = new ArrayList<>();
        for (HistoryCenter center : historyCenters.values()) {
            if (!matchesAll(centerText(center), words)) {
                continue;
            }
            if (includeOutside || within(extent, center.latitude, center.longitude)) {
                found.add(center);
            }
        }
        if (extent != null) {
            double midLat = (extent[1] + extent[3]) / 2;
            double midLng = (extent[0] + extent[2]) / 2 + (extent[0] > extent[2] ? 180 : 0);
            found.sort(Comparator.<HistoryCenter>comparingInt(c -> within(extent, c.latitude, c.longitude) ? 0 : 1)
                    .thenComparingDouble(c -> kilometres(midLat, midLng, c.latitude, c.longitude)));
        }
        return found;
    }

    /** Suggestions for what is typed: centers whose name or city has a word starting with the input's last word and holding its other words. */
    public synchronized List<HistoryCenter> suggestCenters(double[] extent, String input, int limit) {
        List<String> words = words(input);
        if (words.isEmpty()) {
            return new ArrayList<>();
        }
        String last = words.get(words.size() - 1);
        List<String> complete = words.subList(0, words.size() - 1);
        List<HistoryCenter> found = new ArrayList<>();
        for (HistoryCenter center : searchCenters(extent, String.join(" ", complete), true)) {
            String text = (center.name + " " + nullToEmpty(center.address.city)).toLowerCase(Locale.ROOT);
            boolean prefix = false;
            for (String word : text.split("[\\s,]+")) {
                if (word.startsWith(last)) {
                    prefix = true;
                    break;
                }
            }
            if (prefix && found.size() < limit) {
                found.add(center);
            }
        }
        return found;
    }

    private static String centerText(HistoryCenter center) {
        CenterAddress a = center.address;
        return String.join(" ", nullToEmpty(center.name), nullToEmpty(a.street), nullToEmpty(a.street2),
                nullToEmpty(a.neighborhood), nullToEmpty(a.city), nullToEmpty(a.county), nullToEmpty(a.state),
                nullToEmpty(a.stateCode), nullToEmpty(a.zip), nullToEmpty(a.country), nullToEmpty(a.countryCode),
                nullToEmpty(a.countryCode2)).toLowerCase(Locale.ROOT);
    }

    /** Great-circle distance in kilometres. */
    public static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- featured apps ----

    private void seedApps() {
        otherApps.add(new OtherApp("Memories", "Memories", "org.welraria.mobile.memories", 0x3B7A2A));
        otherApps.add(new OtherApp("FamilyTree", "Family Tree", "org.welraria.mobile.tree", 0x1F6FB2));
        otherApps.add(new OtherApp("Guide", "Heritage Guide", "org.welraria.mobile.guide", 0xC0632B));
    }

    /** The apps offered to an app: all but itself (matched by service name or package). */
    public synchronized List<OtherApp> featuredApps(String appName) {
        List<OtherApp> found = new ArrayList<>();
        for (OtherApp app : otherApps) {
            if (!app.serviceName.equalsIgnoreCase(appName) && !app.packageName.equalsIgnoreCase(appName)) {
                found.add(app);
            }
        }
        return found;
    }

    public synchronized OtherApp otherApp(String packageName) {
        for (OtherApp app : otherApps) {
            if (app.packageName.equals(packageName)) {
                return app;
            }
        }
        return null;
    }

    // ---- FAQ ----

    private void seedFaqs() {
        faqs.put("en", new ArrayList<>(List.of(
                new String[]{"How do I add a photo to my memories?",
                        "Tap the plus button on the Memories screen, choose Photo, and pick one from your gallery or take a new one."},
                new String[]{"Who can see the memories I add?",
                        "Memories about deceased people are public. Memories about living people are seen only by you and the people you share them with."},
                new String[]{"How do I tag a person in a photo?",
                        "Open the photo, tap Tag, draw a box around the face, and choose the person from your family tree."})));
        faqs.put("es", new ArrayList<>(List.of(
                new String[]{"\u00bfC\u00f3mo agrego una foto a mis recuerdos?",
                        "Toque el bot\u00f3n de m\u00e1s en la pantalla Recuerdos, elija Foto y seleccione una de su galer\u00eda o tome una nueva."},
                new String[]{"\u00bfQui\u00e9n puede ver los recuerdos que agrego?",
                        "Los recuerdos de personas fallecidas son p\u00fablicos. Los de personas vivas solo los ven usted y las personas con quienes los comparte."},
                new String[]{"\u00bfC\u00f3mo etiqueto a una persona en una foto?",
                        "Abra la foto, toque Etiquetar, dibuje un recuadro alrededor del rostro y elija a la persona de su \u00e1rbol familiar."})));
    }

    /**
     * The FAQ language for an Accept-Language header ("zh-tw", "es", "es-MX,es;q=0.9,en;q=0.8" ...): the first
     * listed language held exactly, else by its primary part, else "en".
     */
    public synchronized String faqLanguage(String acceptLanguage) {
        if (acceptLanguage != null) {
            for (String range : acceptLanguage.split(",")) {
                String tag = range.split(";")[0].trim().toLowerCase(Locale.ROOT).replace('_', '-');
                if (tag.isEmpty()) {
                    continue;
                }
                if (faqs.containsKey(tag)) {
                    return tag;
                }
                String primary = tag.split("-")[0];
                if (faqs.containsKey(primary)) {
                    return primary;
                }
            }
        }
        return "en";
    }

    public synchronized List<String[]> faqs(String language) {
        return new ArrayList<>(faqs.getOrDefault(language, faqs.get("en")));
    }

    // ---- standard dates and places ----

    private void seedStandards() {
        for (String text : new String[]{"12 March 1924", "3 May 1926", "4 July 1955", "25 December 1958", "1 January 1900", "1985"}) {
            standardDates.add(StandardDates.parse(text));
        }
        standardPlaces.add(new StandardPlace("1001", "United States", "Country"));
        standardPlaces.add(new StandardPlace("1002", "Utah, United States", "State"));
        standardPlaces.add(new StandardPlace("1003", "Salt Lake City, Salt Lake, Utah, United States", "City"));
        standardPlaces.add(new StandardPlace("2001", "Canada", "Country"));
        standardPlaces.add(new StandardPlace("2002", "Ontario, Canada", "Province"));
        standardPlaces.add(new StandardPlace("2003", "Toronto, Ontario, Canada", "City"));
        standardPlaces.add(new StandardPlace("3001", "Mexico", "Country"));
        standardPlaces.add(new StandardPlace("3002", "Jalisco, Mexico", "State"));
        standardPlaces.add(new StandardPlace("3003", "Guadalajara, Jalisco, Mexico", "City"));
        standardPlaces.add(new StandardPlace("4001", "London, England, United Kingdom", "City"));
    }

    /**
     * Standard dates for a text: the standard of the text itself when it reads as a date ("1 Jan 1900",
     * "abt 1900", "bef. March 1850", "1900-1910" ...), then the held standards whose text starts with it, then
     * those holding it, ignoring case. At most limit, each formal date once.
     */
    public synchronized List<StandardDates.Standard> matchDates(String text, int limit) {
        String wanted = normalize(text);
        List<StandardDates.Standard> found = new ArrayList<>();
        if (wanted.isEmpty()) {
            return found;
        }
        StandardDates.Standard parsed = StandardDates.parse(text);
        if (parsed != null) {
            found.add(parsed);
        }
        List<StandardDates.Standard> contains = new ArrayList<>();
        for (StandardDates.Standard date : standardDates) {
            String value = date.value.toLowerCase(Locale.ROOT);
            if (value.startsWith(wanted) || date.formal.startsWith(wanted)) {
                addDate(found, date);
            } else if (value.contains(wanted)) {
                contains.add(date);
            }
        }
        for (StandardDates.Standard date : contains) {
            addDate(found, date);
        }
        return found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
    }

    private static void addDate(List<StandardDates.Standard> list, StandardDates.Standard date) {
        for (StandardDates.Standard held : list) {
            if (held.formal.equals(date.formal)) {
                return;
            }
        }
        list.add(date);
    }

    /**
     * Standard places for a text, ignoring case and spaces around commas: those whose full name starts with it
     * first, then those with a part starting with it (a text of several parts, "Salt Lake City, Ut", matches
     * when each of its parts starts a later part of the name), then those holding it; shorter names first
     * within each.
     */
    public synchronized List<StandardPlace> matchPlaces(String text, int limit) {
        String wanted = normalize(text);
        List<StandardPlace> found = new ArrayList<>();
        if (wanted.isEmpty()) {
            return found;
        }
        Map<StandardPlace, Integer> rank = new HashMap<>();
        for (StandardPlace place : standardPlaces) {
            String value = normalize(place.value);
            int r = -1;
            if (value.startsWith(wanted)) {
                r = 0;
            } else if (value.contains(", " + wanted) || partsInOrder(value, wanted)) {
                r = 1;
            } else if (value.contains(wanted)) {
                r = 2;
            }
            if (r >= 0) {
                rank.put(place, r);
                found.add(place);
            }
        }
        found.sort(Comparator.<StandardPlace>comparingInt(rank::get).thenComparingInt(p -> p.value.length()));
        return found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
    }

    /** Whether every comma-separated part of wanted starts a part of value, in the same order. */
    private static boolean partsInOrder(String value, String wanted) {
        String[] names = value.split(", ");
        String[] parts = wanted.split(", ");
        int j = 0;
        for (int i = 0; i < names.length && j < parts.length; i++) {
            if (!parts[j].isEmpty() && names[i].startsWith(parts[j])) {
                j++;
            }
        }
        return j == parts.length;
    }

    /** Lower case, single spaces, ", " between parts. */
    static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.trim().toLowerCase(Locale.ROOT).replaceAll("\\s*,\\s*", ", ").replaceAll("\\s+", " ");
    }

    // ---- family tree ----

    private void seedTree() {
        // Pat's ancestry: parents and grandparents (Ahnentafel 1-7).
        TreePerson pat = person("KW1-PAT", "Pat", "Example", "Female", 1985, 0, true, "United States");
        pat.fatherId = "KW1-P2";
        pat.motherId = "KW1-P3";
        pat.photosCount = 4;
        pat.storiesCount = 1;
        TreePerson robert = person("KW1-P2", "Robert", "Example", "Male", 1955, 0, true, "United States");
        robert.fatherId = "KW1-P4";
        robert.motherId = "KW1-P5";
        robert.photosCount = 2;
        TreePerson maria = person("KW1-P3", "Maria", "Lopez", "Female", 1958, 0, true, "Mexico");
        maria.fatherId = "KW1-P6";
        maria.motherId = "KW1-P7";
        TreePerson william = person("KW1-P4", "William", "Example", "Male", 1924, 1990, false, "United States");
        william.templeStatus = "COMPLETED";
        william.sourcesCount = 6;
        william.photosCount = 3;
        william.storiesCount = 2;
        TreePerson helen = person("KW1-P5", "Helen", "Carter", "Female", 1926, 2001, false, "United States");
        helen.templeStatus = "READY";
        helen.hasHints = true;
        helen.sourcesCount = 2;
        helen.researchSuggestionCount = 3;
        TreePerson jose = person("KW1-P6", "Jos\u00e9", "Lopez", "Male", 1920, 1985, false, "Mexico");
        jose.templeStatus = "RESERVED_SHARED_READY";
        jose.sourcesCount = 1;
        jose.dataProblemCount = 1;
        TreePerson ana = person("KW1-P7", "Ana", "Ruiz", "Female", 1923, 2010, false, "Mexico");
        ana.templeStatus = "NEED_MORE_INFORMATION";
        ana.possibleDuplicates = true;
        ana.hasHints = true;
        // Lee, Pat's first cousin through Maria's sister Rosa.
        TreePerson lee = person("KW1-LEE", "Lee", "Sample", "Male", 1987, 0, true, "Canada");
        lee.fatherId = "KW1-L2";
        lee.motherId = "KW1-L3";
        TreePerson thomas = person("KW1-L2", "Thomas", "Sample", "Male", 1956, 0, true, "Canada");
        TreePerson rosa = person("KW1-L3", "Rosa", "Lopez", "Female", 1960, 0, true, "Mexico");
        rosa.fatherId = "KW1-P6";
        rosa.motherId = "KW1-P7";
        for (TreePerson p : new TreePerson[]{pat, robert, maria, william, helen, jose, ana, lee, thomas, rosa}) {
            persons.put(p.id, p);
        }
    }

    private static TreePerson person(String id, String given, String surname, String gender, int born, int died,
                                     boolean living, String birthCountry) {
        TreePerson p = new TreePerson(id, given, surname, gender, born, died, living);
        p.birthCountry = birthCountry;
        return p;
    }

    public synchronized TreePerson person(String id) {
        return id == null ? null : persons.get(id);
    }

    public synchronized void addPerson(TreePerson person) {
        persons.put(person.id, person);
    }

    /**
     * The ancestors of a person in Ahnentafel positions (1 = the person, 2n = father of n, 2n+1 = mother of n)
     * up to 2^generations - 1; positions of people not in the tree are left out. Empty when rootPid is unknown.
     */
    public synchronized Map<Integer, String> ancestry(String rootPid, int generations) {
        Map<Integer, String> positions = new LinkedHashMap<>();
        if (rootPid == null || !persons.containsKey(rootPid) || generations < 1) {
            return positions;
        }
        int max = (1 << Math.min(generations, 20)) - 1;
        positions.put(1, rootPid);
        for (int n = 1; 2 * n <= max; n++) {
            TreePerson p = persons.get(positions.get(n));
            if (p == null) {
                continue;
            }
            if (p.fatherId != null && persons.containsKey(p.fatherId)) {
                positions.put(2 * n, p.fatherId);
            }
            if (p.motherId != null && persons.containsKey(p.motherId) && 2 * n + 1 <= max) {
                positions.put(2 * n + 1, p.motherId);
            }
        }
        return positions;
    }

    /**
     * How the person otherPid is related to userPid (a RelativeSummaryDto), through their nearest common
     * ancestor; null when they are the same person or share no ancestor in the tree.
     */
    public synchronized Map<String, Object> relativeSummary(String userPid, String otherPid) {
        if (userPid == null || otherPid == null || userPid.equals(otherPid)) {
            return null;
        }
        Map<String, String> userChild = new HashMap<>();
        Map<String, Integer> userUp = ancestorsWithDepth(userPid, userChild);
        Map<String, String> otherChild = new HashMap<>();
        Map<String, Integer> otherUp = ancestorsWithDepth(otherPid, otherChild);
        String common = null;
        int best = Integer.MAX_VALUE;
        for (Map.Entry<String, Integer> e : userUp.entrySet()) {
            Integer d = otherUp.get(e.getKey());
            if (d == null) {
                continue;
            }
            int total = e.getValue() + d;
            TreePerson candidate = persons.get(e.getKey());
            boolean better = total < best || (total == best && candidate != null && "Male".equals(candidate.gender));
            if (better) {
                best = total;
                common = e.getKey();
            }
        }
        if (common == null) {
            return null;
        }
        int up = userUp.get(common);
        int down = otherUp.get(common);
        List<String> userPath = path(userPid, common, userChild);   // user ... common
        List<String> otherPath = path(otherPid, common, otherChild); // other ... common
        String coParent = null;
        if (up > 0 && down > 0) {
            TreePerson userSideChild = persons.get(userPath.get(userPath.size() - 2));
            String other = common.equals(userSideChild.fatherId) ? userSideChild.motherId : userSideChild.fatherId;
            if (other != null && Integer.valueOf(up).equals(userUp.get(other)) && Integer.valueOf(down).equals(otherUp.get(other))) {
                coParent = other;
            }
        }
        String userParent = up > 0 ? userPath.get(1) : null;
        TreePerson user = persons.get(userPid);
        String line = userParent == null ? null : userParent.equals(user.fatherId) ? "PATERNAL" : "MATERNAL";
        TreePerson other = persons.get(otherPid);
        String[] kind = kinship(up, down, other.gender);
        List<String> names = new ArrayList<>();
        for (String id : userPath) {
            names.add(persons.get(id).displayName());
        }
        for (int i = otherPath.size() - 2; i >= 0; i--) {
            names.add(persons.get(otherPath.get(i)).displayName());
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("kinshipDegree", up + down);
        dto.put("kinshipDescriptor", kind[0]);
        dto.put("commonAncestorPersonId", common);
        dto.put("userParentId", userParent);
        dto.put("line", line);
        dto.put("commonAncestorCoParentId", coParent);
        dto.put("relationshipDescription", kind[1]);
        dto.put("pathSummary", String.join(" > ", names));
        return dto;
    }

    /** Breadth first: every ancestor of pid (and pid itself, depth 0) with its generation distance; child records the way down. */
    private Map<String, Integer> ancestorsWithDepth(String pid, Map<String, String> child) {
        Map<String, Integer> depth = new LinkedHashMap<>();
        Deque<String> queue = new ArrayDeque<>();
        if (!persons.containsKey(pid)) {
            return depth;
        }
        depth.put(pid, 0);
        queue.add(pid);
        while (!queue.isEmpty()) {
            String id = queue.poll();
            TreePerson p = persons.get(id);
            for (String parent : new String[]{p.fatherId, p.motherId}) {
                if (parent != null && persons.containsKey(parent) && !depth.containsKey(parent)) {
                    depth.put(parent, depth.get(id) + 1);
                    child.put(parent, id);
                    queue.add(parent);
                }
            }
        }
        return depth;
    }

    private static List<String> path(String from, String ancestor, Map<String, String> child) {
        List<String> down = new ArrayList<>();
        for (String id = ancestor; id != null; id = id.equals(from) ? null : child.get(id)) {
            down.add(id);
        }
        Collections.reverse(down);
        return down;
    }

    /** {descriptor, description} of someone up generations above the common ancestor on the user's side and down on theirs. */
    static String[] kinship(int up, int down, String gender) {
        boolean male = "Male".equals(gender);
        boolean female = "Female".equals(gender);
        if (down == 0) {
            String base = up == 1 ? pick(male, female, "Father", "Mother", "Parent")
                    : greats(up - 2) + pick(male, female, "grandfather", "grandmother", "grandparent");
            return new String[]{"ANCESTOR", capitalize(base)};
        }
        if (up == 0) {
            String base = down == 1 ? pick(male, female, "Son", "Daughter", "Child")
                    : greats(down - 2) + pick(male, female, "grandson", "granddaughter", "grandchild");
            return new String[]{"DESCENDANT", capitalize(base)};
        }
        if (up == 1 && down == 1) {
            return new String[]{"SIBLING", pick(male, female, "Brother", "Sister", "Sibling")};
        }
        if (down == 1) {
            return new String[]{"AUNT_UNCLE", capitalize(greats(up - 2) + pick(male, female, "uncle", "aunt", "parent's sibling"))};
        }
        if (up == 1) {
            return new String[]{"NIECE_NEPHEW", capitalize(greats(down - 2) + pick(male, female, "nephew", "niece", "sibling's child"))};
        }
        int degree = Math.min(up, down) - 1;
        int removed = Math.abs(up - down);
        String text = ordinal(degree) + " cousin";
        if (removed == 1) {
            text += " once removed";
        } else if (removed == 2) {
            text += " twice removed";
        } else if (removed > 2) {
            text += " " + removed + " times removed";
        }
        return new String[]{"COUSIN", capitalize(text)};
    }

    private static String pick(boolean male, boolean female, String m, String f, String other) {
        return male ? m : female ? f : other;
    }

    private static String greats(int n) {
        if (n <= 0) {
            return "";
        }
        return n == 1 ? "great-" : n == 2 ? "great-great-" : n + "x great-";
    }

    private static String ordinal(int n) {
        String[] words = {"", "first", "second", "third", "fourth", "fifth", "sixth", "seventh", "eighth", "ninth", "tenth"};
        return n < words.length ? words[n] : n + "th";
    }

    private static String capitalize(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    // ---- contacts ----

    private void seedLocations() {
        Location utah = new Location();
        utah.countryId = 1;
        utah.countryName = "United States";
        utah.countryCode = "US";
        utah.countryLatitude = 39.8283;
        utah.countryLongitude = -98.5795;
        utah.regionId = 1045;
        utah.regionName = "Utah";
        utah.regionCode = "UT";
        utah.regionLatitude = 39.3210;
        utah.regionLongitude = -111.0937;
        locations.put("cis.user.pat", utah);
        Location ontario = new Location();
        ontario.countryId = 2;
        ontario.countryName = "Canada";
        ontario.countryCode = "CA";
        ontario.countryLatitude = 56.1304;
        ontario.countryLongitude = -106.3468;
        ontario.regionId = 2035;
        ontario.regionName = "Ontario";
        ontario.regionCode = "ON";
        ontario.regionLatitude = 51.2538;
        ontario.regionLongitude = -85.3232;
        locations.put("cis.user.lee", ontario);
    }

    public synchronized Location location(String cisId) {
        return locations.get(cisId);
    }

    /** The held users that are contacts of a user, in the order they were added. */
    public List<Store.User> contactsOf(String ownerCisId) {
        List<Store.User> found = new ArrayList<>();
        synchronized (store) {
            for (String cisId : store.contacts.getOrDefault(ownerCisId, Collections.emptySet())) {
                Store.User user = store.userByCisId(cisId);
                if (user != null) {
                    found.add(user);
                }
            }
        }
        return found;
    }

    /** When a contact was added (seconds); the seeded contacts count from the start of the server. */
    public synchronized long contactSince(String ownerCisId, String contactCisId) {
        return contactSince.getOrDefault(ownerCisId + " " + contactCisId, created / 1000);
    }

    /** Makes contactCisId a contact of ownerCisId; false when it already was one. */
    public boolean addContact(String ownerCisId, String contactCisId) {
        synchronized (store) {
            if (store.contacts.getOrDefault(ownerCisId, Collections.emptySet()).contains(contactCisId)) {
                return false;
            }
            store.addContact(ownerCisId, contactCisId);
        }
        synchronized (this) {
            contactSince.put(ownerCisId + " " + contactCisId, System.currentTimeMillis() / 1000);
        }
        return true;
    }

    /** Takes contactCisId out of the contacts of ownerCisId; false when it was not one. */
    public boolean removeContact(String ownerCisId, String contactCisId) {
        boolean removed;
        synchronized (store) {
            removed = store.removeContact(ownerCisId, contactCisId);
        }
        synchronized (this) {
            contactSince.remove(ownerCisId + " " + contactCisId);
        }
        return removed;
    }

    // ---- shared family groups ----

    private void seedGroups() {
        Group group = new Group("grp-example-family", "Example Family",
                "Sharing the memories of the Example and Lopez families", created - 30L * 24 * 60 * 60 * 1000);
        group.members.put("cis.user.pat", "ADMIN");
        group.members.put("cis.user.lee", "MEMBER");
        JsonObject message = new JsonObject();
        message.addProperty("id", ++lastMessageId);
        message.addProperty("cisId", "cis.user.pat");
        message.addProperty("groupId", group.id);
        message.add("parentMessageId", null);
        JsonObject body = new JsonObject();
        body.addProperty("title", "Pat Example created the group Example Family");
        body.addProperty("text", "");
        body.addProperty("focusUserCisId", "cis.user.pat");
        message.add("body", body);
        message.addProperty("type", "CREATED_GROUP");
        message.addProperty("createDate", group.createDate);
        message.addProperty("updateDate", group.createDate);
        group.messages.add(message);
        groups.put(group.id, group);
    }

    public synchronized Group group(String id) {
        return id == null ? null : groups.get(id);
    }

    /** The groups a user takes part in (MEMBER or ADMIN), or with any role at all when anyRole. */
    public synchronized List<Group> groupsOf(String cisId, boolean anyRole) {
        List<Group> found = new ArrayList<>();
        for (Group group : groups.values()) {
            if (anyRole ? group.members.containsKey(cisId) : group.isActiveMember(cisId)) {
                found.add(group);
            }
        }
        return found;
    }

    /**
     * Adds a message to a group: the server sets its id, author, group and dates; a missing type is MESSAGE.
     * Returns the stored message, or null when parentMessageId names no message of the group.
     */
    public synchronized JsonObject addGroupMessage(Group group, String authorCisId, JsonObject sent) {
        JsonObject message = sent.deepCopy();
        JsonElement parent = message.get("parentMessageId");
        if (parent != null && !parent.isJsonNull()) {
            int parentId = parent.getAsInt();
            if (groupMessage(group, parentId) == null) {
                return null;
            }
        } else {
            message.add("parentMessageId", null);
        }
        long now = System.currentTimeMillis();
        message.addProperty("id", ++lastMessageId);
        message.addProperty("cisId", authorCisId);
        message.addProperty("groupId", group.id);
        if (!message.has("type") || message.get("type").isJsonNull()) {
            message.addProperty("type", "MESSAGE");
        }
        message.addProperty("createDate", now);
        message.addProperty("updateDate", now);
        group.messages.add(message);
        group.updateDate = now;
        return message.deepCopy();
    }

    public synchronized JsonObject groupMessage(Group group, int id) {
        for (JsonObject message : group.messages) {
            if (message.get("id").getAsInt() == id) {
                return message;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> groupMessages(Group group) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject message : group.messages) {
            copy.add(message.deepCopy());
        }
        return copy;
    }

    // ---- images ----

    /** A size x size PNG (RGB) of one colour with a lighter square in the middle. */
    public static byte[] png(int size, int rgb) {
        int light = ((((rgb >> 16) & 0xFF) + 255) / 2 << 16) | ((((rgb >> 8) & 0xFF) + 255) / 2 << 8) | (((rgb & 0xFF) + 255) / 2);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                boolean inner = x >= size / 4 && x < size - size / 4 && y >= size / 4 && y < size - size / 4;
                int c = inner ? light : rgb;
                raw.write((c >> 16) & 0xFF);
                raw.write((c >> 8) & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", header.array());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- text helpers ----

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String w : normalize(text).split("[\\s,]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        return words;
    }

    private static boolean matchesAll(String haystack, List<String> words) {
        for (String w : words) {
            if (!haystack.contains(w)) {
                return false;
            }
        }
        return true;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static void addIf(List<String> parts, String s) {
        if (s != null && !s.isEmpty()) {
            parts.add(s);
        }
    }

    private static String join(String separator, String a, String b) {
        if (a == null || a.isEmpty()) {
            return b == null ? "" : b;
        }
        return b == null || b.isEmpty() ? a : a + separator + b;
    }
}
