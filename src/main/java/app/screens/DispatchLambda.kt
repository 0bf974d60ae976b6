/*
 * Turns one class into several different two-argument callbacks, chosen by a case number fixed
 * when the object is built. The same three captured values mean different things in each case:
 * dialog visibility flags, shared lists and stores, an activity, or picker state. Some cases are
 * event handlers that update app-lock website links, replace a selection, submit a feedback reason
 * or sign in a tester; the others emit Compose UI for the hidden-apps dialog, the main screen and
 * a time-picker sheet. The UI cases open layout nodes in nested order and must close each one with
 * a matching end call.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.screens

import actions.TripleStateLambda
import app.ads.InterstitialAdHolder as RewardedAds
import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.work.D_2
import billing.Billing
import callbacks.CompletionListener
import com.google.firebase.auth.FirebaseAuth
import com.calbetix.touchgrass.ui.MainActivity
import common.Messages
import components.DialogLambdas
import components.DualStateLambda
import components.Lambdas
import composition.NodeHelpers
import app.game.UserDataRepository as Database
import session.SessionStore as SignUp
import dialogs.ActivityLambda
import dialogs.HiddenAppsList
import dialogs.StateLambda
import font.FontWeights
import graphics.Colors
import graphics.GraphicsDefaults
import helpers.Helpers
import kotlin.jvm.internal.Lambda
import layouts.Arrangements
import layouts.BoxPolicies
import layouts.ColumnPolicies
import layouts.RowPolicies
import layouts.Spacers
import lazy.LazyLists
import listeners.TaskListener
import app.lock.AppData
import app.lock.AppLockStore
import material3.PickerDefaults
import androidx.compose.material3.TimePickerState as PickerState
import material3.Pickers
import material3.Texts
import node.NodeSetters
import androidx.compose.runtime.Applier
import runtime.ComposeUpdates
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as ComposerImpl
import runtime.currentCompositionLocalMap
import runtime.end
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import shapes.RoundedCorners
import androidx.compose.runtime.snapshots.SnapshotStateList as SnapshotList
import app.billing.BillingManager as StoreInfo
import style.TextAlignment
import theme.AppColors
import ui.Alignments
import androidx.compose.ui.Modifier
import ui.ModifierMaterializer
import utils.AppUtils
import app.grass.UiAction
import app.grass.UiActions
import views.MainAppViewKt

/**
 * Holds three untyped captured values and a case number; each branch of invoke casts them to the
 * types that branch expects, so a mismatch between caseIndex and the captured values fails with a
 * ClassCastException at call time.
 */
class DispatchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseIndex: Int,
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    /**
     * Routes the two arguments by caseIndex; the handler cases (3, 5, 7, 8) take event data, while
     * the UI cases (4, 6 and the default) take a Composer and an Int of change flags.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any {
        // Any case number not listed here, such as 0, 1, 2 or 9, ends up in timePickerDialog, so
        // an unexpected index still runs UI code instead of failing.
        when (caseIndex) {
            3 -> handleSelectionAction(arg1 as UiAction, arg2 as Set<String>?)
            4 -> hiddenAppsDialog(arg1 as ComposerImpl, (arg2 as Number).toInt())
            5 -> handleWebsiteAction(arg1 as UiAction, arg2 as String)
            6 -> mainAppView(arg1 as ComposerImpl, (arg2 as Number).toInt())
            7 -> submitReason(arg1 as String, arg2 as String?)
            8 -> signInAsTester()
            else -> timePickerDialog(arg1 as ComposerImpl, (arg2 as Number).toInt())
        }
        // The result is always Unit whatever branch ran, which matches the Any return type
        // required by Function2.
        return Unit
    }

    /**
     * Handles actions from a selection dialog: first is the shared list being edited, second is a
     * four-argument callback, and third controls whether the dialog is shown.
     */
    private fun handleSelectionAction(action: UiAction, selected: Set<String>?) {
        val dialogVisible = third as MutableState<Boolean>
        if (action == UiActions.Clear) {
            val items = first as SnapshotList<String>
            items.clear()
            // Clear replaces the whole contents with the given selection; a null selection makes
            // the !! throw after the list has already been emptied.
            items.addAll(selected!!)
            dialogVisible.value = false
        } else if (action == UiActions.Dismiss) {
            dialogVisible.value = false
        } else {
            // Toggle is forwarded to the callback with only the action filled in; any action other
            // than Clear, Dismiss or Toggle does nothing and leaves the dialog open.
            val toggle = UiActions.Toggle
            if (action == toggle) {
                (second as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(toggle, null, null, null)
            }
        }
    }

    /**
     * Emits the hidden-apps dialog: a full-size overlay that dismisses on tap, holding a centered
     * card with a title and either the list of hidden apps or an empty-state message.
     */
    private fun hiddenAppsDialog(composer: ComposerImpl, changed: Int) {
        // When the change flags meet the skip condition and the composer allows skipping, the
        // previous output is kept and nothing below runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val empty = Composer.Empty
            val rectangleShape = GraphicsDefaults.rectangleShape
            val modifier = Modifier
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val dialogVisible = first as MutableState<Boolean>
            // The dismiss lambda is cached in the composition and rebuilt only on first
            // composition (remembered value is Empty) or when the visibility state object itself
            // changes.
            val visibleChanged = composer.changed(dialogVisible)
            var dismissAction = composer.rememberedValue()
            if (visibleChanged || dismissAction === empty) {
                dismissAction = StateLambda(12, dialogVisible)
                composer.updateRememberedValue(dismissAction)
            }
            // The overlay gets a click handler without ripple, so a tap anywhere outside the
            // card's own handler closes the dialog.
            val overlayModifier = AppUtils.noRippleClickable(fillMaxSize, dismissAction as () -> Unit)
            val overlayPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
            val overlayHash = composer.compoundKeyHash
            val overlayLocals = composer.currentCompositionLocalMap()
            val overlayMaterialized = ModifierMaterializer.materialize(overlayModifier, composer)
            val constructor = NodeSetters.constructor
            // Computed once and reused for every node below; invalidApplier is called before each
            // node starts whenever the applier check fails.
            val isApplier = composer.applier is Applier<*>
            if (!isApplier) {
                ComposeUpdates.invalidApplier()
            }
            // On first insertion a new layout node is created from the shared constructor; on
            // recomposition the existing node is reused and only its properties are set again.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            ComposeUpdates.set(setMeasurePolicy, overlayPolicy, composer)
            val setCompositionLocalMap = NodeSetters.setCompositionLocalMap
            ComposeUpdates.set(setCompositionLocalMap, overlayLocals, composer)
            val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
            // The key hash is written only when the node is new or the stored value differs, so
            // unchanged nodes skip the update.
            if (composer.inserting || composer.rememberedValue() != overlayHash) {
                NodeHelpers.updateCompositeKeyHash(overlayHash, composer, overlayHash, setCompositeKeyHash)
            }
            val setModifier = NodeSetters.setModifier
            ComposeUpdates.set(setModifier, overlayMaterialized, composer)

            // The card has its own click handler with an empty action, so taps on the card are
            // handled there and do not reach the overlay's dismiss action.
            val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
            val cardModifier = AppUtils.noRippleClickable(
                androidx.compose.foundation.a_2.a(
                    D_2.s(fillMaxWidth, AppUtils.roundedShape(0.0f, composer, 1)),
                    GraphicsDefaults.color(0.1f, 0.1f, 0.1f, 1.0f, 16),
                    rectangleShape,
                ),
                Lambdas.emptyAction,
            )
            // The same value is used later for the list and empty-text padding, so changing it
            // affects both.
            val padding = 5f
            val paddedCard = androidx.compose.foundation.layout.b_2.k(cardModifier, padding, padding, padding, 55)
            val cardPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.center, Alignments.centerHorizontally, composer, 54)
            val cardHash = composer.compoundKeyHash
            val cardLocals = composer.currentCompositionLocalMap()
            val cardMaterialized = ModifierMaterializer.materialize(paddedCard, composer)
            if (!isApplier) {
                ComposeUpdates.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            ComposeUpdates.set(setMeasurePolicy, cardPolicy, composer)
            ComposeUpdates.set(setCompositionLocalMap, cardLocals, composer)
            if (composer.inserting || composer.rememberedValue() != cardHash) {
                NodeHelpers.updateCompositeKeyHash(cardHash, composer, cardHash, setCompositeKeyHash)
            }
            ComposeUpdates.set(setModifier, cardMaterialized, composer)

            val titleSize = Helpers.sp(16)
            val titleWeight = FontWeights.semiBold
            val textColor = AppColors.text
            Texts.text(
                "Hidden apps", null, textColor, titleSize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 1, 0,
                null, null, composer, 199686, 3072, 122834,
            )
            val spacing = 10f
            Spacers.spacer(androidx.compose.foundation.layout.c_2.d(spacing, modifier), composer)
            // second holds the hidden apps as observable state, so reading its value here ties
            // this dialog to recomposition when the list changes.
            val hiddenApps = second as MutableState<List<*>>
            if (!(hiddenApps.value as List<*>).isEmpty()) {
                // The two branches use different replace-group keys so Compose treats the list and
                // the empty message as separate content when switching between them.
                composer.startReplaceGroup(-1688772054)
                val listModifier = androidx.compose.foundation.a_2.a(
                    D_2.s(
                        androidx.compose.foundation.layout.b_2.h(padding, fillMaxWidth),
                        AppUtils.roundedShape(spacing, composer, 0),
                    ),
                    AppColors.surface,
                    rectangleShape,
                )
                val listPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                val listHash = composer.compoundKeyHash
                val listLocals = composer.currentCompositionLocalMap()
                val listMaterialized = ModifierMaterializer.materialize(listModifier, composer)
                if (!isApplier) {
                    ComposeUpdates.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                ComposeUpdates.set(setMeasurePolicy, listPolicy, composer)
                ComposeUpdates.set(setCompositionLocalMap, listLocals, composer)
                if (composer.inserting || composer.rememberedValue() != listHash) {
                    NodeHelpers.updateCompositeKeyHash(listHash, composer, listHash, setCompositeKeyHash)
                }
                ComposeUpdates.set(setModifier, listMaterialized, composer)
                Spacers.spacer(androidx.compose.foundation.layout.c_2.d(7f, modifier), composer)
                // The lazy column gets the hidden-apps state and the app-lock store from third,
                // and HiddenAppsList builds each row from them.
                LazyLists.lazyColumn(
                    modifier, null, null, false, null, null, null, false,
                    HiddenAppsList(hiddenApps, third as AppLockStore), composer, 6, 254,
                )
                // Closes the list node, then the replace group; both must come before the card and
                // overlay nodes are closed below.
                composer.end(true)
                composer.end(false)
            } else {
                // Empty branch: one centered text inside the same padded, rounded surface style as
                // the list, under its own group key.
                composer.startReplaceGroup(-1688764634)
                val emptySize = Helpers.sp(16)
                Texts.text(
                    "No hidden apps",
                    androidx.compose.foundation.layout.b_2.h(
                        padding,
                        androidx.compose.foundation.a_2.a(
                            D_2.s(fillMaxWidth, AppUtils.roundedShape(spacing, composer, 0)),
                            AppColors.surface,
                            rectangleShape,
                        ),
                    ),
                    textColor, emptySize, null, FontWeights.medium, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0,
                    null, null, composer, 199686, 0, 130512,
                )
                composer.end(false)
            }
            // These two calls close the card node and then the overlay node, innermost first,
            // balancing the two nodes opened above the branch.
            composer.end(true)
            composer.end(true)
        }
    }

    /**
     * Adds or removes a website link for the app shown in the dialog: first is the app-lock store,
     * second holds the selected app, third controls dialog visibility.
     */
    private fun handleWebsiteAction(action: UiAction, site: String) {
        val dialogVisible = third as MutableState<Boolean>
        // An empty site closes the dialog whatever the action, and nothing is saved.
        if (site.length > 0) {
            val selectedApp = second as State<AppData>
            val store = first as AppLockStore
            // Associate and Dissociate leave the dialog open; only other actions or empty input
            // hide it.
            if (action == UiActions.Associate) {
                // keep only the characters allowed in a website address
                var filtered = ""
                // Builds the filtered string one character at a time, dropping any character not
                // found in AppUtils.urlCharacters; for example, if a space is not in that set, "my
                // site.com" becomes "mysite.com".
                for (i in 0 until site.length) {
                    val ch = site[i]
                    if (AppUtils.urlCharacters.contains(ch.toString())) {
                        filtered = filtered + ch
                    }
                }
                // The package name is the key used in both the website map and the full app map.
                val app = selectedApp.value.packageName
                val websitesByApp = AppLockStore.websitesByApp
                if (websitesByApp.keys.contains(app)) {
                    val allApps = AppLockStore.allApps
                    // Copies the app's current list, appends the filtered site, and stores that
                    // same new list in both maps so they stay in step; the filtered value can be
                    // empty when no character passes the filter.
                    val websites = allApps[app]!!.websites.toMutableList()
                    websites.add(filtered)
                    websitesByApp[app] = websites
                    allApps[app]!!.websites = websites
                    AppLockStore.allApps = allApps
                    Log.d("", "All apps updated on associateWebsite")
                } else {
                    // An app with no existing entry starts with a one-element list; the !! assumes
                    // the app is already present in allApps.
                    val allApps = AppLockStore.allApps
                    websitesByApp[app] = mutableListOf(filtered)
                    allApps[app]!!.websites = mutableListOf(filtered)
                    AppLockStore.allApps = allApps
                    Log.d("", "All apps updated on associateWebsite")
                }
                // Persists after either branch, so every Associate with non-empty input ends in a
                // save.
                store.saveChanges("associateWebsite")
            } else if (action == UiActions.Dissociate) {
                val app = selectedApp.value.packageName
                val websitesByApp = AppLockStore.websitesByApp
                if (websitesByApp.keys.contains(app)) {
                    val allApps = AppLockStore.allApps
                    val websites = allApps[app]!!.websites.toMutableList()
                    // MutableList.remove drops only the first matching entry, and it uses the site
                    // as given, without the character filter used when adding.
                    websites.remove(site)
                    websitesByApp[app] = websites
                    allApps[app]!!.websites = websites
                    AppLockStore.allApps = allApps
                    Log.d("", "All apps updated on dissociateWebsite")
                    store.saveChanges("dissociateWebsite")
                }
            } else {
                // Any action other than Associate or Dissociate just hides the dialog.
                dialogVisible.value = false
            }
        } else {
            dialogVisible.value = false
        }
    }

    /**
     * Builds the main screen by pulling the managers held by the activity in first, the store info
     * held in the state in third, and the ad holder in second, then passing them all to
     * MainAppView.
     */
    private fun mainAppView(composer: ComposerImpl, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val activity = first as MainActivity
            val mitaRiaManager = activity.mitaRiaManager
            val interstitialAds = activity.sessionHelper
            val rewardedAds = activity.initHelper
            val db = activity.database
            val signUp = activity.accountManager
            val localDBManager = activity.localDBManager
            val billing = activity.dataSyncManager
            // Reading the state's value here subscribes this composition to it, so a new
            // store-info value recomposes the main view.
            val storeInfo = (third as MutableState<*>).value as StoreInfo
            MainAppViewKt.MainAppView(
                mitaRiaManager,
                interstitialAds,
                rewardedAds,
                db,
                signUp,
                localDBManager,
                activity,
                billing,
                storeInfo,
                second as RewardedAds,
                composer,
                1227133512,
            )
        }
    }

    /**
     * Submits a feedback reason: first is the user data repository, second the activity for the
     * completion callback, third the dialog's visibility state.
     */
    private fun submitReason(reason: String, name: String?) {
        // An empty reason skips all network work but still marks the reason as submitted and
        // closes the dialog below.
        if (reason.length > 0) {
            val callback = ActivityLambda(second as Activity, 1)
            val db = first as Database
            // Without a signed-in user nothing is read or written and only a debug line is logged.
            if (FirebaseAuth.getInstance().currentUser != null) {
                // With no name, the stored entry for this reason is read and TaskListener handles
                // the result; with a name, the name is written under the current user's
                // purchaseFeedback entry instead.
                if (name == null) {
                    db.reasonsRef.child(reason).get().addOnCompleteListener(TaskListener(db, reason, callback, 10))
                } else {
                    // The user was checked as non-null just above, so the !! relies on sign-in
                    // state not changing between the two calls.
                    val uid = FirebaseAuth.getInstance().currentUser!!.uid
                    db.usersRef.child(uid).child("purchaseFeedback").setValue(name).addOnCompleteListener(CompletionListener(2, callback))
                }
            } else {
                Log.d("ContentValues", "DBLog: no user")
            }
        }
        // Runs on every path, including empty input or no user, so the prompt counts as answered
        // either way.
        AppLockStore.reasonSubmitted = true
        (third as MutableState<Boolean>).value = false
    }

    /**
     * Marks the session as a tester sign-in: first is the activity, second a callback run at the
     * end, third the dialog's visibility state.
     */
    private fun signInAsTester() {
        // Clears any pending purchase flag and publishes sign-in state 1 in a fresh LiveData, so
        // observers attached to the old LiveData object do not see this value.
        Billing.purchasePending = false
        SignUp.signInState = MutableLiveData(1)
        // Whether the saved user counts as premium comes from the repository's tester flag at this
        // moment.
        val premium = Database.isTester
        val activity = first as Activity
        Helpers.saveUser(activity, "guest64@mail.example", "guest64", premium)
        Messages.show(activity, "Signed in as tester", "MainAppView")
        // The dialog is hidden before the callback runs, so the callback sees it already closed.
        MainAppViewKt.setState(third as MutableState<Boolean>, false)
        (second as () -> Unit).invoke()
    }

    /**
     * Emits a bottom sheet over a tinted overlay: a time picker followed by a row with Cancel and
     * Confirm buttons; first is visibility, second a selection state, third the picker state.
     */
    private fun timePickerDialog(composer: ComposerImpl, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val empty = Composer.Empty
            val rectangleShape = GraphicsDefaults.rectangleShape
            val modifier = Modifier
            val overlay = androidx.compose.foundation.a_2.a(
                androidx.compose.foundation.layout.c_2.c,
                AppColors.overlay,
                rectangleShape,
            )
            // Both visibility and selection states are captured by the dismiss lambda, so a change
            // to either one rebuilds it.
            val dialogVisible = first as MutableState<Boolean>
            val visibleChanged = composer.changed(dialogVisible)
            val selectionState = second as MutableState<*>
            val overlayChanged = visibleChanged or composer.changed(selectionState)
            var dismissAction = composer.rememberedValue()
            if (overlayChanged || dismissAction === empty) {
                dismissAction = DualStateLambda(dialogVisible, selectionState, 22)
                composer.updateRememberedValue(dismissAction)
            }
            // Tapping the overlay outside the sheet runs the cached dismiss lambda.
            val overlayModifier = AppUtils.noRippleClickable(overlay, dismissAction as () -> Unit)
            val overlayPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
            val overlayHash = composer.compoundKeyHash
            val overlayLocals = composer.currentCompositionLocalMap()
            val overlayMaterialized = ModifierMaterializer.materialize(overlayModifier, composer)
            val constructor = NodeSetters.constructor
            val isApplier = composer.applier is Applier<*>
            if (!isApplier) {
                ComposeUpdates.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            ComposeUpdates.set(setMeasurePolicy, overlayPolicy, composer)
            val setCompositionLocalMap = NodeSetters.setCompositionLocalMap
            ComposeUpdates.set(setCompositionLocalMap, overlayLocals, composer)
            val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != overlayHash) {
                NodeHelpers.updateCompositeKeyHash(overlayHash, composer, overlayHash, setCompositeKeyHash)
            }
            val setModifier = NodeSetters.setModifier
            ComposeUpdates.set(setModifier, overlayMaterialized, composer)

            // The sheet shape rounds only the two top corners by 15, giving a sheet attached to
            // the bottom edge.
            val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
            val corner = 15f
            val sheetShape = D_2.s(fillMaxWidth, RoundedCorners.roundedCornerShape(corner, corner, 0.0f, 0.0f, 12))
            val dialogBackground = AppColors.dialogBackground
            // The sheet has its own click handler, so taps on it are handled there and do not fall
            // through to the overlay's dismiss action.
            val sheetModifier = androidx.compose.foundation.layout.b_2.h(
                5f,
                AppUtils.noRippleClickable(
                    androidx.compose.foundation.a_2.a(sheetShape, dialogBackground, rectangleShape),
                    DialogLambdas.consumeClick,
                ),
            )
            val centerHorizontally = Alignments.centerHorizontally
            val sheetPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, centerHorizontally, composer, 48)
            val sheetHash = composer.compoundKeyHash
            val sheetLocals = composer.currentCompositionLocalMap()
            val sheetMaterialized = ModifierMaterializer.materialize(sheetModifier, composer)
            if (!isApplier) {
                ComposeUpdates.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            ComposeUpdates.set(setMeasurePolicy, sheetPolicy, composer)
            ComposeUpdates.set(setCompositionLocalMap, sheetLocals, composer)
            if (composer.inserting || composer.rememberedValue() != sheetHash) {
                NodeHelpers.updateCompositeKeyHash(sheetHash, composer, sheetHash, setCompositeKeyHash)
            }
            ComposeUpdates.set(setModifier, sheetMaterialized, composer)
            val spacing = 10f
            Spacers.spacer(androidx.compose.foundation.layout.c_2.d(spacing, modifier), composer)
            val secondary = AppColors.secondary
            val accent = AppColors.accent
            val surface = AppColors.surface
            val transparent = Colors.transparent
            // The picker colours are drawn from the app palette, with the dialog background used
            // so the picker blends into the sheet.
            val pickerColors = PickerDefaults.colors(
                secondary, surface, accent, dialogBackground, accent, secondary, secondary, AppColors.text, transparent,
                composer, 932,
            )
            // The picker reads and writes this state, and the Confirm lambda later reads the same
            // object.
            val pickerState = third as PickerState
            Pickers.picker(0, 0, 10, null, pickerColors, pickerState, composer)

            // The buttons sit in a row with even spacing and vertical centering, and the row spans
            // the sheet width.
            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spaceEvenly, Alignments.centerVertically, composer, 6)
            val rowHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap()
            val rowMaterialized = ModifierMaterializer.materialize(fillMaxWidth, composer)
            if (!isApplier) {
                ComposeUpdates.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            ComposeUpdates.set(setMeasurePolicy, rowPolicy, composer)
            ComposeUpdates.set(setCompositionLocalMap, rowLocals, composer)
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                NodeHelpers.updateCompositeKeyHash(rowHash, composer, rowHash, setCompositeKeyHash)
            }
            ComposeUpdates.set(setModifier, rowMaterialized, composer)

            // Each button is half the screen width minus 10, using integer division; a 401-wide
            // screen gives 401 / 2 = 200, minus 10, so 190 per button.
            val cancelWidth = androidx.compose.foundation.layout.c_2.m(
                (AppUtils.screenWidth(composer) / 2 - 10).toFloat(),
                modifier,
            )
            val buttonCorner = 90f
            val cancelBackground = androidx.compose.foundation.a_2.a(
                D_2.s(cancelWidth, AppUtils.roundedShape(buttonCorner, composer, 0)),
                secondary,
                rectangleShape,
            )
            // Cancel captures the same two states as the overlay dismiss but uses case 23, and it
            // is cached and rebuilt only when either state changes.
            val cancelChanged = composer.changed(dialogVisible) or composer.changed(selectionState)
            var cancelAction = composer.rememberedValue()
            if (cancelChanged || cancelAction === empty) {
                cancelAction = DualStateLambda(dialogVisible, selectionState, 23)
                composer.updateRememberedValue(cancelAction)
            }
            val cancelModifier = androidx.compose.foundation.layout.b_2.j(
                androidx.compose.foundation.a_2.e(cancelBackground, false, null, cancelAction as () -> Unit, 7),
                0.0f,
                spacing,
                1,
            )
            val center = Alignments.center
            val cancelPolicy = BoxPolicies.boxMeasurePolicy(center, false)
            val cancelHash = composer.compoundKeyHash
            val cancelLocals = composer.currentCompositionLocalMap()
            val cancelMaterialized = ModifierMaterializer.materialize(cancelModifier, composer)
            if (!isApplier) {
                ComposeUpdates.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            ComposeUpdates.set(setMeasurePolicy, cancelPolicy, composer)
            ComposeUpdates.set(setCompositionLocalMap, cancelLocals, composer)
            if (composer.inserting || composer.rememberedValue() != cancelHash) {
                NodeHelpers.updateCompositeKeyHash(cancelHash, composer, cancelHash, setCompositeKeyHash)
            }
            ComposeUpdates.set(setModifier, cancelMaterialized, composer)
            val white = Colors.white
            val buttonWeight = FontWeights.bold
            Texts.text(
                "Cancel", null, white, Helpers.sp(17), null, buttonWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 200070, 0, 131026,
            )
            // Closes the Cancel button node before the Confirm node opens, so the two buttons are
            // siblings in the row.
            composer.end(true)

            val confirmBackground = androidx.compose.foundation.a_2.a(
                D_2.s(
                    androidx.compose.foundation.layout.c_2.m((AppUtils.screenWidth(composer) / 2 - 10).toFloat(), modifier),
                    AppUtils.roundedShape(buttonCorner, composer, 0),
                ),
                accent,
                rectangleShape,
            )
            // Confirm also depends on the picker state, so it is rebuilt when any of the three
            // state objects changes, keeping the captured picker current.
            val confirmChanged = composer.changed(dialogVisible) or composer.changed(pickerState) or
                composer.changed(selectionState)
            var confirmAction = composer.rememberedValue()
            if (confirmChanged || confirmAction === empty) {
                // The lambda takes the picker state, visibility and selection together, letting
                // Confirm act on the chosen time and the dialog in one call.
                confirmAction = TripleStateLambda(pickerState, dialogVisible, selectionState, 22)
                composer.updateRememberedValue(confirmAction)
            }
            val confirmModifier = androidx.compose.foundation.layout.b_2.j(
                androidx.compose.foundation.a_2.e(confirmBackground, false, null, confirmAction as () -> Unit, 7),
                0.0f,
                spacing,
                1,
            )
            val confirmPolicy = BoxPolicies.boxMeasurePolicy(center, false)
            val confirmHash = composer.compoundKeyHash
            val confirmLocals = composer.currentCompositionLocalMap()
            val confirmMaterialized = ModifierMaterializer.materialize(confirmModifier, composer)
            if (!isApplier) {
                ComposeUpdates.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            ComposeUpdates.set(setMeasurePolicy, confirmPolicy, composer)
            ComposeUpdates.set(setCompositionLocalMap, confirmLocals, composer)
            if (composer.inserting || composer.rememberedValue() != confirmHash) {
                NodeHelpers.updateCompositeKeyHash(confirmHash, composer, confirmHash, setCompositeKeyHash)
            }
            ComposeUpdates.set(setModifier, confirmMaterialized, composer)
            Texts.text(
                "Confirm", null, 0L, Helpers.sp(17), null, buttonWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 199686, 0, 131030,
            )
            // First end closes the Confirm node, the second closes the row.
            composer.end(true)
            composer.end(true)
            // Bottom spacing inside the sheet after the buttons, added before the sheet closes.
            Spacers.spacer(androidx.compose.foundation.layout.c_2.d(55f, modifier), composer)
            // Closes the sheet node, then the overlay node, balancing the five nodes opened in
            // this method.
            composer.end(true)
            composer.end(true)
        }
    }
}
