/*
 * Gives Java callers a blocking wrapper around a suspending content-URI copy, returning its path
 * string or null.
 */
package org.welraria.mobile.utility

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking

object FsFileUtils {
	
	/**
	 * This abstracts away the kotlin suspend function for Java
	 */
	@JvmStatic
	fun copyContentUriToScopedExternalCacheFileJava(
		context: Context,
		contentResolver: ContentResolver?,
		contentUri: Uri?,
		directory: File?
	): String? {
		// Blocks the calling thread until the copy finishes.
		return runBlocking {
			return@runBlocking copyContentUriToScopedExternalCacheFile(
				context,
				contentResolver,
				contentUri,
				directory
			)
		}
	}
}
