/*
 * Runs one of seven callbacks chosen by an integer opcode: sending a photo URL for touch
 * verification, refilling a list, handling a captured bitmap, toggling website blocking, starting
 * a product-details query, opening an app detail dialog, and reporting a measured vertical offset.
 * Each branch casts the argument and the captured values to the types that call site supplied, so
 * a mismatched call site fails with a ClassCastException. Branches share static state on the lock
 * store, the billing manager and the verification status. An unrecognised opcode does nothing, and
 * every branch returns Unit.
 */
package app.applist

import app.analytics.AnalyticsLogger as Analytics
import app.lock.AppData as AppInfo
import app.lock.AppLockStore as AppRepository
import app.billing.BillingListener as DetailsListener
import app.billing.TouchGrassPurchase as PurchaseItem
import app.billing.BillingManager as PurchaseManager
import app.shared.ParamsBuilder
import callbacks.ResponseCallback
import app.shared.FixedList
import androidx.compose.ui.geometry.Offset
import http.Bodies
import http.ClientBuilder
import app.net.HttpClient
import httputil.TimeUtil
import androidx.compose.ui.layout.LayoutCoordinates as Coordinates
import model.Achievements
import app.lock.AppData as AppEntry
import model.Constants
import model.Screen
import app.shared.ProductBuilder
import requests.RequestBuilder
import androidx.compose.runtime.State as ReadState
import androidx.compose.runtime.MutableState as ValueState
import androidx.compose.runtime.snapshots.SnapshotStateList as StateList
import app.ui2.ImageComposables as StateUtils
import androidx.compose.ui.unit.Density as DensityScope
import androidx.compose.ui.unit.Dp as DpValue
import verification.TouchVerifier
import verification.VerificationStatus

import android.graphics.Bitmap
import android.util.Log

import java.util.concurrent.TimeUnit


import org.json.JSONObject

// One function object shared by several call sites; [opcode] selects the behaviour
// and [first], [second] and [third] hold that call site's captured values.
class MultiActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val opcode: Int,
) : (Any?) -> Any? {


    override fun invoke(arg: Any?): Any? = when (opcode) {
        // The argument is the image URL, second is the completion callback, and third is the game
        // controller that the response callback receives.
        11 -> {
            val imageUrl = arg as String
            val onDone = second as () -> Any?
            Analytics.logEvent((first as VerificationStatus).context, "isTouchingGrass", "isTouchingGrass")
            // The user message carries a list of content parts: the verifier's prompt text first,
            // then the image referenced by URL.
            val textPart = mapOf("type" to "text", "text" to TouchVerifier.prompt)
            val imagePart = mapOf("type" to "image_url", "image_url" to mapOf("url" to imageUrl))
            val message = mapOf("role" to "user", "content" to listOf(textPart, imagePart))
            // A five-token limit, zero temperature and a newline stop sequence keep the reply to a
            // short, repeatable answer.
            val body = mapOf(
                "model" to TouchVerifier.model,
                "messages" to listOf(message),
                "max_tokens" to 5,
                "temperature" to 0,
                "top_p" to 0.5,
                "top_k" to 20,
                "repetition_penalty" to 1.1,
                "stop" to listOf("\n"),
                "stream" to false,
            )
            val builder = RequestBuilder(9)
            builder.url(TouchVerifier.endpoint)
            builder.header("Content-Type", "application/json")
            builder.header("Authorization", "Bearer " + TouchVerifier.apiKey)
            // JSONObject converts the nested maps and lists recursively, so the image part becomes
            // a JSON object inside the content array.
            val json = JSONObject(body).toString()
            builder.method("POST", Bodies.fromString(json))
            val request = builder.build()
            val clientBuilder = ClientBuilder()
            val unit = TimeUnit.SECONDS
            // All three timeouts get the same value, derived from the seconds unit.
            clientBuilder.connectTimeout = TimeUtil.toMillis(unit)
            clientBuilder.readTimeout = TimeUtil.toMillis(unit)
            clientBuilder.writeTimeout = TimeUtil.toMillis(unit)
            try {
                // Observers see the verifying status before the call is enqueued, so it shows even
                // while the request is still pending.
                VerificationStatus.statusLiveData = androidx.lifecycle.D_2(Constants.statusVerifying)
                Log.d("", "TouchVerification: verifying")
                val call = HttpClient(clientBuilder).newCall(request)
                // enqueue returns at once; from here on onDone is left to the response callback,
                // so this branch calls it only in the catch below.
                call.enqueue(ResponseCallback(13, onDone, third as app.game.GameController))
            } catch (e: Exception) {
                // If building the client or enqueueing throws, no response callback will run, so
                // the status is set to failed and onDone is called directly.
                VerificationStatus.statusLiveData = androidx.lifecycle.D_2(Constants.statusFailed)
                Log.d("", "TouchVerification: failed exception. " + e.message)
                e.printStackTrace()
                onDone()
            }
            Unit
        }
        // A null list leaves the items and the second flag unchanged, but the third flag is
        // cleared either way.
        16 -> {
            val list = arg as List<Any?>?
            if (list != null) {
                val items = first as StateList<Any?>
                // Clearing and then adding replaces the contents in place, so observers of the
                // same state list see the new items.
                items.clear()
                items.addAll(list)
                (second as ValueState<Any?>).value = true
            }
            (third as ValueState<Any?>).value = false
            Unit
        }
        // A null bitmap is ignored entirely; otherwise the first callback receives the bitmap
        // before any achievement check.
        17 -> {
            val bitmap = arg as Bitmap?
            if (bitmap != null) {
                (first as (Any?) -> Any?)(bitmap)
                // Both the firstPicture flag and the membership check must pass, so the photo
                // achievement is recorded and announced at most once. Its id goes to the earned
                // list and to the pending list.
                if (!AppRepository.firstPicture) {
                    val achievement = Achievements.photo
                    if (!AppRepository.achievements.contains(achievement.id)) {
                        AppRepository.firstPicture = true
                        val id = achievement.id
                        AppRepository.achievements.add(id)
                        AppRepository.pendingAchievements.add(id)
                        // The dialog screen is stored in third first and then read back, and the
                        // second callback navigates to it.
                        val state = third as ValueState<Any?>
                        state.value = Constants.unlockedDialog
                        (second as (Any?) -> Any?)(state.value as Screen)
                    }
                }
            }
            Unit
        }
        18 -> {
            // Without lifted limits, the branch only opens the paywall dialog through the second
            // callback.
            if (PurchaseManager.limitsLifted) {
                val app = ((third as ReadState<Any?>).value as AppInfo).packageName
                val repository = first as AppRepository
                // The !! throws if the selected package has no entry in appInfos. awbwApps is
                // updated in step with the entry's isWebsitesBlocked flag, so the two stay
                // consistent.
                if (AppRepository.appInfos[app]!!.isWebsitesBlocked) {
                    AppRepository.awbwApps.remove(app)
                    AppRepository.appInfos[app]!!.isWebsitesBlocked = false
                } else {
                    AppRepository.awbwApps.add(app)
                    AppRepository.appInfos[app]!!.isWebsitesBlocked = true
                }
                // The state is saved after either direction of the toggle.
                repository.saveState("toggleBlockWebsites")
            } else {
                (second as (Any?, Any?, Any?) -> Any?)(Constants.paywallDialog, null, null)
            }
            Unit
        }
        20 -> {
            val purchase = arg as PurchaseItem?
            val zero = 0
            if (purchase != null) {
                // The status passes through -1 to 0 before the query starts.
                PurchaseManager.status = androidx.lifecycle.D_2(-1)
                val type = purchase.type
                val manager = first as PurchaseManager
                val productId = purchase.productId
                // Type 0 queries an "inapp" product with listener tag 0. Any other type queries
                // "subs" with tag 1.
                if (type == 0) {
                    PurchaseManager.status = androidx.lifecycle.D_2(zero)
                    val params = ParamsBuilder(13, false)
                    val products = arrayOfNulls<Any>(1)
                    val product = ProductBuilder(6)
                    product.productId = productId
                    product.productType = "inapp"
                    products[0] = product.build()
                    // Checks the single built product for null before it is wrapped in the
                    // fixed-size list.
                    for (i in 0 until 1) {
                        if (products[i] == null) {
                            throw NullPointerException("at index $i")
                        }
                    }
                    params.setProducts(FixedList(products, 1))
                    val query = params.build()
                    manager.client.queryProductDetailsAsync(query, DetailsListener(manager, 0))
                } else {
                    PurchaseManager.status = androidx.lifecycle.D_2(zero)
                    val params = ParamsBuilder(13, false)
                    val products = arrayOfNulls<Any>(1)
                    val product = ProductBuilder(6)
                    product.productId = productId
                    product.productType = "subs"
                    products[0] = product.build()
                    for (i in 0 until 1) {
                        if (products[i] == null) {
                            throw NullPointerException("at index $i")
                        }
                    }
                    params.setProducts(FixedList(products, 1))
                    val query = params.build()
                    manager.client.queryProductDetailsAsync(query, DetailsListener(manager, 1))
                }
            } else {
                // A null purchase clears the second flag. The third flag is raised only when
                // random offers are enabled, no reason for not purchasing is recorded, and perks
                // are inactive.
                StateUtils.setFlag(second as ValueState<Any?>, false)
                if (AppRepository.showRandomPurchase && !AppRepository.reasonForNoPurchase && !PurchaseManager.grassPerksActive) {
                    (third as ValueState<Any?>).value = true
                }
            }
            Unit
        }
        21 -> {
            // A non-null entry opens the detail dialog with the captured list, and the third flag
            // is cleared in both cases.
            val entry = arg as AppEntry?
            if (entry != null) {
                (first as (Any?, Any?, Any?) -> Any?)(Constants.detailDialog, entry, second as List<*>)
            }
            (third as ValueState<Any?>).value = false
            Unit
        }
        22 -> {
            val coordinates = arg as Coordinates
            val parent = coordinates.parentLayoutCoordinates
            // The offset is measured within the parent layout. Without a parent it falls back to
            // zero, so the reported height is 0 dp.
            val y = (if (parent != null) parent.localPositionOf(coordinates, Offset.Zero) else Offset.Zero).y
            // toDp divides pixels by the density; for example, y = 300 px at density 2 gives 150
            // dp.
            val height = with(first as DensityScope) { y.toDp() }
            val state = third as ValueState<Any?>
            state.value = DpValue(height.value)
            val event = Constants.heightChanged
            // The value is read back from the state and passed to the second callback with the
            // height-changed event and false as the third argument.
            val current = DpValue((state.value as DpValue).value)
            (second as (Any?, Any?, Any?) -> Any?)(event, current, false)
            Unit
        }
        // The library opcodes (MultiActionLambda.lib.kt) are not built here.
        else -> Unit
    }
}
