/*
 * Wraps the Firebase Realtime Database nodes the app uses, and keeps the signed-in user's state in
 * companion fields that every instance and the static helpers share. Balance changes work out new
 * totals from currentUserState on the calling thread, then hand the write, with the caller's
 * callback, to a coroutine on Dispatchers.IO or to a network-time fetch. Sign-in goes through
 * createUserNode: a tester gets a local UserDetails at once, and any other user goes on through
 * checkUserExists with a BoxDispatchLambda. A verified touch updates the AppLockStore counters,
 * the streak and the achievements, and in every case the camera photo is then re-encoded and
 * posted with OkHttp.
 */
package app.game

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import app.analytics.AnalyticsLogger
import app.border.BorderHelpers
import app.dispatch.ListUtils
import app.dispatch2.MultiTypeHandler
import app.remote.WidgetHelper.Companion.getImagesDir
import app.grass.AchievementCatalog
import app.grass.AppUtils
import app.lock.AppLockStore
import app.session2.UploadCompletionCallback
import app.time.NetworkTime
import app.ui.layout.BoxDispatchLambda
import app.util.UploadResponseListener
import com.calbetix.touchgrass.R
import com.calbetix.touchgrass.ui.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDateTime
import kotlin.jvm.internal.Ref

/**
 * The node references are resolved once, in the constructor, from the given handle. The context is
 * kept for analytics, for string resources and for the images directory.
 */
class UserDataRepository(databaseHandle: FirebaseDatabase, context: Context) {
    /**
     * recordTouchResult casts this to MainActivity, so on that path it must be that activity or
     * the cast throws a ClassCastException.
     */
    val appContext: Context = context
    @JvmField val usersRef: DatabaseReference = databaseHandle.getReference("users")

    @JvmField val dbDataRef: DatabaseReference = databaseHandle.getReference("db_data")
    @JvmField val leaderboardRef: DatabaseReference = databaseHandle.getReference("leaderboard")
    val threeDayDataRef: DatabaseReference = databaseHandle.getReference("3day_data")
    val imagesRef: DatabaseReference = databaseHandle.getReference("images")
    private val purchaseFeedbackRef: DatabaseReference = databaseHandle.getReference("purchaseFeedback")
    /**
     * Sits one level under purchaseFeedback, at purchaseFeedback/zOtherReasonFeedback.
     */
    private val otherReasonFeedbackRef: DatabaseReference = purchaseFeedbackRef.child("zOtherReasonFeedback")
    val database: FirebaseDatabase = databaseHandle
    /**
     * Gives public read access to the private purchase-feedback reference, and returns the same
     * object on every call.
     */
    val reasonsRef: DatabaseReference get() = purchaseFeedbackRef

    /**
     * These fields live for the whole process and are shared by every repository instance,
     * including coroutines that run on IO and on Main.
     */
    companion object {
        var isSyncing: Boolean = false
        var lastUserName: String = ""
        var lastUserEmail: String = ""
        var lastUserId: String = ""
        var lastUserToken: String = ""
        var isTester: Boolean = false
        var isSignedIn: Boolean = false
        /**
         * Stays null until a profile is set or a tester signs in. While it is null, addGrash
         * returns without calling onDone, subtractGrash reports false and updateUserAchievements
         * writes nothing.
         */
        var currentUserState: UserDetails? = null
        /**
         * As a LinkedHashMap it keeps its entries in insertion order.
         */
        val pendingWrites: LinkedHashMap<String, Triple<Long, String, String>> = LinkedHashMap()
        var pendingAchievements: MutableList<Triple<Long, String, String>> = mutableListOf()
        val pendingUploads: ArrayList<String> = ArrayList()
        var pendingFeedback: MutableList<Triple<Long, String, String>> = mutableListOf()
        val pendingStreaks: ArrayList<String> = ArrayList()
        // The App Check token of this start; the photo check waits until there is one.
        var token: String = ""
        // A pre-release build keeps the profile on the device and skips the online data.
        const val PRE_RELEASE_MODE: Boolean = false

        /**
         * Asks FirebaseAuth on every call, so it is null before sign-in and after sign-out.
         */
        fun currentUser(): FirebaseUser? = FirebaseAuth.getInstance().currentUser

        // The boards as the stats screen names them.
        val mostTouches get() = pendingAchievements
        /**
         * Each getter returns the live collection itself, not a copy, so adding through
         * longestStreaks adds to pendingFeedback.
         */
        val longestStreaks get() = pendingFeedback
        val longestLocks get() = pendingWrites

        // The boards' names, as the username check reads them: a name on a board is taken.
        val namedEntries get() = pendingAchievements
        /**
         * namedEntries, extraEntries and entryMap are the same three objects again as mostTouches,
         * longestStreaks and longestLocks.
         */
        val extraEntries get() = pendingFeedback
        val entryMap get() = pendingWrites
        // The guest sign-in's field holds the guest password, not a username: no name check.
        val skipNameCheck: Boolean get() = isSignedIn

        fun fetchLeaderboard(repo: UserDataRepository, callback: () -> Unit) {
            try {
                Log.d(ContentValues.TAG, "DBLog: getting leaderboard")
                AnalyticsLogger.log(repo.appContext, "Get leaderboard", "getLeaderboard")
                // The try only covers starting the launch. An exception thrown inside the
                // coroutine goes to the scope, not to the catch below.
                CoroutineScope(Dispatchers.IO).launch(block = LeaderboardSyncContinuation(repo, callback, null) as suspend CoroutineScope.() -> Unit)
            } catch (e: Exception) {
                // On a failure to start, the error is logged on Main and callback is never called.
                CoroutineScope(Dispatchers.Main).launch(block = LeaderboardFailureLog(2, null) as suspend CoroutineScope.() -> Unit)
                e.printStackTrace()
            }
        }

        /**
         * Testers, a signed-out user and a missing profile write nothing. Otherwise setValue
         * replaces the whole user3dayData node with these two children.
         */
        fun updateUserAchievements(repo: UserDataRepository) {
            Log.d(ContentValues.TAG, "DBLog: updating user achievements amd grass streak")
            if (!isTester) {
                val user = FirebaseAuth.getInstance().currentUser
                if (user != null && currentUserState != null) {
                    // An empty store is written as the text "null", not a database null, so both
                    // children are always present after the write.
                    val streakMap = mutableMapOf<String, Any>(
                        "grassStreak" to (
                                if (AppLockStore.dailyStreaks.isEmpty()){
                                    "null"
                                } else {
                                    // dailyStreaks holds "dayOfYear|year" keys with counts, as
                                    // recordTouchResult writes them, and AppUtils.mapToString
                                    // flattens the map into one stored string.
                                    AppUtils.mapToString(AppLockStore.dailyStreaks as MutableMap<String, Any?>)
                                }
                                ),
                        "achievements" to (
                                if (AppLockStore.achievements.isNotEmpty()){
                                    AppUtils.joinList(AppLockStore.achievements.toList())
                                } else {
                                    "null"
                                }
                                ),
                    )
                    // Completion goes to MultiTypeHandler(22). The write is not awaited, so this
                    // method returns before the write is done.
                    repo.usersRef.child(user.uid)
                        .child("user3dayData")
                        .setValue(streakMap)
                        .addOnCompleteListener(MultiTypeHandler(22))
                }
            }
        }
    }

    /**
     * useGrash picks grashBalance, otherwise dailySubGrashBalance is used. With writeDirectly the
     * new total is worked out here and written on IO; without it, the network time is fetched
     * first. A tester gets onDone at once with no write, and a missing user or profile returns
     * with no callback.
     */
    fun addGrash(useGrash: Boolean, amount: Long, writeDirectly: Boolean, skipAdd: Boolean, onDone: () -> Unit) {
        Log.d(ContentValues.TAG, "DBLog: preparing to add grash")
        if (isTester) {
            onDone()
            Log.d(ContentValues.TAG, "DBLog: skipped adding, user is a tester")
        } else {
            val user = FirebaseAuth.getInstance().currentUser
            if (user != null && currentUserState != null) {
                // The log entry gets the amount and the sum of both balances.
                AnalyticsLogger.log(appContext, ListUtils.finishMessage(currentUserState!!.grashBalance + currentUserState!!.dailySubGrashBalance, " balance", ListUtils.startMessage(amount, "Attempting to add ", " grash. ")), "addGrash")
                // newTotal starts as the amount. On the direct path it becomes the new value of
                // the chosen pool.
                var newTotal = amount
                if (writeDirectly) {
                    val grashAddMap: MutableMap<String, Any> = mutableMapOf()
                    // The pool that is not chosen keeps its current value, so the coroutine
                    // receives both final balances.
                    var finalGrashBalance = currentUserState!!.grashBalance
                    var finalSubGrashBalance = currentUserState!!.dailySubGrashBalance
                    // With skipAdd the balance is set to the amount instead of being increased by it
                    if (useGrash) {
                        if (!skipAdd) {
                            // Example: with grashBalance 50 and amount 20, 70 is written. With
                            // skipAdd set, 20 is written instead.
                            newTotal += finalGrashBalance
                        }
                        finalGrashBalance = newTotal
                        grashAddMap["grashBalance"] = newTotal
                    } else {
                        if (!skipAdd) {
                            newTotal += finalSubGrashBalance
                        }
                        finalSubGrashBalance = newTotal
                        grashAddMap["dailySubGrashBalance"] = newTotal
                    }
                    // The map carries only the one changed key. The coroutine receives it together
                    // with both final balances and onDone.
                    CoroutineScope(Dispatchers.IO).launch(
                        block = UserDailyDataSync(this, user, grashAddMap, finalGrashBalance, finalSubGrashBalance, onDone)
                    )
                } else {
                    // Nothing is worked out on this path: GrashBalanceUpdate receives the raw
                    // amount, both flags, the user and onDone.
                    NetworkTime.fetchDateTime(
                        0,
                        GrashBalanceUpdate(useGrash, skipAdd, newTotal, this, user, onDone)
                    )
                }
            }
        }
    }

    // Reads db_data, then calls onReturn; the start hands on to the profile load this way.
    fun getDatabaseDetails(autoUpdate: Boolean, onReturn: () -> Unit) {
        // The launch returns at once. The coroutine receives autoUpdate and onReturn.
        CoroutineScope(Dispatchers.IO).launch(
            block = DataSyncContinuation(this, autoUpdate, onReturn, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * Does nothing when no Firebase user is signed in, so dispatchLambda never runs in that case.
     */
    fun checkUserExists(dispatchLambda: BoxDispatchLambda) {
        val user = FirebaseAuth.getInstance().currentUser
        if (user != null) {
            try {
                Log.d(ContentValues.TAG, "DBLog: checking to see if user exists")
                CoroutineScope(Dispatchers.IO).launch(
                    block = UserCheckCoroutine(this, user, dispatchLambda)
                )
            } catch (e: Exception) {
                // Only a failure to start the launch gets here. It is reported on Main, and
                // dispatchLambda is not run.
                CoroutineScope(Dispatchers.Main).launch(block = UserDataFetchFailure(2, null) as suspend CoroutineScope.() -> Unit)
                e.printStackTrace()
            }
        }
    }

    /** The email link's sign-in (MultiTaskHandler kind 22): the user node as for any new user. */
    @Suppress("UNCHECKED_CAST")
    fun signIn(email: String, username: String, callback: Function2<*, *, *>) =
        createUserNode(email, username) { e, u -> (callback as (Any?, Any?) -> Any?)(e, u) }

    /**
     * A tester gets a UserDetails built from AppLockStore and BorderHelpers, and callback runs at
     * once with no database access. A signed-in user goes on to checkUserExists. With no user,
     * nothing happens and callback is never called.
     */
    fun createUserNode(email: String, username: String, callback: (String, String) -> Unit) {
        val user = FirebaseAuth.getInstance().currentUser
        Log.d(ContentValues.TAG, "DBLog: preparing to sign in")
        AnalyticsLogger.log(appContext, "Create user node. username: $username, email: $email", "createUserNode")
        if (isTester) {
            // Both balance arguments are 9999 here. The streaks, achievements and totals come from
            // the local store.
            currentUserState = UserDetails(
                username, email, 9999L, 9999L,
                BorderHelpers.accountCreationTime,
                AppLockStore.dailyStreaks,
                AppLockStore.achievements,
                "",
                1L,
                AppLockStore.totalTouched.toLong(),
                AppLockStore.maxStreakKey.toLong(),
                BorderHelpers.defaultReplenishDate
            )
            callback.invoke(email, username)
        } else if (user != null) {
            Log.d(ContentValues.TAG, "DBLog: current user is valid, creating data")
            // The time is read once and carried in the lambda together with the uid, the names and
            // callback.
            val now = LocalDateTime.now()
            val uid = user.uid
            try {
                // Only catches what is thrown before the launch, because checkUserExists already
                // catches failures to start its coroutine.
                checkUserExists(BoxDispatchLambda(this, uid, now, username, email, callback, 1))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Takes from dailySubGrashBalance first and takes only the rest from grashBalance. The answer
     * is false, with no write, when both together are short or when no user or profile is loaded.
     * A tester is always answered true.
     */
    fun subtractGrash(amount: Long, useGrash: Boolean, onResult: (Boolean) -> Unit) {
        Log.d(ContentValues.TAG, "DBLog: preparing to subtract from grash")
        if (isTester) {
            onResult(true)
            Log.d(ContentValues.TAG, "DBLog: skipped subtracting, user is a tester")
        } else {
            val user = FirebaseAuth.getInstance().currentUser
            if (user != null && currentUserState != null) {
                AnalyticsLogger.log(appContext, ListUtils.finishMessage(currentUserState!!.grashBalance + currentUserState!!.dailySubGrashBalance, " balance", ListUtils.startMessage(amount,"Attempting to subtract ", " grash. ")), "subtractGrash")
                val subtractMap: MutableMap<String, Any> = mutableMapOf()
                var finalGrashBalance = currentUserState!!.grashBalance
                var finalSubGrashBalance = currentUserState!!.dailySubGrashBalance
                var finalSkipCost = currentUserState!!.grashSkipCost
                // Example: with sub 30 and main 10, an amount of 50 is refused because 40 is less
                // than 50.
                if (finalGrashBalance + finalSubGrashBalance < amount) {
                    onResult(false)
                } else {
                    // Example: with sub 30 and main 100, an amount of 50 leaves sub at 0 and main
                    // at 80.
                    if (finalSubGrashBalance >= amount) {
                        finalSubGrashBalance -= amount
                    } else {
                        val remainder = amount - finalSubGrashBalance
                        finalSubGrashBalance = 0
                        finalGrashBalance -= remainder
                    }
                    if (useGrash) {
                        // The cost rises by one for each useGrash call and stops at 69: 68 becomes
                        // 69, and 69 stays 69. Without useGrash it is written back unchanged.
                        finalSkipCost = if (currentUserState!!.grashSkipCost < 69) {
                            currentUserState!!.grashSkipCost + 1
                        } else {
                            69
                        }
                    }
                    // All three values are written together, even when only one of them changed.
                    subtractMap["grashBalance"] = finalGrashBalance
                    subtractMap["dailySubGrashBalance"] = finalSubGrashBalance
                    subtractMap["skipCost"] = finalSkipCost
                    // The true answer is left to GrashSubtractCoroutine, which receives onResult
                    // along with the new values.
                    CoroutineScope(Dispatchers.IO).launch(
                        block = GrashSubtractCoroutine(this, user, subtractMap, finalGrashBalance, finalSubGrashBalance, finalSkipCost, onResult)
                    )
                }
            } else {
                onResult(false)
            }
        }
    }

    /**
     * Re-encodes images/cameraTemp.webp as <millis>.webp at quality 100 and posts it as a
     * multipart form to the URL in R.string.image_host_url. The quality argument is not used for
     * compression; it is passed only to UploadCompletionCallback.
     */
    fun uploadImage(quality: Int, onDone: () -> Unit) {
        val callback = UploadCompletionCallback(this,quality,onDone, 1)
        val context = appContext
        try {
            val timeInMillis = System.currentTimeMillis()
            val destinationFile = File(getImagesDir(context), "$timeInMillis.webp")
            val camTempImg = File(getImagesDir(context), "cameraTemp.webp")
            // decodeFile returns null when the file is missing or cannot be decoded, and then the
            // compress step is skipped.
            val imageBitmap = BitmapFactory.decodeFile(camTempImg.toString())
            if (imageBitmap != null) {
                // Bitmap.CompressFormat.WEBP_LOSSY exists only from API 30 (R), so older systems
                // use WEBP.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    FileOutputStream(destinationFile).use { out ->
                        imageBitmap.compress(
                            Bitmap.CompressFormat.WEBP_LOSSY,
                            100, out
                        )
                    }
                } else {
                    FileOutputStream(destinationFile).use { out ->
                        imageBitmap.compress(
                            Bitmap.CompressFormat.WEBP,
                            100, out
                        )
                    }
                }
            }

            val client = OkHttpClient()

            // The form has a reqtype field set to fileupload and a fileToUpload part whose file
            // name matches the saved file.
            val multipartBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                // Add "reqtype" part
                .addFormDataPart("reqtype", "fileupload")
                // Add "fileToUpload" part
                .addFormDataPart(
                    "fileToUpload",
                    "${timeInMillis}.webp",
                    destinationFile.asRequestBody("image/*".toMediaTypeOrNull())
                )
                .build()
            val request = Request.Builder().apply {
                url(appContext.getString(R.string.image_host_url))
                method("POST", multipartBuilder)
            }.build()

            // enqueue returns at once. The response or the failure reaches UploadResponseListener
            // on an OkHttp thread, together with the callback and the file.
            client.newCall(request).enqueue(UploadResponseListener(13,callback, destinationFile))
        } catch (e: Exception) {
            e.printStackTrace()
            // Only failures before the call is queued end up here, and onDone is still called so
            // the caller finishes.
            onDone()
        }
    }

    /**
     * The photo check's answer as GameController reports it: a verified touch (1) counts for
     * today, the day's record and the all-time total, and updates the streak and achievements.
     * Either way the checked photo then goes to the image host with its result (uploadImage),
     * which ends with onDone.
     */
    fun recordTouchResult(result: Int, onDone: () -> Unit) {
        // Only a result of 1 changes the counters. Any other value goes straight to the upload.
        if (result == 1) {
            // Example: day 45 gives the key "45|" followed by the year.
            val today = LocalDateTime.now().dayOfYear.toString() + "|" + LocalDateTime.now().year.toString()
            // A missing key counts as 0, so the first touch of the day stores 1, and two earlier
            // touches give 3.
            AppLockStore.touchedToday = (AppLockStore.dailyStreaks[today] ?: 0) + 1
            AppLockStore.dailyStreaks[today] = AppLockStore.touchedToday
            AppLockStore.totalTouched++
            AppLockStore.maxTouchedADay = maxOf(AppLockStore.maxTouchedADay, AppLockStore.touchedToday)
            // The streak follows, then the achievements whose goals the touch reached (each with
            // its Gra$h reward, once), and the store's file is saved.
            val store = (appContext as MainActivity).localDBManager
            store.saveStreak()
            // Keeps the larger of the stored record and the consecutive streak as it stands after
            // saveStreak.
            AppLockStore.maxStreakKey = maxOf(AppLockStore.maxStreakKey, AppLockStore.currentConsecutiveStreak)
            // Each catalog entry becomes a (key, reward) pair, and the three lists are joined in
            // this order.
            val goals = AchievementCatalog.dailyGoals.map { it.key to it.reward } +
                AchievementCatalog.milestones.map { it.key to it.reward } +
                AchievementCatalog.consistencyAchievements.map { it.key to it.reward }
            var totalReward = 0L
            for ((key, reward) in goals) {
                // add returns false for a key that was already earned, so each achievement is
                // added and paid only once. Because && stops early, goals below 100 are never
                // added.
                if (AchievementCatalog.getProgress(key) >= 100f && AppLockStore.earnedAchievements.add(key)) {
                    AppLockStore.pendingAchievements.add(key)
                    // A reward of 0 or less adds nothing to the total.
                    if (reward > 0) totalReward += reward.toLong()
                }
            }
            // The summed reward is added to grashBalance in one direct write. The empty callback
            // means nothing waits for it, and for a tester addGrash writes nothing.
            if (totalReward > 0) addGrash(true, totalReward, true, false) {}
            store.saveState("touch grass verified")
            // A signed-in user's new totals go to their daily data, and from there to the boards.
            val user = currentUser()
            val state = currentUserState
            // Testers and signed-out users only update the local store.
            if (user != null && state != null && !isTester) {
                state.totalGrassTouched = AppLockStore.totalTouched.toLong()
                // maxStreak never goes down: it takes the larger of the profile value and the
                // local record.
                state.maxStreak = maxOf(state.maxStreak, AppLockStore.maxStreakKey.toLong())
                // The new totals are passed boxed in Ref.ObjectRef, together with an empty
                // callback.
                DailyUploadLauncher(this, user, Ref.ObjectRef<Long>().apply { element = state.totalGrassTouched },
                    Ref.ObjectRef<Long>().apply { element = state.maxStreak }) {}
            }
        }
        // result is passed on as uploadImage's quality argument, which only reaches
        // UploadCompletionCallback.
        uploadImage(result, onDone)
    }
}
