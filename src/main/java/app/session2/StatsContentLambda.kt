/*
 * Emits Compose UI by hand through a Composer: caseId 2 builds a stats card plus clickable cards,
 * and caseId 4 builds one entry per app package with a toggle button. Every layout node follows
 * the same steps: read the compound key hash and composition locals, materialize the modifier,
 * check the applier, then start the node and either create it or reuse it. Next it sets the
 * measure policy, the locals, the key hash (only when needed) and the modifier, emits its
 * children, and closes with end(true). Counts come from AppLockStore and AchievementCatalog, and
 * labels come from string resources read through AppContextHolder. Click handlers are wrapped
 * objects kept in the composer's remembered slots.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.session2

import android.content.res.Resources
import app.dispatch2.ResourceLoaders
import app.resources.Canvases as ResultUtils
import app.resources.PromoSlot as FeedbackScreensKt
import app.grass.AchievementCatalog
import app.resources.PromoSlot as AppUtils
import app.lock.AppData
import app.lock.AppLockStore
import app.manage.ToggleOrDrawAction
import app.resources.ActionButton
import app.resources.Alignments
import app.resources.AppCategories
import theme.AppColors
import provider.ContextProvider as AppContextHolder
import app.resources.AppIcons
import app.resources.Arrangements
import app.resources.BasicColors
import app.resources.BitmapImage
import app.resources.BoxPolicies
import app.resources.ButtonComposable
import actions.CallbackAction
import app.resources.ColumnPolicies
import app.resources.ComposeApplier
import app.resources.ComposeHelpers
import app.resources.ComposeKeys
import app.resources.ComposeNodeKeys
import app.resources.ComposeRuntime
import app.resources.ComposedModifiers
import app.resources.Composer
import app.resources.FontResources
import app.resources.FoundationModifiers
import app.resources.GraphicsHelpers
import app.resources.IconComposables
import app.resources.ImageComposables
import app.resources.ModifierCompanion
import app.resources.ModifierLayout
import app.resources.MutableState
import app.resources.RotateModifiers
import app.resources.RowPolicies
import app.resources.StatePolicies
import app.resources.TextKt
import app.resources.TextStyles
import app.resources.TextUnits
import app.resources.UiUtils
import app.resources.PromoSlot as WidgetHelper
import app.screens.ShowMainScreenHolder
import app.resources.SizeModifiers as BoxHelper
import app.resources.SizeModifiers as BoxHelpers
import app.resources.SpacerComposables
import kotlin.jvm.internal.Lambda
import app.resources.currentCompositionLocalMap
import app.resources.end

/**
 * A three-argument function object whose invoke picks its content by caseId. The types of first
 * and second depend on that case. For 2, first is a Function1 callback and second is a
 * MutableState used as the promo condition. For 4, first is a MutableState whose value is a
 * List<String> of package names, and second is the AppLockStore handed to each toggle. The 3
 * passed to Lambda is the arity and matches Function3.
 */
class StatsContentLambda(
    val caseId: Int,
    val first: Any,
    val second: Any) :
    Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    // The first argument is ignored; this form always builds the stats list content.
    constructor(ignored: Int, onSelect: Function1<Any?, Any?>, state: MutableState<*>) : this(2, onSelect as Any, state as Any)

    /**
     * The composer comes in as p2 and the changed-flags integer as p3. p1 is not read by either
     * branch. Both branches return Unit, and any other caseId returns null without touching the
     * composer. The casts throw ClassCastException if the arguments or the captured fields do not
     * have the types the chosen case expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // These two values are read once before the branch because both cases use them. The
        // rectangle shape goes to every background call, and the empty modifier is the base most
        // size and padding helpers build on.
        val rectangleShape = GraphicsHelpers.rectangleShape
        val emptyModifier = ModifierCompanion.empty
        return when (caseId) {
            2 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When the masked flag bits equal 16 and the composer reports it can skip, the
                // whole group is skipped and nothing below runs. Otherwise all of the content is
                // emitted again.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Adds 60 units of empty space above the title.
                    SpacerComposables.spacer(BoxHelper.height(60f, emptyModifier), composer)
                    // Reads the title text through AppContextHolder on every composition, so it
                    // always reflects the current resources.
                    val title = AppContextHolder.resources().getString(2131952170)
                    val smallGap = 5f
                    // Draws the title in the accent color at 22 sp, bold, with the app font and
                    // padding of 5. The trailing integers are passed to TextKt.text unchanged.
                    TextKt.text(
                        title, BoxHelpers.padding(smallGap, emptyModifier), AppColors.accent, TextUnits.sp(22), null,
                        TextStyles.bold, ResourceLoaders.fontFamily(FontResources.font(2131296256)), 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130960
                    )
                    // Adds a 5-unit gap between the title and the stats card.
                    SpacerComposables.spacer(BoxHelper.height(smallGap, emptyModifier), composer)
                    val cardPadding = 10f
                    val fillWidth = BoxHelper.fillMaxWidth
                    // Builds the outer card: 10 units of padding, then full width, then a clip to
                    // a rounded shape built from that same 10. The background below is applied to
                    // this clipped modifier.
                    val cardModifier = ModifierLayout.clip(
                        BoxHelpers.padding(cardPadding, emptyModifier).then(fillWidth),
                        UiUtils.roundedShape(cardPadding, composer, 0)
                    )
                    // The same card color is reused later for both clickable cards, so all three
                    // cards look alike.
                    val cardColor = AppColors.cardBackground
                    val cardBackground = FoundationModifiers.background(cardModifier, cardColor, rectangleShape)
                    val innerPadding = 7f
                    // Adds 7 units of padding inside the background, so the rows start 7 units in
                    // from the card's edge.
                    val statsModifier = BoxHelpers.padding(innerPadding, cardBackground)

                    // Column holding one row per counter
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    // The key hash and the locals must be read before startNode, because they
                    // describe the current position in the composition that the new node belongs
                    // to.
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap()
                    val columnModifier = ComposedModifiers.materialize(statsModifier, composer)
                    val nodeFactory = ComposeNodeKeys.nodeFactory
                    val applier = composer.applier
                    // The applier check runs before any node work. If the composer's applier is
                    // not a ComposeApplier, invalidApplier is called first.
                    if (applier !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                    }
                    // When the composer is inserting, the node is created from the factory. When
                    // it is recomposing, the existing node at this position is reused. Every node
                    // in this file follows this same pattern.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeNodeKeys.setMeasurePolicy
                    ComposeRuntime.setNode(setMeasurePolicy, columnPolicy, composer)
                    val setLocalMap = ComposeNodeKeys.setLocalMap
                    ComposeRuntime.setNode(setLocalMap, columnLocals, composer)
                    val setKeyHash = ComposeNodeKeys.setCompositeKeyHash
                    // The key hash is only written when a node is first inserted or when the
                    // remembered hash differs, so an unchanged node skips this update.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposeHelpers.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeNodeKeys.setModifier
                    // The modifier is set last, after the policy and locals. This column stays
                    // open until its matching end(true) after the achievements row.
                    ComposeRuntime.setNode(setModifier, columnModifier, composer)

                    // Streak row
                    val spaceBetween = Arrangements.spaceBetween
                    val top = Alignments.top
                    // A full-width row that uses spaceBetween with top alignment. Its children are
                    // the label and a nested value row, in that order.
                    val streakRowPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, top, composer, 6)
                    val streakRowKeyHash = composer.compoundKeyHash
                    val streakRowLocals = composer.currentCompositionLocalMap()
                    val streakRowModifier = ComposedModifiers.materialize(fillWidth, composer)
                    if (applier !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                    }
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.setNode(setMeasurePolicy, streakRowPolicy, composer)
                    ComposeRuntime.setNode(setLocalMap, streakRowLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != streakRowKeyHash) {
                        ComposeHelpers.updateCompositeKeyHash(streakRowKeyHash, composer, streakRowKeyHash, setKeyHash)
                    }
                    ComposeRuntime.setNode(setModifier, streakRowModifier, composer)
                    // The label is the resource string followed by ": ". For example, if the
                    // string were "Streak", the label would read "Streak: ".
                    val streakLabel = "${AppContextHolder.resources().getString(2131951774)}: "
                    // Colour, size and weight are stored in variables here so the label texts of
                    // the next rows can reuse them.
                    val labelColor = AppColors.secondaryText
                    val labelSize = TextUnits.sp(14)
                    val labelWeight = TextStyles.semiBold
                    TextKt.text(
                        streakLabel, null, labelColor, labelSize, null, labelWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 199680, 0, 131026
                    )
                    val centerVertically = Alignments.centerVertically
                    // A nested row that holds the optional icon and the streak number. It starts
                    // at the left edge and centers its children vertically, so the 16-unit icon
                    // lines up with the 17 sp text.
                    val streakValuePolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
                    val streakValueKeyHash = composer.compoundKeyHash
                    val streakValueLocals = composer.currentCompositionLocalMap()
                    val streakValueModifier = ComposedModifiers.materialize(emptyModifier, composer)
                    if (applier !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                    }
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.setNode(setMeasurePolicy, streakValuePolicy, composer)
                    ComposeRuntime.setNode(setLocalMap, streakValueLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != streakValueKeyHash) {
                        ComposeHelpers.updateCompositeKeyHash(streakValueKeyHash, composer, streakValueKeyHash, setKeyHash)
                    }
                    ComposeRuntime.setNode(setModifier, streakValueModifier, composer)
                    // The replace group wraps the optional icon, so the slots after it stay in the
                    // same place whether or not the image is emitted. It is closed by end(false)
                    // below.
                    composer.startReplaceGroup(-314852734)
                    // The icon appears only when the streak is above 0. When the streak is 0, only
                    // the number is shown.
                    if (AppLockStore.streak > 0) {
                        ImageComposables.image(
                            ResourceLoaders.painter(2131230906, composer, 0), "",
                            BoxHelper.size(16f, emptyModifier), null, null, 0.0f, null, composer, 440, 120
                        )
                    }
                    // Each end(false) in this file closes a replace group, while end(true) closes
                    // a node started with startNode. Pairing them the wrong way would break the
                    // composer's group structure.
                    composer.end(false)
                    // Adds a 2.5-unit gap between the icon (or the start of the row) and the
                    // number.
                    SpacerComposables.spacer(BoxHelper.width(2.5f, emptyModifier), composer)
                    val valueColor = AppColors.primaryText
                    // The streak count is shown as plain decimal text in the app font at 17 sp, in
                    // the primary text color.
                    TextKt.text(
                        "${AppLockStore.streak}", null, valueColor, TextUnits.sp(17), null, null,
                        ResourceLoaders.fontFamily(FontResources.font(2131296256)), 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 3072, 0, 130994
                    )
                    // This first end(true) closes the value row, and the next one closes the
                    // streak row. Both must come before the section call so that the section
                    // becomes a sibling of the row inside the column.
                    composer.end(true)
                    composer.end(true)
                    // Passes the full-width modifier and ShowMainScreenHolder.streakSection to
                    // ResultUtils.section, directly below the streak row.
                    ResultUtils.section(fillWidth, ShowMainScreenHolder.streakSection, composer, 54)
                    // Adds 7 units of space between this block and the next row.
                    SpacerComposables.spacer(BoxHelper.height(innerPadding, emptyModifier), composer)

                    // Sessions row
                    val sessionsRowPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, top, composer, 6)
                    val sessionsRowKeyHash = composer.compoundKeyHash
                    val sessionsRowLocals = composer.currentCompositionLocalMap()
                    val sessionsRowModifier = ComposedModifiers.materialize(fillWidth, composer)
                    if (applier !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                    }
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.setNode(setMeasurePolicy, sessionsRowPolicy, composer)
                    ComposeRuntime.setNode(setLocalMap, sessionsRowLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != sessionsRowKeyHash) {
                        ComposeHelpers.updateCompositeKeyHash(sessionsRowKeyHash, composer, sessionsRowKeyHash, setKeyHash)
                    }
                    ComposeRuntime.setNode(setModifier, sessionsRowModifier, composer)
                    // Uses the same label style as the streak label: label color, 14 sp,
                    // semi-bold, followed by ": ".
                    TextKt.text(
                        "${AppContextHolder.resources().getString(2131951990)}: ", null, labelColor,
                        TextUnits.sp(14), null, labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 199680, 0, 131026
                    )
                    // Shows AppLockStore.sessionCount as text, styled like the streak number.
                    TextKt.text(
                        "${AppLockStore.sessionCount}", null, valueColor, TextUnits.sp(17), null, null,
                        ResourceLoaders.fontFamily(FontResources.font(2131296256)), 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 3072, 0, 130994
                    )
                    // Closes the sessions row before its section call, which adds
                    // ShowMainScreenHolder.sessionsSection below it.
                    composer.end(true)
                    ResultUtils.section(fillWidth, ShowMainScreenHolder.sessionsSection, composer, 54)
                    SpacerComposables.spacer(BoxHelper.height(innerPadding, emptyModifier), composer)

                    // Unlocks row
                    val unlocksRowPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, top, composer, 6)
                    val unlocksRowKeyHash = composer.compoundKeyHash
                    val unlocksRowLocals = composer.currentCompositionLocalMap()
                    val unlocksRowModifier = ComposedModifiers.materialize(fillWidth, composer)
                    if (applier !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                    }
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.setNode(setMeasurePolicy, unlocksRowPolicy, composer)
                    ComposeRuntime.setNode(setLocalMap, unlocksRowLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != unlocksRowKeyHash) {
                        ComposeHelpers.updateCompositeKeyHash(unlocksRowKeyHash, composer, unlocksRowKeyHash, setKeyHash)
                    }
                    ComposeRuntime.setNode(setModifier, unlocksRowModifier, composer)
                    TextKt.text(
                        "${AppContextHolder.resources().getString(2131951869)}: ", null, labelColor,
                        TextUnits.sp(14), null, labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 199680, 0, 131026
                    )
                    // Shows AppLockStore.unlockCount in the value style.
                    TextKt.text(
                        "${AppLockStore.unlockCount}", null, valueColor, TextUnits.sp(17), null, null,
                        ResourceLoaders.fontFamily(FontResources.font(2131296256)), 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 3072, 0, 130994
                    )
                    // Closes the unlocks row before ShowMainScreenHolder.unlocksSection is added
                    // below it.
                    composer.end(true)
                    ResultUtils.section(fillWidth, ShowMainScreenHolder.unlocksSection, composer, 54)
                    SpacerComposables.spacer(BoxHelper.height(innerPadding, emptyModifier), composer)

                    // Blocks row
                    val blocksRowPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, top, composer, 6)
                    val blocksRowKeyHash = composer.compoundKeyHash
                    val blocksRowLocals = composer.currentCompositionLocalMap()
                    val blocksRowModifier = ComposedModifiers.materialize(fillWidth, composer)
                    if (applier !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                    }
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.setNode(setMeasurePolicy, blocksRowPolicy, composer)
                    ComposeRuntime.setNode(setLocalMap, blocksRowLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != blocksRowKeyHash) {
                        ComposeHelpers.updateCompositeKeyHash(blocksRowKeyHash, composer, blocksRowKeyHash, setKeyHash)
                    }
                    ComposeRuntime.setNode(setModifier, blocksRowModifier, composer)
                    TextKt.text(
                        "${AppContextHolder.resources().getString(2131952205)}: ", null, labelColor,
                        TextUnits.sp(14), null, labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 199680, 0, 131026
                    )
                    // Shows AppLockStore.blockCount in the value style.
                    TextKt.text(
                        "${AppLockStore.blockCount}", null, valueColor, TextUnits.sp(17), null, null,
                        ResourceLoaders.fontFamily(FontResources.font(2131296256)), 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 3072, 0, 130994
                    )
                    // Closes the blocks row before ShowMainScreenHolder.blocksSection is added
                    // below it.
                    composer.end(true)
                    ResultUtils.section(fillWidth, ShowMainScreenHolder.blocksSection, composer, 54)
                    SpacerComposables.spacer(BoxHelper.height(innerPadding, emptyModifier), composer)

                    // Achievements row: unlocked / total
                    val achievementsRowPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, top, composer, 6)
                    val achievementsRowKeyHash = composer.compoundKeyHash
                    val achievementsRowLocals = composer.currentCompositionLocalMap()
                    val achievementsRowModifier = ComposedModifiers.materialize(fillWidth, composer)
                    if (applier !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                    }
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.setNode(setMeasurePolicy, achievementsRowPolicy, composer)
                    ComposeRuntime.setNode(setLocalMap, achievementsRowLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != achievementsRowKeyHash) {
                        ComposeHelpers.updateCompositeKeyHash(achievementsRowKeyHash, composer, achievementsRowKeyHash, setKeyHash)
                    }
                    ComposeRuntime.setNode(setModifier, achievementsRowModifier, composer)
                    TextKt.text(
                        "${AppContextHolder.resources().getString(2131951650)}: ", null, labelColor,
                        TextUnits.sp(14), null, labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 199680, 0, 131026
                    )
                    // The value shows the number of unlocked achievements over the sum of the
                    // sizes of all five catalog lists. For example, with 3 unlocked and lists of
                    // sizes 5, 4, 6, 3 and 2, the text reads "3/20". Only the sizes are compared,
                    // so the lists are not checked for duplicates.
                    TextKt.text(
                        "${AppLockStore.unlockedAchievements.size}/${AchievementCatalog.consistencyAchievements.size + AchievementCatalog.dailyGoals.size + AchievementCatalog.milestones.size + AchievementCatalog.timeOfDayAchievements.size + AchievementCatalog.onDayAchievements.size}",
                        null, valueColor, TextUnits.sp(17), null, null,
                        ResourceLoaders.fontFamily(FontResources.font(2131296256)), 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 3072, 0, 130994
                    )
                    // This end(true) closes the achievements row. The next one closes the stats
                    // column opened earlier, so the cards that follow sit outside the stats card.
                    composer.end(true)
                    composer.end(true)

                    // First clickable card
                    val onSelect = first as Function1<Any?, Any?>
                    // The action stays in a remembered slot. A new CallbackAction is built only
                    // when onSelect has changed or the slot is still empty, so recompositions with
                    // the same callback reuse the stored instance.
                    val cacheInvalid = composer.changed(onSelect)
                    var value = composer.rememberedValue()
                    if (cacheInvalid || value == ComposeKeys.Empty) {
                        value = CallbackAction(4, onSelect)
                        composer.updateRememberedValue(value)
                    }
                    // The first card's chain is built from the inside out: clickable on the full
                    // width, then horizontal padding of 7, then a clip to a rounded shape built
                    // from 7, then the shared card background.
                    val firstCardBackground = FoundationModifiers.background(
                        ModifierLayout.clip(
                            BoxHelpers.paddingSymmetric(
                                FoundationModifiers.clickable(fillWidth, false, null, value as Function0<Any?>, 7),
                                innerPadding, 0.0f, 2
                            ),
                            UiUtils.roundedShape(innerPadding, composer, 0)
                        ), cardColor, rectangleShape
                    )
                    // Adds 15 units of padding inside the background, around the title and the
                    // arrow.
                    val cardInnerPadding = 15f
                    val firstCardModifier = BoxHelpers.padding(cardInnerPadding, firstCardBackground)
                    // This row centers its children vertically and uses spaceBetween, so the title
                    // and the arrow icon are its two children.
                    val firstCardPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54)
                    val firstCardKeyHash = composer.compoundKeyHash
                    val firstCardLocals = composer.currentCompositionLocalMap()
                    val firstCardMaterialized = ComposedModifiers.materialize(firstCardModifier, composer)
                    if (applier !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                    }
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.setNode(setMeasurePolicy, firstCardPolicy, composer)
                    ComposeRuntime.setNode(setLocalMap, firstCardLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != firstCardKeyHash) {
                        ComposeHelpers.updateCompositeKeyHash(firstCardKeyHash, composer, firstCardKeyHash, setKeyHash)
                    }
                    ComposeRuntime.setNode(setModifier, firstCardMaterialized, composer)
                    // The card title is read from resources on each composition and drawn in the
                    // value color with medium weight.
                    val firstCardTitle = AppContextHolder.resources().getString(2131951649)
                    val cardTitleWeight = TextStyles.medium
                    TextKt.text(
                        firstCardTitle, null, valueColor, 0L, null, cardTitleWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 196608, 0, 131034
                    )
                    // The arrow icon is turned 90 degrees and sized at 25, and it uses the same
                    // color as the title.
                    val arrowIcon = ButtonComposable.arrowIcon()
                    val arrowSize = 25f
                    IconComposables.icon(
                        arrowIcon, "", RotateModifiers.rotate(90.0f, BoxHelper.size(arrowSize, emptyModifier)),
                        valueColor, composer, 432, 0
                    )
                    // Closes the first card's row. A 5-unit gap follows before the second card.
                    composer.end(true)
                    SpacerComposables.spacer(BoxHelper.height(smallGap, emptyModifier), composer)

                    // Second clickable card
                    val cacheInvalid2 = composer.changed(onSelect)
                    var value2 = composer.rememberedValue()
                    if (cacheInvalid2 || value2 == ComposeKeys.Empty) {
                        value2 = CallbackAction(5, onSelect)
                        composer.updateRememberedValue(value2)
                    }
                    // The modifier steps are the same as the first card's, but written as a single
                    // nested expression.
                    val secondCardModifier = BoxHelpers.padding(
                        cardInnerPadding,
                        FoundationModifiers.background(
                            ModifierLayout.clip(
                                BoxHelpers.paddingSymmetric(
                                    FoundationModifiers.clickable(fillWidth, false, null, value2 as Function0<Any?>, 7),
                                    innerPadding, 0.0f, 2
                                ),
                                UiUtils.roundedShape(innerPadding, composer, 0)
                            ), cardColor, rectangleShape
                        )
                    )
                    val secondCardPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54)
                    val secondCardKeyHash = composer.compoundKeyHash
                    val secondCardLocals = composer.currentCompositionLocalMap()
                    val secondCardMaterialized = ComposedModifiers.materialize(secondCardModifier, composer)
                    if (applier !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                    }
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.setNode(setMeasurePolicy, secondCardPolicy, composer)
                    ComposeRuntime.setNode(setLocalMap, secondCardLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != secondCardKeyHash) {
                        ComposeHelpers.updateCompositeKeyHash(secondCardKeyHash, composer, secondCardKeyHash, setKeyHash)
                    }
                    ComposeRuntime.setNode(setModifier, secondCardMaterialized, composer)
                    // Only the title resource differs from the first card. The weight, color and
                    // arrow are the same.
                    val secondCardTitle = AppContextHolder.resources().getString(2131951907)
                    TextKt.text(
                        secondCardTitle, null, valueColor, 0L, null, cardTitleWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 196608, 0, 131034
                    )
                    IconComposables.icon(
                        ButtonComposable.arrowIcon(), "",
                        RotateModifiers.rotate(90.0f, BoxHelper.size(arrowSize, emptyModifier)), valueColor,
                        composer, 432, 0
                    )
                    // Closes the second card's row, followed by a 5-unit gap.
                    composer.end(true)
                    SpacerComposables.spacer(BoxHelper.height(smallGap, emptyModifier), composer)

                    // A third remembered CallbackAction, built with 6, is passed to
                    // ActionButton.button instead of to a card.
                    val cacheInvalid3 = composer.changed(onSelect)
                    var value3 = composer.rememberedValue()
                    if (cacheInvalid3 || value3 == ComposeKeys.Empty) {
                        value3 = CallbackAction(6, onSelect)
                        composer.updateRememberedValue(value3)
                    }
                    ActionButton.button(value3 as Function0<Any?>, composer, 0)
                    SpacerComposables.spacer(BoxHelper.height(smallGap, emptyModifier), composer)
                    // The promo block sits inside its own replace group, so showing or hiding it
                    // does not shift the slots before the final spacer. AppUtils,
                    // FeedbackScreensKt and WidgetHelper are all imports of the same PromoSlot
                    // object.
                    composer.startReplaceGroup(1370206900)
                    // The promo appears only when PromoSlot.isEnabled reports true for the state
                    // held in second and PromoSlot.hidePromos is false. It shows
                    // AppLockStore.promoItem with ToggleOrDrawAction.
                    if (AppUtils.isEnabled(second as MutableState<*>) && !FeedbackScreensKt.hidePromos) {
                        WidgetHelper.show(AppLockStore.promoItem, false, ToggleOrDrawAction, composer, 440)
                    }
                    composer.end(false)
                    // A 150-unit spacer ends the content and leaves empty space below the last
                    // item.
                    SpacerComposables.spacer(BoxHelper.height(150f, emptyModifier), composer)
                }
                // The stats branch returns Unit whether it was skipped or emitted.
                Unit
            }

            // Builds one entry for each package name in the list held by first. It uses the same
            // skip check as the stats branch.
            4 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The list is read from the state's value while composing, so a change to that
                    // state leads to a recomposition with the new list. An empty list emits
                    // nothing.
                    for (packageName in (first as MutableState<*>).value as List<String>) {
                        // The lookup is asserted non-null, so a package name missing from
                        // appsByPackage throws a NullPointerException and stops the composition.
                        val appData = AppLockStore.appsByPackage[packageName]!!
                        val screenWidth = UiUtils.screenWidth(composer)
                        // The app data is wrapped in an updated state, so the later reads of
                        // appState.value return the data from the latest composition.
                        val appState = ComposeRuntime.rememberUpdatedState(appData, composer)
                        // The selection state is remembered without a key. It starts as true the
                        // first time this position is composed and keeps its value across
                        // recompositions. Slots are taken in call order, so each loop iteration
                        // gets its own slot in sequence.
                        var value = composer.rememberedValue()
                        if (value == ComposeKeys.Empty) {
                            value = ComposeRuntime.mutableStateOf(true, StatePolicies.structural)
                            composer.updateRememberedValue(value)
                        }
                        val selectedState = value as MutableState<Boolean>
                        val fillWidth = BoxHelper.fillMaxWidth
                        val rowPadding = 10f
                        // Each entry is full width, with horizontal padding of 10, and clipped to
                        // a rounded shape built from 10.
                        val itemModifier = ModifierLayout.clip(
                            BoxHelpers.paddingSymmetric(fillWidth, rowPadding, 0.0f, 2),
                            UiUtils.roundedShape(rowPadding, composer, 0)
                        )
                        val top = Arrangements.top
                        val start = Alignments.start

                        // Column for one app entry
                        val itemPolicy = ColumnPolicies.columnMeasurePolicy(top, start, composer, 0)
                        val itemKeyHash = composer.compoundKeyHash
                        val itemLocals = composer.currentCompositionLocalMap()
                        val itemMaterialized = ComposedModifiers.materialize(itemModifier, composer)
                        val nodeFactory = ComposeNodeKeys.nodeFactory
                        // The applier type is checked once per entry, and the result is reused
                        // before every startNode in the entry.
                        val validApplier = composer.applier is ComposeApplier
                        if (!validApplier) {
                            ComposeRuntime.invalidApplier()
                        }
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = ComposeNodeKeys.setMeasurePolicy
                        ComposeRuntime.setNode(setMeasurePolicy, itemPolicy, composer)
                        val setLocalMap = ComposeNodeKeys.setLocalMap
                        ComposeRuntime.setNode(setLocalMap, itemLocals, composer)
                        val setKeyHash = ComposeNodeKeys.setCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != itemKeyHash) {
                            ComposeHelpers.updateCompositeKeyHash(itemKeyHash, composer, itemKeyHash, setKeyHash)
                        }
                        val setModifier = ComposeNodeKeys.setModifier
                        ComposeRuntime.setNode(setModifier, itemMaterialized, composer)

                        // Icon and name row
                        val spaceBetween = Arrangements.spaceBetween
                        // The header row holds the icon and the text column, centered vertically
                        // and spaced with spaceBetween.
                        val headerPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, Alignments.centerVertically, composer, 54)
                        val headerKeyHash = composer.compoundKeyHash
                        val headerLocals = composer.currentCompositionLocalMap()
                        val headerMaterialized = ComposedModifiers.materialize(emptyModifier, composer)
                        if (!validApplier) {
                            ComposeRuntime.invalidApplier()
                        }
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        ComposeRuntime.setNode(setMeasurePolicy, headerPolicy, composer)
                        ComposeRuntime.setNode(setLocalMap, headerLocals, composer)
                        if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                            ComposeHelpers.updateCompositeKeyHash(headerKeyHash, composer, headerKeyHash, setKeyHash)
                        }
                        ComposeRuntime.setNode(setModifier, headerMaterialized, composer)
                        // The flag decides how the icon is drawn: either AppIcons.icon with the
                        // app data, or a bitmap inside a clipped box. Each way has its own replace
                        // group key, so switching the flag swaps the group instead of matching
                        // slots between the two.
                        val useIconLoader = AppLockStore.useIconLoader
                        val center = Alignments.center
                        if (useIconLoader) {
                            composer.startReplaceGroup(-1329385085)
                            AppIcons.icon(null, 40, 0, appState.value as AppData, 0L, false, 0L, composer, 4144, 117)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1329384931)
                            // The box is 40 units and clipped to a rounded shape built from 90. It
                            // centers the bitmap through a box measure policy.
                            val iconSize = 40f
                            val iconBoxModifier = ModifierLayout.clip(
                                BoxHelper.size(iconSize, emptyModifier),
                                UiUtils.roundedShape(90f, composer, 0)
                            )
                            val iconBoxPolicy = BoxPolicies.boxMeasurePolicy(center, false)
                            val iconBoxKeyHash = composer.compoundKeyHash
                            val iconBoxLocals = composer.currentCompositionLocalMap()
                            val iconBoxMaterialized = ComposedModifiers.materialize(iconBoxModifier, composer)
                            if (!validApplier) {
                                ComposeRuntime.invalidApplier()
                            }
                            composer.startNode()
                            if (composer.inserting) {
                                composer.createNode(nodeFactory)
                            } else {
                                composer.useNode()
                            }
                            ComposeRuntime.setNode(setMeasurePolicy, iconBoxPolicy, composer)
                            ComposeRuntime.setNode(setLocalMap, iconBoxLocals, composer)
                            if (composer.inserting || composer.rememberedValue() != iconBoxKeyHash) {
                                ComposeHelpers.updateCompositeKeyHash(iconBoxKeyHash, composer, iconBoxKeyHash, setKeyHash)
                            }
                            ComposeRuntime.setNode(setModifier, iconBoxMaterialized, composer)
                            // Wraps the icon bitmap from the current app data in a BitmapImage,
                            // and draws it at 40 units with a clip built from 0.0f.
                            val iconBitmap = (appState.value as AppData).icon
                            ImageComposables.bitmapImage(
                                BitmapImage(iconBitmap), "",
                                ModifierLayout.clip(
                                    BoxHelper.size(iconSize, emptyModifier),
                                    UiUtils.roundedShape(0.0f, composer, 1)
                                ), null, composer, 56, 248
                            )
                            // end(true) closes the icon box, and end(false) closes the replace
                            // group. The order matters, because the box was opened inside the
                            // group.
                            composer.end(true)
                            composer.end(false)
                        }
                        // The 7-unit gap is used here between the icon and the text, and again
                        // after each entry.
                        val gap = 7f
                        SpacerComposables.spacer(BoxHelper.width(gap, emptyModifier), composer)
                        val fillHeight = BoxHelper.fillMaxHeight
                        // The text column fills the available height and centers its children
                        // vertically, so the name and package line sit midway beside the icon.
                        val textColumnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.center, start, composer, 6)
                        val textColumnKeyHash = composer.compoundKeyHash
                        val textColumnLocals = composer.currentCompositionLocalMap()
                        val textColumnMaterialized = ComposedModifiers.materialize(fillHeight, composer)
                        if (!validApplier) {
                            ComposeRuntime.invalidApplier()
                        }
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        ComposeRuntime.setNode(setMeasurePolicy, textColumnPolicy, composer)
                        ComposeRuntime.setNode(setLocalMap, textColumnLocals, composer)
                        if (composer.inserting || composer.rememberedValue() != textColumnKeyHash) {
                            ComposeHelpers.updateCompositeKeyHash(textColumnKeyHash, composer, textColumnKeyHash, setKeyHash)
                        }
                        ComposeRuntime.setNode(setModifier, textColumnMaterialized, composer)
                        // A full-width row holding the app name and the shortened package name,
                        // spaced with spaceBetween.
                        val nameRowPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, Alignments.top, composer, 6)
                        val nameRowKeyHash = composer.compoundKeyHash
                        val nameRowLocals = composer.currentCompositionLocalMap()
                        val nameRowMaterialized = ComposedModifiers.materialize(fillWidth, composer)
                        if (!validApplier) {
                            ComposeRuntime.invalidApplier()
                        }
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        ComposeRuntime.setNode(setMeasurePolicy, nameRowPolicy, composer)
                        ComposeRuntime.setNode(setLocalMap, nameRowLocals, composer)
                        if (composer.inserting || composer.rememberedValue() != nameRowKeyHash) {
                            ComposeHelpers.updateCompositeKeyHash(nameRowKeyHash, composer, nameRowKeyHash, setKeyHash)
                        }
                        ComposeRuntime.setNode(setModifier, nameRowMaterialized, composer)
                        // The name's width comes from UiUtils.scaledWidth applied to the screen
                        // width minus 20, with 60. The text is medium weight when the app's
                        // category is flagged by AppCategories, and normal weight otherwise.
                        TextKt.text(
                            (appState.value as AppData).name,
                            BoxHelper.width(UiUtils.scaledWidth(screenWidth - 20, 60), emptyModifier),
                            AppColors.primaryText, 0L, null,
                            if (AppCategories.isFlagged(appData.category)) TextStyles.medium else TextStyles.normal,
                            null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 0, 3120, 120792
                        )
                        // Shows the package name in gray, after UiUtils.shorten has been applied
                        // with 6.
                        TextKt.text(
                            UiUtils.shorten(6, (appState.value as AppData).packageName, false), null,
                            BasicColors.gray, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null,
                            composer, 384, 3120, 120826
                        )
                        // These three calls close the name row, the text column and the header
                        // row, in that order, undoing the nesting in reverse.
                        composer.end(true)
                        composer.end(true)
                        composer.end(true)
                        SpacerComposables.spacer(BoxHelper.height(5f, emptyModifier), composer)

                        // Toggle button below the entry
                        val buttonBackground = FoundationModifiers.background(
                            ModifierLayout.clip(
                                BoxHelper.height(34f, fillWidth),
                                UiUtils.roundedShape(90f, composer, 0)
                            ),
                            if (selectedState.value) AppColors.accent
                            else GraphicsHelpers.color(1.0f, 1.0f, 1.0f, 0.05f, 16),
                            rectangleShape
                        )
                        // The store comes from second. Each click runs an AppToggleLambda built
                        // from the store, this entry's selection state, the updated app state and
                        // 18.
                        val store = second as AppLockStore
                        val buttonModifier = FoundationModifiers.clickable(
                            buttonBackground, false, null, AppToggleLambda(store, selectedState, appState, 18), 7
                        )
                        val buttonPolicy = BoxPolicies.boxMeasurePolicy(center, false)
                        val buttonKeyHash = composer.compoundKeyHash
                        val buttonLocals = composer.currentCompositionLocalMap()
                        val buttonMaterialized = ComposedModifiers.materialize(buttonModifier, composer)
                        if (!validApplier) {
                            ComposeRuntime.invalidApplier()
                        }
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        ComposeRuntime.setNode(setMeasurePolicy, buttonPolicy, composer)
                        ComposeRuntime.setNode(setLocalMap, buttonLocals, composer)
                        if (composer.inserting || composer.rememberedValue() != buttonKeyHash) {
                            ComposeHelpers.updateCompositeKeyHash(buttonKeyHash, composer, buttonKeyHash, setKeyHash)
                        }
                        ComposeRuntime.setNode(setModifier, buttonMaterialized, composer)
                        val resources: Resources
                        val labelId: Int
                        // The two branches load resources the same way, and only the string id
                        // depends on the selection state.
                        if (selectedState.value) {
                            resources = AppContextHolder.resources()
                            labelId = 2131952211
                        } else {
                            resources = AppContextHolder.resources()
                            labelId = 2131951866
                        }
                        val label = resources.getString(labelId)
                        val labelWeight = TextStyles.medium
                        // The label color follows the same flag as the background: onAccent on the
                        // accent fill, and white otherwise.
                        val labelColor = if (selectedState.value) AppColors.onAccent else BasicColors.white
                        TextKt.text(
                            label, null, labelColor, 0L, null, labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 196608, 0, 131034
                        )
                        // The first end(true) closes the button box and the second closes the
                        // entry column, so the spacer that follows comes between entries.
                        composer.end(true)
                        composer.end(true)
                        SpacerComposables.spacer(BoxHelper.height(gap, emptyModifier), composer)
                    }
                }
                // The list branch returns Unit whether it was skipped or emitted.
                Unit
            }

            else -> null // kinds 0, 1, 3, 5 and the span kind: StatsContentLambda.lib.kt
        }
    }
}
