package org.welraria.mobile.artifact

import android.media.MediaPlayer
import android.util.Log

import java.io.File
import java.net.URL
import java.util.UUID

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.utility.ensureMemoryExternalFilesDirectoryExists
import org.welraria.mobile.utility.getMemoryExternalFilesDir
import org.welraria.shared.constants.memories.ArtifactType

internal suspend fun ArtifactRepository.fetchAudioContent(artifact: ArtifactEntity) {
    val artifactUrlPath = artifact.url ?: return
    if (artifact.type != ArtifactType.AUDIO) return
    if (artifact.filePath != null && artifact.width != 0 && !artifact.isExpired()) {
        // Audio file is already downloaded and its duration is known, skip content fetch
        return
    }

    // The name is a name-based UUID of the URL path, so one artifact always maps to one file and a
    // refetch overwrites it.
    val fileName = "${UUID.nameUUIDFromBytes(artifactUrlPath.toByteArray())}.m4a"
    val file = File(context.getMemoryExternalFilesDir(), fileName)
    // The directory has to exist before outputStream opens the file.
    context.ensureMemoryExternalFilesDirectoryExists()
    val url =
        getArtifactContentUrl(artifactUrlPath)
    runCatching {
        val conn = URL(url).openConnection()
        conn.addRequestProperty("Accept", "*")
        conn.getInputStream().use { uin ->
            file.outputStream().use { out ->
                val buf = ByteArray(1024)
                do {
                    val numread = uin.read(buf, 0, buf.size)
                    if (numread > 0) out.write(buf, 0, numread)
                } while (numread != -1)
            }
        }
    }.onException {
        Log.e(ArtifactRepository.LOG_TAG, "Error writing audio content file", this)
    }.onSuccess {
        Log.d(ArtifactRepository.LOG_TAG, "Success writing audio content file=$fileName")
        artifact.filePath = fileName
    }

    // Store the audio duration in seconds as the artifact width
    val mediaPlayer = MediaPlayer()
    runCatching {
        // Null if no download has ever succeeded, and then nothing is measured or saved. After a
        // failed refetch, the earlier file is measured.
        artifact.filePath?.let { filePath ->
            val fullPath = File(context.getMemoryExternalFilesDir(), filePath).absolutePath
            mediaPlayer.setDataSource(fullPath)
            mediaPlayer.prepare()
            // Truncates, e.g. 90,500 ms gives 90. A clip under one second stores 0, so the check
            // above fetches it again next time.
            artifact.width =
                mediaPlayer.duration.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toInt()
            upsertArtifacts(silent = true, artifact)
        }
    }.onException {
        Log.e(
            ArtifactRepository.LOG_TAG,
            "Error getting audio duration using MediaPlayer and inserting into db",
            this
        )
    }.onSuccess {
        Log.d(
            ArtifactRepository.LOG_TAG,
            "Success getting audio duration using MediaPlayer and inserting into db"
        )
    }
    // Runs on both paths because failures above are caught.
    mediaPlayer.release()
}
