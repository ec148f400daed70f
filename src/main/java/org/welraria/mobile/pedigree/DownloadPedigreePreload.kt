/*
 * Starts a Glide preload of the person's portrait URL using the repository's context, which warms
 * the image cache without showing anything, and returns the request's target.
 */
package org.welraria.mobile.pedigree

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.Target
import org.welraria.mobile.person.Person
import org.welraria.mobile.utility.GlideApp

internal class DownloadPedigreePreload(
    private val repository: ChartRepository
) {

    suspend operator fun invoke(person: Person): Target<Drawable> = GlideApp.with(repository.context)
        .load(person.portraitUrl)
        .preload()

}
