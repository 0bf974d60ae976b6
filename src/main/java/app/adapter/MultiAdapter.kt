/*
 * Saves a downloaded image as the signed-in user's profile picture. When the load succeeds, the
 * delegate is treated as a SignInContext, and its activity is used to find a data directory. The
 * drawable is then written there as profilePictureFile.png, while a failed load only logs.
 */
package app.adapter

import android.graphics.Bitmap
import android.util.Log
import app.remote.WidgetHelper.Companion as FileLocations
import graphics.Drawables
import app.game.SignInContext
import target.ImageTarget
import target.SuccessResult
import java.io.File
import java.io.FileOutputStream

open class MultiAdapter : ImageTarget {

    // Selects which role this instance plays; delegate holds the object for that role.
    @JvmField
    val kind: Int
    @JvmField
    var delegate: Any? = null

    constructor(callback: Any?, type: Int) {
        this.kind = type
        this.delegate = callback
    }

    override fun onSuccess(result: SuccessResult) {
        // Assumes delegate is a SignInContext; any other object makes this cast throw.
        val context = (delegate as SignInContext).activity

        val directory =
            FileLocations.getDataDirectory(context)
        val square = File(
            directory,
            "/profilePictureFile.png"
        )
        // The use block closes the stream even if compress throws; PNG is lossless, so the quality
        // value 100 is ignored.
        FileOutputStream(
            square
        ).use { holder ->
            Drawables.toBitmap(result.drawable).compress(Bitmap.CompressFormat.PNG, 100, holder)
        }
        Log.d("ContentValues", "SignIn: saved profile picture!!!")
    }

    override fun onError() {
        Log.d("ContentValues", "SignIn: cant download pic")
    }
}
