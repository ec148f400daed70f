/*
 * Builds the tables the app uses to recognise incoming links, and creates outgoing links in the
 * same shapes. One instance, obtained through the companion's getInstance, fills three Android
 * UriMatcher tables in its init block. deepLinkUrls covers the base, www and beta hosts plus the
 * temple and gospel-living hosts. internalLinkUrls covers a smaller set of person paths on the
 * same three web hosts, and discoveryWidgetUris covers the discovery-widget host. A Uri matched
 * against one table returns an int that is compared with the companion constants or, for the
 * widget table, with DiscoveryWidgetLink ordinals. DiscoveryWidgetLinkHelper and
 * createPersonDetailDeepLink build Uris in those shapes, and the two Uri extensions at the end
 * reuse deepLinkUrls to classify links.
 */
package org.welraria.mobile.shared

import android.content.Context
import android.content.UriMatcher
import android.net.Uri

import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.extensions.isBeta
import org.welraria.mobile.extensions.isProduction
import org.welraria.shared.constants.memories.ArtifactType

/**
 * UriMatcher compares the host exactly and then walks the path segments. At each step it takes the
 * first registered child that fits, literal or "*", in the order children were first added, and it
 * does not backtrack. So the order of addURI calls inside each add method decides which code wins
 * when a literal and a "*" both fit. A path that stops on an intermediate node gets that node's
 * code, -1.
 */
internal class DeepLinkContract private constructor(private val context: Context) {
    /**
     * Read once in init and stored, unlike the getter-backed hostnames below.
     * DiscoveryWidgetLinkHelper reads discoveryWidgetHostname from the instance for every link it
     * builds.
     */
    private val gospelLivingHostname: String
    private val discoveryWidgetHostname: String

    /**
     * These are declared before the init block because Kotlin runs property initialisers and init
     * blocks in source order. If they were moved below init, they would still be null when init
     * registers paths. Each table's root code is NO_MATCH, so an unregistered host or path returns
     * -1.
     */
    val internalLinkUrls = UriMatcher(NO_MATCH)
    val deepLinkUrls = UriMatcher(NO_MATCH)
    val discoveryWidgetUris = UriMatcher(NO_MATCH)

    /**
     * Each of these getters calls getString on every access instead of caching the value. They
     * feed both the matcher registration and createPersonDetailDeepLink.
     */
    private val baseHostname: String
        get() = context.getString(R.string.family_search_url_hostname)

    private val betaHostname: String
        get() = context.getString(R.string.family_search_url_hostname_beta)

    private val integrationHostname: String
        get() = context.getString(R.string.family_search_url_hostname_integration)

    private val wwwHostname: String
        get() = context.getString(R.string.family_search_url_hostname_www)

    private val templeHostname: String
        get() = context.getString(R.string.family_search_url_hostname_fstree_temple)

    /**
     * Prefix for every person path in deepLinkUrls and internalLinkUrls, which append "/segment"
     * to it. createPersonDetailDeepLink also places it straight after the host, so it needs its
     * own leading slash there.
     */
    private val personTreePathBase: String
        get() = context.getString(R.string.deep_link_path_person_detail)

    private val personTreePedigreePathBase: String
        get() = context.getString(R.string.deep_link_path_pedigree)

    init {
        gospelLivingHostname = context.getString(R.string.family_search_url_hostname_fstree_gospel_living)
        discoveryWidgetHostname = context.getString(R.string.family_search_url_hostname_fstree_discovery_widget)

        // Each host is a separate root node in the matcher, so the same path set must be
        // registered once per host to be recognised on all three.
        addDeepLinkUris(baseHostname, deepLinkUrls)
        addDeepLinkUris(wwwHostname, deepLinkUrls)
        addDeepLinkUris(betaHostname, deepLinkUrls)

        addInternalLinkUris(baseHostname, internalLinkUrls)
        addInternalLinkUris(wwwHostname, internalLinkUrls)
        addInternalLinkUris(betaHostname, internalLinkUrls)

        // The temple and gospel-living hosts share deepLinkUrls with the web hosts, so their codes
        // come from the same 740-range constants. The widget host gets its own table because its
        // codes are enum ordinals.
        addCustomTempleUris(templeHostname, deepLinkUrls)
        addGospelLivingUris(gospelLivingHostname, deepLinkUrls)
        addDiscoveryWidgetUris(discoveryWidgetHostname, discoveryWidgetUris)
    }

    fun createPersonDetailDeepLink(pid: String): Uri {
        val hostname: String
        if (isProduction(context)) {
            hostname = baseHostname
        } else if (isBeta(context)) {
            hostname = betaHostname
        } else {
            hostname = integrationHostname
        }

        // pid is concatenated as is, and Uri.parse does not escape it. A pid containing "/"
        // becomes extra path segments and no longer fits the single "*" entry.
        return Uri.parse(HTTPS + hostname + personTreePathBase + "/" + pid)
    }

    /**
     * The match codes here are enum ordinals 0 to 10. Reordering or inserting DiscoveryWidgetLink
     * entries renumbers every code that callers compare against.
     */
    private fun addDiscoveryWidgetUris(hostname: String, matcher: UriMatcher) {
        // Example: the widget host with path "/tree/person/P1/hints" matches PERSON_HINTS.ordinal,
        // 2. The "tree" node itself carries TREE's 0 and is also the parent of every person path.
        // Under "person", the literal "details" is added before "*".
        matcher.addURI(hostname, DiscoveryWidgetLink.TREE.pathTemplate, DiscoveryWidgetLink.TREE.ordinal)
        matcher.addURI(hostname, DiscoveryWidgetLink.PERSON_DETAILS.pathTemplate, DiscoveryWidgetLink.PERSON_DETAILS.ordinal)
        matcher.addURI(hostname, DiscoveryWidgetLink.PERSON_HINTS.pathTemplate, DiscoveryWidgetLink.PERSON_HINTS.ordinal)
        matcher.addURI(hostname, DiscoveryWidgetLink.PERSON_TEMPLE.pathTemplate, DiscoveryWidgetLink.PERSON_TEMPLE.ordinal)
        matcher.addURI(hostname, DiscoveryWidgetLink.PERSON_ARTIFACT.pathTemplate, DiscoveryWidgetLink.PERSON_ARTIFACT.ordinal)
        matcher.addURI(hostname, DiscoveryWidgetLink.PERSON_ADD_AUDIO.pathTemplate, DiscoveryWidgetLink.PERSON_ADD_AUDIO.ordinal)
        matcher.addURI(hostname, DiscoveryWidgetLink.PERSON_ADD_STORY.pathTemplate, DiscoveryWidgetLink.PERSON_ADD_STORY.ordinal)
        matcher.addURI(hostname, DiscoveryWidgetLink.RELATIONSHIP.pathTemplate, DiscoveryWidgetLink.RELATIONSHIP.ordinal)
        matcher.addURI(hostname, DiscoveryWidgetLink.MAP_MY_ANCESTORS.pathTemplate, DiscoveryWidgetLink.MAP_MY_ANCESTORS.ordinal)
        matcher.addURI(hostname, DiscoveryWidgetLink.PERSON_ADD_PHOTO.pathTemplate, DiscoveryWidgetLink.PERSON_ADD_PHOTO.ordinal)
        matcher.addURI(hostname, DiscoveryWidgetLink.PERSON_ADD_PDF.pathTemplate, DiscoveryWidgetLink.PERSON_ADD_PDF.ordinal)
    }

    private fun addCustomTempleUris(hostname: String, matcher: UriMatcher) {
        // The path "/" splits into no segments, so TEMPLE_TAB is set on the host node itself. A
        // Uri on the temple host with an empty path therefore matches TEMPLE_TAB.
        matcher.addURI(hostname, "/", TEMPLE_TAB)
    }

    private fun addGospelLivingUris(hostname: String, matcher: UriMatcher) {
        // The id form and the bare form share one code, here and for fanchart. The caller has to
        // check the Uri's segments to learn whether an id came with it.
        matcher.addURI(hostname, "/mapMyAncestors/*", MAP_MY_ANCESTORS)
        matcher.addURI(hostname, "/mapMyAncestors", MAP_MY_ANCESTORS)
        matcher.addURI(hostname, "/placeNames", IMPROVE_PLACE_NAMES)
        matcher.addURI(hostname, "/fanchart/*", FAN_CHART)
        matcher.addURI(hostname, "/fanchart", FAN_CHART)
        matcher.addURI(hostname, "/tasks", TASKS)
        matcher.addURI(hostname, "/relativesAroundMe", RELATIVES_AROUND_ME)
        matcher.addURI(hostname, "/addMemories", ADD_MEMORIES)
        matcher.addURI(hostname, "/addRecording", ADD_RECORDING)
    }

    /**
     * Only the type-then-id (PID_*_NEW) and id-then-type forms for details, memories and
     * ordinances are accepted here. Each gets the same code it has in deepLinkUrls, so results
     * from either table read against the same constants.
     */
    private fun addInternalLinkUris(hostname: String, matcher: UriMatcher) {
        matcher.addURI(hostname, personTreePathBase + "/details/*", PID_PERSON_DETAILS_NEW)
        matcher.addURI(hostname, personTreePathBase + "/memories/*", PID_PERSON_DETAILS_MEMORIES_NEW)
        matcher.addURI(hostname, personTreePathBase + "/ordinances/*", PID_PERSON_DETAILS_ORDINANCES_NEW)

        // The literal children were added before "*". So ".../details/X" lands on
        // PID_PERSON_DETAILS_NEW, while ".../X/details" goes through "*" to PID_PERSON_DETAILS.
        matcher.addURI(hostname, personTreePathBase + "/*/details", PID_PERSON_DETAILS)
        matcher.addURI(hostname, personTreePathBase + "/*/memories", PERSON_DETAILS_MEMORIES)
        matcher.addURI(hostname, personTreePathBase + "/*/ordinances", PERSON_DETAILS_ORDINANCES)
    }

    private fun addDeepLinkUris(hostname: String, matcher: UriMatcher) {
        // The details, about, family, other and vitals tabs all collapse to
        // PID_PERSON_DETAILS_NEW. Sources, memories and ordinances keep their own codes, each with
        // an id form and a bare form.
        matcher.addURI(hostname, personTreePathBase + "/details/*", PID_PERSON_DETAILS_NEW)
        matcher.addURI(hostname, personTreePathBase + "/details", PERSON_DETAILS_NEW)
        matcher.addURI(hostname, personTreePathBase + "/about/*", PID_PERSON_DETAILS_NEW)
        matcher.addURI(hostname, personTreePathBase + "/family/*", PID_PERSON_DETAILS_NEW)
        matcher.addURI(hostname, personTreePathBase + "/other/*", PID_PERSON_DETAILS_NEW)
        matcher.addURI(hostname, personTreePathBase + "/vitals/*", PID_PERSON_DETAILS_NEW)
        matcher.addURI(hostname, personTreePathBase + "/sources/*", PID_PERSON_DETAILS_SOURCES)
        matcher.addURI(hostname, personTreePathBase + "/sources", PERSON_DETAILS_SOURCES)
        matcher.addURI(hostname, personTreePathBase + "/memories/*", PID_PERSON_DETAILS_MEMORIES_NEW)
        matcher.addURI(hostname, personTreePathBase + "/memories", PERSON_DETAILS_MEMORIES_NEW)
        matcher.addURI(hostname, personTreePathBase + "/ordinances/*", PID_PERSON_DETAILS_ORDINANCES_NEW)
        matcher.addURI(hostname, personTreePathBase + "/ordinances", PERSON_DETAILS_ORDINANCES_NEW)

        matcher.addURI(hostname, personTreePathBase + "/possible-duplicates/*", POSSIBLE_DUPLICATES)
        matcher.addURI(hostname, personTreePathBase + "/changelog/*", CHANGELOG)

        // The "*" child of the person base is first created here, after every literal above. An id
        // spelled like one of those literals is therefore taken as the literal.
        matcher.addURI(hostname, personTreePathBase + "/*/details", PID_PERSON_DETAILS)
        matcher.addURI(hostname, personTreePathBase + "/*/memories", PERSON_DETAILS_MEMORIES)
        matcher.addURI(hostname, personTreePathBase + "/*/ordinances", PERSON_DETAILS_ORDINANCES)

        // Exactly one segment after the base gives PID_PERSON_DETAILS. The bare base gives
        // PERSON_DETAILS_NEW, the same code as "/details" with no id.
        matcher.addURI(hostname, (personTreePathBase + "/*"), PID_PERSON_DETAILS)
        matcher.addURI(hostname, (personTreePathBase), PERSON_DETAILS_NEW)

        // Three spellings give ORDINANCES_READY. For the form with a trailing segment, that
        // segment has to be read from the Uri, because the code alone doesn't carry it.
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_temple) + "/ordinancesready", ORDINANCES_READY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_temple) + "/ordinances-ready", ORDINANCES_READY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_temple) + "/ordinances-ready/*", ORDINANCES_READY)

        matcher.addURI(hostname, context.getString(R.string.deep_link_path_temple) + "/completed", TEMPLE_COMPLETED)
        // The bare temple path, the tree-temple path and the temple host's root all open
        // TEMPLE_TAB.
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_temple), TEMPLE_TAB)

        matcher.addURI(hostname, context.getString(R.string.deep_link_path_tree_temple), TEMPLE_TAB)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_search), SEARCH_TAB)

        // The bare messaging path and its "/mailbox" child both give MESSAGING_TAB.
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_message), MESSAGING_TAB)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_message) + "/mailbox", MESSAGING_TAB)

        matcher.addURI(hostname, context.getString(R.string.deep_link_path_artifact) + "/*", ARTIFACT)

        // "/id" gives FIND_BY_ID; both "/name" and the bare find path give FIND_BY_NAME.
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_tree_find) + "/id", FIND_BY_ID)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_tree_find) + "/name", FIND_BY_NAME)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_tree_find), FIND_BY_NAME)

        matcher.addURI(hostname, context.getString(R.string.deep_link_path_source_linker), SOURCE_LINKER)
        // Record links need exactly one segment after the path; the bare record path is not
        // registered and returns NO_MATCH.
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_record_ark) + "/*", SOURCE_LINKER_ARK)

        matcher.addURI(hostname, context.getString(R.string.deep_link_path_campaign_gto), CAMPAIGN_GREEN_TEMPLE)

        matcher.addURI(hostname, context.getString(R.string.deep_link_path_contacts), CONTACTS)

        matcher.addURI(hostname, context.getString(R.string.deep_link_path_family_groups), FAMILY_GROUPS)
        // The bare path lists family groups, and one further segment selects a single
        // FAMILY_GROUP.
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_family_groups) + "/*", FAMILY_GROUP)

        // Examples under the pedigree base: "/fanchart/ABC" gives 787, "/fanchart" gives 786,
        // "/landscape/ABC" gives 742, "/ABC" gives 741 and the bare base gives 740. The literals
        // landscape, portrait and fanchart are added before "*".
        matcher.addURI(hostname, personTreePedigreePathBase + "/landscape/*", PID_PERSON_PEDIGREE_LONG)
        matcher.addURI(hostname, personTreePedigreePathBase + "/portrait/*", PID_PERSON_PEDIGREE_LONG)
        matcher.addURI(hostname, personTreePedigreePathBase + "/fanchart/*", PID_PERSON_FAN_CHART_LONG)

        matcher.addURI(hostname, personTreePedigreePathBase + "/landscape", PERSON_PEDIGREE)
        matcher.addURI(hostname, personTreePedigreePathBase + "/portrait", PERSON_PEDIGREE)
        matcher.addURI(hostname, personTreePedigreePathBase + "/fanchart", PERSON_FAN_CHART)
        matcher.addURI(hostname, personTreePedigreePathBase + "/*", PID_PERSON_PEDIGREE_SHORT)
        matcher.addURI(hostname, personTreePedigreePathBase, PERSON_PEDIGREE)

        matcher.addURI(hostname, context.getString(R.string.deep_link_path_campaign_rhc), CAMPAIGN_RECORD_HINTS)

        // The bare neutral path and every locale connect path are vanity links. Calling addURI
        // again on an already registered path replaces its code, so these resource strings must
        // differ from one another for the later groups to keep their codes.
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_connect), RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_en_connect), RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_de_connect), RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_es_connect), RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_fr_connect), RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_it_connect), RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ja_connect), RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ko_connect), RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_pt_connect), RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ru_connect), RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_zh_connect), RELATIVES_AT_EVENT_VANITY)

        // ".../event/X" is a vanity link as well. "event" is added under each connect path before
        // the "*" entries below, so ".../event" alone stops on a node with no code and returns
        // NO_MATCH, not an event code.
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_connect) + EVENT_REDIRECT, RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_en_connect) + EVENT_REDIRECT, RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_de_connect) + EVENT_REDIRECT, RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_es_connect) + EVENT_REDIRECT, RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_fr_connect) + EVENT_REDIRECT, RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_it_connect) + EVENT_REDIRECT, RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ja_connect) + EVENT_REDIRECT, RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ko_connect) + EVENT_REDIRECT, RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_pt_connect) + EVENT_REDIRECT, RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ru_connect) + EVENT_REDIRECT, RELATIVES_AT_EVENT_VANITY)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_zh_connect) + EVENT_REDIRECT, RELATIVES_AT_EVENT_VANITY)

        // Only the locale paths get the "/X/map" form. On the neutral path, ".../X/map" reaches an
        // intermediate STAR3 node and returns NO_MATCH.
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_en_connect) + "/*/map", RELATIVES_AT_EVENT_MAP)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_de_connect) + "/*/map", RELATIVES_AT_EVENT_MAP)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_es_connect) + "/*/map", RELATIVES_AT_EVENT_MAP)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_fr_connect) + "/*/map", RELATIVES_AT_EVENT_MAP)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_it_connect) + "/*/map", RELATIVES_AT_EVENT_MAP)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ja_connect) + "/*/map", RELATIVES_AT_EVENT_MAP)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ko_connect) + "/*/map", RELATIVES_AT_EVENT_MAP)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_pt_connect) + "/*/map", RELATIVES_AT_EVENT_MAP)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ru_connect) + "/*/map", RELATIVES_AT_EVENT_MAP)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_zh_connect) + "/*/map", RELATIVES_AT_EVENT_MAP)

        // One segment after the neutral path gives RELATIVES_AT_EVENT (775). One segment after a
        // locale path gives RELATIVES_AT_EVENT_LOCALE_EVENT (781).
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_connect) + "/*", RELATIVES_AT_EVENT)

        matcher.addURI(hostname, context.getString(R.string.deep_link_path_en_connect) + "/*", RELATIVES_AT_EVENT_LOCALE_EVENT)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_de_connect) + "/*", RELATIVES_AT_EVENT_LOCALE_EVENT)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_es_connect) + "/*", RELATIVES_AT_EVENT_LOCALE_EVENT)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_fr_connect) + "/*", RELATIVES_AT_EVENT_LOCALE_EVENT)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_it_connect) + "/*", RELATIVES_AT_EVENT_LOCALE_EVENT)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ja_connect) + "/*", RELATIVES_AT_EVENT_LOCALE_EVENT)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ko_connect) + "/*", RELATIVES_AT_EVENT_LOCALE_EVENT)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_pt_connect) + "/*", RELATIVES_AT_EVENT_LOCALE_EVENT)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ru_connect) + "/*", RELATIVES_AT_EVENT_LOCALE_EVENT)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_zh_connect) + "/*", RELATIVES_AT_EVENT_LOCALE_EVENT)

        // Three segments give RELATIVES_AT_EVENT_FRIEND (783) on the neutral path and
        // RELATIVES_AT_EVENT_LOCALE_FRIEND (782) on a locale path.
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_connect) + STAR3, RELATIVES_AT_EVENT_FRIEND)

        matcher.addURI(hostname, context.getString(R.string.deep_link_path_en_connect) + STAR3, RELATIVES_AT_EVENT_LOCALE_FRIEND)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_de_connect) + STAR3, RELATIVES_AT_EVENT_LOCALE_FRIEND)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_es_connect) + STAR3, RELATIVES_AT_EVENT_LOCALE_FRIEND)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_fr_connect) + STAR3, RELATIVES_AT_EVENT_LOCALE_FRIEND)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_it_connect) + STAR3, RELATIVES_AT_EVENT_LOCALE_FRIEND)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ja_connect) + STAR3, RELATIVES_AT_EVENT_LOCALE_FRIEND)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ko_connect) + STAR3, RELATIVES_AT_EVENT_LOCALE_FRIEND)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_pt_connect) + STAR3, RELATIVES_AT_EVENT_LOCALE_FRIEND)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_ru_connect) + STAR3, RELATIVES_AT_EVENT_LOCALE_FRIEND)
        matcher.addURI(hostname, context.getString(R.string.deep_link_path_zh_connect) + STAR3, RELATIVES_AT_EVENT_LOCALE_FRIEND)
    }

    /**
     * Pairs each widget path template with the zero-based indices of the path segments that hold
     * its parameters. Example: PERSON_ARTIFACT splits into tree, person, pid, artifact, id and
     * type, so 2, 4 and 5 point at the pid, artifact id and artifact type. TREE has no parameters.
     */
    enum class DiscoveryWidgetLink(val pathTemplate: String, vararg paramLocationIndices: Int) {
        TREE("/tree"),
        PERSON_DETAILS("/tree/person/details/*", 3),
        PERSON_HINTS("/tree/person/*/hints", 2),
        PERSON_TEMPLE("/tree/person/*/temple", 2),
        PERSON_ARTIFACT("/tree/person/*/artifact/*/*", 2, 4, 5),
        PERSON_ADD_AUDIO("/tree/person/*/addAudio", 2),
        PERSON_ADD_STORY("/tree/person/*/addStory", 2),
        RELATIONSHIP("/relationship/*", 1),
        MAP_MY_ANCESTORS("/mapMyAncestors/*", 1),
        PERSON_ADD_PHOTO("/tree/person/*/addPhoto", 2),
        PERSON_ADD_PDF("/tree/person/*/addPdf", 2);

        /**
         * Empty for TREE; one index for most entries and three for PERSON_ARTIFACT.
         */
        val paramLocations: List<Int> = paramLocationIndices.toList()
    }

    /**
     * These helpers build paths by hand rather than from pathTemplate. A template change has to be
     * mirrored in the matching helper, or its links stop matching discoveryWidgetUris. UriMatcher
     * ignores the scheme and compares only the host and path segments.
     */
    object DiscoveryWidgetLinkHelper {
        fun createTreeLink(context: Context): Uri {
            val hostname = getInstance(context).discoveryWidgetHostname
            return Uri.parse(FSTREE + hostname + "/tree")
        }

        fun createPersonDetailLink(context: Context, pid: String): Uri {
            val hostname = getInstance(context).discoveryWidgetHostname
            return Uri.parse(FSTREE + hostname + "/tree/person/details/" + pid)
        }

        fun createPersonHintsLink(context: Context, pid: String): Uri {
            val hostname = getInstance(context).discoveryWidgetHostname
            return Uri.parse(FSTREE + hostname + "/tree/person/" + pid + "/hints")
        }

        fun createPersonTempleLink(context: Context, pid: String): Uri {
            val hostname = getInstance(context).discoveryWidgetHostname
            return Uri.parse(FSTREE + hostname + "/tree/person/" + pid + "/temple")
        }

        fun createPersonArtifactLink(context: Context, pid: String, artifactId: Long, artifactType: ArtifactType): Uri {
            val hostname = getInstance(context).discoveryWidgetHostname
            // artifactId and artifactType go in through their string forms as segments 4 and 5,
            // the positions PERSON_ARTIFACT lists.
            return Uri.parse(FSTREE + hostname + "/tree/person/" + pid +
                    "/artifact/" + artifactId + "/" + artifactType)
        }

        fun createAddArtifactLink(context: Context, pid: String, artifactType: ArtifactType): Uri? {
            // UNKNOWN returns null before the singleton is touched. The when is used as a value
            // with no else, so every ArtifactType value must be mapped here for it to compile.
            val action = when (artifactType) {
                ArtifactType.AUDIO -> "addAudio"
                ArtifactType.PHOTO -> "addPhoto"
                ArtifactType.STORY -> "addStory"
                ArtifactType.PDF -> "addPdf"
                ArtifactType.UNKNOWN -> return null
            }

            val hostname = getInstance(context).discoveryWidgetHostname
            // action is the last segment of PERSON_ADD_AUDIO, PERSON_ADD_PHOTO, PERSON_ADD_STORY
            // or PERSON_ADD_PDF, so the Uri matches that entry's ordinal.
            return Uri.parse(FSTREE + hostname + "/tree/person/" + pid + "/" + action)
        }

        /**
         * Create a relationship URI for the given person.
         */
        fun createRelationshipLink(context: Context, pid: String): Uri {
            // Writes the scheme as a literal rather than using FSTREE. The result fits
            // RELATIONSHIP, whose parameter is segment 1.
            return Uri.parse("fstree://" + getInstance(context).discoveryWidgetHostname + "/relationship/" + pid)
        }

        fun createMapMyAncestorsLink(context: Context, pid: String): Uri {
            return Uri.parse("fstree://" + getInstance(context).discoveryWidgetHostname + "/mapMyAncestors/" + pid)
        }
    }

    /**
     * The constructor is private, so instances come only through getInstance; ::DeepLinkContract
     * is the factory handed to SingletonHolder.
     */
    companion object : SingletonHolder<DeepLinkContract, Context>(::DeepLinkContract) {
        /**
         * Same value as UriMatcher.NO_MATCH; it is the root code of all three tables.
         */
        const val NO_MATCH = -1

        /**
         * Every code from 740 to 788 sits in the one deepLinkUrls table and is compared by value.
         * They must stay distinct from each other and from -1, while several paths share a single
         * code.
         */
        const val PID_PERSON_PEDIGREE_SHORT = 741
        const val PID_PERSON_DETAILS = 744
        const val PID_PERSON_DETAILS_NEW = 745
        const val PERSON_DETAILS_NEW = 746
        const val PERSON_DETAILS_SOURCES = 747
        const val PID_PERSON_DETAILS_SOURCES = 748
        const val PERSON_DETAILS_MEMORIES = 749
        const val PERSON_DETAILS_MEMORIES_NEW = 750
        const val PID_PERSON_DETAILS_MEMORIES_NEW = 751
        const val PERSON_DETAILS_ORDINANCES = 752
        const val PERSON_DETAILS_ORDINANCES_NEW = 753
        const val PID_PERSON_DETAILS_ORDINANCES_NEW = 754
        const val TEMPLE_TAB = 755
        const val SEARCH_TAB = 756
        const val MESSAGING_TAB = 757
        const val POSSIBLE_DUPLICATES = 758
        const val ARTIFACT = 759
        const val FIND_BY_ID = 760
        const val FIND_BY_NAME = 761
        const val CAMPAIGN_GREEN_TEMPLE = 762
        const val CAMPAIGN_SALESFORCE = 763
        const val CAMPAIGN_MAIL_GUN = 764
        const val CAMPAIGN_RECORD_HINTS = 765
        const val ORDINANCES_READY = 766
        const val CHANGELOG = 767
        const val SOURCE_LINKER = 768
        const val SOURCE_LINKER_ARK = 769
        const val MAP_MY_ANCESTORS = 770
        const val IMPROVE_PLACE_NAMES = 771
        const val FAN_CHART = 772
        const val TASKS = 773
        const val RELATIVES_AROUND_ME = 774
        const val RELATIVES_AT_EVENT = 775
        const val TEMPLE_COMPLETED = 776
        const val ADD_RECORDING = 777
        const val ADD_MEMORIES = 778
        const val FAMILY_GROUPS = 779
        const val FAMILY_GROUP = 780
        const val RELATIVES_AT_EVENT_LOCALE_EVENT = 781
        const val RELATIVES_AT_EVENT_LOCALE_FRIEND = 782
        const val RELATIVES_AT_EVENT_FRIEND = 783
        const val RELATIVES_AT_EVENT_VANITY = 784
        const val CONTACTS = 785
        const val PERSON_FAN_CHART = 786
        const val PID_PERSON_FAN_CHART_LONG = 787
        const val RELATIVES_AT_EVENT_MAP = 788

        const val PERSON_PEDIGREE = 740
        const val PID_PERSON_PEDIGREE_LONG = 742

        const val IS_DEEP_LINK = "IS_DEEP_LINK"

        const val FSTREE = "fstree://"
        const val HTTPS = "https://"

        /**
         * STAR3 adds three wildcard segments; EVENT_REDIRECT adds the literal "event" followed by
         * one wildcard.
         */
        private const val STAR3 = "/*/*/*"
        private const val EVENT_REDIRECT = "/event/*"

        // Always keyed on the application context so the singleton doesn't hold an activity.
        @JvmStatic
        override fun getInstance(arg: Context): DeepLinkContract {
            // DiscoveryWidgetLinkHelper and both Uri extensions reach the tables only through this
            // call.
            return super.getInstance(arg.applicationContext)
        }
    }
}

/**
 * @return true if the receiver represents a vanity event.  Needs context so we can get
 * resources.
 */
fun Uri?.isVanityEventUri(context: Context): Boolean {
    // 784 is the match code of vanity event links
    return this != null && DeepLinkContract.getInstance(context).deepLinkUrls.match(this) == DeepLinkContract.RELATIVES_AT_EVENT_VANITY
}

/**
 * @return true if the receiver can be redirected.
 */
fun Uri?.isRedirectable(context: Context): Boolean {
    // The vanity check runs first and short-circuits. For a null receiver, Kotlin's
    // Any?.toString() yields the text "null" instead of throwing. The host checks are plain
    // substring tests on the whole Uri string, so the host text counts wherever it appears, path
    // and query included.
    return isVanityEventUri(context)
        || this.toString().contains(context.getString(R.string.family_search_url_hostname_mailgun))
        || this.toString().contains(context.getString(R.string.family_search_url_hostname_salesforce))
}
