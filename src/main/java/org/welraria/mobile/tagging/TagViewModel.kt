/*
 * Runs face detection on a bitmap inside a coroutine and publishes the resulting regions through
 * detectedFace, once per finished call. When a server artifact id is given, its stored tags are
 * searched for the one matching pid. That tag's rectangle is scaled to bitmap pixels and added as
 * an extra region, after overlapping detector regions are marked. Detector faces and the stored
 * tag both become PortraitTagRegion objects that share one minimum-radius dimension.
 */
package org.welraria.mobile.tagging

import android.app.Application
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.util.SparseArray

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.face.Face
import com.google.android.gms.vision.face.FaceDetector

import java.util.concurrent.LinkedBlockingDeque

import kotlinx.coroutines.Job

import org.apache.commons.lang3.StringUtils
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.data.persistence.memories.utility.MemoryTagEntity
import org.welraria.mobile.data.FSBaseMemoryClient
import org.welraria.mobile.domain.PhotoTag
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.memories.utility.TagListRepository
import org.welraria.mobile.shared.R
import org.welraria.mobile.ui.activity.LocationPermissionActivity

class TagViewModel(application: Application) : AndroidViewModel(application) {

    private val tagsRepository = TagListRepository(application)

    /**
     * Receives a new deque on every finished detectFace call; postValue is used, and it can be
     * called off the main thread.
     */
    var detectedFace: MutableLiveData<LinkedBlockingDeque<TagRegion>> = MutableLiveData()

    fun detectFace(id: ArtifactId.Server?, bitmap: Bitmap, pid: String): Job = viewModelScope.launchIO {
        val detectedFaces = getDetectedFaces(bitmap)

        if (id == null) {
            detectedFace.postValue(detectedFaces)
        } else {
            val personTagList = tagsRepository.getMemoryTags(id)

            var photoTag: MemoryTagEntity? = null
            val width = bitmap.width
            val height = bitmap.height

            // Takes the first tag not marked STATUS_DELETE whose legacy person id equals pid; an
            // empty pid never matches, so only the detection result is posted.
            for (tag in personTagList) {
                // status 1 marks a tag that is skipped
                if (tag.status != MemoryTagEntity.STATUS_DELETE) {
                    val personId = tagsRepository.getLegacyPersonId(tag.personaId)
                    if (StringUtils.isNotEmpty(pid) && pid == personId) {
                        photoTag = tag
                        break
                    }
                }

            }

            if (photoTag == null) {
                detectedFace.postValue(detectedFaces)
                return@launchIO
            }
            val toTag = RectF(
                photoTag.x.toFloat(), photoTag.y.toFloat(),
                (photoTag.x + photoTag.width).toFloat(),
                (photoTag.y + photoTag.height).toFloat()
            )

            // if the memory tag is soft tag, meaning it doesn't have scaled widths, we need to make them
            if (photoTag.isSoftTag) {
                FSBaseMemoryClient.mapHardTagRect(toTag, width, height)
            }
            // The tag rect is read as fractions of the image: for a 400 px wide bitmap with left
            // 0.25 and width 0.5, scaledWidth is 200 and originX is 100 + 100 = 200.
            val scaledWidth = toTag.width() * width
            val scaledHeight = toTag.height() * height
            val originX = toTag.left * width + scaledWidth / 2
            val originY = toTag.top * height + scaledHeight / 2
            // Half the longer side, so the circle spans the rectangle's larger dimension.
            val radius = if (scaledWidth > scaledHeight) scaledWidth / 2 else scaledHeight / 2
            val minimumRadius = getApplication<Application>().resources.getDimension(R.dimen.tag_region_minimum_radius)
            // Unlike detector regions, this one gets false as its second argument and carries the
            // stored PhotoTag.
            val portraitPhotoTagRegion = PortraitTagRegion(minimumRadius, false, originX, originY, radius)
            if (photoTag.title == null) {
                // Sets the title on the repository entity itself before wrapping it, so PhotoTag
                // gets the placeholder name.
                photoTag.title = getApplication<Application>().resources.getString(R.string.name_unknown)
            }

            val photoTagModel = PhotoTag(photoTag)
            portraitPhotoTagRegion.photoTag = photoTagModel
            // Runs before the tag region is added, so only detector regions are compared with the
            // tag rectangle.
            TagRegion.markDetectedRegionOnIntersection(detectedFaces, portraitPhotoTagRegion.rect)
            detectedFaces.add(portraitPhotoTagRegion)
            detectedFace.postValue(detectedFaces)
        }
    }

    /**
     * Returns an empty deque when Play Services is unavailable or the detector is not operational;
     * the detector is released after any attempt.
     */
    private fun getDetectedFaces(bitmap: Bitmap) : LinkedBlockingDeque<TagRegion> {
        var faces: SparseArray<Face>? = null
        if (LocationPermissionActivity.isGooglePlayServicesAvailable(getApplication())) {
            val detector = FaceDetector.Builder(getApplication())
                .setTrackingEnabled(false)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                .setMode(FaceDetector.ACCURATE_MODE)
                .build()

            if (detector.isOperational) {
                val frame = Frame.Builder().setBitmap(bitmap).build()
                faces = detector.detect(frame)
            }
            detector.release()
        }

        val detectedFaceList = LinkedBlockingDeque<TagRegion>()
        if (faces != null) {
            val faceSize = faces.size()
            // SparseArray keys need not be contiguous, so entries are read by index through keyAt.
            for (i in 0 until faceSize) {
                val key = faces.keyAt(i)
                val face = faces.get(key)

                if (face != null) {

                    val origin = PointF(face.position.x + face.width / 2,
                        face.position.y + face.height / 2)

                    // An 80 by 120 face gives diameter 120 and radius 60, centred at its position
                    // plus half its width and height.
                    val diameter = if (face.width > face.height) { face.width } else { face.height }
                    val radius = diameter / 2
                    detectedFaceList.add(
                        PortraitTagRegion(
                            getApplication<Application>().resources.getDimension(R.dimen.tag_region_minimum_radius),
                            true,
                            origin.x,
                            origin.y,
                            radius
                        ).apply {
                            title = getApplication<Application>().resources.getString(R.string.photo_tag_add_name)
                        }
                    )
                }
            }
        }
        return detectedFaceList
    }

}
