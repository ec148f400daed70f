package org.welraria.mobile.artifact

import android.util.Log

import java.io.File
import java.net.URL
import java.util.UUID

import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.utility.FSLog
import org.welraria.mobile.utility.ensureMemoryExternalFilesDirectoryExists
import org.welraria.mobile.utility.getMemoryExternalFilesDir

internal suspend fun ArtifactRepository.fetchPdfContent(artifact: ArtifactEntity) {
    val artifactUrlPath = artifact.url ?: return
    // There is no type check here, so any artifact with a url is fetched.
    if (artifact.filePath != null && !artifact.isExpired()) {
        // Pdf file is already downloaded, skip content fetch
        return
    }

    val fileName = "${UUID.nameUUIDFromBytes(artifactUrlPath.toByteArray())}.pdf"
    val file = File(context.getMemoryExternalFilesDir(), fileName)
    context.ensureMemoryExternalFilesDirectoryExists()
    val url = getArtifactContentUrl(artifactUrlPath)
    runCatching {
        val conn = URL(url).openConnection()
        conn.addRequestProperty("Accept", "*")
        conn.getInputStream().use { uin ->
            file.outputStream().use { out ->
                val buf = ByteArray(1024)
                do {
                    // A read of 0 bytes writes nothing. Only -1 ends the loop.
                    val numread = uin.read(buf, 0, buf.size)
                    if (numread > 0) out.write(buf, 0, numread)
                } while (numread != -1)
            }
        }
    }.onException {
        FSLog.e(ArtifactRepository.LOG_TAG, "Error writing Pdf content file", this)
    }.onSuccess {
        Log.d(ArtifactRepository.LOG_TAG, "Successfully fetch pdf content. filePath=$fileName")
        // filePath changes and is saved only after a complete download. On failure the stored
        // entity keeps its earlier path.
        artifact.filePath = fileName
        val artifactDao = db.artifactDao()
        artifactDao.update(artifact)
    }
}
