/*
 * Provides a per-application singleton client for image artifacts on top of the base memory
 * client. It reports the IMAGE artifact category and "PHOTO" content category, fetches photo bytes
 * by URL, uploads image files after a format check, changes an artifact's content category, and
 * updates titles. Requests go through the base class's session-rejuvenating helpers. Failures are
 * logged and returned as null or a default response instead of being thrown.
 */
package org.welraria.mobile.data

import android.content.Context
import android.util.Log
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.artifact.ArtifactDto
import org.welraria.mobile.utility.isBmp
import org.welraria.mobile.utility.isJpeg
import org.welraria.mobile.utility.isPng
import org.welraria.mobile.utility.isTiff
import org.welraria.shared.constants.memories.ArtifactCategory
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactType

internal val LOG_TAG = "FS Android - ${FSPhotosClient::class.java}"

class FSPhotosClient private constructor(context: Context) : FSBaseMemoryClient(context) {
    companion object : SingletonHolder<FSPhotosClient, Context>(::FSPhotosClient) {
        @JvmStatic
        override fun getInstance(arg: Context): FSPhotosClient {
            // Swapping in the application context means the held instance never keeps the specific
            // caller context it was handed.
            return super.getInstance(arg.applicationContext)
        }

        private const val CONTENT_CATEGORY = "PHOTO"

        private val ARTIFACT_CATEGORY = ArtifactCategory.IMAGE
    }

    override fun getArtifactCategory(): ArtifactCategory {
        return ARTIFACT_CATEGORY
    }

    override fun getContentCategory(): String {
        return CONTENT_CATEGORY
    }

    fun getPhotoResponseFromUrl(url: String?): BinaryApiResponse? {
        if (url == null) {
            return null
        }

        // Any exception from the request is logged and yields null, and a response that arrives
        // without a success code also yields null.
        return runCatching {
            sessionRejuvenatingBinaryGetHttpResponse(url)
        }.onFailure {
            Log.e(LOG_TAG, "Error accessing photo url", it)
        }.getOrNull()?.let {
            if (it.hasSuccessCode()) it else null
        }
    }

    fun uploadPhotoFromFile(filepath: String?): UploadResponse {
        val retResult = UploadResponse()
        val contentType: String

        // The first matching format check wins; an unrecognized file returns at once with
        // ILLEGAL_IMAGE_FORMAT_RESPONSE and no upload is attempted.
        when {
            isPng(filepath) -> contentType = "image/png"
            isJpeg(filepath) -> contentType = "image/jpeg"
            isTiff(filepath) -> contentType = "image/tiff"
            isBmp(filepath) -> contentType = "image/bmp"
            else -> {
                retResult.responseCode = FSBaseMemoryClient.ILLEGAL_IMAGE_FORMAT_RESPONSE
                return retResult
            }
        }

        // On this path the local retResult is not used; the caller gets the base class's upload
        // result directly.
        return uploadMemoryFromFile(ArtifactType.PHOTO, filepath, null, contentType, null, 0L)
    }

    fun updatePhotoContentCategory(
        id: ArtifactId.Server,
        contentCategory: ArtifactContentCategory
    ): UploadResponse {
        // Starts with no artifact and response code 0; if the request or parsing throws, the
        // caller gets this, possibly with the status code already set.
        val retResult = UploadResponse().apply {
            this.artifact = null
            this.responseCode = 0
        }

        try {
            Thread.sleep(100) // short delay before sending the update

            val urlFactory = object : IURLFactory {
                override fun buildURL(inSessionID: String): String {
                    // The session id is ignored, and the URL targets the artifact by its server
                    // id.
                    return "${memoriesBaseUrl}/artifacts/$id"
                }
            }

            // The category's string form is placed directly into the JSON body, so a value X gives
            // {"contentCategory": "X"}.
            val requestBody = "{\"contentCategory\": \"$contentCategory\"}"

            val response =
                sessionRejuvenatingPostHttpResponse(urlFactory, null, requestBody)
            retResult.responseCode = response.statusCode
            val artifactRoot = mapper.readTree(response.responseBody)
            retResult.artifact = mapper.treeToValue(artifactRoot, ArtifactDto::class.java)

        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error updating photo artifactContentCategory", e)
        }

        return retResult

    }

    /**
     * Only the artifact and response code are copied into a fresh response object.
     */
    fun updateTitleOnPhoto(photoDto: ArtifactDto?): UploadResponse {
        val memoryUploadResult: UploadResponse = updateTitleOnMemory(photoDto)
        val result = UploadResponse()
        result.artifact = memoryUploadResult.artifact
        result.responseCode = memoryUploadResult.responseCode
        return result
    }
}
