package org.welraria.mobile.portrait.repository

import android.content.Context
import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import org.welraria.data.persistence.portrait.PortraitEntity
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.portrait.ProfilePortraitAdapter
import org.welraria.mobile.portrait.client.PortraitClient
import org.welraria.mobile.portrait.client.SetPortraitModel
import org.welraria.mobile.portrait.model.Portrait
import org.welraria.mobile.security.FSUser
import org.welraria.shared.utility.AppExecutors

/**
 * These are private, so only code in this file can refer to these state strings.
 */
private const val SCREENING_STATE_UNSCREENED = "UNSCREENED"

private const val PROCESSING_STATE_UNPROCESSED = "UNPROCESSED"

/** Record id of the signed-in user's own profile portrait. */
private const val PROFILE_PORTRAIT_PID = "PERSON_PROFILE_PORTRAIT_PID"

/** Record id of a profile portrait picked on this device that is not saved yet. */
private const val PROFILE_PORTRAIT_TEMP_PID = "PERSON_PROFILE_PORTRAIT_TEMP_PID"

/**
 * The portraits of persons of the tree and the user's profile portrait, kept in [AppDatabase] and
 * fetched from the portrait service when missing or expired. Changes are made on the server first
 * and then stored.
 */
class PortraitRepository(val context: Context, private val executors: AppExecutors) {

    val db: AppDatabase = AppDatabase.getInstance(context, executors)

    private val portraitClient: PortraitClient
        get() = RetrofitClientGenerator.getInstance(context).createGsonClient(PortraitClient::class.java)

    /** The stored portrait of the person, without asking the server. */
    suspend fun getLocalPortrait(pid: String): Portrait? =
        db.portraitDao().getByPid(pid)?.let(PortraitAdapter::toDomainFromEntity)

    /**
     * The portrait of the person, fetched first when it is not stored or has expired. A person the
     * server has no portrait for gives null; when the server cannot be asked, the stored portrait
     * is kept.
     */
    suspend fun getPersonPortraitForPid(pid: String): Portrait? = withContext(Dispatchers.IO) {
        val dao = db.portraitDao()
        val stored = dao.getByPid(pid)
        if (stored != null && !stored.isExpired()) {
            return@withContext PortraitAdapter.toDomainFromEntity(stored)
        }
        if (Portrait.isProfilePortrait(pid)) {
            if (pid == PROFILE_PORTRAIT_PID) fetchProfilePortraitEntity()
            return@withContext getLocalPortrait(pid)
        }
        val response = runCatching { portraitClient.readPortrait(pid) }
            .onFailure { Log.e(LOG_TAG, "Failed to read the portrait of pid=$pid", it) }
            .getOrNull()
            ?: return@withContext stored?.let(PortraitAdapter::toDomainFromEntity)
        val dto = response.body()
        when {
            response.isSuccessful && dto != null -> {
                val fetched = PortraitAdapter.toEntityFromDto(dto)
                // The same portrait keeps its modification time, so its cached image stays valid.
                val unchanged = stored != null && stored.id == fetched.id && stored.hash == fetched.hash &&
                    !stored.hasDifferentMetadataThan(fetched)
                val entity = fetched.copy(
                    contributorCisUserId = stored?.contributorCisUserId ?: fetched.contributorCisUserId,
                    lastModifiedTime = if (unchanged) stored!!.lastModifiedTime else System.currentTimeMillis()
                )
                dao.upsert(entity)
                PortraitAdapter.toDomainFromEntity(entity)
            }
            response.isSuccessful || response.code() == 404 -> {
                // The person has no portrait (any more).
                dao.delete(pid)
                null
            }
            else -> stored?.let(PortraitAdapter::toDomainFromEntity)
        }
    }

    /**
     * The portrait of the person, with who last set it and when, from its last public event.
     */
    suspend fun getLastPublicEvent(pid: String): Portrait? = withContext(Dispatchers.IO) {
        getPersonPortraitForPid(pid) ?: return@withContext null
        runCatching { portraitClient.readLastPublicEvent(pid) }
            .onFailure { Log.e(LOG_TAG, "Failed to read the last public event of pid=$pid", it) }
            .getOrNull()
            ?.takeIf { it.isSuccessful }
            ?.body()
            ?.let { event ->
                db.portraitDao().updateLastPublicEvent(event.contributorCisUserId, event.timestamp.time, pid)
            }
        getLocalPortrait(pid)
    }

    /**
     * Sets the portrait of the person from a region of one of the person's photos, or, for the
     * profile portrait, from the picture in [filePath]. Until the server has processed the new
     * portrait, the cropped picture in [filePath] is shown for it.
     *
     * @return the new portrait, or null when the server did not accept it
     */
    suspend fun savePortrait(setPortraitModel: SetPortraitModel, filePath: String): Portrait? =
        withContext(Dispatchers.IO) {
            val pid = setPortraitModel.pid
            if (Portrait.isProfilePortrait(pid)) {
                return@withContext saveProfilePortrait(filePath)
            }
            val response = runCatching {
                if (setPortraitModel.id != null) {
                    portraitClient.updatePortrait(pid, setPortraitModel)
                } else {
                    portraitClient.createPortrait(pid, setPortraitModel)
                }
            }.onFailure {
                Log.e(LOG_TAG, "Failed to save the portrait of pid=$pid", it)
            }.getOrNull()
            val dto = response?.takeIf { it.isSuccessful }?.body() ?: return@withContext null
            val fetched = PortraitAdapter.toEntityFromDto(dto)
            val entity = fetched.copy(
                originalUrl = fetched.originalUrl ?: filePath,
                squareUrl = fetched.squareUrl ?: filePath,
                iconUrl = fetched.iconUrl ?: filePath,
                contributorCisUserId = FSUser.getInstance(context).cisId,
                lastModifiedTime = System.currentTimeMillis()
            )
            db.portraitDao().upsert(entity)
            PortraitAdapter.toDomainFromEntity(entity)
        }

    private suspend fun saveProfilePortrait(filePath: String): Portrait? {
        val uploaded = runCatching {
            portraitClient.createOrReplaceProfilePortrait(File(filePath).asRequestBody("image/jpeg".toMediaType()))
                .isSuccessful
        }.onFailure {
            Log.e(LOG_TAG, "Failed to save the profile portrait", it)
        }.getOrDefault(false)
        if (!uploaded) return null
        db.portraitDao().delete(PROFILE_PORTRAIT_TEMP_PID)
        fetchProfilePortraitEntity()
        return getLocalPortrait(PROFILE_PORTRAIT_PID)
    }

    /**
     * Stores the picture in [filePath] as the profile portrait picked on this device, before it is
     * saved.
     */
    suspend fun updateTempProfilePortraitFromNewFile(filePath: String): PortraitEntity {
        val now = System.currentTimeMillis()
        val entity = PortraitEntity(
            pid = PROFILE_PORTRAIT_TEMP_PID,
            id = "",
            x = 0.0,
            y = 0.0,
            width = 1.0,
            height = 1.0,
            rotation = 0,
            processingStateModel = PROCESSING_STATE_UNPROCESSED,
            screeningStateModel = SCREENING_STATE_UNSCREENED,
            srcArtifactId = 0,
            hash = "",
            originalUrl = filePath,
            squareUrl = filePath,
            iconUrl = filePath,
            mediaType = "image/jpeg",
            lruTime = now,
            contributorCisUserId = FSUser.getInstance(context).cisId,
            lastModifiedTime = now
        )
        withContext(Dispatchers.IO) { db.portraitDao().upsert(entity) }
        return entity
    }

    /**
     * Removes the portrait of the person on the server and here.
     *
     * @return true when it is gone
     */
    suspend fun removePortrait(pid: String): Boolean = withContext(Dispatchers.IO) {
        val dao = db.portraitDao()
        val removed = runCatching {
            when (pid) {
                PROFILE_PORTRAIT_TEMP_PID -> true
                PROFILE_PORTRAIT_PID -> {
                    val serverId = dao.getByPid(pid)?.id?.takeIf { it.isNotBlank() }
                    serverId == null || portraitClient.deleteProfilePortrait(serverId).isSuccessful
                }
                else -> portraitClient.deletePortrait(pid).isSuccessful
            }
        }.onFailure {
            Log.e(LOG_TAG, "Failed to remove the portrait of pid=$pid", it)
        }.getOrDefault(false)
        if (removed) {
            dao.delete(pid)
        }
        removed
    }

    /**
     * Fetches the signed-in user's profile portrait. [busy] is true meanwhile, and a failed fetch
     * is reported in [errors].
     */
    suspend fun fetchProfilePortrait(busy: MutableStateFlow<Boolean>, errors: MutableSharedFlow<Unit>) {
        busy.value = true
        try {
            if (!fetchProfilePortraitEntity()) {
                errors.emit(Unit)
            }
        } finally {
            busy.value = false
        }
    }

    /** @return false when the server could not be asked */
    private suspend fun fetchProfilePortraitEntity(): Boolean = withContext(Dispatchers.IO) {
        val cisId = FSUser.getInstance(context).cisId ?: return@withContext false
        runCatching {
            val response = portraitClient.getProfilePortrait(cisId)
            val dto = response.body()
            when {
                response.isSuccessful && dto != null -> {
                    db.portraitDao().upsert(ProfilePortraitAdapter.toEntityFromDto(dto, PROFILE_PORTRAIT_PID))
                    true
                }
                response.isSuccessful || response.code() == 404 -> {
                    db.portraitDao().delete(PROFILE_PORTRAIT_PID)
                    true
                }
                else -> false
            }
        }.onFailure {
            Log.e(LOG_TAG, "Failed to fetch the profile portrait", it)
        }.getOrDefault(false)
    }

    /** Expires the stored portrait of the person, so it is fetched again on the next read. */
    fun expirePortrait(pid: String) {
        db.portraitDao().expireByPid(pid)
    }

    /** Expires every stored portrait, so each is fetched again on its next read. */
    fun expirePortraits() {
        executors.diskIO().execute { db.portraitDao().expireAll() }
    }

    companion object {
        private val LOG_TAG = PortraitRepository::class.java.simpleName
    }
}
