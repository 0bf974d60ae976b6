/*
 * Holds app-wide constant instances of the preset, toggle, caption and action types, plus two
 * ordered option lists and a set of alternative names. Every member is static and the class is
 * abstract, so it cannot be instantiated directly and is used through its fields and getters. Most
 * fields get their own new instance, so each is a distinct object under identity comparison. The
 * alias fields further down reuse instances declared above, so two names can denote one object.
 * Static fields initialize top to bottom, so lists and aliases must stay after the fields they
 * read.
 */
package app.grass;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class SnoozePresets {
    /**
     * Each new call yields a separate object, so these two are distinct under == even though they
     * are built the same way.
     */
    public static final CategoryAction muteDurationPrimary = new CategoryAction();
    public static final CategoryAction muteDurationSecondary = new CategoryAction();
    /**
     * Eight MuteToggle instances; four of them are reused below under the names IDLE, CHECKING,
     * VERIFIED and REJECTED.
     */
    public static final MuteToggle vibrateToggle = new MuteToggle();
    public static final MuteToggle ledToggle = new MuteToggle();
    public static final MuteToggle badgeToggle = new MuteToggle();
    public static final MuteToggle previewToggle = new MuteToggle();
    public static final MuteToggle lockscreenToggle = new MuteToggle();
    public static final MuteToggle bubbleToggle = new MuteToggle();
    public static final MuteToggle headsUpToggle = new MuteToggle();
    public static final MuteToggle groupToggle = new MuteToggle();
    /**
     * Unmute names carry a leading u in their text, so u15m here and 15m below stay different
     * strings while sharing the same suffix.
     */
    public static final NamedString unmute15m = new NamedString("u15m");
    public static final NamedString unmute30m = new NamedString("u30m");
    public static final NamedString unmute1h = new NamedString("u1h");
    public static final NamedString unmute3h = new NamedString("u3h");
    public static final NamedString unmuteMidnight = new NamedString("umidnight");
    public static final NamedString unmuteTillMorning = new NamedString("utill morning");
    /**
     * Has no snooze counterpart and is reachable in this class under a second name only through
     * the alias PERMANENT further down.
     */
    public static final NamedString unmuteAppCloses = new NamedString("uapp closes");
    public static final NamedString unmuteIndefinitely = new NamedString("uindefinitely");
    /**
     * Snooze names are the bare texts; each matches an unmute name above with its u removed,
     * except that no snooze name matches uapp closes.
     */
    public static final NamedString snooze15m = new NamedString("15m");
    public static final NamedString snooze30m = new NamedString("30m");
    public static final NamedString snooze1h = new NamedString("1h");
    public static final NamedString snooze3h = new NamedString("3h");
    public static final NamedString snoozeMidnight = new NamedString("midnight");
    public static final NamedString snoozeTillMorning = new NamedString("till morning");
    public static final NamedString snoozeIndefinitely = new NamedString("indefinitely");
    /**
     * Two ScheduleFlag instances, re-exported below so that scheduleOffA becomes scheduleOffActive
     * and scheduleOffZ becomes scheduleOffInactive; the letters do not follow declaration order.
     */
    public static final ScheduleFlag scheduleOffZ = new ScheduleFlag();
    public static final ScheduleFlag scheduleOffA = new ScheduleFlag();
    /**
     * UiAction instances ruleB through ruleX, each a distinct object; none of these is aliased
     * anywhere in this class.
     */
    public static final UiAction ruleB = new UiAction();
    public static final UiAction ruleC = new UiAction();
    public static final UiAction ruleD = new UiAction();
    public static final UiAction ruleE = new UiAction();
    public static final UiAction ruleF = new UiAction();
    public static final UiAction ruleG = new UiAction();
    public static final UiAction ruleH = new UiAction();
    public static final UiAction ruleI = new UiAction();
    public static final UiAction ruleJ = new UiAction();
    public static final UiAction ruleK = new UiAction();
    public static final UiAction ruleL = new UiAction();
    public static final UiAction ruleM = new UiAction();
    public static final UiAction ruleN = new UiAction();
    public static final UiAction ruleO = new UiAction();
    public static final UiAction ruleP = new UiAction();
    public static final UiAction ruleQ = new UiAction();
    public static final UiAction ruleR = new UiAction();
    public static final UiAction ruleS = new UiAction();
    public static final UiAction ruleT = new UiAction();
    public static final UiAction ruleU = new UiAction();
    public static final UiAction ruleV = new UiAction();
    public static final UiAction ruleW = new UiAction();
    public static final UiAction ruleX = new UiAction();
    /**
     * Ten Caption instances, each holding its own text as given; no two of them share a text.
     */
    public static final Caption sbLo = new Caption("sblo");
    public static final Caption sbUo = new Caption("sbuo");
    public static final Caption sbCg = new Caption("sbcg");
    public static final Caption sbCs = new Caption("sbcs");
    public static final Caption sbCn = new Caption("sbcn");
    public static final Caption sbCa = new Caption("sbca");
    public static final Caption sbCv = new Caption("sbcv");
    public static final Caption sbCi = new Caption("sbci");
    public static final Caption sbCm = new Caption("sbcm");
    public static final Caption sbCo = new Caption("sbco");
    /**
     * Two distinct DayRuleOption instances, also returned by getUnmuteNever and getSnoozeNever at
     * the end of the class.
     */
    public static final DayRuleOption unmuteNever = new DayRuleOption();
    public static final DayRuleOption snoozeNever = new DayRuleOption();
    /**
     * Captions whose text overlaps snooze names such as 30m, 1h and 3h; being Caption objects
     * rather than NamedString, they are separate values of a different type.
     */
    public static final Caption duration0m = new Caption("0m");
    public static final Caption duration30m = new Caption("30m");
    public static final Caption duration1h = new Caption("1h");
    public static final Caption duration3h = new Caption("3h");
    public static final Caption duration5hPlus = new Caption("5h+");
    /**
     * Three comparison labels, also returned by the three label getters at the end of the class.
     */
    public static final Caption greaterThanLabel = new Caption("Greater than");
    public static final Caption lowerThanLabel = new Caption("Lower than");
    public static final Caption betweenLabel = new Caption("Between");
    /**
     * Five more CategoryAction instances, each distinct from the two declared at the top.
     */
    public static final CategoryAction categoryS0 = new CategoryAction();
    public static final CategoryAction categoryT0 = new CategoryAction();
    public static final CategoryAction categoryU0 = new CategoryAction();
    public static final CategoryAction categoryV0 = new CategoryAction();
    public static final CategoryAction categoryW0 = new CategoryAction();
    /**
     * ruleX0 and ruleX0b, like ruleY0 and ruleY0b, are separate objects despite their similar
     * names. ruleJ0, ruleL0, ruleM0, ruleP0 and ruleQ0 are reused below under action names.
     */
    public static final UiAction ruleX0 = new UiAction();
    public static final UiAction ruleY0b = new UiAction();
    public static final UiAction ruleZ0 = new UiAction();
    public static final UiAction ruleA0 = new UiAction();
    public static final UiAction ruleB0 = new UiAction();
    public static final UiAction ruleC0 = new UiAction();
    public static final UiAction ruleD0 = new UiAction();
    public static final UiAction ruleE0 = new UiAction();
    public static final UiAction ruleF0 = new UiAction();
    public static final UiAction ruleG0 = new UiAction();
    public static final UiAction ruleH0 = new UiAction();
    public static final UiAction ruleI0 = new UiAction();
    public static final UiAction ruleJ0 = new UiAction();
    public static final UiAction ruleK0 = new UiAction();
    public static final UiAction ruleL0 = new UiAction();
    public static final UiAction ruleM0 = new UiAction();
    public static final UiAction ruleN0 = new UiAction();
    public static final UiAction ruleO0 = new UiAction();
    public static final UiAction ruleP0 = new UiAction();
    public static final UiAction ruleQ0 = new UiAction();
    public static final UiAction ruleR0 = new UiAction();
    public static final UiAction ruleS0 = new UiAction();
    public static final UiAction ruleT0 = new UiAction();
    public static final UiAction ruleU0 = new UiAction();
    public static final UiAction ruleV0 = new UiAction();
    public static final UiAction ruleW0 = new UiAction();
    public static final UiAction ruleX0b = new UiAction();
    public static final UiAction ruleY0 = new UiAction();
    /**
     * Three LabelHolder instances, each given its own text.
     */
    public static final LabelHolder tenLabel = new LabelHolder("ten");
    public static final LabelHolder fiveLabel = new LabelHolder("five");
    public static final LabelHolder oneLabel = new LabelHolder("one");
    /**
     * Three LoadState and then six AlertLevel instances, all distinct; only alertLevelG1 is reused
     * below, as secondarySelectionOption.
     */
    public static final LoadState thresholdC1 = new LoadState();
    public static final LoadState thresholdD1 = new LoadState();
    public static final LoadState thresholdE1 = new LoadState();
    public static final AlertLevel alertLevelF1 = new AlertLevel();
    public static final AlertLevel alertLevelG1 = new AlertLevel();
    public static final AlertLevel alertLevelH1 = new AlertLevel();
    public static final AlertLevel alertLevelI1 = new AlertLevel();
    public static final AlertLevel alertLevelJ1 = new AlertLevel();
    public static final AlertLevel alertLevelK1 = new AlertLevel();
    // "uapp closes" is not offered in this list
    public static final List<NamedString> unmuteOptions = CollectionsKt.listOf(new NamedString[]{unmute15m, unmute30m, unmute1h, unmute3h, unmuteMidnight, unmuteTillMorning, unmuteIndefinitely});
    /**
     * Holds all seven snooze names in the same order as the unmute list, so the two lists line up
     * position by position. For example, index 4 is umidnight in one and midnight in the other.
     */
    public static final List<NamedString> snoozeOptions = CollectionsKt.listOf(new NamedString[]{snooze15m, snooze30m, snooze1h, snooze3h, snoozeMidnight, snoozeTillMorning, snoozeIndefinitely});

    // The names the app's other files use for these constants. Where a name stands for one of the
    // constants above, it is that same instance; the rest are constants of their own.
    public static final NamedString NONE = unmuteIndefinitely;
    /**
     * INDEFINITE, Locked and excludedLockState all hold the snoozeIndefinitely object, just as
     * NONE and activeLock both hold unmuteIndefinitely. An identity check against any one of them
     * matches the others.
     */
    public static final NamedString INDEFINITE = snoozeIndefinitely;
    /**
     * Neither option list contains this object, so this name and unmuteAppCloses are its only
     * handles here.
     */
    public static final NamedString PERMANENT = unmuteAppCloses;
    public static final NamedString activeLock = unmuteIndefinitely;
    public static final NamedString Locked = snoozeIndefinitely;
    // An indefinite lock never ends, so no unlock notice is sent for it.
    public static final NamedString excludedLockState = snoozeIndefinitely;
    public static final ScheduleFlag scheduleOffActive = scheduleOffA;
    public static final ScheduleFlag scheduleOffInactive = scheduleOffZ;
    /**
     * Fresh CategoryAction and AppScreen instances, distinct from every earlier constant.
     */
    public static final CategoryAction categoryNavigation = new CategoryAction();
    public static final CategoryAction initial = new CategoryAction();
    public static final AppScreen homeScreen = new AppScreen();
    public static final AppScreen detailsScreen = new AppScreen();
    /**
     * These four names point at existing toggles, so comparing a toggle with IDLE is the same as
     * comparing with vibrateToggle.
     */
    public static final MuteToggle IDLE = vibrateToggle;
    public static final MuteToggle CHECKING = previewToggle;
    public static final MuteToggle VERIFIED = lockscreenToggle;
    public static final MuteToggle REJECTED = bubbleToggle;
    /**
     * New AlertLevel instances; apart from secondarySelectionOption, none of these is an alias, so
     * none is identical to an earlier alertLevel field.
     */
    public static final AlertLevel firstAlertLevel = new AlertLevel();
    public static final AlertLevel secondAlertLevel = new AlertLevel();
    public static final AlertLevel primarySelectionOption = new AlertLevel();
    // The multi-select menu's "Unlock all": the unlock mode LockActionHandler checks.
    public static final AlertLevel secondarySelectionOption = alertLevelG1;
    public static final AlertLevel categoryDialogOption = new AlertLevel();
    public static final AlertLevel categoryPickerOption = new AlertLevel();
    public static final AlertLevel hideOption = new AlertLevel();
    public static final AlertLevel pinOption = new AlertLevel();
    /**
     * Each statement in this block creates two new UiAction objects. All of them are distinct
     * except the alias lines that assign ruleJ0, ruleL0, ruleM0, ruleP0 and ruleQ0.
     */
    public static final UiAction PackageClick = new UiAction(), PackageLongClick = new UiAction();
    public static final UiAction ItemClick = new UiAction(), ItemLongClick = new UiAction();
    public static final UiAction appClick = new UiAction(), appLongClick = new UiAction();
    public static final UiAction openLockDialog = new UiAction(), openDetails = new UiAction();
    public static final UiAction showDialog = new UiAction(), showToast = new UiAction();
    public static final UiAction showFavoriteApps = new UiAction(), showHiddenApps = new UiAction();
    public static final UiAction showSystemApps = new UiAction(), showSort = new UiAction();
    public static final UiAction openPrimaryPicker = new UiAction(), openSecondaryPicker = new UiAction();
    public static final UiAction applyFilters = new UiAction(), showLoading = new UiAction();
    public static final UiAction snoozeAll = new UiAction(), startSelection = new UiAction();
    public static final UiAction LockSelected = new UiAction(), limitReached = new UiAction();
    public static final UiAction dismissSheet = new UiAction(), lockFromDetail = new UiAction();
    public static final UiAction selectApp = new UiAction(), snoozeSelected = new UiAction();
    public static final UiAction detailPrimaryPicker = new UiAction(), detailSecondaryPicker = new UiAction();
    public static final UiAction detailShowSort = new UiAction(), install = new UiAction();
    public static final UiAction openHome = new UiAction(), launch = new UiAction();
    public static final UiAction actionSubmitSelection = new UiAction(), categorySizeChange = new UiAction();
    /**
     * actionShowDialog is the ruleJ0 object and actionShowPrompt is the ruleL0 object, so matching
     * against either spelling matches the other.
     */
    public static final UiAction actionShowDialog = ruleJ0, actionShowPrompt = ruleL0;
    /**
     * actionPayWithGrash reuses ruleP0 and actionWatchAd reuses ruleQ0.
     */
    public static final UiAction actionPayWithGrash = ruleP0, actionWatchAd = ruleQ0;
    /**
     * actionDismiss reuses ruleM0, while submitAction on the same line is a new object. Other
     * dismiss-named fields such as dismissAction and Dismiss are separate instances and are not
     * identical to actionDismiss.
     */
    public static final UiAction actionDismiss = ruleM0, submitAction = new UiAction();
    public static final UiAction SET = new UiAction(), UPDATE_LIST = new UiAction();
    public static final UiAction confirmAction = new UiAction(), acceptAction = new UiAction();
    public static final UiAction dismissAction = new UiAction(), continueAction = new UiAction();
    public static final UiAction retainedAction = new UiAction(), applyAction = new UiAction();
    public static final UiAction editAction = new UiAction(), removeAction = new UiAction();
    public static final UiAction addAction = new UiAction(), selectAppsAction = new UiAction();
    public static final UiAction selectAction = new UiAction(), openAppAction = new UiAction();
    public static final UiAction multiSelectAction = new UiAction(), defaultAction = new UiAction();
    public static final UiAction primaryAction = new UiAction(), secondaryAction = new UiAction();
    public static final UiAction createRoutineAction = new UiAction(), advanceStepAction = new UiAction();
    public static final UiAction navigateAction = new UiAction(), completionAction = new UiAction();
    /**
     * Dismiss and Confirm differ from dismissAction and confirmAction only in spelling, yet each
     * is its own object.
     */
    public static final UiAction Dismiss = new UiAction(), Confirm = new UiAction();
    public static final UiAction dismissed = new UiAction(), defaultRule = new UiAction();
    public static final UiAction firstExclusiveOption = new UiAction(), secondExclusiveOption = new UiAction();
    public static final UiAction primaryAppsPreset = new UiAction(), secondaryAppsPreset = new UiAction();
    public static final UiAction dismissedSelection = new UiAction(), adRewardSelection = new UiAction();
    public static final UiAction summaryRule = new UiAction(), APPLY_SELECTION = new UiAction();
    public static final UiAction COUNTDOWN_DONE = new UiAction(), SELECT_APP = new UiAction();
    public static final UiAction SUBMIT_TEXT = new UiAction(), UPDATE_APPS = new UiAction();

    /**
     * Each getter returns the same static instance on every call, so it is identical to reading
     * the field directly.
     */
    public static final DayRuleOption getUnmuteNever() {
        return unmuteNever;
    }

    public static final DayRuleOption getSnoozeNever() {
        return snoozeNever;
    }

    /**
     * Returns the shared Caption for the comparison label; repeated calls yield one and the same
     * object.
     */
    public static final Caption getGreaterThanLabel() {
        return greaterThanLabel;
    }

    public static final Caption getLowerThanLabel() {
        return lowerThanLabel;
    }

    public static final Caption getBetweenLabel() {
        return betweenLabel;
    }
}
