/*
 * Serves as the app's entry activity: onCreate prepares local files and the install timestamps,
 * builds the routine, lock-store, account, billing and ad helpers, and starts App Check and remote
 * config. It then completes an email-link sign-in when one is pending, configures the Superwall
 * and RevenueCat SDKs, sets edge-to-edge bar styles and installs the Compose content.
 * RoutineManager must exist before AppLockStore, which takes it, and the repository before the
 * billing and sign-in objects that share it. The companion holds process-wide state read by other
 * screens, such as the pending email and the unlock notification id written by onNewIntent.
 */
package com.calbetix.touchgrass.ui

import app.ui2.NavigableIndex.isAccessibilityServiceEnabled

import ads.AdHelper
import app.ads.InterstitialAdHolder

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.toArgb

import app.billing.BillingManager

import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.calbetix.touchgrass.R
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.superwall.sdk.Superwall

import credentials.CredentialsHandler

import app.dispatch2.MultiTaskHandler

import app.remote.WidgetHelper.Companion.getDataDirectory
import app.remote.WidgetHelper.Companion.getEpochInstalledFile
import app.remote.WidgetHelper.Companion.getImagesDir
import app.remote.WidgetHelper.Companion.getLocalDbFile
import app.remote.WidgetHelper.Companion.getMitaRiaFile as getLockRoutineFile
import app.remote.WidgetHelper.Companion.getQuickAccessLockedAppsFile
import app.remote.WidgetHelper.Companion.getUseDefaultedFile
import app.remote.WidgetHelper.Companion.readFirstLine
import app.remote.WidgetHelper.Companion.writeTextToFile

import app.flow.UserDetailsAction

import app.game.SignInContext
import app.game.UserDataRepository

import app.grass.updateAccessibilityFlags

import app.lock.AppLockStore

import app.mitaria.RoutineManager

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale

import provider.ContextProvider

import tasks.TaskCompletionListener

import theme.AppColors

import timestamps.getInitialTimestamp
import timestamps.getLastTimestamp

class MainActivity : ComponentActivity() {

    /**
     * Every lateinit field here is assigned in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionHelper: InterstitialAdHolder
    // The holder with the in-app review manager (built in onCreate), for the help's review row.
    lateinit var reviewHolder: InterstitialAdHolder
    lateinit var initHelper: AdHelper
    lateinit var localDBManager: AppLockStore
    lateinit var firebaseDatabase: FirebaseDatabase
    lateinit var dataSyncManager: BillingManager
    lateinit var accountManager: SignInContext
    lateinit var mitaRiaManager: RoutineManager
    lateinit var credentialManager: CredentialsHandler
    lateinit var database: UserDataRepository
    /** Whether the store shows over the app (MainAppView); the screens that open it, the skip sheet's among them, raise it. */
    val storeShown = androidx.compose.runtime.mutableStateOf(false)
    /** Whether the photo check shows (MainAppView's, over the navigation bar); the navigation bar's, the home's and the stats tab's touch-grass buttons raise it. */
    val touchGrassOpen = androidx.compose.runtime.mutableStateOf<Any?>(false)

    companion object{
        var pendingSignInKey: String = ""
        // A read-only view of pendingSignInKey, so it follows every assignment to that var.
        val displayName: String get() = pendingSignInKey
        // The email-link sign-in in onCreate runs only while this is non-empty; it lives only in
        // memory, so after a process restart it is empty again and a link is ignored.
        var pendingEmail: String = ""
        // Written by onNewIntent only when the intent carries from_unlock_notification; otherwise
        // it keeps its earlier value.
        var unlockNotificationId: String = ""
        // Assigned at the start of each onCreate, so reading it before the first activity is
        // created throws.
        lateinit var localizedResources: Resources
        val appContext: Context get() = ContextProvider.context()
        // The log tag the compiled screens name (ComposeLambda).
        const val TAG = "MainActivity"
        // These three getters call ContextProvider.context() on every read, so nothing is cached
        // here.
        val context: Context get() = ContextProvider.context()
        val tag: Context get() = ContextProvider.context()
        val screenTag: Context get() = ContextProvider.context()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
        ContextProvider.appContext = applicationContext

        // When the use-defaulted marker file exists, strings come from a copied configuration
        // forced to English; copying leaves the activity's own configuration untouched.
        localizedResources = if (!getUseDefaultedFile(this).exists()) {
            resources
        } else {
            val configuration = Configuration(this.resources.configuration).apply {
                setLocale(Locale.ENGLISH)
            }
            createConfigurationContext(configuration).resources
        }


        // mkdir creates a single level only, so if the parent is missing it returns false and
        // nothing is made.
        if(!getDataDirectory(this).exists()) getDataDirectory(this).mkdir()
        // Both files start empty so later reads find existing files.
        if (!getLocalDbFile(this).exists()) writeTextToFile(getLocalDbFile(this), "")
        if (!getQuickAccessLockedAppsFile(this).exists()) writeTextToFile(getQuickAccessLockedAppsFile(this), "")
        if (!getImagesDir(this).exists()) getImagesDir(this).mkdir()


        // first launch: store today's midnight and the current time as UTC epoch seconds
        if(!getEpochInstalledFile(this).exists()) {
            val now = LocalDateTime.now()
            // For example, a first launch at 14:30 stores that day's 00:00 and 14:30, both read as
            // UTC wall-clock time, giving values 52,200 seconds apart.
            getInitialTimestamp = LocalDateTime.of(now.year, now.month, now.dayOfMonth, 0, 0).toEpochSecond(ZoneOffset.UTC)
            writeTextToFile(getEpochInstalledFile(this), "$getInitialTimestamp|${now.toEpochSecond(ZoneOffset.UTC)}")
        } else {
            // A missing line makes !! throw, a line without the separator makes [1] throw, and
            // non-numeric text makes toLong throw, each ending onCreate.
            getInitialTimestamp = readFirstLine(getEpochInstalledFile(this))!!.split("|")[0].toLong()
            getLastTimestamp = readFirstLine(getEpochInstalledFile(this))!!.split("|")[1].toLong()
        }


        // The routine file is created before RoutineManager is built on the next lines.
        if(!getLockRoutineFile(this).exists()) writeTextToFile(getLockRoutineFile(this),"")
        
        mitaRiaManager = RoutineManager(this)
        localDBManager = AppLockStore(this, mitaRiaManager)

        // the accessibility service is off: reset the lock state
        if (!isAccessibilityServiceEnabled(this)) {
            // These resets run on every onCreate while the service stays off, not only the first
            // time it is seen off.
            updateAccessibilityFlags(this, true)

            AppLockStore.appsWithNotifications.clear()

            localDBManager.saveState("clear all eligible apps")

            // A static flag, so other code sees the interruption without holding this store.
            AppLockStore.accessibilityInterrupted = true
        }


        credentialManager = CredentialsHandler(18)


            firebaseDatabase = FirebaseDatabase.getInstance()
            // BillingManager and SignInContext both receive this same repository instance.
            database = UserDataRepository(firebaseDatabase, this)

            dataSyncManager = BillingManager(this, database)

            accountManager = SignInContext(this, credentialManager, database)

            MobileAds.initialize(this)

            initHelper = AdHelper(this)
            initHelper.start()

            sessionHelper = InterstitialAdHolder(this)
            sessionHelper.initialize()

        // Falls back to the activity itself if applicationContext is null.
        val context = this.applicationContext ?: this

            // This single holder is stored as reviewHolder and also handed to ComposeContent2, so
            // both use the same object.
            val interstitialAdHolder = InterstitialAdHolder(ContextProvider(context))
            reviewHolder = interstitialAdHolder

            FirebaseApp.initializeApp(this)
            // The photo check waits for this start's App Check token (UserDataRepository.token).
            FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())
            // Passing false allows a cached token; the token is stored only on success, so a
            // failure leaves the previous value in place.
            FirebaseAppCheck.getInstance().getAppCheckToken(false).addOnSuccessListener { UserDataRepository.token = it.token }

            val remoteConfigHelper = (FirebaseApp.getInstance().get(k6.e_2::class.java) as k6.e_2)

            remoteConfigHelper.l = remoteConfigHelper.a.get(o6.c_2::class.java) as h6.a_2

            remoteConfigHelper.f.f = true

            val remoteConfigTask = (FirebaseApp.getInstance().get(k6.e_2::class.java) as k6.e_2).a(true)
            remoteConfigTask.addOnCompleteListener(TaskCompletionListener(2))

            database.getDatabaseDetails(autoUpdate = false, onReturn = UserDetailsAction(this, 1))


        val firebaseAuth = FirebaseAuth.getInstance()

        // With no intent data this is the text "null", which isSignInWithEmailLink rejects, so the
        // sign-in is skipped.
        val emailLink: String = intent.data.toString()

        // Both a valid link and a remembered email are needed; the credential pairs them for
        // Firebase.
        if(firebaseAuth.isSignInWithEmailLink(emailLink) && pendingEmail.isNotEmpty()) {
            val email = pendingEmail

            val credential = EmailAuthProvider.getCredentialWithLink(email, emailLink)

            firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(MultiTaskHandler(this, 22))

        }

        // The Superwall key comes from a string resource, while RevenueCat gets its key inline.
        Superwall.configure(
            application, getString(R.string.superwall_key)
        )
        // The log level is set before configure runs.
        Purchases.logLevel = LogLevel.DEBUG
        Purchases.configure(
            configuration = PurchasesConfiguration.Builder (
                context = this, apiKey = "<REVENUECAT_API_KEY>"
            ).build()
        )
        // -----Appearance-----


        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                AppColors.statusBarLightColor.toArgb(),
                AppColors.statusBarDarkColor.toArgb()
            ),
            navigationBarStyle = SystemBarStyle.light(
                AppColors.navigationBarColor.toArgb(),
                AppColors.navigationBarColor.toArgb()
            )
        )



        // -----End-Appearance-----
        setContent {
            // ComposeContent2 receives the same holder that onCreate stored in reviewHolder.
            ComposeContent2(this, interstitialAdHolder)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("", "onNewIntent: new intent received")
        // The extra is read twice; the null check guarantees the !! never throws.
        if(intent.getStringExtra("from_unlock_notification") != null){
            unlockNotificationId = intent.getStringExtra("from_unlock_notification")!!
        }
    }

    /**
     * Both lifecycle overrides only call the superclass.
     */
    override fun onPause() {
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
    }


}
