/*
 * Builds the account panel, achievement cards and sign-in screen by driving a Composer by hand,
 * and keeps a small credentials record on disk. Each composable opens a restart group and, except
 * AccountScreen, decides from its change flags whether it may skip. It then remembers its state
 * objects in slot order, emits layout nodes with a measure policy, locals, key hash and modifier,
 * and finally registers a restart block that calls it again with the same arguments. MainScreen
 * composes UsernameField, EmailField and SignInDialog, and every numeric text size goes through
 * packIntToLong or packDoubleToLong. The credential helpers share one file whose first line holds
 * email, username and a boolean separated by '|'; saveUserCredentials writes that line and the
 * three readers split it.
 */
@file:OptIn(InternalComposeApi::class)

package app.util

import android.app.Activity
import android.content.Context
import app.compose.AndroidCompositionLocals_androidKt
import androidx.work.D_2
import app.mitaria.RoutineManager as AchievementRegistry
import app.achievements.DialogActionLambda
import app.mitaria.CounterActionLambda as ModeSwitchLambda
import app.account.AccountContentLambda
import app.account.AccountDefaults
import app.account.AccountScreenRestart
import app.account.AchievementClickLambda
import app.account.BottomBars
import app.account.ContinueLambda
import app.account.CounterEffect
import app.flow.CallbackDispatcher as FaqLambda
import app.flow.MultiActionRunnable as PairLambda
import app.account.SignInClickLambda
import app.account.SignInEffect
import app.flow.ValidationLambda as SignInValidator
import app.flow.StateSetterLambda
import app.account.TextFieldSlots
import app.flow.StateActionLambda as ToggleLambda
import app.actions.DoneActionLambda
import app.auth.SyncState
import app.callbacks.ActionLambda
import app.callbacks.RestartLambda
import app.flow.StateActionLambda as StateToggleLambda
import app.compose.ComposableLambdas
import app.compose.RestartLambda2
import app.compose.RestartLambda3
import provider.ContextProvider as AppContextHolder
import app.lock.Routine as AchievementState
import app.lock.AppData
import app.lock.AppLockStore
import app.lock.AppData as LockNotice
import app.lock.LockManager as LockRules
import app.lock.UsageRoutine as MilestoneState
import app.dialogs.Dialogs
import app.drawing.DrawCache
import app.font.FontWeight
import app.graphics.Colors
import app.graphics.GraphicsFactory
import app.handles.SelectionColors
import app.images.Images
import app.keyboard.KeyboardActions
import app.keyboard.KeyboardOptions
import app.layout.Arrangements
import layouts.BoxPolicies as BoxMeasure
import layouts.ColumnPolicies as ColumnMeasure
import layouts.RowPolicies as RowMeasure
import layouts.Spacers
import app.material.ColorLocalHolder
import app.material.ColorLocals
import app.material.Icons
import app.material.OutlinedField
import app.material.TextComposables
import app.material.TextFieldDefaults
import app.material.Typography
import app.material.TypographyLocal
import app.node.NodeSetters
import app.platform.PlatformUtils
import app.dispatch2.ResourceLoaders
import app.runtime.ComposeApplier
import app.runtime.ComposeKeys
import app.runtime.ComposeRuntime
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import runtime.end
import app.ui.state.IntCounterState
import app.runtime.MutableState
import app.runtime.ReadableState
import app.runtime.StatePolicy
import app.screens.DialogPage
import app.screens.ModifierUtils
import app.shapes.RoundedShapes
import app.ui.anim.SupportContent as SignInDialogContent
import app.remote.WidgetHelper
import app.style.TextAlign
import app.style.TextDecorations
import app.support.AppChecks
import app.text.AnnotatedBuilder
import app.text.SpanStyle
import app.text.TextStyle
import app.textinput.KeyboardDoneLambda
import app.textinput.ValueChangeLambda
import theme.AppColors
import androidx.compose.foundation.clickable
import app.ui.Alignments
import app.ui.ModifierCompanion
import ui.ModifierMaterializer as ModifierLayout
import app.units.UnitTypes
import app.update.NodeUpdates
import app.game.UserDataRepository as AccountHelpers
import app.username.UsernameFieldRestart
import com.calbetix.touchgrass.ui.MainActivity
import kotlin.random.Random

/**
 * Holds only functions and no fields; the composables keep all their state in the Composer's slot
 * table through remembered values, so a second call site gets its own independent set of states.
 */
object AppUtils {
    /**
     * Compares the third '|'-separated field of the credentials line with "true", the field
     * saveUserCredentials fills from its boolean, so "x|y|true" gives true and "x|y|false" gives
     * false. When readFirstLine yields null the result is false. A line with fewer than three
     * fields makes index 2 throw IndexOutOfBoundsException instead of returning.
     */
    fun readBooleanFlag(context: Context): Boolean {
        // All three readers and saveUserCredentials take the file from
        // WidgetHelper.getEmailAndUsernameFile, so they always agree on one location for the
        // record.
        val line = WidgetHelper.readFirstLine(WidgetHelper.getEmailAndUsernameFile(context)) ?: return false
        return line.split("|")[2] == "true"
    }
    /**
     * Returns the second field, the username, so "x|leafy42|true" gives "leafy42"; a null line
     * gives an empty string. A line containing no '|' at all makes index 1 throw.
     */
    fun getStoredUsername(context: Context): String {
        val line = WidgetHelper.readFirstLine(WidgetHelper.getEmailAndUsernameFile(context))
        if (line != null) {
            return line.split("|")[1]
        }
        return ""
    }
    /**
     * Reads the same field from the same file with the same steps as getStoredUsername, so both
     * return equal results for the same file contents; a change to the record layout has to be
     * made in both.
     */
    fun getSavedUsername(context: Context): String {
        val line = WidgetHelper.readFirstLine(WidgetHelper.getEmailAndUsernameFile(context))
        if (line != null) {
            return line.split("|")[1]
        }
        return ""
    }
    /**
     * Narrows the double to a float before packing, so only float precision survives; 16.5 is
     * exact in a float and packs to 0x1_4184_0000.
     */
    fun packDoubleToLong(d1: Double): Long { return packLongWithFloat(4294967296L, d1.toFloat()) }
    /**
     * Packs a whole-number size the same way: 14 becomes 14.0f with bits 0x41600000, giving
     * 0x1_4160_0000. The callers in this object pass these values where text sizes are expected,
     * such as 14, 15, 16, 17 and 25.
     */
    fun packIntToLong(i1: Int): Long { return packLongWithFloat(4294967296L, i1.toFloat()) }
    /**
     * Places the raw IEEE-754 bits of f2 in the low 32 bits and keeps l2 in the high bits. Both
     * callers pass 4294967296L, which is 1L shl 32, so bit 32 is set and the float bits sit
     * entirely below it; 17 for instance packs to 0x1_4188_0000.
     */
    fun packLongWithFloat(l2: Long, f2: Float): Long {
        // The mask with 0xffffffffL is needed because toLong sign-extends: a negative float has
        // negative int bits, and without the mask the extension would set every upper bit and
        // overwrite l2 in the OR.
        val packed = l2 or (java.lang.Float.floatToIntBits(f2).toLong() and 0xffffffffL)
        val types = UnitTypes.types
        return packed
    }
    /**
     * Writes the record as email, '|', username, '|', then "true" or "false", which is exactly the
     * layout the three readers split on. Neither email nor username may contain '|', or every
     * later field would move one position and the readers would take the wrong parts.
     */
    fun saveUserCredentials(context: Activity, email: String, username: String, z2: Boolean) {
        WidgetHelper.writeTextToFile(WidgetHelper.getEmailAndUsernameFile(context), email + '|' + username + '|' + (if (z2) "true" else "false"))
    }
    /**
     * Shows the side panel for one app entry. It keeps four boolean flags and an int counter in
     * remembered state, works out whether the entry counts as locked, and hands all of it to
     * AccountContentLambda inside Dialogs.sidePanel. It has no skip check, so every recomposition
     * runs the whole body; changedFlags is only forwarded to the content and restart lambdas.
     */
    fun AccountScreen(
        appData: AppData,
        localDBManager: AppLockStore,
        activity: Activity,
        enabled: Boolean,
        onAction: (Any?, Any?, Any?) -> Unit,
        onFaqClicked: (Any?) -> Unit,
        onRoutineToEditClicked: (Any?) -> Unit,
        composer: Composer,
        changedFlags: Int
    ) {
        // The group key is a fixed constant so the slot table can match this call across
        // recompositions; the endRestartGroup at the end of the method closes the same group.
        composer.startRestartGroup(755342502)
        // Every remember block below compares against this sentinel: rememberedValue returns it on
        // the first composition, when the state is created and stored, and the stored object on
        // later passes. Values come back in the order they were written, so reordering the blocks
        // would hand each variable another variable's state.
        val empty = ComposeKeys.EMPTY
        val policy = StatePolicy.STRUCTURAL
        // panelOpen is the flag whose value is passed to Dialogs.sidePanel as panelShown and over
        // which the back-press lambda is built.
        var remembered1 = composer.rememberedValue()
        if (remembered1 === empty) {
            remembered1 = ComposeRuntime.mutableStateOf(false, policy)
            composer.updateRememberedValue(remembered1)
        }
        val panelOpen = remembered1 as MutableState
        // secondaryOpen, tertiaryOpen and extraOpen are never read in this method; they are
        // created here only so that AccountContentLambda receives states that survive
        // recomposition.
        var remembered2 = composer.rememberedValue()
        if (remembered2 === empty) {
            remembered2 = ComposeRuntime.mutableStateOf(false, policy)
            composer.updateRememberedValue(remembered2)
        }
        val secondaryOpen = remembered2 as MutableState
        var remembered3 = composer.rememberedValue()
        if (remembered3 === empty) {
            remembered3 = ComposeRuntime.mutableStateOf(false, policy)
            composer.updateRememberedValue(remembered3)
        }
        val tertiaryOpen = remembered3 as MutableState
        var remembered4 = composer.rememberedValue()
        if (remembered4 === empty) {
            remembered4 = ComposeRuntime.mutableStateOf(false, policy)
            composer.updateRememberedValue(remembered4)
        }
        val extraOpen = remembered4 as MutableState
        // The back-press lambda is rebuilt only when composer.changed reports a different
        // panelOpen; panelOpen is the same remembered object on every pass, so the lambda from the
        // first composition keeps being reused.
        val panelChanged = composer.changed(panelOpen)
        var togglePanel = composer.rememberedValue()
        if (panelChanged || togglePanel === empty) {
            togglePanel = StateToggleLambda(16, panelOpen)
            composer.updateRememberedValue(togglePanel)
        }
        // Back presses go to the lambda built over panelOpen, so the back button works on the very
        // state that decides what sidePanel is given.
        PlatformUtils.backHandler(true, togglePanel as () -> Unit, composer, 6, 0)
        // rememberUpdatedState keeps one holder whose value is replaced with the newest appData on
        // every composition, so lambdas created earlier, such as AccountContentLambda, read
        // current data through appDataState.
        val appDataState = ComposeRuntime.rememberUpdatedState(appData, composer)
        // Looks up the set registered under this entry's key; a missing key gives null, which the
        // next line replaces with an empty set so setState never holds null.
        val set = AchievementRegistry.setsByKey[(appDataState.value as AppData).key] as Set<*>?
        val setState = ComposeRuntime.rememberUpdatedState(set ?: emptySet<Any>(), composer)
        // The !! requires the key to be present in AppLockStore.noticesByKey; if it is absent the
        // method throws NullPointerException before the panel is drawn.
        val notice = AppLockStore.noticesByKey[(appDataState.value as AppData).key]!!
        // && binds tighter than ||, so locked is isActive(notice value) OR (enabled AND NOT
        // isExempt). Example: an inactive notice with enabled true and isExempt false gives true;
        // the same with isExempt true gives false. The enabled read here is the AppData field, not
        // the enabled parameter.
        val locked = LockRules.isActive((notice as LockNotice).value) ||
            (appDataState.value as AppData).enabled && !LockRules.isExempt(appDataState.value as AppData)
        // An int state starting at 0, kept across recompositions; its current value is the key of
        // the effect below and the state itself is handed to CounterEffect.
        var counterValue = composer.rememberedValue()
        if (counterValue === empty) {
            counterValue = ComposeRuntime.mutableIntStateOf(0)
            composer.updateRememberedValue(counterValue)
        }
        val counterState = counterValue as IntCounterState
        val counter = counterState.currentValue()
        val counterChanged = composer.changed(counterState)
        var counterEffect = composer.rememberedValue()
        if (counterChanged || counterEffect === empty) {
            counterEffect = CounterEffect(counterState, null)
            composer.updateRememberedValue(counterEffect)
        }
        // The counter's current value is passed as the effect key, so the effect is tied to that
        // value; the CounterEffect object is rebuilt only if counterState is a different object.
        ComposeRuntime.launchedEffect(counterEffect as (Any?, Any?) -> Any?, counter, composer)
        val panelShown = panelOpen.value as Boolean
        // The dismiss lambda wraps onAction with the extra argument 2 and is rebuilt only when a
        // different onAction arrives.
        val actionChanged = composer.changed(onAction)
        var onDismiss = composer.rememberedValue()
        if (actionChanged || onDismiss === empty) {
            onDismiss = ActionLambda(onAction, 2)
            composer.updateRememberedValue(onDismiss)
        }
        // The panel is placed on the "right" side and its content is a composable lambda
        // remembered under a fixed key. AccountContentLambda captures the activity, all four
        // flags, the appData and set states, the lock result and the callbacks, so the panel reads
        // these directly; 1572870 and 14 are flag words for sidePanel.
        Dialogs.sidePanel(
            "right", null, false, false, panelShown, onDismiss as () -> Unit,
            ComposableLambdas.rememberLambda(
                1392709610,
                AccountContentLambda(
                    activity, extraOpen, onAction, changedFlags, tertiaryOpen, secondaryOpen, appDataState, enabled,
                    locked, onRoutineToEditClicked, onFaqClicked, setState, localDBManager, panelOpen
                ),
                composer
            ),
            composer, 1572870, 14
        )
        // endRestartGroup gives null when nothing in the group needs recomposing on its own;
        // otherwise the block re-enters AccountScreen with the same arguments, including the
        // original changedFlags.
        composer.endRestartGroup()?.updateBlock =
            AccountScreenRestart(appData, localDBManager, activity, enabled, onAction, onFaqClicked, onRoutineToEditClicked, changedFlags)
    }
    /**
     * Draws one achievement card for id. The id is looked up first in primaryAchievements, then in
     * secondaryAchievements; both branches build the same tree and differ only in icon and title
     * resources, the first argument of AchievementClickLambda and the state type read. An id in
     * neither map yields an empty replace group, and nothing is drawn.
     */
    fun AchievementRow(id: String, onClick: (Any?) -> Unit, composer: Composer, changedFlags: Int) {
        composer.startRestartGroup(125333073)
        // Change bits for id: when the caller left bits 0xe at zero, composer.changed(id) sets 4
        // for changed or 2 for same; otherwise the caller's bits are used as given.
        val dirty = if ((changedFlags and 0xe) == 0) (if (composer.changed(id)) 4 else 2) or changedFlags else changedFlags
        // onClick gets 32 or 16 in bits 0x70. Skipping needs (dirty and 0x5b) == 18, meaning id
        // same (2), onClick same (16) and bit 0 clear, plus composer.isSkipping(). Example:
        // changedFlags 0 with equal id and lambda gives 18 and the body is skipped; a new id gives
        // 20, and 20 and 0x5b is 16, so it recomposes.
        if (((if ((changedFlags and 0x70) == 0) dirty or (if (composer.changedInstance(onClick)) 32 else 16) else dirty) and 0x5b) == 18 &&
            composer.isSkipping()
        ) {
            composer.skipToGroupEnd()
        } else {
            // The Context comes from the Android composition locals and is used only for
            // AppChecks.canShowProgress in both branches.
            val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
            // The key is tested with containsKey before it is fetched, which is what the !! on the
            // fetch relies on.
            val achievements = AchievementRegistry.primaryAchievements
            val containsKey = achievements.containsKey(id)
            val verticalCenter = Alignments.verticalCenter
            val horizontalStart = Alignments.horizontalStart
            val empty = ComposeKeys.EMPTY
            val rectangleShape = GraphicsFactory.rectangleShape
            val companion = ModifierCompanion.INSTANCE
            val applier = composer.applier
            if (containsKey) {
                // Each branch has its own replace-group key, so moving an id from one map to the
                // other, or to neither, replaces the old slots instead of reusing them for
                // different content.
                composer.startReplaceGroup(963674165)
                val achievement = achievements[id]!!
                // Wrapping the entry in updated state lets the remembered click lambda read the
                // newest achievement for id without being rebuilt.
                val achievementState = ComposeRuntime.rememberUpdatedState(achievement, composer)
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                // The card background is built on the full-width modifier, shaped by a 10-unit
                // rounded clip and filled with a colour from GraphicsFactory.color; the click
                // handling is then applied on top of this modifier.
                val background = androidx.compose.foundation.a_2.a(
                    D_2.s(fillWidth, ModifierUtils.roundedShape(10f, composer, 0)),
                    GraphicsFactory.color(0.125f, 0.125f, 0.125f, 0.0f, 24), rectangleShape
                )
                // The click lambda is rebuilt when either the callback or the state holder
                // changes; its first argument is 0 here and 1 in the milestone branch.
                val clickChanged = composer.changed(onClick) or composer.changed(achievementState)
                var clickAction = composer.rememberedValue()
                if (clickChanged || clickAction === empty) {
                    clickAction = AchievementClickLambda(0, onClick, achievementState)
                    composer.updateRememberedValue(clickAction)
                }
                val clickable = androidx.compose.foundation.layout.b_2.h(
                    7f, androidx.compose.foundation.a_2.e(background, false, null, clickAction as () -> Unit, 7)
                )
                // Outer column of the card: its measure policy, key hash, locals and materialized
                // modifier are gathered before the node starts, because the setters after
                // startNode apply exactly these values.
                val columnPolicy = ColumnMeasure.columnMeasurePolicy(Arrangements.columnTop, horizontalStart, composer, 0)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocals()
                val columnModifier = ModifierLayout.materialize(clickable, composer)
                val factory = NodeSetters.factory
                // The applier type is tested once and the result reused for all three node starts
                // in this branch; any other applier type calls invalidApplier and the method goes
                // no further than the throw.
                val validApplier = applier is ComposeApplier
                if (!validApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                // startNode, then createNode while inserting and useNode otherwise: the first
                // composition builds a node from factory, later ones reuse the existing node and
                // only push properties through the setters.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                ComposeRuntime.applySetter(setMeasurePolicy, columnPolicy, composer)
                val setLocalMap = NodeSetters.setLocalMap
                ComposeRuntime.applySetter(setLocalMap, columnLocals, composer)
                val setKeyHash = NodeSetters.setKeyHash
                // The key hash setter runs only when inserting or when the remembered hash
                // differs, so an unchanged position does not reapply it on every pass.
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    NodeUpdates.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                val setModifier = NodeSetters.setModifier
                ComposeRuntime.applySetter(setModifier, columnModifier, composer)
                // The header row spreads its two children with spaceBetween: the title row and
                // then the status text, both closed by the end(true) after the status choice.
                val headerPolicy = RowMeasure.rowMeasurePolicy(Arrangements.spaceBetween, verticalCenter, composer, 54)
                val headerKeyHash = composer.compoundKeyHash
                val headerLocals = composer.currentCompositionLocals()
                val headerModifier = ModifierLayout.materialize(fillWidth, composer)
                if (!validApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeRuntime.applySetter(setMeasurePolicy, headerPolicy, composer)
                ComposeRuntime.applySetter(setLocalMap, headerLocals, composer)
                if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                    NodeUpdates.applyKeyHash(headerKeyHash, composer, headerKeyHash, setKeyHash)
                }
                ComposeRuntime.applySetter(setModifier, headerModifier, composer)
                // Title row holding icon, a 5-unit spacer and the title text; the end(true) right
                // after the text closes it.
                val titlePolicy = RowMeasure.rowMeasurePolicy(Arrangements.start, verticalCenter, composer, 48)
                val titleKeyHash = composer.compoundKeyHash
                val titleLocals = composer.currentCompositionLocals()
                val titleModifier = ModifierLayout.materialize(companion, composer)
                if (!validApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeRuntime.applySetter(setMeasurePolicy, titlePolicy, composer)
                ComposeRuntime.applySetter(setLocalMap, titleLocals, composer)
                if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                    NodeUpdates.applyKeyHash(titleKeyHash, composer, titleKeyHash, setKeyHash)
                }
                ComposeRuntime.applySetter(setModifier, titleModifier, composer)
                val painter = ResourceLoaders.painterResource(2131230872, composer, 0)
                val accent = AppColors.accent
                // The icon is drawn in the accent colour with an empty content description; 440
                // and 0 are flag words for Icons.icon.
                Icons.icon(painter, "", androidx.compose.foundation.layout.c_2.i(15f, companion), accent, composer, 440, 0)
                val gap = 5f
                Spacers.spacer(androidx.compose.foundation.layout.c_2.m(gap, companion), composer)
                val screenTag = MainActivity.screenTag
                TextComposables.text(
                    com.google.android.gms.internal.ads.a_2.o(2131952111, "getString(...)"), null, accent, packIntToLong(14),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058
                )
                // In this method end(true) pairs with startNode and end(false) with
                // startReplaceGroup; this one closes the title row.
                composer.end(true)
                // Status choice: when canShowProgress is false, or the entry is not unlocked, a
                // warning-coloured string is shown; when unlocked, a claimed entry shows an accent
                // string and an unclaimed one a red string. Example: progress allowed, unlocked
                // true and claimed false gives the red text.
                if (AppChecks.canShowProgress(context)) {
                    composer.startReplaceGroup(1285639886)
                    // Nested replace groups with distinct keys give each of the three outcomes
                    // separate slots, so flipping unlocked or claimed swaps the text cleanly.
                    if ((achievementState.value as AchievementState).unlocked) {
                        composer.startReplaceGroup(1285639935)
                        if ((achievementState.value as AchievementState).claimed) {
                            composer.startReplaceGroup(1285639997)
                            // Strings here are fetched through AppContextHolder.getContext(), not
                            // through the Context consumed from the composition above.
                            val string = AppContextHolder.getContext().getString(2131951655)
                            TextComposables.text(
                                string, null, accent, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 3072, 0, 131058
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(1285640178)
                            val string = AppContextHolder.getContext().getString(2131951656)
                            TextComposables.text(
                                string, null, Colors.red, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, null, null, composer, 3456, 0, 131058
                            )
                            composer.end(false)
                        }
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1285640383)
                        val string = AppContextHolder.getContext().getString(2131951875)
                        TextComposables.text(
                            string, null, AppColors.warning, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 3072, 0, 131058
                        )
                        composer.end(false)
                    }
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1285640556)
                    val string = AppContextHolder.getContext().getString(2131951875)
                    TextComposables.text(
                        string, null, AppColors.warning, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 3072, 0, 131058
                    )
                    composer.end(false)
                }
                // Closes the header row; the spacer and description that follow belong to the
                // outer column.
                composer.end(true)
                // The same 5-unit gap value used beside the icon separates the header from the
                // description.
                Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, companion), composer)
                // The description is sized 16.5 through packDoubleToLong, drawn light gray in the
                // description weight; 200064 and 131026 are flag words for TextComposables.text.
                TextComposables.text(
                    (achievementState.value as AchievementState).description, null, Colors.lightGray, packDoubleToLong(16.5), null,
                    FontWeight.descriptionWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026
                )
                // Closes the outer column node; the end(false) after it closes this branch's
                // replace group.
                composer.end(true)
                composer.end(false)
            } else {
                // Reached only when id is not a primary achievement, so an id present in both maps
                // always renders from primaryAchievements.
                val milestones = AchievementRegistry.secondaryAchievements
                if (milestones.containsKey(id)) {
                    composer.startReplaceGroup(963676479)
                    val milestone = milestones[id]!!
                    val milestoneState = ComposeRuntime.rememberUpdatedState(milestone, composer)
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    val background = androidx.compose.foundation.a_2.a(
                        D_2.s(fillWidth, ModifierUtils.roundedShape(10f, composer, 0)),
                        GraphicsFactory.color(0.125f, 0.125f, 0.125f, 0.0f, 24), rectangleShape
                    )
                    val clickChanged = composer.changed(onClick) or composer.changed(milestoneState)
                    var clickAction = composer.rememberedValue()
                    if (clickChanged || clickAction === empty) {
                        // Same card tree as the primary branch, with 1 as the first argument and
                        // the state read as MilestoneState.
                        clickAction = AchievementClickLambda(1, onClick, milestoneState)
                        composer.updateRememberedValue(clickAction)
                    }
                    val clickable = androidx.compose.foundation.layout.b_2.h(
                        7f, androidx.compose.foundation.a_2.e(background, false, null, clickAction as () -> Unit, 7)
                    )
                    val columnPolicy = ColumnMeasure.columnMeasurePolicy(Arrangements.columnTop, horizontalStart, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocals()
                    val columnModifier = ModifierLayout.materialize(clickable, composer)
                    val factory = NodeSetters.factory
                    val validApplier = applier is ComposeApplier
                    if (!validApplier) {
                        ComposeRuntime.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposeRuntime.applySetter(setMeasurePolicy, columnPolicy, composer)
                    val setLocalMap = NodeSetters.setLocalMap
                    ComposeRuntime.applySetter(setLocalMap, columnLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        NodeUpdates.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposeRuntime.applySetter(setModifier, columnModifier, composer)
                    val headerPolicy = RowMeasure.rowMeasurePolicy(Arrangements.spaceBetween, verticalCenter, composer, 54)
                    val headerKeyHash = composer.compoundKeyHash
                    val headerLocals = composer.currentCompositionLocals()
                    val headerModifier = ModifierLayout.materialize(fillWidth, composer)
                    if (!validApplier) {
                        ComposeRuntime.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.applySetter(setMeasurePolicy, headerPolicy, composer)
                    ComposeRuntime.applySetter(setLocalMap, headerLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                        NodeUpdates.applyKeyHash(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    ComposeRuntime.applySetter(setModifier, headerModifier, composer)
                    val titlePolicy = RowMeasure.rowMeasurePolicy(Arrangements.start, verticalCenter, composer, 48)
                    val titleKeyHash = composer.compoundKeyHash
                    val titleLocals = composer.currentCompositionLocals()
                    val titleModifier = ModifierLayout.materialize(companion, composer)
                    // The applier is tested directly here instead of through validApplier; both
                    // tests give the same answer for the same applier.
                    if (applier !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.applySetter(setMeasurePolicy, titlePolicy, composer)
                    ComposeRuntime.applySetter(setLocalMap, titleLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                        NodeUpdates.applyKeyHash(titleKeyHash, composer, titleKeyHash, setKeyHash)
                    }
                    ComposeRuntime.applySetter(setModifier, titleModifier, composer)
                    val painter = ResourceLoaders.painterResource(2131231072, composer, 0)
                    val accent = AppColors.accent
                    Icons.icon(painter, "", androidx.compose.foundation.layout.c_2.i(15f, companion), accent, composer, 440, 0)
                    val gap = 5f
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.m(gap, companion), composer)
                    val screenTag = MainActivity.screenTag
                    TextComposables.text(
                        com.google.android.gms.internal.ads.a_2.o(2131952241, "getString(...)"), null, accent, packIntToLong(14),
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058
                    )
                    composer.end(true)
                    if (AppChecks.canShowProgress(context)) {
                        composer.startReplaceGroup(1285642207)
                        // The same three-way status choice as the primary branch, read from the
                        // milestone's unlocked and claimed fields.
                        if ((milestoneState.value as MilestoneState).unlocked) {
                            composer.startReplaceGroup(1285642256)
                            if ((milestoneState.value as MilestoneState).claimed) {
                                composer.startReplaceGroup(1285642319)
                                val string = AppContextHolder.getContext().getString(2131951655)
                                TextComposables.text(
                                    string, null, accent, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                    null, null, composer, 3072, 0, 131058
                                )
                                composer.end(false)
                            } else {
                                composer.startReplaceGroup(1285642500)
                                val string = AppContextHolder.getContext().getString(2131951656)
                                TextComposables.text(
                                    string, null, Colors.red, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false,
                                    0, 0, null, null, composer, 3456, 0, 131058
                                )
                                composer.end(false)
                            }
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(1285642705)
                            val string = AppContextHolder.getContext().getString(2131951875)
                            TextComposables.text(
                                string, null, AppColors.warning, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, null, null, composer, 3072, 0, 131058
                            )
                            composer.end(false)
                        }
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1285642878)
                        val string = AppContextHolder.getContext().getString(2131951875)
                        TextComposables.text(
                            string, null, AppColors.warning, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 3072, 0, 131058
                        )
                        composer.end(false)
                    }
                    composer.end(true)
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, companion), composer)
                    TextComposables.text(
                        (milestoneState.value as MilestoneState).description, null, Colors.lightGray, packDoubleToLong(16.5), null,
                        FontWeight.descriptionWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026
                    )
                    composer.end(true)
                    composer.end(false)
                } else {
                    // An id in neither map still opens and closes a replace group with its own
                    // key, so this position always holds exactly one group.
                    composer.startReplaceGroup(963678745)
                    composer.end(false)
                }
            }
        }
        // The restart block calls the row again with the same id, onClick and changedFlags.
        composer.endRestartGroup()?.updateBlock = RestartLambda2(id, onClick, changedFlags, 10)
    }
    /**
     * Email input field. It compares email, onEmailChange and onDone through the change flags;
     * when it runs it builds colours, a size-17 accent text style and keyboard options, and wraps
     * both callbacks in remembered lambdas before passing everything to OutlinedField.field.
     */
    fun EmailField(email: String, onEmailChange: (String) -> Unit, onDone: () -> Unit, composer: Composer, changedFlags: Int) {
        composer.startRestartGroup(-2142372154)
        // Bits 0xe belong to email (4 changed, 2 same), 0x70 to onEmailChange (32 or 16) and 0x380
        // to onDone (256 or 128); each is filled in only when the caller left it at zero.
        var dirty = if ((changedFlags and 0xe) == 0) (if (composer.changed(email)) 4 else 2) or changedFlags else changedFlags
        if ((changedFlags and 0x70) == 0) dirty = dirty or (if (composer.changedInstance(onEmailChange)) 32 else 16)
        if ((changedFlags and 0x380) == 0) dirty = dirty or (if (composer.changedInstance(onDone)) 256 else 128)
        // Skips when (dirty and 0x2db) == 146, that is 2 + 16 + 128: all three parameters same and
        // bit 0 clear. Example: changedFlags 0 with a new email gives 4 + 16 + 128 = 148, and 148
        // and 0x2db is 144, so the field recomposes.
        if ((dirty and 0x2db) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val shape = RoundedShapes.rounded(15)
            val textFieldDefaults = TextFieldDefaults.INSTANCE
            val border = AppColors.fieldBorder
            // The cursor colour is the primary colour of the colour locals in scope, so it follows
            // whichever scheme encloses the field.
            val cursorColor = (composer.consume(ColorLocals.local) as ColorLocalHolder).primaryColor()
            val fieldBackground = AppColors.fieldBackground
            val accent = AppColors.accent
            // fieldBackground and fieldBorder are each passed twice, so both slots that take them
            // get identical colours; the last integer is the flag word of
            // TextFieldDefaults.colors.
            val colors = TextFieldDefaults.colors(
                fieldBackground, fieldBackground, accent, SelectionColors(accent, Colors.transparent), border, border, cursorColor,
                composer, 2147459791
            )
            val modifier = D_2.s(
                androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.c_2.a, 25f, 0.0f, 2),
                ModifierUtils.roundedShape(0.0f, composer, 1)
            )
            // Size 17 packs to 0x1_4188_0000 and the colour is the accent; 16777212 is the
            // TextStyle flag word.
            val textStyle = TextStyle(accent, packIntToLong(17), null, null, 0L, 0, 0L, 16777212)
            val keyboardOptions = KeyboardOptions(7, 119)
            // doneAction wraps onDone and is rebuilt only when onDone changes, so the keyboard
            // actions keep a stable lambda while the callback stays the same.
            val doneChanged = composer.changed(onDone)
            var doneAction = composer.rememberedValue()
            val empty = ComposeKeys.EMPTY
            if (doneChanged || doneAction === empty) {
                doneAction = DoneActionLambda(3, onDone)
                composer.updateRememberedValue(doneAction)
            }
            // KeyboardActions receives the wrapped done lambda; 62 is its own flag argument.
            val keyboardActions = KeyboardActions(62, doneAction as (Any?) -> Unit)
            val changeChanged = composer.changed(onEmailChange)
            var valueChange = composer.rememberedValue()
            // The field receives this wrapper rather than onEmailChange itself; the wrapper stays
            // the same object for as long as onEmailChange does.
            if (changeChanged || valueChange === empty) {
                valueChange = ValueChangeLambda(17, onEmailChange)
                composer.updateRememberedValue(valueChange)
            }
            // Only email's change bits, dirty and 0xe, are forwarded as the field's
            // first-parameter bits; the rest of that flag word and the three words after it are
            // constant.
            OutlinedField.field(
                email, valueChange as (String) -> Unit, modifier, false, false, textStyle, TextFieldSlots.emailLabel, null, null,
                null, null, null, null, false, null, keyboardOptions, keyboardActions, true, 0, 0, null, shape, colors, composer,
                (dirty and 0xe) or 0x180000, 12779520, 0, 1867672
            )
        }
        // The restart block calls EmailField again with the same text, callbacks and changedFlags.
        composer.endRestartGroup()?.updateBlock = RestartLambda3(email, onEmailChange, onDone, changedFlags, 14)
    }
    /**
     * Sign-in dialog. It keeps three remembered states, dialogVisible, dismissRequested and page
     * starting at DialogPage.DEFAULT, and passes them with the Context into SignInDialogContent.
     * Only onAction comes from the caller, and only its change bits decide skipping.
     */
    fun SignInDialog(onAction: (Any?) -> Unit, composer: Composer, changedFlags: Int) {
        composer.startRestartGroup(132765845)
        // One parameter: skip when (bits and 0xb) == 2, meaning onAction same and bit 0 clear, and
        // the composer allows skipping. A new lambda gives 4, and 4 and 0xb is 0, so the body
        // runs.
        if (((if ((changedFlags and 0xe) == 0) (if (composer.changedInstance(onAction)) 4 else 2) or changedFlags else changedFlags) and 0xb) == 2 &&
            composer.isSkipping()
        ) {
            composer.skipToGroupEnd()
        } else {
            val empty = ComposeKeys.EMPTY
            val policy = StatePolicy.STRUCTURAL
            // The three remembers must stay in this order, because the slot table hands values
            // back by position.
            var remembered1 = composer.rememberedValue()
            if (remembered1 === empty) {
                remembered1 = ComposeRuntime.mutableStateOf(false, policy)
                composer.updateRememberedValue(remembered1)
            }
            val dialogVisible = remembered1 as MutableState
            var remembered2 = composer.rememberedValue()
            if (remembered2 === empty) {
                remembered2 = ComposeRuntime.mutableStateOf(false, policy)
                composer.updateRememberedValue(remembered2)
            }
            val dismissRequested = remembered2 as MutableState
            var remembered3 = composer.rememberedValue()
            if (remembered3 === empty) {
                remembered3 = ComposeRuntime.mutableStateOf(DialogPage.DEFAULT, policy)
                composer.updateRememberedValue(remembered3)
            }
            val page = remembered3 as MutableState
            // Read from the composition locals and handed only to the dialog content.
            val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
            // The back-press lambda is built over dismissRequested, not over dialogVisible, and is
            // rebuilt only if that state object changes.
            val dismissChanged = composer.changed(dismissRequested)
            var onBack = composer.rememberedValue()
            if (dismissChanged || onBack === empty) {
                onBack = ToggleLambda(15, dismissRequested)
                composer.updateRememberedValue(onBack)
            }
            PlatformUtils.backHandler(false, onBack as () -> Unit, composer, 0, 1)
            // The value passed as visible comes from dialogVisible, which starts false; this
            // method never writes it, and apart from this read it goes only to
            // SignInDialogContent.
            val visible = dialogVisible.value as Boolean
            // The dismiss lambda captures page along with onAction, so it is rebuilt whenever
            // either one changes.
            val actionChanged = composer.changed(onAction) or composer.changed(page)
            var onDismiss = composer.rememberedValue()
            if (actionChanged || onDismiss === empty) {
                onDismiss = DialogActionLambda(19, onAction, page)
                composer.updateRememberedValue(onDismiss)
            }
            // The content lambda is remembered under a fixed key; 805306368 and 251 are flag words
            // for Dialogs.dialog.
            Dialogs.dialog(
                0L, false, visible, false, false, false, 0, 0, onDismiss as () -> Unit,
                ComposableLambdas.rememberLambda(-1572153762, SignInDialogContent(page, dialogVisible, dismissRequested, context, 5), composer),
                composer, 805306368, 251
            )
        }
        // The restart block calls SignInDialog again with the same onAction and changedFlags.
        composer.endRestartGroup()?.updateBlock = RestartLambda(onAction, changedFlags, 13)
    }
    /**
     * Sign-in screen. It remembers a counter, a dialog flag, a username seeded at random, an email
     * and a mode, checks the input, then draws one of two trees: a short view with a Continue
     * button when AccountHelpers.currentUser() is non-null, or the full sign-in form otherwise.
     * Every callback is a remembered lambda rebuilt when any value it captures changes.
     */
    fun MainScreen(onAction: (Any?, Any?, Any?, Any?) -> Unit, showSignInFaq: (Any?) -> Unit, composer: Composer, changedFlags: Int) {
        composer.startRestartGroup(-1941001402)
        // Same skip scheme as AchievementRow: onAction sets 4 or 2, showSignInFaq 32 or 16, and
        // the body is skipped only when the masked value is 18 and the composer is skipping.
        val dirty = if ((changedFlags and 0xe) == 0) (if (composer.changedInstance(onAction)) 4 else 2) or changedFlags else changedFlags
        if (((if ((changedFlags and 0x70) == 0) dirty or (if (composer.changedInstance(showSignInFaq)) 32 else 16) else dirty) and 0x5b) == 18 &&
            composer.isSkipping()
        ) {
            composer.skipToGroupEnd()
        } else {
            val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
            val empty = ComposeKeys.EMPTY
            // Five remembers in fixed order: signInCounter, showDialog, username, email and mode;
            // inserting another between them would shift every later value.
            var remembered1 = composer.rememberedValue()
            if (remembered1 === empty) {
                remembered1 = ComposeRuntime.mutableIntStateOf(0)
                composer.updateRememberedValue(remembered1)
            }
            val signInCounter = remembered1 as IntCounterState
            var remembered2 = composer.rememberedValue()
            if (remembered2 === empty) {
                remembered2 = ComposeRuntime.mutableStateOfDefault(false)
                composer.updateRememberedValue(remembered2)
            }
            val showDialog = remembered2 as MutableState
            var remembered3 = composer.rememberedValue()
            // The default username is picked only on first composition: one of eight words
            // followed by a number from 0 to 99, since nextInt's upper bound is exclusive; "leafy"
            // and 42 give "leafy42". The shortest words have five letters, so every default
            // already passes the length check below.
            if (remembered3 === empty) {
                val collection = listOf(
                    "grasstoucher", "turfman", "leguminous",
                    "grassypebble", "green", "babygrass", "leafy", "growershower"
                ) as Collection<*>
                val random = Random.Default
                remembered3 = ComposeRuntime.mutableStateOfDefault((collection.random(random) as String) + random.nextInt(0, 100))
                composer.updateRememberedValue(remembered3)
            }
            val username = remembered3 as MutableState
            var remembered4 = composer.rememberedValue()
            if (remembered4 === empty) {
                remembered4 = ComposeRuntime.mutableStateOfDefault("")
                composer.updateRememberedValue(remembered4)
            }
            val email = remembered4 as MutableState
            // mode starts at 0; inputValid treats 0 as username only and any other value as
            // needing an email, while the layout tests for 1 to draw the email field and for 0 to
            // choose buttons and links.
            var remembered5 = composer.rememberedValue()
            if (remembered5 === empty) {
                remembered5 = ComposeRuntime.mutableIntStateOf(0)
                composer.updateRememberedValue(remembered5)
            }
            val mode = remembered5 as IntCounterState
            // Mode 0 needs a username of at least five characters; any other mode also needs an
            // email containing both "." and "@". Example: "leafy42" with email "ab" is valid in
            // mode 0 but not in mode 1, until the email holds both characters.
            val inputValid = if (getStateValue(mode) == 0) {
                (username.value as String).length >= 5
            } else {
                (username.value as String).length >= 5 && (email.value as String).contains(".") && (email.value as String).contains("@")
            }
            // The validator is built fresh on every composition from inputValid, context and
            // username, and is then one of the keys of the three SignInClickLambda instances
            // below.
            val validator = SignInValidator(inputValid, context, username, 1)
            val counterValue = signInCounter.currentValue()
            // SignInEffect receives the counter state and is keyed by the counter's current value.
            ComposeRuntime.launchedEffect(SignInEffect(context, signInCounter, null), counterValue, composer)
            val syncEnabled = SyncState.enabled
            // A non-null current user selects the short logged-in view; null selects the full
            // sign-in form.
            val currentUser = AccountHelpers.currentUser()
            val horizontalCenter = Alignments.horizontalCenter
            val verticalCenter = Alignments.verticalCenter
            val topStart = Alignments.topStart
            val companion = ModifierCompanion.INSTANCE
            if (currentUser != null) {
                composer.startReplaceGroup(-496060070)
                // Outer box of the logged-in view: the background colour with AccountDefaults' top
                // and bottom inset blocks applied around it.
                val boxModifier = ModifierUtils.withBlock(
                    androidx.compose.foundation.a_2.b(
                        ModifierUtils.withBlock(androidx.compose.foundation.layout.c_2.b(companion), AccountDefaults.topInsetBlock),
                        AppColors.background()
                    ),
                    AccountDefaults.bottomInsetBlock
                )
                val boxPolicy = BoxMeasure.boxMeasurePolicy(topStart, false)
                val boxKeyHash = ComposeRuntime.currentKeyHash(composer)
                val boxLocals = composer.compositionLocals()
                val boxMaterialized = ModifierLayout.materialize(boxModifier, composer)
                val boxFactory = NodeSetters.factoryInstance()
                // Same node protocol as in AchievementRow, through accessor methods: check the
                // applier, start the node, create or reuse it, apply the setters, then the key
                // hash if needed and the modifier.
                if (composer.applierInstance() !is ComposeApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.isInserting()) {
                    composer.createNode(boxFactory)
                } else {
                    composer.useNode()
                }
                // a_2.j takes the measure policy and locals and returns the setter used for the
                // key hash on the next line; in this method box nodes use j, column nodes k and
                // row nodes l.
                val boxKeySetter = com.google.android.gms.internal.ads.a_2.j(composer, boxPolicy, composer, boxLocals)
                if (composer.isInserting() || composer.rememberedValue() != boxKeyHash) {
                    NodeUpdates.applyKeyHash(boxKeyHash, composer, boxKeyHash, boxKeySetter)
                }
                ComposeRuntime.applySetter(NodeSetters.modifierSetter(), boxMaterialized, composer)
                val fullSize = androidx.compose.foundation.layout.c_2.b(companion)
                val padding = 10f
                val columnModifier = androidx.compose.foundation.layout.b_2.j(fullSize, padding, 0.0f, 2)
                val columnPolicy = ColumnMeasure.columnMeasurePolicy(Arrangements.center(), horizontalCenter, composer, 54)
                val columnKeyHash = ComposeRuntime.currentKeyHash(composer)
                val columnLocals = composer.compositionLocals()
                val columnMaterialized = ModifierLayout.materialize(columnModifier, composer)
                val columnFactory = NodeSetters.factoryInstance()
                if (composer.applierInstance() !is ComposeApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.isInserting()) {
                    composer.createNode(columnFactory)
                } else {
                    composer.useNode()
                }
                val columnKeySetter = com.google.android.gms.internal.ads.a_2.k(composer, columnPolicy, composer, columnLocals)
                if (composer.isInserting() || composer.rememberedValue() != columnKeyHash) {
                    NodeUpdates.applyKeyHash(columnKeyHash, composer, columnKeyHash, columnKeySetter)
                }
                ComposeRuntime.applySetter(NodeSetters.modifierSetter(), columnMaterialized, composer)
                val primary = AppColors.primary()
                // The keys are exactly what ContinueLambda captures, so the button's lambda is
                // rebuilt when any of onAction, mode, username or email changes.
                val keys = arrayOf<Any?>(onAction, mode, username, email)
                TextComposables.text(
                    "Already logged in and achievement syncing is on",
                    androidx.compose.foundation.layout.c_2.c(companion), primary, 0L, null, null, null, 0L, null, TextAlign.of(3),
                    0L, 0, false, 0, 0, null, null, composer, 54, 0, 130552
                )
                val buttonModifier = androidx.compose.foundation.a_2.b(
                    D_2.s(
                        androidx.compose.foundation.layout.b_2.j(
                            com.google.android.gms.internal.ads.a_2.h(companion, padding, composer, companion), 25f, 0.0f, 2
                        ),
                        ModifierUtils.roundedShape(90f, composer, 0)
                    ),
                    AppColors.onPrimary()
                )
                // Every changed() call runs, because the loop uses a plain OR instead of stopping
                // at the first true; each call takes its own slot, so skipping one would shift the
                // slots read after it.
                var keysChanged = false
                for (index in 0 until 4) {
                    keysChanged = keysChanged or composer.changed(keys[index])
                }
                var onContinue = composer.rememberedValue()
                if (keysChanged || onContinue === empty) {
                    onContinue = ContinueLambda(onAction, mode, username, email, 0)
                    composer.updateRememberedValue(onContinue)
                }
                // The Continue row is made clickable with the remembered lambda and then wrapped
                // with 12 as the first argument of b_2.h.
                val rowModifier = androidx.compose.foundation.layout.b_2.h(
                    12f, androidx.compose.foundation.a_2.e(buttonModifier, false, null, onContinue as () -> Unit, 7)
                )
                val rowPolicy = RowMeasure.rowMeasurePolicy(Arrangements.center(), verticalCenter, composer, 54)
                val rowKeyHash = ComposeRuntime.currentKeyHash(composer)
                val rowLocals = composer.compositionLocals()
                val rowMaterialized = ModifierLayout.materialize(rowModifier, composer)
                val rowFactory = NodeSetters.factoryInstance()
                if (composer.applierInstance() !is ComposeApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.isInserting()) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                val rowKeySetter = com.google.android.gms.internal.ads.a_2.l(composer, rowPolicy, composer, rowLocals)
                if (composer.isInserting() || composer.rememberedValue() != rowKeyHash) {
                    NodeUpdates.applyKeyHash(rowKeyHash, composer, rowKeyHash, rowKeySetter)
                }
                ComposeRuntime.applySetter(NodeSetters.modifierSetter(), rowMaterialized, composer)
                // The button label style is labelLarge copied with textAccent(); the text itself
                // also gets size 17, semi-bold weight and the app font.
                val labelStyle = (composer.consume(TypographyLocal.local) as Typography).labelLarge
                val unspecifiedMarker = Colors.unspecifiedMarker
                val buttonTextStyle = TextStyle.copyWith(labelStyle, GraphicsFactory.textAccent())
                val normalWeight = FontWeight.normalWeight
                val weight = DrawCache.semiBoldWeight()
                TextComposables.text(
                    "Continue", null, 0L, packIntToLong(17), null, weight,
                    ResourceLoaders.fontFamily(PlatformUtils.font(2131296256)), 0L, null, null, 0L, 0, false, 0, 0, null,
                    buttonTextStyle, composer, 199686, 0, 65430
                )
                // The three endNode calls close, innermost first, the button row, the column and
                // the outer box; the branch's replace group closes after them.
                composer.endNode()
                composer.endNode()
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                // Sign-in form: a screen box holding, in drawing order, a header box, an intro
                // column, a form column, a bottom bar, an optional rewards box and an optional
                // dialog.
                composer.startReplaceGroup(-496058408)
                val screenModifier = ModifierUtils.withBlock(
                    androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.b(companion), AppColors.background()),
                    AccountDefaults.screenInsetBlock
                )
                val screenPolicy = BoxMeasure.boxMeasurePolicy(topStart, false)
                val screenKeyHash = ComposeRuntime.currentKeyHash(composer)
                val screenLocals = composer.compositionLocals()
                val screenMaterialized = ModifierLayout.materialize(screenModifier, composer)
                val screenFactory = NodeSetters.factoryInstance()
                if (composer.applierInstance() !is ComposeApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.isInserting()) {
                    composer.createNode(screenFactory)
                } else {
                    composer.useNode()
                }
                val screenKeySetter = com.google.android.gms.internal.ads.a_2.j(composer, screenPolicy, composer, screenLocals)
                if (composer.isInserting() || composer.rememberedValue() != screenKeyHash) {
                    NodeUpdates.applyKeyHash(screenKeyHash, composer, screenKeyHash, screenKeySetter)
                }
                ComposeRuntime.applySetter(NodeSetters.modifierSetter(), screenMaterialized, composer)
                // boxScope.a combines a modifier with an alignment and is used for the title, the
                // close button, the form column and the rewards box.
                val boxScope = androidx.compose.foundation.layout.a_2.a
                // The header box uses 170 for its size, rounded corners with radius 30 on the two
                // corners given that value, and the onPrimary colour; its content is centred.
                val headerSize = androidx.compose.foundation.layout.c_2.d(170f, androidx.compose.foundation.layout.c_2.c(companion))
                val cornerRadius = 30f
                val headerModifier = androidx.compose.foundation.a_2.b(
                    D_2.s(headerSize, RoundedShapes.roundedCorners(0.0f, 0.0f, cornerRadius, cornerRadius, 3)),
                    AppColors.onPrimary()
                )
                val center = Alignments.center
                val headerPolicy = BoxMeasure.boxMeasurePolicy(center, false)
                val headerKeyHash = ComposeRuntime.currentKeyHash(composer)
                val headerLocals = composer.compositionLocals()
                val headerMaterialized = ModifierLayout.materialize(headerModifier, composer)
                val headerFactory = NodeSetters.factoryInstance()
                if (composer.applierInstance() !is ComposeApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.isInserting()) {
                    composer.createNode(headerFactory)
                } else {
                    composer.useNode()
                }
                val headerKeySetter = com.google.android.gms.internal.ads.a_2.j(composer, headerPolicy, composer, headerLocals)
                if (composer.isInserting() || composer.rememberedValue() != headerKeyHash) {
                    NodeUpdates.applyKeyHash(headerKeyHash, composer, headerKeyHash, headerKeySetter)
                }
                ComposeRuntime.applySetter(NodeSetters.modifierSetter(), headerMaterialized, composer)
                val background = AppColors.background()
                val normalWeight = FontWeight.normalWeight
                val titleWeight = DrawCache.boldWeight()
                val titleSize = packIntToLong(25)
                val fontFamily = ResourceLoaders.fontFamily(PlatformUtils.font(2131296256))
                // The title uses size 25, bold weight and the app font, and is drawn in the
                // background colour over the onPrimary header.
                TextComposables.text(
                    "Sign in", boxScope.a(companion, center), background, titleSize, null, titleWeight, fontFamily, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 199686, 0, 130960
                )
                // The close button is placed with headerAlignment; the endNode after it closes the
                // header box.
                Dialogs.closeButton(boxScope.a(companion, Alignments.headerAlignment), composer, 0)
                composer.endNode()
                // The intro column is positioned with the value 180, just past the 170 used for
                // the header.
                val introModifier = androidx.compose.foundation.layout.b_2.l(companion, 0.0f, 180f, 0.0f, 0.0f, 13)
                val columnTop = Arrangements.columnTop
                val introPolicy = ColumnMeasure.columnMeasurePolicy(columnTop, horizontalCenter, composer, 48)
                val introKeyHash = ComposeRuntime.currentKeyHash(composer)
                val introLocals = composer.compositionLocals()
                val introMaterialized = ModifierLayout.materialize(introModifier, composer)
                val introFactory = NodeSetters.factoryInstance()
                if (composer.applierInstance() !is ComposeApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.isInserting()) {
                    composer.createNode(introFactory)
                } else {
                    composer.useNode()
                }
                val introKeySetter = com.google.android.gms.internal.ads.a_2.k(composer, introPolicy, composer, introLocals)
                if (composer.isInserting() || composer.rememberedValue() != introKeyHash) {
                    NodeUpdates.applyKeyHash(introKeyHash, composer, introKeyHash, introKeySetter)
                }
                ComposeRuntime.applySetter(NodeSetters.modifierSetter(), introMaterialized, composer)
                val smallGap = 8f
                Spacers.spacer(androidx.compose.foundation.layout.c_2.d(smallGap, companion), composer)
                val screenTag = MainActivity.screenTag
                // getString's result is forced with !!; the intro is drawn at 80% alpha white in
                // the bodyMedium style, with a 32-unit spacer after it before the column closes.
                val introText = AppContextHolder.getContext().getString(2131952157)
                val bodyStyle = (composer.consume(TypographyLocal.local) as Typography).bodyMedium
                val introColor = Colors.withAlpha(Colors.white, 0.8f)
                val introTextModifier = androidx.compose.foundation.layout.c_2.c(companion)
                TextComposables.text(
                    introText!!, introTextModifier, introColor, 0L, null, null, null, 0L, null, TextAlign.of(3), 0L, 0, false, 0, 0,
                    null, bodyStyle, composer, 432, 0, 65016
                )
                Spacers.spacer(androidx.compose.foundation.layout.c_2.d(32f, companion), composer)
                composer.endNode()
                // The form column's modifier passes through an androidx.compose.animation helper
                // and is then aligned with contentAlignment inside the screen box.
                val formModifier = boxScope.a(
                    androidx.compose.animation.a_2.a(androidx.compose.foundation.layout.c_2.c(companion), null, 3),
                    Alignments.contentAlignment
                )
                val formPolicy = ColumnMeasure.columnMeasurePolicy(columnTop, horizontalCenter, composer, 48)
                val formKeyHash = ComposeRuntime.currentKeyHash(composer)
                val formLocals = composer.compositionLocals()
                val formMaterialized = ModifierLayout.materialize(formModifier, composer)
                val formFactory = NodeSetters.factoryInstance()
                if (composer.applierInstance() !is ComposeApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.isInserting()) {
                    composer.createNode(formFactory)
                } else {
                    composer.useNode()
                }
                val formKeySetter = com.google.android.gms.internal.ads.a_2.k(composer, formPolicy, composer, formLocals)
                if (composer.isInserting() || composer.rememberedValue() != formKeyHash) {
                    NodeUpdates.applyKeyHash(formKeyHash, composer, formKeyHash, formKeySetter)
                }
                ComposeRuntime.applySetter(NodeSetters.modifierSetter(), formMaterialized, composer)
                // The username comes from the username state, edits go through a StateSetterLambda
                // over that state, and the keyboard done action is a SignInClickLambda with last
                // argument 0.
                val currentMode = getStateValue(mode)
                val currentUsername = username.value as String
                val usernameChanged = composer.changed(username)
                var onUsernameChange = composer.rememberedValue()
                if (usernameChanged || onUsernameChange === empty) {
                    onUsernameChange = StateSetterLambda(11, username)
                    composer.updateRememberedValue(onUsernameChange)
                }
                val usernameSetter = onUsernameChange as (String) -> Unit
                // Five keys for the done lambda, the same five used by both sign-in buttons below,
                // so the three lambdas are rebuilt together.
                val doneKeys = arrayOf<Any?>(validator, onAction, mode, username, email)
                var doneKeysChanged = false
                for (index in 0 until 5) {
                    doneKeysChanged = doneKeysChanged or composer.changed(doneKeys[index])
                }
                var onUsernameDone = composer.rememberedValue()
                if (doneKeysChanged || onUsernameDone === empty) {
                    val clickLambda = SignInClickLambda(validator, onAction, mode, username, email, 0)
                    composer.updateRememberedValue(clickLambda)
                    onUsernameDone = clickLambda
                }
                // UsernameField also receives the mode, because its own done lambda is rebuilt
                // when mode changes; flags 0 make it compare every parameter itself.
                UsernameField(currentMode, currentUsername, usernameSetter, onUsernameDone as () -> Unit, composer, 0)
                // The conditional email field is wrapped in a replace group, so showing or hiding
                // it does not shift the slots of what follows.
                composer.startReplaceGroup(-1162565971)
                if (getStateValue(mode) == 1) {
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(5f, companion), composer)
                    val currentEmail = email.value as String
                    val emailChanged = composer.changed(email)
                    var onEmailChange = composer.rememberedValue()
                    if (emailChanged || onEmailChange === empty) {
                        onEmailChange = StateSetterLambda(12, email)
                        composer.updateRememberedValue(onEmailChange)
                    }
                    // AccountDefaults.emailDoneAction is passed as onDone with flags 384, which is
                    // 0x180, filling onDone's bits so EmailField does not compare that callback;
                    // its skip mask keeps only the 128 bit of them, which counts as same.
                    EmailField(currentEmail, onEmailChange as (String) -> Unit, AccountDefaults.emailDoneAction, composer, 384)
                }
                composer.endReplaceGroup()
                val gap = 10f
                Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, companion), composer)
                // Mode 0 shows an image-and-text button with a long-click action; other modes show
                // a text-only "Sign in" button. inputValid goes to the click modifier of both and
                // picks their background between primary and disabled.
                if (getStateValue(mode) == 0) {
                    composer.startReplaceGroup(-1162565464)
                    val fillWidth = androidx.compose.foundation.layout.c_2.c(companion)
                    val iconSize = 25f
                    val googleButton = androidx.compose.foundation.a_2.b(
                        D_2.s(androidx.compose.foundation.layout.b_2.j(fillWidth, iconSize, 0.0f, 2), ModifierUtils.roundedShape(90f, composer, 0)),
                        if (inputValid) AppColors.primary() else AppColors.disabled()
                    )
                    val usernameRef = username
                    // onLongClick is built on every composition from context and username and is
                    // not remembered, unlike the click lambda next to it.
                    val onLongClick = PairLambda(5, context, usernameRef)
                    val clickKeys = arrayOf<Any?>(validator, onAction, mode, usernameRef, email)
                    var clickKeysChanged = false
                    for (index in 0 until 5) {
                        clickKeysChanged = clickKeysChanged or composer.changed(clickKeys[index])
                    }
                    var onGoogleClick = composer.rememberedValue()
                    if (clickKeysChanged || onGoogleClick === empty) {
                        // The click lambda here gets 1 as its last argument, while the done action
                        // uses 0 and the text-only button uses 2.
                        val clickLambda = SignInClickLambda(validator, onAction, mode, usernameRef, email, 1)
                        composer.updateRememberedValue(clickLambda)
                        onGoogleClick = clickLambda
                    }
                    val googleRowModifier = androidx.compose.foundation.layout.b_2.h(
                        gap, androidx.compose.foundation.a_2.g(googleButton, inputValid, onLongClick, onGoogleClick as () -> Unit, 46)
                    )
                    val googlePolicy = RowMeasure.rowMeasurePolicy(Arrangements.center(), verticalCenter, composer, 54)
                    val googleKeyHash = ComposeRuntime.currentKeyHash(composer)
                    val googleLocals = composer.compositionLocals()
                    val googleMaterialized = ModifierLayout.materialize(googleRowModifier, composer)
                    val googleFactory = NodeSetters.factoryInstance()
                    if (composer.applierInstance() !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startNode()
                    if (composer.isInserting()) {
                        composer.createNode(googleFactory)
                    } else {
                        composer.useNode()
                    }
                    val googleKeySetter = com.google.android.gms.internal.ads.a_2.l(composer, googlePolicy, composer, googleLocals)
                    if (composer.isInserting() || composer.rememberedValue() != googleKeyHash) {
                        NodeUpdates.applyKeyHash(googleKeyHash, composer, googleKeyHash, googleKeySetter)
                    }
                    ComposeRuntime.applySetter(NodeSetters.modifierSetter(), googleMaterialized, composer)
                    Images.image(
                        ResourceLoaders.painterResource(2131230937, composer, 0), "Google Icon",
                        androidx.compose.foundation.layout.c_2.i(iconSize, companion), null, null, 0.0f, null, composer, 440, 120
                    )
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.m(smallGap, companion), composer)
                    val googleTag = MainActivity.screenTag
                    val googleText = AppContextHolder.getContext().getString(2131952154)
                    val labelStyle = (composer.consume(TypographyLocal.local) as Typography).labelLarge
                    val unspecifiedMarker = Colors.unspecifiedMarker
                    val buttonTextStyle = TextStyle.copyWith(labelStyle, GraphicsFactory.textAccent())
                    val defaultWeight = FontWeight.normalWeight
                    val buttonWeight = DrawCache.semiBoldWeight()
                    val buttonTextSize = packIntToLong(17)
                    val buttonFont = ResourceLoaders.fontFamily(PlatformUtils.font(2131296256))
                    TextComposables.text(
                        googleText!!, null, 0L, buttonTextSize, null, buttonWeight, buttonFont, 0L, null, null, 0L, 0, false, 0, 0, null,
                        buttonTextStyle, composer, 199680, 0, 65430
                    )
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1162563358)
                    val signInButton = androidx.compose.foundation.a_2.b(
                        D_2.s(
                            androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.c_2.c(companion), 25f, 0.0f, 2),
                            ModifierUtils.roundedShape(90f, composer, 0)
                        ),
                        if (inputValid) AppColors.primary() else AppColors.disabled()
                    )
                    val clickKeys = arrayOf<Any?>(validator, onAction, mode, username, email)
                    var clickKeysChanged = false
                    for (index in 0 until 5) {
                        clickKeysChanged = clickKeysChanged or composer.changed(clickKeys[index])
                    }
                    var onSignInClick = composer.rememberedValue()
                    if (clickKeysChanged || onSignInClick === empty) {
                        val clickLambda = SignInClickLambda(validator, onAction, mode, username, email, 2)
                        composer.updateRememberedValue(clickLambda)
                        onSignInClick = clickLambda
                    }
                    val signInRowModifier = androidx.compose.foundation.layout.b_2.h(
                        gap, androidx.compose.foundation.a_2.g(signInButton, inputValid, null, onSignInClick as () -> Unit, 62)
                    )
                    val signInPolicy = RowMeasure.rowMeasurePolicy(Arrangements.center(), verticalCenter, composer, 54)
                    val signInKeyHash = ComposeRuntime.currentKeyHash(composer)
                    val signInLocals = composer.compositionLocals()
                    val signInMaterialized = ModifierLayout.materialize(signInRowModifier, composer)
                    val signInFactory = NodeSetters.factoryInstance()
                    if (composer.applierInstance() !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startNode()
                    if (composer.isInserting()) {
                        composer.createNode(signInFactory)
                    } else {
                        composer.useNode()
                    }
                    val signInKeySetter = com.google.android.gms.internal.ads.a_2.l(composer, signInPolicy, composer, signInLocals)
                    if (composer.isInserting() || composer.rememberedValue() != signInKeyHash) {
                        NodeUpdates.applyKeyHash(signInKeyHash, composer, signInKeyHash, signInKeySetter)
                    }
                    ComposeRuntime.applySetter(NodeSetters.modifierSetter(), signInMaterialized, composer)
                    val labelStyle = (composer.consume(TypographyLocal.local) as Typography).labelLarge
                    val unspecifiedMarker = Colors.unspecifiedMarker
                    val buttonTextStyle = TextStyle.copyWith(labelStyle, GraphicsFactory.textAccent())
                    val defaultWeight = FontWeight.normalWeight
                    val buttonWeight = DrawCache.semiBoldWeight()
                    TextComposables.text(
                        "Sign in", null, 0L, packIntToLong(17), null, buttonWeight,
                        ResourceLoaders.fontFamily(PlatformUtils.font(2131296256)), 0L, null, null, 0L, 0, false, 0, 0, null,
                        buttonTextStyle, composer, 199686, 0, 65430
                    )
                    composer.endNode()
                    composer.endReplaceGroup()
                }
                // The mode switch text uses ModeSwitchLambda with 3 in mode 0 and with 4
                // otherwise; each is remembered against mode only.
                if (getStateValue(mode) == 0) {
                    composer.startReplaceGroup(-1162562037)
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, companion), composer)
                    val switchTag = MainActivity.screenTag
                    val switchText = AppContextHolder.getContext().getString(2131952155)
                    val switchStyle = TextStyle.copyWith(
                        (composer.consume(TypographyLocal.local) as Typography).labelLarge, GraphicsFactory.textAccent()
                    )
                    val switchWeight = DrawCache.semiBoldWeight()
                    val switchSize = packIntToLong(15)
                    val switchFont = ResourceLoaders.fontFamily(PlatformUtils.font(2131296256))
                    val switchColor = Colors.withAlpha(AppColors.onPrimary(), 0.5f)
                    val modeChanged = composer.changed(mode)
                    var onSwitch = composer.rememberedValue()
                    if (modeChanged || onSwitch === empty) {
                        onSwitch = ModeSwitchLambda(mode, 3)
                        composer.updateRememberedValue(onSwitch)
                    }
                    val switchModifier = androidx.compose.foundation.a_2.e(companion, false, null, onSwitch as () -> Unit, 7)
                    TextComposables.text(
                        switchText!!, switchModifier, switchColor, switchSize, null, switchWeight, switchFont, 0L, null, null, 0L, 0,
                        false, 0, 0, null, switchStyle, composer, 199680, 0, 65424
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1162561299)
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, companion), composer)
                    val switchTag = MainActivity.screenTag
                    val switchText = AppContextHolder.getContext().getString(2131952156)
                    val switchStyle = TextStyle.copyWith(
                        (composer.consume(TypographyLocal.local) as Typography).labelLarge, GraphicsFactory.textAccent()
                    )
                    val switchWeight = DrawCache.semiBoldWeight()
                    val switchSize = packIntToLong(15)
                    val switchFont = ResourceLoaders.fontFamily(PlatformUtils.font(2131296256))
                    val switchColor = Colors.withAlpha(AppColors.onPrimary(), 0.5f)
                    val modeChanged = composer.changed(mode)
                    var onSwitch = composer.rememberedValue()
                    if (modeChanged || onSwitch === empty) {
                        onSwitch = ModeSwitchLambda(mode, 4)
                        composer.updateRememberedValue(onSwitch)
                    }
                    val switchModifier = androidx.compose.foundation.a_2.e(companion, false, null, onSwitch as () -> Unit, 7)
                    TextComposables.text(
                        switchText!!, switchModifier, switchColor, switchSize, null, switchWeight, switchFont, 0L, null, null, 0L, 0,
                        false, 0, 0, null, switchStyle, composer, 199680, 0, 65424
                    )
                    composer.endReplaceGroup()
                }
                Spacers.spacer(androidx.compose.foundation.layout.c_2.d(12f, companion), composer)
                // The note uses the bodySmall style at 70% alpha white and is drawn in both modes.
                val noteText = AppContextHolder.getContext().getString(2131951709)
                val smallStyle = (composer.consume(TypographyLocal.local) as Typography).bodySmall
                val white = Colors.white
                val noteColor = Colors.withAlpha(white, 0.7f)
                TextComposables.text(
                    noteText!!, null, noteColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, smallStyle, composer,
                    384, 0, 65530
                )
                val modeValue = getStateValue(mode)
                val underline = TextDecorations.underline
                // Mode 0 shows an underlined link whose lambda is built over showDialog; other
                // modes show the underlined "Do this first!" text whose lambda wraps
                // showSignInFaq.
                if (modeValue == 0) {
                    composer.startReplaceGroup(-1162560200)
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, companion), composer)
                    val linkText = AppContextHolder.getContext().getString(2131951719)
                    val linkWeight = DrawCache.mediumWeight()
                    val linkColor = Colors.withAlpha(white, 0.7f)
                    val dialogChanged = composer.changed(showDialog)
                    var onLinkClick = composer.rememberedValue()
                    if (dialogChanged || onLinkClick === empty) {
                        onLinkClick = ToggleLambda(17, showDialog)
                        composer.updateRememberedValue(onLinkClick)
                    }
                    val linkModifier = androidx.compose.foundation.a_2.e(companion, false, null, onLinkClick as () -> Unit, 7)
                    TextComposables.text(
                        linkText!!, linkModifier, linkColor, 0L, null, linkWeight, null, 0L, underline, null, 0L, 0, false, 0, 0, null,
                        null, composer, 100860288, 0, 130776
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1162559611)
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, companion), composer)
                    val linkWeight = DrawCache.mediumWeight()
                    val linkColor = GraphicsFactory.highlightColor()
                    val faqChanged = composer.changed(showSignInFaq)
                    var onFaqClick = composer.rememberedValue()
                    if (faqChanged || onFaqClick === empty) {
                        onFaqClick = FaqLambda(9, showSignInFaq)
                        composer.updateRememberedValue(onFaqClick)
                    }
                    TextComposables.text(
                        "Do this first!", androidx.compose.foundation.a_2.e(companion, false, null, onFaqClick as () -> Unit, 7),
                        linkColor, 0L, null, linkWeight, null, 0L, underline, null, 0L, 0, false, 0, 0, null, null, composer,
                        100860294, 0, 130776
                    )
                    composer.endReplaceGroup()
                }
                // A 60-unit spacer ends the form, and endNode then closes the form column.
                Spacers.spacer(androidx.compose.foundation.layout.c_2.d(60f, companion), composer)
                composer.endNode()
                val barColor = AppColors.dialogBackground()
                // The bottom bar's lambda captures onAction and mode and is rebuilt when either
                // changes.
                val barChanged = composer.changed(onAction) or composer.changed(mode)
                var onBarClick = composer.rememberedValue()
                if (barChanged || onBarClick === empty) {
                    onBarClick = PairLambda(6, onAction, mode)
                    composer.updateRememberedValue(onBarClick)
                }
                BottomBars.bar(barColor, 0.0f, onBarClick as () -> Unit, composer, 0, 2)
                // This replace group always exists, so the optional rewards box never changes the
                // slot positions of the dialog group after it.
                composer.startReplaceGroup(2039253076)
                // Shown when either pending counter is non-zero; with 3 rewards and 2 bonus the
                // text reads "You have 5 unclaimed Gra$h. Sign in to claim them", the number in
                // onPrimary at medium weight.
                if (AppLockStore.pendingRewards != 0L || AppLockStore.pendingBonus != 0L) {
                    val rewardModifier = boxScope.a(companion, center)
                    val rewardPolicy = BoxMeasure.boxMeasurePolicy(topStart, false)
                    val rewardKeyHash = ComposeRuntime.currentKeyHash(composer)
                    val rewardLocals = composer.compositionLocals()
                    val rewardMaterialized = ModifierLayout.materialize(rewardModifier, composer)
                    val rewardFactory = NodeSetters.factoryInstance()
                    if (composer.applierInstance() !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startNode()
                    if (composer.isInserting()) {
                        composer.createNode(rewardFactory)
                    } else {
                        composer.useNode()
                    }
                    val rewardKeySetter = com.google.android.gms.internal.ads.a_2.j(composer, rewardPolicy, composer, rewardLocals)
                    if (composer.isInserting() || composer.rememberedValue() != rewardKeyHash) {
                        NodeUpdates.applyKeyHash(rewardKeyHash, composer, rewardKeyHash, rewardKeySetter)
                    }
                    ComposeRuntime.applySetter(NodeSetters.modifierSetter(), rewardMaterialized, composer)
                    val text = AnnotatedBuilder()
                    text.append("You have ")
                    val countWeight = DrawCache.mediumWeight()
                    val countColor = AppColors.onPrimary()
                    val styleIndex = text.pushStyle(
                        SpanStyle(countColor, 0L, countWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 65530)
                    )
                    // pop runs in finally, so the style pushed above is removed even if append
                    // throws, keeping pushes and pops balanced.
                    try {
                        text.append((AppLockStore.pendingRewards + AppLockStore.pendingBonus).toString())
                    } finally {
                        text.pop(styleIndex)
                    }
                    // The backslash keeps the dollar sign literal in the Kotlin string instead of
                    // starting a template.
                    text.append(" unclaimed Gra\$h. Sign in to claim them")
                    val annotated = text.toAnnotatedString()
                    val highlight = GraphicsFactory.highlightColor()
                    TextComposables.annotatedText(
                        annotated,
                        androidx.compose.foundation.layout.b_2.h(gap, androidx.compose.foundation.layout.c_2.c(companion)),
                        highlight, packIntToLong(16), null, null, ResourceLoaders.fontFamily(PlatformUtils.font(2131296256)), 0L, null,
                        TextAlign.of(3), 0L, 0, false, 0, 0, null, null, null, composer, 3504, 0, 261552
                    )
                    composer.endNode()
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-496047899)
                // SignInDialog is composed only while showDialog is true; its callback is a
                // StateSetterLambda over showDialog, rebuilt only if that state object changes.
                if (isStateTrue(showDialog)) {
                    val dialogChanged = composer.changed(showDialog)
                    var onDialogAction = composer.rememberedValue()
                    if (dialogChanged || onDialogAction === empty) {
                        onDialogAction = StateSetterLambda(13, showDialog)
                        composer.updateRememberedValue(onDialogAction)
                    }
                    SignInDialog(onDialogAction as (Any?) -> Unit, composer, 0)
                }
                composer.endReplaceGroup()
                // Closes the screen box, then the form branch's replace group.
                composer.endNode()
                composer.endReplaceGroup()
            }
        }
        // The restart block calls MainScreen again with the same callbacks and changedFlags.
        composer.endRestartGroup()?.updateWith(RestartLambda2(onAction, showSignInFaq, changedFlags, 16))
    }
    /**
     * Returns the counter's current value; MainScreen reads mode through it every time it
     * branches.
     */
    fun getStateValue(state: IntCounterState): Int {
        return state.currentValue()
    }
    fun isStateTrue(state: MutableState): Boolean {
        // Casts the state's value, so a value that is not a Boolean makes this throw
        // ClassCastException.
        return state.value as Boolean
    }
    /**
     * Username input field, built like EmailField but with four parameters and a placeholder; mode
     * reaches only the keyboard done lambda.
     */
    fun UsernameField(mode: Int, username: String, onUsernameChange: (String) -> Unit, onDone: () -> Unit, composer: Composer, changedFlags: Int) {
        composer.startRestartGroup(-116605351)
        // Bits: mode 0xe through changedInt (4 or 2), username 0x70 (32 or 16), onUsernameChange
        // 0x380 (256 or 128), onDone 0x1c00 (2048 or 1024).
        var dirty = if ((changedFlags and 0xe) == 0) (if (composer.changedInt(mode)) 4 else 2) or changedFlags else changedFlags
        if ((changedFlags and 0x70) == 0) dirty = dirty or (if (composer.changed(username)) 32 else 16)
        if ((changedFlags and 0x380) == 0) dirty = dirty or (if (composer.changedInstance(onUsernameChange)) 256 else 128)
        if ((changedFlags and 0x1c00) == 0) dirty = dirty or (if (composer.changedInstance(onDone)) 2048 else 1024)
        // Skips when (dirty and 0x16db) == 1170, which is 2 + 16 + 128 + 1024, all four same and
        // bit 0 clear. MainScreen passes 0, so equal values give exactly 1170 and the field skips
        // while the composer allows it.
        if ((dirty and 0x16db) == 1170 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val shape = RoundedShapes.rounded(15)
            val textFieldDefaults = TextFieldDefaults.INSTANCE
            val border = AppColors.fieldBorder
            val cursorColor = (composer.consume(ColorLocals.local) as ColorLocalHolder).primaryColor()
            val fieldBackground = AppColors.fieldBackground
            val accent = AppColors.accent
            val colors = TextFieldDefaults.colors(
                fieldBackground, fieldBackground, accent, SelectionColors(accent, Colors.transparent), border, border, cursorColor,
                composer, 2147459791
            )
            val modifier = D_2.s(
                androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.c_2.a, 25f, 0.0f, 2),
                ModifierUtils.roundedShape(0.0f, composer, 1)
            )
            // Same size-17 accent style as EmailField, packed to 0x1_4188_0000.
            val textStyle = TextStyle(accent, packIntToLong(17), null, null, 0L, 0, 0L, 16777212)
            val keyboardOptions = KeyboardOptions(7, 119)
            // The done lambda is rebuilt when mode or onDone changes, so the keyboard action
            // always holds the current mode.
            val doneChanged = composer.changed(mode) or composer.changed(onDone)
            var doneAction = composer.rememberedValue()
            val empty = ComposeKeys.EMPTY
            if (doneChanged || doneAction === empty) {
                doneAction = KeyboardDoneLambda(mode, onDone, 4)
                composer.updateRememberedValue(doneAction)
            }
            val keyboardActions = KeyboardActions(62, doneAction as (Any?) -> Unit)
            val changeChanged = composer.changed(onUsernameChange)
            var valueChange = composer.rememberedValue()
            if (changeChanged || valueChange === empty) {
                valueChange = ValueChangeLambda(18, onUsernameChange)
                composer.updateRememberedValue(valueChange)
            }
            // (dirty shr 3) and 0xe moves username's bits from 0x70 into the field's
            // first-parameter slot: same username 16 becomes 2, changed 32 becomes 4.
            OutlinedField.field(
                username, valueChange as (String) -> Unit, modifier, false, false, textStyle, TextFieldSlots.usernameLabel, null,
                TextFieldSlots.usernamePlaceholder, null, null, null, null, false, null, keyboardOptions, keyboardActions, true, 0,
                0, null, shape, colors, composer, ((dirty shr 3) and 0xe) or 0x6180000, 12779520, 0, 1867416
            )
        }
        // The restart block calls UsernameField again with the same mode, text, callbacks and
        // changedFlags.
        composer.endRestartGroup()?.updateBlock = UsernameFieldRestart(mode, username, onUsernameChange, onDone, changedFlags)
    }
    fun getAppData(state: ReadableState): AppData {
        // Casts the state's value, so a state holding anything other than AppData throws
        // ClassCastException.
        return state.value as AppData
    }

    /** A strip of small figures: how many apps are locked and unlocked now; a tap calls [action]. */
    @Suppress("UNCHECKED_CAST")
    fun MiniStatStrip(action: Function1<*, *>, composer: Composer, changed: Int) = c6.lowered(composer) {
        // Hidden entries are left out of both counts, so the two figures together equal the number
        // of visible apps.
        val apps = AppLockStore.appInfos.values.filter { !it.isHidden }
        // The tap passes null as the single argument of action, through an unchecked cast to a
        // one-argument function.
        androidx.compose.material3.Text(
            "${apps.count { !it.isUnlocked }} ${androidx.compose.ui.res.stringResource(com.calbetix.touchgrass.R.string.app_status_locked)} · " +
                "${apps.count { it.isUnlocked }} ${androidx.compose.ui.res.stringResource(com.calbetix.touchgrass.R.string.app_status_unlocked)}",
            androidx.compose.ui.Modifier.clickable { (action as (Any?) -> Any?)(null) }, color = AppColors.text,
        )
    }
}
