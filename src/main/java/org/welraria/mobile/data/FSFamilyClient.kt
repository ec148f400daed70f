/*
 * Reads one person's family from the tree API and turns it into the lists the app shows: the
 * person's own vitals, relatives, spouses, parents, associations and children grouped by the other
 * parent. Each public read method calls retrieveRelationships, which does one getPerson request
 * and fills a RelationshipsContainer. The read method then has the container write its slices to
 * the disk caches and returns the slice the caller asked for. The write methods build org.json
 * bodies and IURLFactory URLs and send them through the inherited sessionRejuvenating* helpers;
 * they log exceptions raised while sending and return null, though argument checks throw before
 * that. The preferred-relationship and place lookups follow the same request-then-parse pattern,
 * and getInstance hands out one instance held behind a WeakReference.
 */
package org.welraria.mobile.data

import android.content.Context
import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.RequestBody
import org.apache.commons.lang3.StringUtils
import org.welraria.mobile.FSSharedAppObjects
import org.welraria.mobile.data.dao.PlaceDao
import org.welraria.mobile.domain.AssociationList
import org.welraria.mobile.domain.ChildInfo
import org.welraria.mobile.domain.ChildrenList
import org.welraria.mobile.domain.Fact
import org.welraria.mobile.domain.Gender
import org.welraria.mobile.domain.GenderType
import org.welraria.mobile.domain.JsonRelationships
import org.welraria.mobile.domain.ParentsInfo
import org.welraria.mobile.domain.ParentsList
import org.welraria.mobile.domain.PersonVitals
import org.welraria.mobile.domain.Place
import org.welraria.mobile.domain.PreferredRelationship
import org.welraria.mobile.domain.Relationship
import org.welraria.mobile.domain.SpouseInfo
import org.welraria.mobile.domain.SpouseList
import org.welraria.mobile.domain.tf.ParentChildRelationship
import org.welraria.mobile.domain.tf.PersonWithRelationships
import org.welraria.mobile.exception.LoginFailureException
import org.welraria.mobile.exception.NoNetworkException
import org.welraria.mobile.exception.SessionExpiredException
import org.welraria.mobile.manager.SettingsManagerFactory
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.UrlUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.util.Date

/**
 * Client for accessing family information.
 */
class FSFamilyClient private constructor(context: Context) : AbstractClient(context) {
    /**
     * Retrofit declarations for editing couple relationships, reordering spouses or parents, and
     * managing couple facts. Each method returns an unexecuted Call<Void>, so callers get only the
     * response status. The paths start with a slash, so Retrofit resolves them against the host of
     * its base URL.
     */
    interface FsSpouseRelationshipClient {
        @POST("/service/mobile/api/v1/tf/couple")
        fun addCoupleRelationship(@Body relationship: RequestBody): Call<Void>

        /**
         * Matches the URL that updateParentInParentChildRelationship builds by hand: the focus
         * person's pid, then the relationship id.
         */
        @PUT("/service/mobile/api/v1/tf/person/{pid}/relationship/{relationshipId}")
        fun replacePersonInCoupleRelationship(@Path("pid") personOfFocus: String, @Path("relationshipId") relationshipId: String, @Body relationshipJson: RequestBody): Call<Void>

        @PUT("/service/mobile/api/v1/tf/couple/{relationshipId}/spouses/order")
        fun switchCoupleOrder(@Path("relationshipId") relationshipId: String, @Body relationshipJson: RequestBody): Call<Void>

        @PUT("/service/mobile/api/v1/tf/parentchild/{relationshipId}/parents/order")
        fun switchParentsOrder(@Path("relationshipId") relationshipId: String, @Body relationshipJson: RequestBody): Call<Void>

        /**
         * The reason goes in the X-Reason header as given. deleteRelationship sends its reason in
         * the same header but URL-encodes it first.
         */
        @DELETE("/service/mobile/api/v1/tf/couple/{relationshipId}/conclusion/{conclusionId}")
        fun deleteRelationshipFact(@Path("relationshipId") relationshipId: String, @Path("conclusionId") conclusionId: String, @Header("X-Reason") reason: String): Call<Void>

        /**
         * A POST to the collection adds a fact, and the PUT below replaces the fact named by
         * conclusionId. AddOrUpdateParentChildRelationshipTypeUrlFactory splits parent-child facts
         * the same way.
         */
        @POST("/service/mobile/api/v1/tf/couple/{relationshipId}/conclusion/fact")
        fun addRelationshipFact(@Path("relationshipId") relationshipId: String, @Body factJson: RequestBody): Call<Void>

        @PUT("/service/mobile/api/v1/tf/couple/{relationshipId}/conclusion/fact/{conclusionId}")
        fun updateRelationshipFact(@Path("relationshipId") relationshipId: String, @Path("conclusionId") conclusionId: String, @Body factJson: RequestBody): Call<Void>
    }

    /**
     * Shared Jackson mapper, used by retrievePlaceList to turn the places response into Place
     * objects.
     */
    private val mapper: ObjectMapper = FSSharedAppObjects.getInstance().getObjectMapper()

    /**
     * Builds a PersonVitals object for a given person id.
     *
     * @param inPid
     * the person's id
     * @return the PersonVitals for the given pid
     */
    fun retrievePersonVitals(inPid: String): PersonVitals? {
        // A failed request or any exception inside retrieveRelationships gives null here, and no
        // caches are written.
        val relationshipsContainer = retrieveRelationships(inPid)
            ?: return null

        // Update caches.
        relationshipsContainer.updateOtherCachesBesidesChildren(inPid, null)
        // The call above passes no spouse to skip, so every spouse's children list is cached too.
        // The focus person is added to persons before the relatives, so this loop normally matches
        // at the first entry.
        val personVitals = relationshipsContainer.persons!!
        for (personVital in personVitals) {
            if (inPid == personVital.pid) {
                return personVital
            }
        }
        // Reached only when no loaded person carries inPid.
        return null
    }

    /**
     * Retrieves association relationships for a given person id.
     *
     * @param inPid
     * the person's id
     * @return AssociationList object for the given pid
     */
    fun retrieveAssociations(inPid: String): List<Relationship>? {
        val relationshipsContainer = retrieveRelationships(inPid)
            ?: return null

        // Update caches.
        relationshipsContainer.updateOtherCachesBesidesAssociations(inPid)
        // Never null after a successful fetch, because convertAssociationsToAssociationList
        // returns an empty list when there are no associations.
        return relationshipsContainer.associations
    }


    /**
     * Retrieves couple relationships for a given person id.
     *
     * @param inPid
     * the person's id
     * @return An object containing couple relationships.
     */
    fun retrieveSpouses(inPid: String): List<SpouseInfo>? {
        val relationshipsContainer = retrieveRelationships(inPid)
            ?: return null

        // Update caches.
        relationshipsContainer.updateOtherCachesBesidesSpouses(inPid)
        // Holds couple relationships sorted by convertSpousesToSpouseInfoList, followed by any
        // "NoCouple" entries appended later for parents who have no couple relationship with the
        // focus person.
        return relationshipsContainer.spouses
    }

    /**
     * Retrieves and interprets relationship and associated data for the identified person.
     *
     * @param inPid Identifier for the person on focus in the tree
     * @return Data about the identified person's relationships.
     */
    private fun retrieveRelationships(inPid: String): RelationshipsContainer? {
        // Builds the whole container from a single getPerson response: persons, associations,
        // spouses, parents, and one ChildrenList per spouse. An unsuccessful response or any
        // thrown exception is logged and gives null.
        val container = RelationshipsContainer()
        Log.d(LOG_TAG, "Retrieving relationships for $inPid")
        try {
            // A Gson Retrofit client is created on each call, and execute() blocks until the
            // response arrives, so this cannot run on Android's main thread.
            val tfClient = RetrofitClientGenerator.getInstance(mContext).createGsonClient(FamilyClient::class.java)
            val result = tfClient.getPerson(inPid).execute()
            if (result.isSuccessful) {
                // A null body fails this cast with an exception, which the catch below turns into
                // a null result.
                val pwr = result.body() as PersonWithRelationships
                Log.d(LOG_TAG, "Retrieved person with relationships for " + pwr.id)

                // Places from the response are stored through PlaceDao first, so they are saved
                // even if a later step throws.
                var places = toPlaces(pwr.places)
                if (places != null) {
                    PlaceDao.getInstance(mContext).insertList(places)
                }

                // The focus person is built with their facts, names and gender and a final
                // argument of false. Relatives get nulls for those fields and true.
                val primaryPV = pwr.summary.toPersonVitals(inPid, pwr.facts, pwr.name, pwr.alternateNames, pwr.gender, false)
                val persons = mutableListOf<PersonVitals>()
                persons.add(primaryPV)
                val related = pwr.oneHopRelativeSummaries
                if (related != null) {
                    // oneHopRelativeSummaries is keyed by pid, so each entry's key becomes that
                    // relative's pid.
                    persons.addAll(related.map { entry ->
                        entry.value.toPersonVitals(entry.key, null, null, null, null, true)
                    })
                }
                container.persons = persons
                for (personVital in persons) {
                    // Fills in open-ended lifespans, for example turning "1900-" into "1900-" plus
                    // the deceased text.
                    completeLifespan(mContext, personVital)
                }

                // Keeps the list order, and if a pid appears twice the later person wins.
                // convertSpousesToSpouseInfoList can add fetched spouses to this map and to
                // persons.
                val personMap = persons.associateByTo(LinkedHashMap()) { it.pid }
                container.associations = convertAssociationsToAssociationList(pwr)
                container.spouses = convertSpousesToSpouseInfoList(inPid, pwr, personMap, persons)
                // Parents starts empty and is filled below. The children map is attached to the
                // container now, so entries added later through the local reference are visible
                // through the container.
                container.parents = mutableListOf()
                val spousesChildrenListMap = mutableMapOf<SpouseInfo, ChildrenList>()
                container.spousesChildrenListMap = spousesChildrenListMap

                // Map directly to ParentsInfo list (no intermediate data structure)
                for (relationship in pwr.parentChildRelationshipsAsChild ?: emptyList()) {
                    // One ParentsInfo for each relationship in which the focus person is the
                    // child. A parent not found in personMap stays null, and only the child gets a
                    // second lookup.
                    val parentsInfo = ParentsInfo()
                    parentsInfo.child = personMap[relationship.childRef?.value?.personId]
                    parentsInfo.parent1 = personMap[relationship.parent1Ref?.value?.personId]
                    parentsInfo.parent2 = personMap[relationship.parent2Ref?.value?.personId]
                    parentsInfo.relationshipId = relationship.id
                    parentsInfo.eclipses = relationship.eclipses

                    // Make sure we find the child; fall back to loading it on its own.
                    if (parentsInfo.child == null) {
                        // The child is looked up again through getPersonOnlyByPid, which tries the
                        // disk cache and then the network.
                        val childId = relationship.childRef?.value?.personId
                        if (childId != null) parentsInfo.child = getPersonOnlyByPid(childId)

                        // Recorded as a non-fatal Crashlytics report whether or not the fallback
                        // worked. The message shows "failed" when it did not.
                        FirebaseCrashlytics.getInstance().recordException(Exception(String.format("Child couldn't be found in personMap. Focus PID=%s, ParentsInfo-RelationshipID=%s, Child PID=%s, Loaded PV=%s",
                            inPid, parentsInfo.relationshipId, childId, if (parentsInfo.child == null) "failed" else parentsInfo.child!!.pid)))
                    }
                    // Relationships whose child can't be found anywhere are dropped rather than
                    // kept with a null child.
                    if (parentsInfo.child != null) container.parents!!.add(parentsInfo)
                }

                // SpouseInfo for an unknown spouse, shared by every relationship where the focused person is the only known parent.
                var previousParentsInfo: SpouseInfo? = null
                // Second pass: relationships in which the focus person is a parent. Each child is
                // grouped under the SpouseInfo of the other parent.
                val parentChildRelationshipsAsParent = pwr.parentChildRelationshipsAsParent ?: ArrayList()
                for (relationship in parentChildRelationshipsAsParent) {
                    var parentsInfo: SpouseInfo? = null

                    // Determine if appropriate parent is present (or implied to be present) or keep looking.
                    val parent1 = relationship.parent1Ref?.value?.personId
                    val parent2 = relationship.parent2Ref?.value?.personId
                    // A relationship with no child reference throws here, and the outer catch then
                    // makes the whole call return null.
                    val childId = relationship.childRef?.value?.personId!!
                    // Determine if the focused person is the only known parent.
                    if (parent1 == null && inPid == parent2 || parent2 == null && inPid == parent1) {
                        // Ensure we have an appropriate SpouseInfo object to link children to plus
                        // hold and associate relationshipId and facts to.
                        if (previousParentsInfo == null) {
                            // Created once per call, on the first relationship where the focus
                            // person is the only known parent. All such relationships share it, so
                            // their children go into one ChildrenList under a placeholder spouse
                            // with unknown gender.
                            previousParentsInfo = createNonCoupleSpouseInfo(inPid, createUnknownSpouseVitals(GenderType.UNKNOWN))
                            // Appended after the sorted couple list and never re-sorted, so this
                            // placeholder comes after the real couples.
                            container.spouses!!.add(previousParentsInfo)
                        }
                        parentsInfo = previousParentsInfo
                    } else {
                        // Look up the other parent when the focused person is one of the parents.
                        val possibleSpousePid = if (inPid == parent1) parent2 else if (inPid == parent2) parent1 else null
                        if (possibleSpousePid != null) {
                            // Reuses the couple SpouseInfo when there is one, so children of a
                            // couple relationship are grouped with that spouse.
                            parentsInfo = container.getSpouseInfoForPid(possibleSpousePid)
                            if (parentsInfo == null) {
                                // Need to build a new SpouseInfo for this other parent.
                                val vitals = personMap[possibleSpousePid]
                                // If the other parent isn't among the loaded persons, no entry is
                                // created and this relationship is skipped.
                                if (vitals != null) {
                                    parentsInfo = createNonCoupleSpouseInfo(inPid, vitals)
                                    container.spouses!!.add(parentsInfo)
                                }
                            }
                        }
                    }
                    // Fast forward past relationships that don't involve the focused person (or only in tangent by involving her spouse):
                    if (parentsInfo == null) continue
                    // One ChildrenList per SpouseInfo key. It is created on first use with the
                    // focus person as parent1 and the spouse as parent2.
                    var childrenList = spousesChildrenListMap[parentsInfo]
                    if (childrenList == null) {
                        childrenList = ChildrenList()
                        childrenList.parent1Pid = inPid
                        // For the shared placeholder spouse, this is the pid set by
                        // createUnknownSpouseVitals.
                        childrenList.parent2Pid = parentsInfo.spouse.pid
                        spousesChildrenListMap[parentsInfo] = childrenList
                    }
                    // Add child if we can find it.
                    val childInfo = ChildInfo()
                    childInfo.relationshipId = relationship.id
                    childInfo.eclipses = relationship.eclipses
                    childInfo.child = personMap[childId]
                    if (childInfo.child == null) {
                        // The same cache-then-network fallback and Crashlytics report as for
                        // parents above.
                        childInfo.child = getPersonOnlyByPid(childId)

                        FirebaseCrashlytics.getInstance().recordException(Exception(String.format("Child couldn't be found in personMap. Focus PID=%s, ChildInfo-RelationshipID=%s, Child PID=%s, Loaded PV=%s",
                            inPid, childInfo.relationshipId, childId, if (childInfo.child == null) "failed" else childInfo.child!!.pid)))
                    }
                    if (childInfo.child != null) {
                        if (childrenList.children == null) childrenList.children = ArrayList()
                        // sortKey records arrival order: the first child added gets 0, the next 1,
                        // and so on, before the sort below.
                        childInfo.sortKey = childrenList.children!!.size
                        childrenList.children!!.add(childInfo)
                    }
                }

                // Give every spouse a sorted children list:
                for (parentsInfo in container.spouses!!) {
                    // Ensures that every spouse, including couples with no children, ends up with
                    // a non-null, sorted children list. The sort uses ChildInfo's natural
                    // ordering.
                    var childrenList = spousesChildrenListMap[parentsInfo]
                    if (childrenList == null) {
                        // Provide an empty list for spouses without any children.
                        childrenList = ChildrenList()
                        childrenList.children = ArrayList()
                        childrenList.parent1Pid = inPid
                        childrenList.parent2Pid = parentsInfo.spouse.pid
                        spousesChildrenListMap[parentsInfo] = childrenList
                    }
                    if (childrenList.children == null) childrenList.children = ArrayList()
                    childrenList.children!!.sort()
                }

                // The pid list sent includes the focus person as well as every loaded relative.
                addPersonsToSoi(inPid, persons)
                return container
            } else {
                // A non-2xx status is only logged, and the method falls through to return null.
                Log.d(LOG_TAG, "/tree/person call failed" + result.message())
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Some exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from retrieveRelationships(...)", e)
        }
        return null
    }

    /**
     * Combines lifespan string with living/deceased status when there is only one date.
     *
     * @param context context used to look up the living/deceased text
     * @param personVitals the person whose lifespan is completed
     */
    private fun completeLifespan(context: Context, personVitals: PersonVitals) {
        // Passes the living flag so that a lifespan open at one end gets the matching living or
        // deceased text; see getCompleteLifespan.
        personVitals.lifeSpan = getCompleteLifespan(context, personVitals.lifeSpan, personVitals.isLiving)
    }

    /**
     * A null input gives null, which makes retrieveRelationships skip the PlaceDao insert.
     */
    private fun toPlaces(tfPlaces: List<org.welraria.mobile.domain.tf.Place>?): List<Place>? {
        var places: List<Place>? = null
        if (tfPlaces != null) {
            places = tfPlaces.map { p -> toPlace(p) }
        }
        return places
    }

    /**
     * Copies only the id and coordinates into the app's Place.
     */
    private fun toPlace(tfPlace: org.welraria.mobile.domain.tf.Place): Place {
        val place = Place()
        place.placeId = tfPlace.id
        place.latitude = tfPlace.latitude
        place.longitude = tfPlace.longitude
        return place
    }

    /**
     * Attempts retrieval of PersonVitals from cache and network, but ignores:
     *   1) Relationships for the person.
     *   2) Adding the person visited list.
     *
     * @param pid Identifier for the person.
     * @return Incomplete PersonVitals data for the identified person, or null the person cannot be found.
     */
    private fun getPersonOnlyByPid(pid: String): PersonVitals? {
        // Checks the disk cache first and goes to the network only on a miss. The result is not
        // written back to the cache here.
        var pv = PersonDiskCache.getInstance(mContext)[pid]
        if (pv == null) {
            pv = FSPersonClient.getInstance(mContext).retrievePersonVitals(pid)
            // Only a network-loaded person gets a fresh fetch time and a staleness window of
            // 604800 seconds, which is 7 × 24 × 3600, or one week.
            pv?.fetchTime = Date()
            // One week.
            pv?.staleTimeLengthInSeconds = 604800L
        }
        return pv
    }

    private fun addPersonsToSoi(pid: String, persons: List<PersonVitals>) {
        // Posts nothing unless the isExpandAwt setting is on. When it is on, a
        // PostPidsToVisitedListEvent goes to the default EventBus.
        if (SettingsManagerFactory.getInstance(mContext).isExpandAwt) {
            val list = ArrayList<String>()
            for (personVital in persons) {
                list.add(personVital.pid)
            }
            val event = PostPidsToVisitedListEvent(pid, list)
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Makes a SpouseInfo for a co-parent without a couple relationship. The type "NoCouple" tells
     * it apart from real couples, pid1 is the focus person, pid2 is the co-parent, and no
     * relationship id is set.
     */
    private fun createNonCoupleSpouseInfo(pid: String, spouseVitals: PersonVitals): SpouseInfo {
        val info = SpouseInfo()
        info.spouse = spouseVitals
        val relationship = Relationship()
        relationship.type = "NoCouple"
        relationship.pid1 = pid
        relationship.pid2 = spouseVitals.pid
        info.relationship = relationship
        return info
    }

    /**
     * Builds a ChildrenList object for a given parent pid and spouse pid.
     *
     * @param inPid
     * main parent id
     * @param spousePid
     * other parent id
     * @return ChildrenList object for the two parents
     */
    fun retrieveChildrenList(inPid: String, spousePid: String): ChildrenList? {
        val relationshipsContainer = retrieveRelationships(inPid)
            ?: return null

        // Update caches.
        val spouseInfo = relationshipsContainer.getSpouseInfoForPid(spousePid)
        // The requested pair's list is left out of the cache write and returned instead. If
        // spousePid matches no spouse, spouseInfo is null, every list is cached, and the lookup
        // below returns null.
        relationshipsContainer.updateOtherCachesBesidesChildren(inPid, spouseInfo)

        return relationshipsContainer.spousesChildrenListMap!![spouseInfo]
    }

    /**
     * Associations that toRelationship can't convert are skipped. Each kept association has its
     * facts sorted in place, and then the whole list is sorted.
     */
    private fun convertAssociationsToAssociationList(pwr: PersonWithRelationships): MutableList<Relationship> {
        val associations = ArrayList<Relationship>()
        pwr.associationRelationships?.let {
            for (ar in it) {
                val association = ar.toRelationship()
                if (association != null) {
                    val facts = association.facts
                    facts.sort()
                    associations.add(association)
                }
            }
            associations.sort()
        }
        return associations
    }

    /**
     * Returns an empty list when there are no couple relationships or no loaded persons. Otherwise
     * it returns one SpouseInfo per couple whose other spouse can be found, sorted.
     */
    private fun convertSpousesToSpouseInfoList(inPid: String, pwr: PersonWithRelationships, personMap: MutableMap<String, PersonVitals>?, persons: MutableList<PersonVitals>): MutableList<SpouseInfo> {
        val coupleRelationships = pwr.coupleRelationships
        val spouses = ArrayList<SpouseInfo>()
        if (coupleRelationships == null || coupleRelationships.isEmpty() || personMap == null || personMap.isEmpty()) {
            return spouses
        }
        for (coupleRelationship in coupleRelationships) {
            val couple = coupleRelationship.toRelationship()
            val facts = couple.facts
            facts.sort()

            val spouseInfo = SpouseInfo()
            spouseInfo.relationship = couple

            // Picks the partner: if the focus person is pid1 the spouse is pid2, and otherwise
            // pid1. For example, a couple P2/P1 viewed from P1 gives P2.
            var pid = couple.pid1
            if (inPid == pid) {
                pid = couple.pid2
            }
            var spouse = personMap[pid]
            // A spouse who isn't among the one-hop relatives is fetched through CachedPersonClient
            // and added to both personMap and persons. That way the caches and later lookups
            // include them. If the lookup fails, it is logged and this couple is left out.
            if (spouse == null) {
                // Complete retrieval if needed:
                try {
                    spouse = CachedPersonClient.getInstance(mContext).getItem(pid)
                    if (spouse != null) {
                        personMap[pid] = spouse
                        persons.add(spouse)
                    }
                } catch (e: Exception) {
                    Log.e(LOG_TAG, "Error trying to retrieve vitals for a listed spouse", e)
                }

            } else {
                // Only spouses found in the response are marked sparse; spouses fetched through
                // CachedPersonClient are not.
                spouse.isSparse = true
            }

            if (spouse != null) {
                spouseInfo.spouse = spouse

                spouses.add(spouseInfo)
            }
        }
        spouses.sort()

        return spouses
    }

    fun retrieveParents(inPid: String): List<ParentsInfo>? {
        val relationshipsContainer = retrieveRelationships(inPid)
            ?: return null

        // Caches everything except the parents slice, which is returned directly.
        relationshipsContainer.updateOtherCachesBesidesParents(inPid)
        return relationshipsContainer.parents
    }

    /**
     * Add a new parent-child relationship
     *
     * @param parent1Pid A parent's pid in the relationship
     * @param parent2Pid The other parent's pid in the relationship
     * @param childPid   The child of the parents in the relationship
     * @return the response from the API call
     */
    fun createChildParentRelationship(parent1Pid: String?, parent2Pid: String?, childPid: String?): ApiResponse? {
        // At least one parent and the child are required. For example, (null, "P2", "C") passes,
        // but (null, null, "C") throws IllegalArgumentException to the caller before the try
        // block.
        require(!(parent1Pid == null && parent2Pid == null || childPid == null)) { "Must specify at least one parent plus a child pid" }
        var response: ApiResponse? = null
        try {
            val body = buildChildParentRelationshipJson(parent1Pid, parent2Pid, childPid)
            val result = object : IURLFactory {
                override fun buildURL(inSessionID: String): String {
                    return String.format("%s/tf/parentchild", mobileApiBaseUrl)
                }
            }

            // A POST to <base>/tf/parentchild. No extra headers are passed, and the JSON from the
            // builder is the body.
            response = this.sessionRejuvenatingPostHttpResponse(result, null, body)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error adding child-parent-relationship", e)
        }
        return response
    }

    @Throws(JSONException::class)
    private fun buildChildParentRelationshipJson(parent1Pid: String?, parent2Pid: String?, childPid: String?): String {
        val jsonObject = JSONObject()

        // org.json's put drops the key when the value is null, so a missing parent is left out of
        // the body instead of being sent as null.
        jsonObject.put(PARENT_1_ID, parent1Pid)
        jsonObject.put(PARENT_2_ID, parent2Pid)
        jsonObject.put("childId", childPid)

        return jsonObject.toString()
    }

    /**
     * Update an existing parent-child relationship
     *
     * @param relationshipId The ID of the relationship to update
     * @param newPid         The new parent pid
     * @param isParent1      True if replacing parent 1, false if replacing parent 2
     * @param reason         The reason parent is changed
     * @param focusPid       The pid of the person from their person page this call originates from,
     * and the pid of one of the people affected (either old to new parent, unless changing a nameless parent to one with a name)
     * @return the response from the API call
     */
    fun updateParentInParentChildRelationship(relationshipId: String, newPid: String?, isParent1: Boolean, reason: String?, focusPid: String?): ApiResponse? {
        // Throws before any request if the relationship id is blank.
        require(!relationshipId.isBlank()) { "Must specify a relationshipId" }
        var response: ApiResponse? = null
        try {
            val role = if (isParent1) PARENT_1 else PARENT_2
            // A null newPid leaves newPersonId out of the body, because org.json drops null
            // values. removeParentFromParentChildRelationship relies on this.
            val body = buildTfUpdateRelationshipJson(newPid, role, reason)

            val result = object : IURLFactory {
                override fun buildURL(inSessionID: String): String {
                    // A PUT to <base>/tf/person/<focusPid>/relationship/<relationshipId>; the role
                    // in the body says which parent slot changes.
                    return mobileApiBaseUrl + "/tf/person/" + focusPid + "/relationship/" + relationshipId
                }
            }

            response = this.sessionRejuvenatingPutHttpResponse(result, null, body)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error replacing parent in relationship", e)
        }
        return response
    }

    fun removeParentFromParentChildRelationship(relationshipId: String, isParent1: Boolean, reason: String?, childPid: String): ApiResponse? {
        // Removal is the update call with no new person. The child's pid serves as the focus pid
        // in the URL.
        return updateParentInParentChildRelationship(relationshipId, null, isParent1, reason, childPid)
    }

    /**
     * Add a new couple relationship
     *
     * @param pid                  The focus pid [when spouse is unknown]
     * @param spousePid            The other spouse in the relationship
     * @param spouseInPositionOne  True if spouse should be person 1 in the couple relationship
     * @param excludeUnknownChildren True to not add missing family relationships for this couple
     * @return the response from the API call
     */
    fun createCoupleRelationship(pid: String?, spousePid: String, spouseInPositionOne: Boolean, excludeUnknownChildren: Boolean): ApiResponse? {
        // Blank ids are reported to Crashlytics and give null here, rather than throwing like the
        // parent-child methods do.
        if (StringUtils.isBlank(pid) || StringUtils.isBlank(spousePid)) {
            FirebaseCrashlytics.getInstance().recordException(Error("Must specify both a pid (" + StringUtils.isBlank(pid) + ") and a spouse pid ("
                + StringUtils.isBlank(spousePid)))
            return null
        }
        var response: ApiResponse? = null
        try {
            val body = buildCoupleRelationshipJson(pid, spousePid, spouseInPositionOne)
            val result = object : IURLFactory {
                override fun buildURL(inSessionID: String): String {
                    // The query flag is the opposite of excludeUnknownChildren. For example,
                    // excludeUnknownChildren = true sends addMissingFamilyRelationships=false.
                    return String.format("%s/tf/person/%s/relationship?addMissingFamilyRelationships=%s", mobileApiBaseUrl, pid, (!excludeUnknownChildren).toString())
                }
            }

            response = this.sessionRejuvenatingPostHttpResponse(result, null, body)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error adding couple relationship", e)
        }

        return response
    }

    @Throws(JSONException::class)
    private fun buildCoupleRelationshipJson(personPid: String?, spousePid: String, spouseInPositionOne: Boolean): String {
        val jsonObject = JSONObject()

        jsonObject.put("relationshipType", "COUPLE")
        // With spouseInPositionOne true, the spouse becomes person1 and the focus person person2.
        // Otherwise the order is reversed.
        jsonObject.put("person1Id", if (spouseInPositionOne) spousePid else personPid)
        jsonObject.put("person2Id", if (spouseInPositionOne) personPid else spousePid)

        return jsonObject.toString()
    }

    /**
     * Delete existing user-defined parent-child relationship fact
     *
     * @param relationshipId which parent-child relationship the fact belongs to
     * @param fact           The fact you wish to delete
     * @return the response from the API call
     */
    fun deleteParentRelationshipType(relationshipId: String?, fact: Fact): ApiResponse? {
        // Throws IllegalArgumentException to the caller, outside the try block.
        if (StringUtils.isBlank(relationshipId)) {
            throw IllegalArgumentException("Must specify relationship ID")
        }

        var response: ApiResponse? = null
        try {
            // build header
            val headers = HashMap<String, String>()
            // X-Reason is sent only when the fact has a non-blank change message, and it is
            // URL-encoded first.
            if (fact.attribution != null && !StringUtils.isBlank(fact.attribution.changeMessage)) {
                val encodedReason = UrlUtil.encodeUtf8(fact.attribution.changeMessage)
                headers["X-Reason"] = encodedReason
            }
            headers["Content-Type"] = "application/json"

            val result = object : IURLFactory {
                override fun buildURL(inSessionID: String): String {
                    // A DELETE to <base>/tf/parentchild/<relationshipId>/conclusion/<factId>.
                    return String.format("%s/tf/parentchild/%s/conclusion/%s", mobileApiBaseUrl, relationshipId, fact.factId)
                }
            }

            response = this.sessionRejuvenatingDeleteHttpResponse(result, null, headers)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error deleting relationship type", e)
        }
        return response
    }

    /**
     * Shared by deleteParentChildRelationship and deleteCoupleRelationship. The category becomes a
     * path segment, so "couple" with id R1 sends a DELETE to <base>/tf/couple/R1.
     */
    private fun deleteRelationship(relationshipId: String, relationshipCategory: String, reason: String): ApiResponse? {
        if (StringUtils.isBlank(relationshipId)) {
            throw IllegalArgumentException("Must specify relationship ID")
        }

        var response: ApiResponse? = null
        try {
            // build header
            val headers = HashMap<String, String>()
            // A blank reason means no X-Reason header. Otherwise the reason is URL-encoded before
            // it is sent.
            if (!StringUtils.isBlank(reason)) {
                val encodedReason = UrlUtil.encodeUtf8(reason)
                headers["X-Reason"] = encodedReason
            }
            headers["Content-Type"] = "application/json"

            val result = object : IURLFactory {
                override fun buildURL(inSessionID: String): String {
                    return "$mobileApiBaseUrl/tf/$relationshipCategory/$relationshipId"
                }
            }

            response = this.sessionRejuvenatingDeleteHttpResponse(result, null, headers)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error deleting relationship", e)
        }
        return response
    }

    fun deleteParentChildRelationship(relationshipId: String, reason: String): ApiResponse? {
        return deleteRelationship(relationshipId, "parentchild", reason)
    }

    fun deleteCoupleRelationship(relationshipId: String, reason: String): ApiResponse? {
        return deleteRelationship(relationshipId, "couple", reason)
    }

    /**
     * Retrieve a parent-child relationship.
     *
     * @param relationshipId The ID of the relationship to update
     * @return the relationship in the API response
     */
    fun retrieveChildAndParentsRelationship(relationshipId: String): ParentChildRelationship? {
        Log.d(LOG_TAG, "About to get relationship types.")
        try {
            val client = RetrofitClientGenerator.getInstance(mContext).createGsonClient(FamilyClient::class.java)
            // A synchronous Retrofit call. A successful response returns its parsed body, and
            // anything else ends in null.
            val result = client.getParentChildRelationship(relationshipId).execute()
            if (result.isSuccessful) {
                return result.body()
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Some exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from retrieveChildAndParentsRelationship(...)", e)
        }

        return null
    }

    /**
     * Add a new parent-child relationship type, or update an existing one.
     *
     * @param relationshipId The ID of the relationship to update
     * @param fact           The fact you wish to add
     * @param isParent1      True if the fact is associated with parent 1, false for parent 2
     * @return the response from the API call
     */
    fun addOrUpdateParentChildRelationshipType(relationshipId: String, fact: Fact, isParent1: Boolean): ApiResponse? {
        var response: ApiResponse? = null
        try {
            // The body is built first, so a JSONException from the builder is caught below and
            // gives null before any request is made.
            val body = buildChildRelationshipFactJson(fact, isParent1)

            // add/update relationship
            response = if (fact.factId == null || fact.factId.isBlank()) {
                // POST -- New fact
                this.sessionRejuvenatingPostHttpResponse(AddOrUpdateParentChildRelationshipTypeUrlFactory(fact, this, relationshipId), null, body)
            } else {
                // PUT -- existing fact being modified
                this.sessionRejuvenatingPutHttpResponse(AddOrUpdateParentChildRelationshipTypeUrlFactory(fact, this, relationshipId), null, body)
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error updating relationship type", e)
        }
        return response
    }

    @Throws(JSONException::class)
    private fun buildChildRelationshipFactJson(inFact: Fact, isParent1: Boolean): String {
        // Builds
        // {"attribution":{"changeMessage":…},"conclusionType":"FACT","value":{"type":…,"associatedParent":"parent1"
        // or "parent2", plus "date" and "place" when present}}.
        val jsonObject = JSONObject()

        // attribution
        val attributionJsonObject = JSONObject()
        attributionJsonObject.put(CHANGE_MESSAGE_KEY, inFact.attribution.component2())
        jsonObject.put(ATTRIBUTION_KEY, attributionJsonObject)
        jsonObject.put(CONCLUSION_TYPE_KEY, "FACT")

        // value
        val valueJsonObject = JSONObject()
        valueJsonObject.put(TYPE_KEY, inFact.type)
        valueJsonObject.put("associatedParent", if (isParent1) "parent1" else "parent2")

        // date
        val dateJsonObject = inFact.buildDatesJsonObject()
        // An empty date object is left out, and so is an empty place object below, so the server
        // never receives empty objects.
        if (dateJsonObject.length() > 0) {
            valueJsonObject.put(DATE_KEY, dateJsonObject)
        }

        // place
        val placeJsonObject = inFact.buildPlaceTfJsonObject()
        if (placeJsonObject.length() > 0) {
            valueJsonObject.put(PLACE_KEY, placeJsonObject)
        }

        jsonObject.put(VALUE_KEY, valueJsonObject)

        return jsonObject.toString()
    }

    fun retrievePreferredRelationship(pid: String, preferredType: Int): PreferredRelationship? {
        // Result cases: when the request fails or has no body, a placeholder of type 0; when there
        // is a couple relationship, the first one as type 1; otherwise the first child
        // relationship as type 2; and when both lists are empty, null.
        val relationships = retrievePreferredRelationshipResponse(pid, preferredType)
        var preferredRelationship: PreferredRelationship? = null
        if (relationships != null) {
            if (relationships.relationships != null && !relationships.relationships.isEmpty()) {
                val relationship = relationships.relationships[0]
                preferredRelationship = PreferredRelationship()
                preferredRelationship.preferredType = preferredType
                preferredRelationship.relationshipType = 1
                preferredRelationship.relationshipId = relationship.relationshipId
                preferredRelationship.primaryPid = pid
                preferredRelationship.person1Pid = relationship.pid1
                preferredRelationship.person2Pid = relationship.pid2
            } else if (!relationships.childRelationships.isEmpty()) {
                val childAndParentsRelationship = relationships.childRelationships[0]
                preferredRelationship = PreferredRelationship()
                preferredRelationship.preferredType = preferredType
                preferredRelationship.relationshipType = 2
                preferredRelationship.relationshipId = childAndParentsRelationship.id
                preferredRelationship.primaryPid = pid
                preferredRelationship.parent1Pid = childAndParentsRelationship.parent1Pid
                preferredRelationship.parent2Pid = childAndParentsRelationship.parent2Pid
                preferredRelationship.childPid = childAndParentsRelationship.childPid
            }
        } else {
            // Type 0 carries only the preferred type and pid, with no relationship id.
            preferredRelationship = PreferredRelationship()
            preferredRelationship.preferredType = preferredType
            preferredRelationship.primaryPid = pid
            preferredRelationship.relationshipType = 0
        }

        return preferredRelationship
    }

    /**
     * Gets preferred relationship
     *
     * @param inPid the person's id
     * @param preferredType 0 for the preferred spouse, otherwise the preferred parents
     * @return the parsed relationships, or null on failure
     */
    private fun retrievePreferredRelationshipResponse(inPid: String, preferredType: Int): JsonRelationships? {
        var jsonRelationships: JsonRelationships? = null
        Log.d(LOG_TAG, "About to get preferred relationship.")

        var response: ApiResponse? = null
        try {
            // RetrievePreferredRelationshipUrlFactory chooses the spouse or parents endpoint from
            // preferredType. An empty header map is sent.
            response = this.sessionRejuvenatingGetHttpResponse(RetrievePreferredRelationshipUrlFactory(preferredType, this, inPid), HashMap(), null)
        } catch (e: NoNetworkException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: LoginFailureException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: SessionExpiredException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: MalformedURLException) {
            Log.e(LOG_TAG, "MalformedURLException exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from retrievePreferredRelationshipResponse(...)", e)
        } catch (e: IOException) {
            Log.e(LOG_TAG, "Error accessing preferred spouse endpoint", e)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Some exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from retrievePreferredRelationshipResponse(...)", e)
        }

        Log.i(LOG_TAG, "Just got preferred relationship.")
        // Parsed only when the response has a body. A parse failure is logged and leaves the
        // result null.
        if (ApiResponse.responseHasBody(response)) {
            try {
                val objectMapper = FSSharedAppObjects.getInstance().getObjectMapper()
                val jsonTree = objectMapper.readTree(response!!.responseBody)
                jsonRelationships = objectMapper.treeToValue(jsonTree, JsonRelationships::class.java)
            } catch (e: IOException) {
                Log.e(LOG_TAG, "Person extraction failed.  Couldn't parse response")
            }
        }

        return jsonRelationships
    }

    /**
     * Sets preferred spouse relationship
     *
     * @param inPid the person's id
     * @param relationshipId the id of the relationship to prefer
     * @param isCoupleRelationship true for a couple relationship, false for a child-and-parents relationship
     * @return the response from the API call, or null on failure
     */
    fun setPreferredSpouseRelationship(inPid: String, relationshipId: String, isCoupleRelationship: Boolean): ApiResponse? {
        val headers = HashMap<String, String>()
        // For example, a couple relationship R1 gives
        // <base>/platform/tree/couple-relationships/R1. It goes in the Location header, and the
        // PUT body is empty.
        val relationshipIdentifier = mobileApiBaseUrl + "/platform/tree/" +
            (if (isCoupleRelationship) "couple-relationships" else "child-and-parents-relationships") + "/" + relationshipId

        headers["Location"] = relationshipIdentifier
        headers["Content-Type"] = "application/x-gedcomx-v1+json"

        try {
            val result = object : IURLFactory {
                override fun buildURL(ignore: String): String {
                    // The session-id argument is ignored. The URL uses the uid from FSUser and the
                    // person's pid.
                    return mobileApiBaseUrl + "/platform/tree/users/" + FSUser.getInstance(mContext).uid + "/preferred-spouse-relationships/" + inPid
                }
            }
            // Returns the helper's response. Every exception below is logged and gives null.
            return this.sessionRejuvenatingPutHttpResponse(result, headers, "")
        } catch (e: NoNetworkException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: LoginFailureException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: SessionExpiredException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: MalformedURLException) {
            Log.e(LOG_TAG, "MalformedURLException exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from setPreferredSpouseRelationship(...)", e)
        } catch (e: IOException) {
            Log.e(LOG_TAG, "Error accessing preferred spouse endpoint", e)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Some exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from setPreferredSpouseRelationship(...)", e)
        }

        return null
    }

    /**
     * Sets preferred parents relationship
     *
     * @param inPid the person's id
     * @param relationshipId the id of the child-and-parents relationship to prefer
     * @return the response from the API call, or null on failure
     */
    fun setPreferredParentsRelationship(inPid: String, relationshipId: String): ApiResponse? {
        val headers = HashMap<String, String>()
        // Same pattern as setPreferredSpouseRelationship, but the Location always points to a
        // child-and-parents relationship.
        val relationshipIdentifier = mobileApiBaseUrl + "/platform/tree/child-and-parents-relationships/" + relationshipId

        headers["Location"] = relationshipIdentifier
        headers["Content-Type"] = "application/x-gedcomx-v1+json"

        try {
            val result = object : IURLFactory {
                override fun buildURL(ignore: String): String {
                    return mobileApiBaseUrl + "/platform/tree/users/" + FSUser.getInstance(mContext).uid + "/preferred-parent-relationships/" + inPid
                }
            }
            return this.sessionRejuvenatingPutHttpResponse(result, headers, "")
        } catch (e: NoNetworkException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: LoginFailureException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: SessionExpiredException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: MalformedURLException) {
            Log.e(LOG_TAG, "MalformedURLException exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from setPreferredParentsRelationship(...)", e)
        } catch (e: IOException) {
            Log.e(LOG_TAG, "Error accessing preferred spouse endpoint", e)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Some exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from setPreferredParentsRelationship(...)", e)
        }

        return null
    }

    /**
     * Removes a preferred relationship
     *
     * @param inPid the person's id
     * @param preferredRelationshipType 0 for the preferred spouse, otherwise the preferred parents
     * @return the response from the API call, or null on failure
     */
    fun removePreferredRelationship(inPid: String, preferredRelationshipType: Int): ApiResponse? {
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/x-gedcomx-v1+json"

        try {
            // For a preferred type of 0 the spouse entry is deleted, and for any other value the
            // parents entry.
            return this.sessionRejuvenatingDeleteHttpResponse(RemovePreferredRelationshipUrlFactory(preferredRelationshipType, this, inPid), null, headers)
        } catch (e: NoNetworkException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: LoginFailureException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: SessionExpiredException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: MalformedURLException) {
            Log.e(LOG_TAG, "MalformedURLException exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from removePreferredRelationship(...)", e)
        } catch (e: IOException) {
            Log.e(LOG_TAG, "Error accessing preferred spouse endpoint", e)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Some exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from removePreferredRelationship(...)", e)
        }

        return null
    }

    /**
     * Accepts three id forms. "pd_<lat>x<lng>" ids become a Place at once with no request; for
     * example, "pd_40.5x-111.9" gives latitude 40.5 and longitude -111.9. URL ids are cut down to
     * their last path segment, and any other id is sent as it is.
     */
    fun retrievePlaces(placeIds: List<String>): List<Place> {
        // The following converts "https://<server>/service/mobile/api/v1/places/<id>" to "<id>".
        // We also parse place display ids for lat/long.

        val allPlaces = ArrayList<Place>()
        // If the list has more than MAX_PLACE_IDS we need to retrieve it in several pieces.
        val validPlaceIds = ArrayList<String>()
        val ids = HashMap<String, String>()
        for (id in placeIds) {
            if (id.startsWith("pd_")) {
                // its a place from a map search
                val idx = id.indexOf("x")
                // A "pd_" id with no "x" adds nothing. A non-numeric latitude or longitude throws
                // NumberFormatException out of this method.
                if (idx > 0) {
                    val latStr = id.substring(3, idx)
                    val lngStr = id.substring(idx + 1)

                    var place = Place()
                    place!!.placeId = id
                    place.latitude = latStr.toDouble()
                    place.longitude = lngStr.toDouble()
                    allPlaces.add(place)
                }
            } else if (id.startsWith("http")) {
                val idx = id.lastIndexOf("/")
                if (idx > 0) {
                    var s = id.substring(idx + 1)
                    ids[s] = id
                    validPlaceIds.add(s)
                }
            } else {
                validPlaceIds.add(id)
            }
            // The pending ids are sent whenever they reach MAX_PLACE_IDS (100). For example, 250
            // plain ids go out as batches of 100, 100 and 50.
            if (validPlaceIds.size >= MAX_PLACE_IDS) {
                retrievePlacesBatch(allPlaces, validPlaceIds)
                // start new list to request
                validPlaceIds.clear()
            }
        }
        retrievePlacesBatch(allPlaces, validPlaceIds)

        // Puts back the original URL form on each returned place whose id was cut down. Other
        // places keep the id as returned.
        for (place in allPlaces) {
            val fullId = ids[place.placeId]
            if (fullId != null) {
                place.placeId = fullId
            }
        }

        return allPlaces
    }

    /**
     * An empty batch sends no request. A failed batch (null) adds nothing and doesn't stop later
     * batches.
     */
    private fun retrievePlacesBatch(placeList: MutableList<Place>, params: List<String>) {
        if (params.isNotEmpty()) {
            val places = retrievePlaceList(params)
            if (places != null) {
                placeList.addAll(places)
            }
        }
    }

    fun retrievePlace(placeId: String): Place? {
        // A blank id gives null with no request. Otherwise this returns the first place from a
        // one-id retrievePlaces call.
        if (StringUtils.isBlank(placeId)) {
            return null
        }

        val ids = ArrayList<String>(1)
        ids.add(placeId)
        val places = retrievePlaces(ids)
        return if (places.isEmpty()) null else places[0]

    }

    /**
     * Calls the places endpoint and converts the response to Place objects.
     *
     * @param placeIds List of place ids to look up
     * @return The places read from the response, or null on failure
     */
    private fun retrievePlaceList(placeIds: List<String>): List<Place>? {
        var places: List<Place>? = null
        var response: ApiResponse? = null
        try {
            val result = object : IURLFactory {
                override fun buildURL(ignore: String): String {
                    // The ids are joined with commas into a single placeIds query parameter.
                    return this@FSFamilyClient.mobileApiBaseUrl + "/places/locations?placeIds=" + StringUtils.join(placeIds.toTypedArray(), ",")
                }
            }
            response = this.sessionRejuvenatingGetHttpResponse(result, null, null)
        } catch (e: NoNetworkException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: LoginFailureException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: SessionExpiredException) {
            Log.e(LOG_TAG, e.message, e)
        } catch (e: MalformedURLException) {
            Log.e(LOG_TAG, "MalformedURLException exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from retrievePlaceList(...)", e)
        } catch (e: IOException) {
            Log.e(LOG_TAG, "Error accessing places", e)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Some exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from retrievePlaceList(...)", e)
        }

        Log.i(LOG_TAG, "Just got places")
        if (ApiResponse.responseHasBody(response)) {
            try {
                val node = mapper.readTree(response!!.responseBody)
                // The response is read as a JSON array of Place. Any parse error is logged and
                // gives null.
                val placeType = mapper.getTypeFactory().constructCollectionType(MutableList::class.java, Place::class.java)
                places = mapper.convertValue<List<Place>>(node, placeType)
            } catch (e: Exception) {
                Log.e(LOG_TAG, "Place retrieval failed. Couldn't parse response", e)
            }
        }
        return places
    }

    /**
     * Inner class so it can reach mContext for the disk caches. retrieveRelationships fills its
     * fields. The update methods use !! on persons, spouses and spousesChildrenListMap, so call
     * them only on a container returned by a successful retrieveRelationships.
     */
    private inner class RelationshipsContainer {
        var persons: MutableList<PersonVitals>? = null
        var parents: MutableList<ParentsInfo>? = null
        var associations: MutableList<Relationship>? = null
        var spouses: MutableList<SpouseInfo>? = null
        var spousesChildrenListMap: MutableMap<SpouseInfo, ChildrenList>? = null

        /**
         * A linear search that returns the first spouse whose pid matches.
         */
        fun getSpouseInfoForPid(pid: String): SpouseInfo? {
            if (spouses != null) {
                for (spouse in spouses!!) {
                    if (spouse.spouse != null && pid == spouse.spouse!!.pid) {
                        return spouse
                    }
                }
            }
            return null
        }

        /**
         * Writes the person vitals, spouse list, parents list and associations, plus every
         * children list except the one for spouseInfo. With a null spouseInfo, every children list
         * is written.
         */
        fun updateOtherCachesBesidesChildren(pid: String, spouseInfo: SpouseInfo?) {
            updatePersonVitalsCache()
            updateSpouseListCache(pid)
            updateParentsListCache(pid)
            updateChildrenListCache(pid, spouseInfo)
            updateAssociationListCache(pid)
        }

        fun updateOtherCachesBesidesParents(pid: String) {
            updatePersonVitalsCache()
            updateSpouseListCache(pid)
            updateChildrenListCache(pid, null)
            updateAssociationListCache(pid)
        }

        fun updateOtherCachesBesidesSpouses(pid: String) {
            updatePersonVitalsCache()
            updateParentsListCache(pid)
            updateChildrenListCache(pid, null)
            updateAssociationListCache(pid)
        }

        fun updateOtherCachesBesidesAssociations(pid: String) {
            updatePersonVitalsCache()
            updateSpouseListCache(pid)
            updateParentsListCache(pid)
            updateChildrenListCache(pid, null)
        }

        // Update caches.
        private fun updatePersonVitalsCache() {
            // Each person is written under their own pid, so it replaces any earlier cached copy.
            for (personVital in persons!!) {
                PersonDiskCache.getInstance(mContext).put(personVital.pid, personVital)
            }
        }

        /**
         * Each list cache is keyed by the focus pid and stamped with the current time.
         */
        private fun updateSpouseListCache(pid: String) {
            val cItem = SpouseList()
            cItem.spouses = spouses
            cItem.fetchTime = Date()
            SpouseListDiskCache.getInstance(mContext).put(pid, cItem)
        }

        private fun updateAssociationListCache(pid: String) {
            val cItem = AssociationList()
            cItem.relationships = associations
            cItem.fetchTime = Date()
            AssociationListDiskCache.getInstance(mContext).put(pid, cItem)
        }

        private fun updateParentsListCache(pid: String) {
            val cItem = ParentsList()
            cItem.parents = parents
            cItem.fetchTime = Date()
            ParentsListDiskCache.getInstance(mContext).put(pid, cItem)
        }

        /**
         * For every spouse other than the skipped one, this sets the parent pids again, stamps the
         * current time, sets a one-week (604800 s) staleness window, and stores the list under the
         * key that CachedChildrenListClient.generateKeyFromPids builds from the two pids.
         */
        private fun updateChildrenListCache(pid: String, spouseInfo: SpouseInfo?) {
            for (spouseInfoKey in spousesChildrenListMap!!.keys) {
                if (spouseInfoKey != spouseInfo) {
                    val childrenList = spousesChildrenListMap!![spouseInfoKey]
                    if (childrenList != null) {
                        childrenList.parent1Pid = pid
                        childrenList.parent2Pid = spouseInfoKey.spouse.pid
                        childrenList.fetchTime = Date()
                        // One week.
                        childrenList.staleTimeLengthInSeconds = 604800L
                        val pidPairKey = CachedChildrenListClient.generateKeyFromPids(pid, spouseInfoKey.spouse.pid)
                        ChildrenListDiskCache.getInstance(mContext).put(pidPairKey, childrenList)
                    }
                }
            }
        }
    }

    companion object {

        private val LOG_TAG = "FS Android - " + FSFamilyClient::class.java

        /**
         * Holds the last instance weakly, so once it is garbage-collected the next getInstance
         * call builds a new one.
         */
        private var singleton = WeakReference<FSFamilyClient?>(null)
        private val RESOURCE_KEY = "resource"
        private val RESOURCE_ID_KEY = "resourceId"
        const val PARENT_1 = "parent1"
        const val PARENT_2 = "parent2"
        const val SPOUSE1 = "SPOUSE1"
        const val SPOUSE2 = "SPOUSE2"
        private const val PARENT_1_FACTS = "parent1Facts"
        private const val PARENT_2_FACTS = "parent2Facts"
        private const val ID_KEY = "id"
        private const val TYPE_KEY = "type"
        private const val USER_DEFINED_TYPE_KEY = "userDefinedType"
        private const val DATE_KEY = "date"
        private const val PLACE_KEY = "place"
        private const val VALUE_KEY = "value"
        private const val CONCLUSION_TYPE_KEY = "conclusionType"
        private const val ATTRIBUTION_KEY = "attribution"
        private const val CHANGE_MESSAGE_KEY = "changeMessage"
        private const val SPOUSE_1_ID = "spouse1Id"
        private const val SPOUSE_2_ID = "spouse2Id"
        const val PARENT_1_ID = "parent1Id"
        const val PARENT_2_ID = "parent2Id"
        private const val CHILD = "child"
        /**
         * The most place ids sent in one places request; retrievePlaces splits longer lists.
         */
        private const val MAX_PLACE_IDS = 100
        private const val HYPHEN = "-"

        // Business logic static methods below ...
        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): FSFamilyClient {
            // Synchronized, so concurrent first calls can't each build their own instance.
            var instance = singleton.get()
            if (instance == null) {
                instance = FSFamilyClient(context)
                singleton = WeakReference(instance)
            }
            return instance
        }

        /**
         * Placeholder vitals with a blank pid and the given gender. retrieveRelationships uses
         * them as the co-parent when only one parent is known.
         */
        fun createUnknownSpouseVitals(genderType: GenderType): PersonVitals {
            val pv = PersonVitals()
            pv.pid = ""
            pv.gender = Gender.createInstanceForType(genderType)
            return pv
        }

        @Throws(JSONException::class)
        fun buildTfUpdateRelationshipJson(newPersonId: String?, role: String, reason: String?): String {
            val json = JSONObject()
            // which person is changing?
            json.put("role", role)
            // what is the person receiving?
            json.put("newPersonId", newPersonId)

            // description of change
            val attributionJSONObj = JSONObject()
            attributionJSONObj.put(CHANGE_MESSAGE_KEY, reason)
            json.put(ATTRIBUTION_KEY, attributionJSONObj)

            return json.toString()
        }

        @Throws(JSONException::class)
        fun buildTfFactJson(inFact: Fact): String {
            val jsonObject = JSONObject()

            val attributionJsonObject = JSONObject()
            attributionJsonObject.put(CHANGE_MESSAGE_KEY, inFact.attribution.component2())
            jsonObject.put(ATTRIBUTION_KEY, attributionJsonObject)

            val valueJsonObject = JSONObject()

            val dateJsonObject = inFact.buildDatesJsonObject()
            // Date and place are included only when their objects serialize to something other
            // than "{}".
            if (dateJsonObject.toString() != "{}") {
                valueJsonObject.put(DATE_KEY, dateJsonObject)
            }

            val placeJsonObject = inFact.buildPlaceTfJsonObject()
            if (placeJsonObject.toString() != "{}") {
                valueJsonObject.put(PLACE_KEY, placeJsonObject)
            }

            // Custom fact types are sent as type USER_DEFINED, with the actual type name in
            // userDefinedType.
            if (inFact.isCustomType) {
                valueJsonObject.put(TYPE_KEY, "USER_DEFINED")
                valueJsonObject.put("userDefinedType", inFact.type)
            } else {
                valueJsonObject.put(TYPE_KEY, inFact.type)
            }

            // The free-text value is added only when it is non-blank. Unlike
            // buildChildRelationshipFactJson, this method sets no conclusionType or
            // associatedParent.
            if (StringUtils.isNotBlank(inFact.value)) {
                valueJsonObject.put("value", inFact.value)
            }

            jsonObject.put(VALUE_KEY, valueJsonObject)

            return jsonObject.toString()
        }

        fun buildTfCoupleRelationshipJson(personPid: String, personGenderType: GenderType, spousePid: String, spouseGenderType: GenderType, changeMessage: String?): String {
            var ret = ""

            try {
                val jsonObject = JSONObject()

                if (StringUtils.isNotBlank(changeMessage)) {
                    val attributionJsonObject = JSONObject()
                    attributionJsonObject.put(CHANGE_MESSAGE_KEY, changeMessage)
                    jsonObject.put(ATTRIBUTION_KEY, attributionJsonObject)
                }

                // A female person with a male spouse puts the spouse in spouse1; every other
                // pairing puts the person first. If JSON building fails, an empty string is
                // returned.
                if (personGenderType == GenderType.FEMALE && spouseGenderType == GenderType.MALE) {
                    jsonObject.put(SPOUSE_1_ID, spousePid)
                    jsonObject.put(SPOUSE_2_ID, personPid)
                } else {
                    jsonObject.put(SPOUSE_1_ID, personPid)
                    jsonObject.put(SPOUSE_2_ID, spousePid)
                }

                ret = jsonObject.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return ret
        }

        /**
         * Keeps the spouse order exactly as the caller passes it. Attribution is added only when
         * there is a non-blank message.
         */
        fun buildTfSwitchCoupleRelationshipJson(spouse1Pid: String, spouse2Pid: String, changeMessage: String?): String {
            var ret = ""

            try {
                val jsonObject = JSONObject()

                if (StringUtils.isNotBlank(changeMessage)) {
                    val attributionJsonObject = JSONObject()
                    attributionJsonObject.put(CHANGE_MESSAGE_KEY, changeMessage)
                    jsonObject.put(ATTRIBUTION_KEY, attributionJsonObject)
                }

                jsonObject.put(SPOUSE_1_ID, spouse1Pid)
                jsonObject.put(SPOUSE_2_ID, spouse2Pid)

                ret = jsonObject.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return ret
        }

        fun buildTfSwitchParentsJson(parent1Pid: String?, parent2Pid: String?, childPid: String, changeMessage: String?): String {
            var ret = ""

            try {
                val jsonObject = JSONObject()

                if (StringUtils.isNotBlank(changeMessage)) {
                    val attributionJsonObject = JSONObject()
                    attributionJsonObject.put(CHANGE_MESSAGE_KEY, changeMessage)
                    jsonObject.put(ATTRIBUTION_KEY, attributionJsonObject)
                }

                // A null parent pid leaves that key out of the body, because org.json drops null
                // values.
                jsonObject.put(PARENT_1_ID, parent1Pid)
                jsonObject.put(PARENT_2_ID, parent2Pid)

                ret = jsonObject.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return ret
        }

        @JvmStatic
        fun getCompleteLifespan(context: Context, lifespan: String?, living: Boolean): String? {
            if (lifespan == null) {
                return lifespan
            } else if (lifespan == HYPHEN) {
                return "" + livingOrDeceasedString(context, living)
            } else if (lifespan.startsWith(HYPHEN)) {
                return livingOrDeceasedString(context, living) + lifespan
            } else if (lifespan.endsWith(HYPHEN)) {
                return lifespan + livingOrDeceasedString(context, living)
            } else {
                return lifespan
            }
        }

        private fun livingOrDeceasedString(context: Context, isLiving: Boolean): String {
            var string = ""
            if (isLiving) {
                // The text comes from the shared value_living and value_deceased string resources.
                string = context.getString(R.string.value_living)
            } else {
                string = context.getString(R.string.value_deceased)
            }
            return string
        }
    }
}
