package org.welraria.mobile.ui.activity

import android.content.Context
import android.content.Intent
import org.welraria.data.persistence.artifact.ArtifactId

/**
 * Keys must match what the activity reads; a null pid is still stored.
 */
fun createAudioViewActivityIntent(
        context: Context,
        artifactId: ArtifactId.Server,
        pid: String? = null
): Intent = Intent(context, AudioViewActivity::class.java)
        .putExtra("ARTIFACT_ID_KEY", artifactId)
        .putExtra("PID_KEY", pid)
