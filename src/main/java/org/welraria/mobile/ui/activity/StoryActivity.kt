package org.welraria.mobile.ui.activity

import android.content.Context
import android.content.Intent

import org.welraria.data.persistence.artifact.ArtifactId

fun createViewStoryIntent(context: Context, artifactId: ArtifactId, pid: String? = null): Intent {
    return Intent(context, StoryActivity::class.java)
        .putExtra("ARTIFACT_ID_KEY", artifactId)
        .putExtra("PID_KEY", pid)
}

fun createNewStoryIntent(context: Context, pid: String): Intent {
    return Intent(context, StoryActivity::class.java)
        .putExtra("PID_KEY", pid)
}

fun createNewStoryInAlbumIntent(context: Context, pid: String, albumId: Long): Intent {
    // Reuses createNewStoryIntent, so PID_KEY is always set alongside the album id.
    return createNewStoryIntent(context, pid)
        .putExtra("ALBUM_ID_KEY", albumId)
}
