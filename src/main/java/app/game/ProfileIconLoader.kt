package app.game

import app.adapter.MultiAdapter
import app.options.LoaderOptions
import app.profile.setProfileIcon
import coil.ImageLoader
import coil.request.ImageRequest

/**
 * Loads the image given by [loaderOptions] with Coil and hands the drawable on when one was loaded.
 */
internal suspend fun loadProfileIcon(activityHolder: SignInContext, loaderOptions: LoaderOptions) {
    // A new ImageLoader is built on every call, so no in-memory cache is shared between calls.
    val loaderBuilder = ImageLoader.Builder(activityHolder.activity)
    val imageLoader = loaderBuilder.build()

    val requestBuilder = ImageRequest.Builder(activityHolder.activity)
    val style = loaderOptions.style
    requestBuilder.data(style)
    val listener = MultiAdapter(activityHolder, 27)
    // The listener saves the loaded image as well as the setProfileIcon call below.
    requestBuilder.listener(listener)

    val iconRequest: ImageRequest = requestBuilder.build()
    // execute suspends until the load ends. If it fails, drawable is null and the icon is left
    // unchanged.
    val result = imageLoader.execute(iconRequest)
    val drawable = result.drawable
    if (drawable != null) {
        setProfileIcon(drawable)
    }
}
