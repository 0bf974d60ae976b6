/*
 * Builds, as one Function3 object, either a composable category panel item or an action handler,
 * chosen by variant, with the four untyped fields cast to whatever that branch needs. With variant
 * 1, invoke gets a LazyItemScope, a Composer and a changed-flag int, and emits a column holding a
 * title, a category description and then either a list of the apps in the selectedApps set with a
 * lock-all button, or a single message. Any other variant reads the arguments as an Action, an
 * optional Dp offset and a Boolean, and updates the offset, current-action, screen and flag states
 * held in the fields. Every node is emitted by hand through the Composer, so each
 * startReusableNode or startReplaceableGroup must be matched by its end call in reverse order.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.category

import actions.ClickAction
import android.graphics.Bitmap
import androidx.compose.ui.Modifier as FillElement
import com.calbetix.touchgrass.ui.MainActivity
import common.Action
import common.Actions
import common.Utils
import components.AppIcon
import components.LockAllAction
import components.Styles
import core.AppContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.font.FontWeight
import graphics.BitmapImage
import graphics.ColorKt
import graphics.Colors
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.layout.Arrangement as Arrangements
import layout.BoxKt
import layout.ColumnKt
import layout.RowKt
import layout.Spacers
import androidx.compose.foundation.lazy.LazyItemScope
import material3.Texts as TextKt
import app.lock.AppData as AppInfo
import app.lock.AppLockStore.Companion as AppRepository
import app.lock.LockManager as Categories
import node.NodeSetters
import runtime.Applier
import runtime.Composables
import androidx.compose.runtime.Composer
import runtime.currentCompositionLocalMap
import runtime.end
import runtime.isSkipping
import androidx.compose.runtime.Composer.Companion as ComposerKt
import androidx.compose.runtime.MutableState
import strings.StringHelpers
import androidx.compose.ui.text.style.TextAlign
import textunit.TextUnitKt
import theme.AppColors as Palette
import androidx.compose.ui.Alignment as Alignments
import ui.ComposedModifiers
import ui.EmptyModifier
import util.Outlines
import widgets.Helpers

/**
 * Three-argument lambda shared by several call sites; [variant] selects the body:
 * 0 draws the blinking cursor, 1 renders the category panel item, anything else handles an action.
 */
class CategoryPanelLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val variant: Int
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Stores the arguments as first = app, second = onSelect, third = selectedApps and fourth =
     * lockState, and fixes variant to 1, so every instance built this way takes the item-rendering
     * branch.
     */
    constructor(
        flags: Int,
        onSelect: Function3<*, *, *, *>,
        app: AppInfo,
        selectedApps: MutableState<*>,
        lockState: MutableState<*>
    ) : this(app, onSelect, selectedApps, lockState, 1)

    /**
     * The meaning of p1, p2 and p3 depends on variant; arguments of the wrong type for the chosen
     * branch fail at the casts with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Empty is the Composer's marker for a slot with nothing remembered yet; it is compared
        // against rememberedValue when deciding whether to build the lock-all action.
        val empty = ComposerKt.Empty
        when (variant) {
            1 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // The whole item is skipped only when the masked flag bits equal 16 and the
                // composer reports it may skip. For example, 16 and 0x51 is 16, so it can skip,
                // while 17 and 0x51 is 17, so the body runs.
                if ((intValue and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val emptyModifier = EmptyModifier.INSTANCE
                    // itemHeight 60 is passed both to the top spacer's modifier and to every app
                    // row's modifier below, so changing it affects both.
                    val itemHeight = 60f
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(itemHeight, emptyModifier), composer)
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    val clipped = androidx.work.D_2.s(fillWidth, Utils.roundedShape(0.0f, composer, 1))
                    // The panel background is built from the components 0.1, 0.1, 0.1 with alpha
                    // 1.0, and the clipped, filled modifier then gets the shared Styles.border
                    // through Utils.withBorder.
                    val background = ColorKt.color(0.1f, 0.1f, 0.1f, 1.0f, 16)
                    val rectangle = ColorKt.RectangleShape
                    val bordered = Utils.withBorder(
                        androidx.compose.foundation.a_2.a(clipped, background, rectangle),
                        Styles.border
                    )
                    // padding 10 is reused as the outer padding, the rounded-shape radius of the
                    // list, rows and message, and the spacer after the title.
                    val padding = 10f
                    val panelModifier = androidx.compose.foundation.layout.b_2.l(
                        bordered, padding, padding, padding, 0.0f, 8
                    )
                    val start = Alignments.Start
                    // The outer column stacks its children from the top and aligns them to start;
                    // start is reused by the list and text columns.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangements.Top, start, composer, 6)
                    // The compound key hash, the current composition locals and the materialized
                    // modifier are read before the node is started, then written into that node by
                    // the update calls below.
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(panelModifier, composer)
                    val factory = NodeSetters.Constructor
                    val applier = composer.applier
                    // Composables.invalidApplier is called whenever the applier is not an Applier.
                    // This result is reused for the outer and list nodes, while the deeper nodes
                    // repeat the type test.
                    val validApplier = applier is Applier
                    if (!validApplier) {
                        Composables.invalidApplier()
                    }
                    // Opens the outer column node, which stays open through all children and is
                    // closed by the final end(true) of this branch. While inserting, a new node is
                    // created from the factory; otherwise the existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = NodeSetters.SetMeasurePolicy
                    Composables.updateNode(setPolicy, columnPolicy, composer)
                    val setLocals = NodeSetters.SetResolvedCompositionLocals
                    Composables.updateNode(setLocals, localMap, composer)
                    val setKeyHash = NodeSetters.SetCompositeKeyHash
                    // The key hash is written only on first insertion or when the remembered value
                    // differs from the current hash, so an unchanged hash causes no write on
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        Outlines.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.SetModifier
                    Composables.updateNode(setModifier, materialized, composer)
                    // The title is a localized label read through AppContext, followed by ": " and
                    // the name Categories gives for the app's category number.
                    val label = AppContext.get().getString(2131951666)
                    val app = first as AppInfo
                    val title = label + ": " + Categories.getCategoryName(app.appCategory)
                    val titleSize = TextUnitKt.sp(16)
                    val semiBold = FontWeight.SemiBold
                    val primary = Palette.primary
                    TextKt.text(
                        title, fillWidth, primary, titleSize, null, semiBold, null, 0L, null, TextAlign.Center, 0L, 0,
                        false, 1, 0, null, null, composer, 199728, 3072, 122320
                    )
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(padding, emptyModifier), composer)
                    // Categories 0 through 6 each pick their own description string resource; any
                    // other value, negatives included, falls back to one default string.
                    val description = when (app.appCategory) {
                        0 -> com.google.android.gms.internal.ads.a_2.o(2131951723, "getString(...)")
                        1 -> com.google.android.gms.internal.ads.a_2.o(2131951721, "getString(...)")
                        2 -> com.google.android.gms.internal.ads.a_2.o(2131951735, "getString(...)")
                        3 -> com.google.android.gms.internal.ads.a_2.o(2131951731, "getString(...)")
                        4 -> com.google.android.gms.internal.ads.a_2.o(2131951733, "getString(...)")
                        5 -> com.google.android.gms.internal.ads.a_2.o(2131951727, "getString(...)")
                        6 -> com.google.android.gms.internal.ads.a_2.o(2131951725, "getString(...)")
                        else -> com.google.android.gms.internal.ads.a_2.o(2131951729, "getString(...)")
                    }
                    // smallPadding 5 is reused for the description indent, the list padding, the
                    // row padding and the empty-set message padding.
                    val smallPadding = 5f
                    TextKt.text(
                        description,
                        androidx.compose.foundation.layout.b_2.l(emptyModifier, smallPadding, 0.0f, 0.0f, 0.0f, 14),
                        primary, TextUnitKt.sp(15), null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 199728, 0, 131024
                    )
                    val gap = 7f
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, emptyModifier), composer)
                    // third holds a MutableState whose value must be a Set of package-name
                    // strings; reading value during composition makes this item recompose when
                    // that state changes.
                    val selectedApps = third as MutableState<Any?>
                    // A non-empty set shows the app list and lock-all button inside replaceable
                    // group -96161969, and an empty set shows the single-app message in group
                    // -96155588, so each branch keeps its own slot identity.
                    if (!(selectedApps.value as Set<*>).isEmpty()) {
                        composer.startReplaceableGroup(-96161969)
                        val listModifier = androidx.compose.foundation.a_2.a(
                            androidx.work.D_2.s(
                                androidx.compose.foundation.layout.b_2.h(smallPadding, fillWidth),
                                Utils.roundedShape(padding, composer, 0)
                            ),
                            Palette.surface, rectangle
                        )
                        // The list column centres its children along its vertical axis and aligns
                        // them to start.
                        val listPolicy = ColumnKt.columnMeasurePolicy(Arrangements.Center, start, composer, 0)
                        val listKeyHash = composer.compoundKeyHash
                        val listLocals = composer.currentCompositionLocalMap()
                        val listMaterialized = ComposedModifiers.materialize(listModifier, composer)
                        if (!validApplier) {
                            Composables.invalidApplier()
                        }
                        // Opens the list node, which stays open across the loop and is closed by
                        // end(true) right after the loop's group ends.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Composables.updateNode(setPolicy, listPolicy, composer)
                        Composables.updateNode(setLocals, listLocals, composer)
                        if (composer.inserting || composer.rememberedValue() != listKeyHash) {
                            Outlines.setCompositeKeyHash(listKeyHash, composer, listKeyHash, setKeyHash)
                        }
                        Composables.updateNode(setModifier, listMaterialized, composer)
                        // The loop runs inside its own replaceable group, closed by end(false)
                        // after the last element.
                        composer.startReplaceableGroup(-96161599)
                        // Rows appear in the set's iteration order.
                        val iterator = (selectedApps.value as Set<*>).iterator()
                        val center = Alignments.Center
                        val onSelect = second as Function3<*, *, *, *>
                        while (iterator.hasNext()) {
                            // Each element must be a String key present in AppRepository.appInfos;
                            // a package name with no entry throws NullPointerException at the !!
                            // on the next line.
                            val packageName = iterator.next() as String
                            val listedApp = AppRepository.appInfos.get(packageName)!! as AppInfo
                            // screenWidth is read once per row and later sets the width passed for
                            // the name text.
                            val screenWidth = Utils.screenWidth(composer)
                            // appState keeps the latest AppInfo for the row. The icon, name and
                            // usage time read from it, while the bold check and the click action
                            // use listedApp directly.
                            val appState = Composables.rememberUpdatedState(listedApp, composer)
                            val fill: FillElement = androidx.compose.foundation.layout.c_2.a
                            // A row is clickable only when its package differs from the panel's
                            // own app, so that app's row is shown but ignores taps. A tap runs a
                            // ClickAction built from onSelect, the listed app and the state held
                            // in fourth.
                            val rowModifier = androidx.compose.foundation.layout.b_2.j(
                                androidx.compose.foundation.a_2.e(
                                    androidx.work.D_2.s(
                                        androidx.compose.foundation.layout.b_2.j(
                                            androidx.compose.foundation.layout.c_2.d(itemHeight, fill),
                                            padding, 0.0f, 2
                                        ),
                                        Utils.roundedShape(padding, composer, 0)
                                    ),
                                    packageName != app.packageName,
                                    null,
                                    ClickAction(onSelect, listedApp, fourth as MutableState<*>, 17),
                                    6
                                ),
                                0.0f, smallPadding, 1
                            )
                            // rowArrangement (start) is reused by the inner text row.
                            val rowArrangement = Arrangements.Start
                            val rowPolicy = RowKt.rowMeasurePolicy(
                                rowArrangement, Alignments.CenterVertically, composer, 54
                            )
                            val rowKeyHash = composer.compoundKeyHash
                            val rowLocals = composer.currentCompositionLocalMap()
                            val rowMaterialized = ComposedModifiers.materialize(rowModifier, composer)
                            val rowFactory = NodeSetters.Constructor
                            if (!validApplier) {
                                Composables.invalidApplier()
                            }
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(rowFactory)
                            } else {
                                composer.useNode()
                            }
                            val rowSetPolicy = NodeSetters.SetMeasurePolicy
                            Composables.updateNode(rowSetPolicy, rowPolicy, composer)
                            val rowSetLocals = NodeSetters.SetResolvedCompositionLocals
                            Composables.updateNode(rowSetLocals, rowLocals, composer)
                            val rowSetKeyHash = NodeSetters.SetCompositeKeyHash
                            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                                Outlines.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                            }
                            val rowSetModifier = NodeSetters.SetModifier
                            Composables.updateNode(rowSetModifier, rowMaterialized, composer)
                            // In minimalist mode AppIcon draws the icon at 40 in group 75671341.
                            // Otherwise a box with a 0.2-alpha accent background wraps the bitmap
                            // in group 75671487, and the different group keys keep the two
                            // layouts' slots apart.
                            if (AppRepository.minimalistMode) {
                                composer.startReplaceableGroup(75671341)
                                AppIcon.appIcon(
                                    null, 40, 0, appState.value as AppInfo, 0L, false, 0L, composer, 4144, 117
                                )
                                composer.end(false)
                            } else {
                                composer.startReplaceableGroup(75671487)
                                // iconSize 40 is passed to the modifiers of both the box and the
                                // image inside it, and the box corners use gap as radius.
                                val iconSize = 40f
                                val iconModifier = androidx.compose.foundation.a_2.a(
                                    androidx.work.D_2.s(
                                        androidx.compose.foundation.layout.c_2.i(iconSize, emptyModifier),
                                        Utils.roundedShape(gap, composer, 0)
                                    ),
                                    Colors.copyWithAlpha(Palette.accent, 0.2f), rectangle
                                )
                                // The box aligns the icon at its centre.
                                val boxPolicy = BoxKt.boxMeasurePolicy(center, false)
                                val boxKeyHash = composer.compoundKeyHash
                                val boxLocals = composer.currentCompositionLocalMap()
                                val boxMaterialized = ComposedModifiers.materialize(iconModifier, composer)
                                if (applier !is Applier) {
                                    Composables.invalidApplier()
                                }
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(rowFactory)
                                } else {
                                    composer.useNode()
                                }
                                Composables.updateNode(rowSetPolicy, boxPolicy, composer)
                                Composables.updateNode(rowSetLocals, boxLocals, composer)
                                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                                    Outlines.setCompositeKeyHash(boxKeyHash, composer, boxKeyHash, rowSetKeyHash)
                                }
                                Composables.updateNode(rowSetModifier, boxMaterialized, composer)
                                // The bitmap comes from the AppInfo in appState and is wrapped in
                                // BitmapImage before being drawn.
                                val bitmap: Bitmap = (appState.value as AppInfo).icon
                                Helpers.image(
                                    BitmapImage(bitmap), "",
                                    androidx.work.D_2.s(
                                        androidx.compose.foundation.layout.c_2.i(iconSize, emptyModifier),
                                        Utils.roundedShape(0.0f, composer, 1)
                                    ),
                                    null, composer, 56, 248
                                )
                                // Closes the box node first and then its replaceable group,
                                // mirroring the order they were opened.
                                composer.end(true)
                                composer.end(false)
                            }
                            // gap 7 goes into the spacer that separates the icon from the text
                            // column.
                            Spacers.spacer(androidx.compose.foundation.layout.c_2.m(gap, emptyModifier), composer)
                            val fillHeight: FillElement = androidx.compose.foundation.layout.c_2.b
                            // The text column lays out its content with SpaceBetween and takes its
                            // modifier from fillHeight.
                            val textColumnPolicy = ColumnKt.columnMeasurePolicy(
                                Arrangements.SpaceBetween, start, composer, 6
                            )
                            val textColumnKeyHash = composer.compoundKeyHash
                            val textColumnLocals = composer.currentCompositionLocalMap()
                            val textColumnMaterialized = ComposedModifiers.materialize(fillHeight, composer)
                            if (applier !is Applier) {
                                Composables.invalidApplier()
                            }
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(rowFactory)
                            } else {
                                composer.useNode()
                            }
                            Composables.updateNode(rowSetPolicy, textColumnPolicy, composer)
                            Composables.updateNode(rowSetLocals, textColumnLocals, composer)
                            if (composer.inserting || composer.rememberedValue() != textColumnKeyHash) {
                                Outlines.setCompositeKeyHash(
                                    textColumnKeyHash, composer, textColumnKeyHash, rowSetKeyHash
                                )
                            }
                            Composables.updateNode(rowSetModifier, textColumnMaterialized, composer)
                            // The text row aligns its children to the top; both the name and the
                            // usage time below are emitted inside it, so they sit side by side.
                            val textRowPolicy = RowKt.rowMeasurePolicy(rowArrangement, Alignments.Top, composer, 6)
                            val textRowKeyHash = composer.compoundKeyHash
                            val textRowLocals = composer.currentCompositionLocalMap()
                            val textRowMaterialized = ComposedModifiers.materialize(fill, composer)
                            if (applier !is Applier) {
                                Composables.invalidApplier()
                            }
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(rowFactory)
                            } else {
                                composer.useNode()
                            }
                            Composables.updateNode(rowSetPolicy, textRowPolicy, composer)
                            Composables.updateNode(rowSetLocals, textRowLocals, composer)
                            if (composer.inserting || composer.rememberedValue() != textRowKeyHash) {
                                Outlines.setCompositeKeyHash(textRowKeyHash, composer, textRowKeyHash, rowSetKeyHash)
                            }
                            Composables.updateNode(rowSetModifier, textRowMaterialized, composer)
                            // The name width comes from Utils.clampWidth(screenWidth - 20, 60),
                            // and the name is bold when Categories.isPermanentLock accepts the
                            // listed app's lock state, otherwise normal weight.
                            TextKt.text(
                                (appState.value as AppInfo).name,
                                androidx.compose.foundation.layout.c_2.m(
                                    Utils.clampWidth(screenWidth - 20, 60), emptyModifier
                                ),
                                Palette.primary, 0L, null,
                                if (Categories.isPermanentLock(listedApp.appLockState)) FontWeight.Bold else FontWeight.Normal,
                                null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 0, 3120, 120792
                            )
                            // Usage time is formatted by Utils.formatDuration with 6 and false and
                            // drawn in gray next to the name.
                            TextKt.text(
                                Utils.formatDuration(6, (appState.value as AppInfo).usageTime, false), null, Colors.Gray,
                                0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 384,
                                3120, 120826
                            )
                            // Closes, innermost first, the text row, the text column and the app
                            // row node, so each iteration leaves the composer at the depth it
                            // started at.
                            composer.end(true); composer.end(true); composer.end(true)
                        }
                        // Closes the loop's group, and the next line closes the list node.
                        composer.end(false)
                        composer.end(true)
                        Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, emptyModifier), composer)
                        val buttonModifier = androidx.compose.foundation.a_2.a(
                            androidx.work.D_2.s(
                                androidx.compose.foundation.layout.c_2.d(40f, androidx.compose.foundation.layout.c_2.a),
                                Utils.roundedShape(90f, composer, 0)
                            ),
                            Palette.primary, rectangle
                        )
                        // Using or rather than || makes both changed calls run every time, so both
                        // compared slots are consumed on every composition.
                        val changed = composer.changed(onSelect) or composer.changed(selectedApps)
                        var lockAll = composer.rememberedValue()
                        // The lock-all action is rebuilt only when onSelect or selectedApps
                        // changed or nothing was remembered yet; otherwise the stored
                        // LockAllAction is reused.
                        if (changed || lockAll === empty) {
                            lockAll = LockAllAction(onSelect, selectedApps, 0)
                            composer.updateRememberedValue(lockAll)
                        }
                        // The button's click invokes the remembered lockAll.
                        val clickable = androidx.compose.foundation.a_2.e(
                            buttonModifier, false, null, lockAll as () -> Unit, 7
                        )
                        val buttonPolicy = BoxKt.boxMeasurePolicy(center, false)
                        val buttonKeyHash = composer.compoundKeyHash
                        val buttonLocals = composer.currentCompositionLocalMap()
                        val buttonMaterialized = ComposedModifiers.materialize(clickable, composer)
                        val buttonFactory = NodeSetters.Constructor
                        if (applier !is Applier) {
                            Composables.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(buttonFactory)
                        } else {
                            composer.useNode()
                        }
                        Composables.updateNode(NodeSetters.SetMeasurePolicy, buttonPolicy, composer)
                        Composables.updateNode(NodeSetters.SetResolvedCompositionLocals, buttonLocals, composer)
                        val buttonSetKeyHash = NodeSetters.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != buttonKeyHash) {
                            Outlines.setCompositeKeyHash(buttonKeyHash, composer, buttonKeyHash, buttonSetKeyHash)
                        }
                        Composables.updateNode(NodeSetters.SetModifier, buttonMaterialized, composer)
                        val medium = FontWeight.Medium
                        // The button label is the fixed text "Lock all" at 17 sp, medium weight.
                        TextKt.text(
                            "Lock all", null, 0L, TextUnitKt.sp(17), null, medium, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer, 199686, 0, 131030
                        )
                        // Closes the button node and then group -96161969.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceableGroup(-96155588)
                        // The message embeds the panel app's name; an app named Notes, for
                        // example, gives: Only 'Notes' is in this category.
                        val message = StringHelpers.concat(StringBuilder("Only '"), app.name, "' is in this category")
                        val messageSize = TextUnitKt.sp(16)
                        TextKt.text(
                            message,
                            androidx.compose.foundation.layout.b_2.h(
                                smallPadding,
                                androidx.compose.foundation.a_2.a(
                                    androidx.work.D_2.s(fillWidth, Utils.roundedShape(padding, composer, 0)),
                                    Palette.surface, rectangle
                                )
                            ),
                            primary, messageSize, null, FontWeight.Bold, null, 0L, null, TextAlign.Center, 0L, 0, false,
                            0, 0, null, null, composer, 199680, 0, 130512
                        )
                        composer.end(false)
                    }
                    // A 55 spacer ends the item after either branch, and then end(true) closes the
                    // outer column opened at the start.
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(55f, emptyModifier), composer)
                    composer.end(true)
                }
                return Unit
            }
            else -> {
                // In this branch p1 is the Action, p2 an optional Dp offset and p3 a Boolean,
                // while first, second, third and fourth hold the offset, current-action, screen
                // and flag states.
                val action = p1 as Action
                val offset = p2 as Dp?
                val booleanValue = p3 as Boolean
                val isResize = action == Actions.Resize
                val offsetState = first as MutableState<Any?>
                // Resize only stores the offset and never changes the current action; it needs a
                // non-null offset, since a null one throws at the !!.
                if (isResize) {
                    offsetState.value = Dp(offset!!.value)
                } else {
                    val currentAction = second as MutableState<Any?>
                    // This reset runs before the current action is updated, so it compares against
                    // the previous action. With p3 true, no offset, action Home and Home already
                    // current, a screen showing Details goes back to Overview.
                    if (booleanValue && offset == null) {
                        val home = Actions.Home
                        if (action == home && (currentAction.value as Action) == home) {
                            val screen = third as MutableState<Any?>
                            if ((screen.value as Action) == Actions.Details) {
                                screen.value = Actions.Overview
                            }
                        }
                    }
                    // Repeating the current action does nothing further; for example, Home while
                    // Home is current leaves the offset and action untouched.
                    if (action != (currentAction.value as Action)) {
                        // A non-null offset is stored even when the new action is Exit.
                        if (offset != null) {
                            offsetState.value = Dp(offset.value)
                        }
                        // Exit never becomes the current action; instead Helpers.setFlag sets the
                        // state held in fourth to true, and currentAction keeps its value.
                        if (action != Actions.Exit) {
                            currentAction.value = action
                        } else {
                            Helpers.setFlag(fourth as MutableState<*>, true)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
