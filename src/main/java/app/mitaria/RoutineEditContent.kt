/*
 * Shows a routine editor as a bottom sheet over a full-screen backdrop, with a time picker and an
 * item list dialog layered on top when needed. All editor state lives in MutableState holders
 * owned by the caller. The sheet's rows come from RoutineListContent. The picker and dialog appear
 * only while showTimePickerState or showListDialogState is true. The picker starts from one of two
 * time text and AM/PM pairs chosen by is24HourState, and its RoutineTimeUpdater writes the picked
 * time back into that same pair before clearing showTimePickerState.
 */
package app.mitaria

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.callbacks.ItemsDialogCallback
import app.dialog.ItemListDialog
import app.flow.ProgressStep as RoutineTimePicker
import components.DismissAction as OutsideTapAction
import theme.AppColors.scrim as BackdropColor
import app.grass.onClickModifier as onTap
import app.mitaria.LazyColumnContentLambda as RoutineListContent

/**
 * The function holds no state of its own, so every edit made inside it lands in the caller's
 * holders and is read back from there on recomposition. onHourChanged reaches only the picker's
 * updater, while onMinuteChanged goes to both the list content and the updater.
 */
@Composable
fun RoutineEditContent(
    startTimeState: MutableState<Set<Int>>,
    endTimeState: MutableState<Boolean>,
    is24HourState: MutableState<Boolean>,
    startAmPmState: MutableState<String>,
    startTimeTextState: MutableState<String>,
    endAmPmState: MutableState<String>,
    endTimeTextState: MutableState<String>,
    onHourChanged: () -> Unit,
    onMinuteChanged: () -> Unit,
    showTimePickerState: MutableState<Boolean>,
    selectedItems: SnapshotStateList<Any?>,
    showListDialogState: MutableState<Boolean>,
    onListResult: Function3<*, *, *, *>,
    index: Int,
    dayList: List<Boolean>,
    routineNameState: MutableState<String>,
    repeatState: MutableIntState,
    context: Context,
    vibrate: Boolean,
    label: String,
    snoozeState: MutableState<Boolean>,
    ringtoneState: MutableState<Any?>,
    colorState: MutableIntState,
    fadeState: MutableState<Boolean>,
    iconState: MutableIntState,
    gradualState: MutableState<Boolean>,
    monthState: MutableState<Boolean>,
    weekState: MutableState<Boolean>,
    volumeState: MutableIntState,
    dayState: MutableState<Boolean>,
    titleState: MutableState<app.lock.Routine?>,
    alarmSoundState: MutableIntState,
    subtitleState: MutableState<app.lock.UsageRoutine?>,
    enabledState: MutableState<Boolean?>,
    vibrateState: MutableState<Boolean?>,
    sleepState: MutableState<app.grass.UiAction>,
    validState: MutableState<Boolean?>,
    errorState: MutableState<String?>,
    saveEnabledState: MutableState<Boolean?>,
) {
    // The backdrop fills the screen below a 50 dp top gap and pins the sheet to the bottom. Its
    // tap action is remembered on startTimeState and endTimeState, so the same OutsideTapAction is
    // reused while those holders stay the same.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackdropColor, RectangleShape)
            .onTap(remember(startTimeState, endTimeState) { OutsideTapAction(startTimeState, endTimeState, 1) })
            .padding(top = 50.dp),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // animateContentSize animates changes in the sheet's height. The sheet carries its own
        // empty tap handler, separate from the backdrop's.
        LazyColumn(
            modifier = Modifier
                .animateContentSize()
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                .background(Color(0.07f, 0.07f, 0.07f), RectangleShape)
                .onTap {}
                .padding(5.dp),
            content = RoutineListContent(
                dayList,
                routineNameState,
                repeatState,
                showListDialogState,
                context,
                onListResult,
                index,
                vibrate,
                label,
                snoozeState,
                ringtoneState,
                colorState,
                fadeState,
                iconState,
                startTimeTextState,
                startAmPmState,
                endTimeTextState,
                endAmPmState,
                gradualState,
                monthState,
                selectedItems,
                weekState,
                volumeState,
                dayState,
                startTimeState,
                endTimeState,
                titleState,
                alarmSoundState,
                subtitleState,
                enabledState,
                onMinuteChanged,
                showTimePickerState,
                is24HourState,
                vibrateState,
                sleepState,
                validState,
                errorState,
                saveEnabledState,
            ),
        )

        // The selected text must be "h:mm" with numeric parts: "07:30" gives hour 7 and minute 30,
        // while text without a colon or with non-digits throws here. The hour passed on is the
        // 12-hour value from the text, not converted to 24-hour time.
        if (showTimePickerState.value) {
            // The picker opens on whichever time is being edited
            val hour = (if (is24HourState.value) startTimeTextState.value.split(":") else endTimeTextState.value.split(":"))[0].toInt()
            val minute = (if (is24HourState.value) startTimeTextState.value.split(":") else endTimeTextState.value.split(":"))[1].toInt()
            // Any AM/PM string other than exactly "AM" makes isAm false.
            val isAm = (if (is24HourState.value) startAmPmState.value else endAmPmState.value) == "AM"

            RoutineTimePicker(
                hour,
                minute,
                isAm,
                remember(
                    is24HourState,
                    startAmPmState,
                    startTimeTextState,
                    endAmPmState,
                    endTimeTextState,
                    onHourChanged,
                    onMinuteChanged,
                    showTimePickerState,
                ) {
                    // The arguments line up so the updater writes to the pair the picker read
                    // from. When is24HourState is true, that is startAmPmState and
                    // startTimeTextState. When it is false, that is endAmPmState and
                    // endTimeTextState.
                    RoutineTimeUpdater(
                        onHourChanged,
                        onMinuteChanged,
                        is24HourState,
                        startAmPmState,
                        startTimeTextState,
                        endAmPmState,
                        endTimeTextState,
                        showTimePickerState,
                    )
                },
            )
        }

        // The dialog shares selectedItems with the sheet's rows. Its callback is rebuilt only when
        // selectedItems, showListDialogState or onListResult changes.
        if (showListDialogState.value) {
            ItemListDialog(
                false,
                selectedItems,
                remember(selectedItems, showListDialogState, onListResult) {
                    ItemsDialogCallback(selectedItems, onListResult, showListDialogState, 3)
                },
            )
        }
    }
}
