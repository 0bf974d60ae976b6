/*
 * Reusable Compose building blocks for an app-lock flow: toggle switches, option rows, back and
 * chevron buttons, info headers, app tiles with a usage bar, and several bottom-sheet dialogs
 * (feedback and a time picker). Each piece takes plain values and callbacks, and only ChoiceCard
 * and the sheets keep their own remembered state. ChoiceCard builds its switch from
 * SelectableOption and lets the whole row take the click. FeedbackForm builds its list from
 * FeedbackOption and the feedbackReasons pairs. The sheets hand their results back through their
 * dismiss or submit callbacks rather than returning them.
 */
package app.flow

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lock.AppData
import app.lock.AppLockStore
import androidx.compose.foundation.layout.fillMaxWidth as fillWidthShare
import theme.AppColors.accent as accentColor
import theme.AppColors.secondary as backdropColor
import theme.AppColors.surface as surfaceColor
import theme.AppColors.text as thumbColor
import theme.AppColors.accent as usageBarColor
import androidx.compose.ui.graphics.Color.Companion.White as white
import app.grass.onClickModifier as clickableNoRipple
import androidx.compose.foundation.clickable as conditionalClickable
import app.grass.percentInt as percentOf
import app.grass.rememberCorner as roundedShape
import app.ui.sheet.AppBottomSheet

/**
 * Each pair holds a key and the sentence shown to the user. FeedbackForm stores and reports the
 * key, and FeedbackOption displays the sentence.
 */
val feedbackReasons = listOf(
    "price_too_high" to "The price was too high.",
    "not_enough_value" to "I didn’t find enough value in the premium features.",
    "technical_issues" to "I had technical issues with the app.",
    "needs_more_features" to "I want more features before subscribing."
)

/**
 * The top padding and the icon size both come from navBarOffset, so the default 30.dp gives 50.dp
 * of top padding and a 30.dp arrow. The pill is aligned to the bottom of that padded area.
 */
@Composable
fun FeedbackNavButton(
    navBarOffset: Dp = 30.dp,
    onClick: () -> Unit
) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 5.dp, top = navBarOffset + 20.dp, bottom = 5.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        Box(
            modifier = Modifier
                .clip(roundedShape(90.dp))
                .clickable(onClick = { onClick() })
                .background(surfaceColor)
                .padding(horizontal = 20.dp, vertical = 5.dp)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack ,
                contentDescription = "" ,
                modifier = Modifier.size(navBarOffset),
                tint = white
            )
        }
    }
}

/**
 * onClick receives the proposed new value (!selected) rather than changing anything itself, so the
 * caller owns the state. The thumb slides between 3.dp and 25.dp: a 22.dp thumb at 25.dp ends at
 * 47.dp, leaving the same 3.dp gap on the right of the 50.dp track as on the left.
 */
@Composable
fun SelectableOption(
    enabled: Boolean = false,
    selected: Boolean,
    interactive: Boolean = true,
    onClick: (Boolean) -> Unit
) {
    val thumbOffset by animateIntAsState(
        targetValue = if (selected) 25 else 3,
        animationSpec = tween(500),
        label = ""
    )
    // The same animated colour fills the track and tints the check mark, so the tick always
    // matches the track behind the thumb.
    val trackColor by animateColorAsState(
        targetValue = if (selected) white else surfaceColor,
        animationSpec = tween(500),
        label = ""
    )
    // Only the interactive branch attaches a click handler. The non-interactive one lets a parent,
    // such as ChoiceCard, take the touch.
    if (interactive) {
        Box(
            modifier = Modifier
                .width(50.dp)
                .height(28.dp)
                .clip(roundedShape(90.dp))
                .background(if (enabled) trackColor else white.copy(alpha = 0.15f))
                .conditionalClickable(enabled) { onClick(!selected) }
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(x = thumbOffset.dp)
                    .size(22.dp)
                    .clip(roundedShape(90.dp))
                    .background(thumbColor),
                contentAlignment = Alignment.Center
            ) {
                if (selected) {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = "",
                        modifier = Modifier.size(18.dp),
                        tint = trackColor
                    )
                }
            }
        }
    } else {
        Box(
            modifier = Modifier
                .width(50.dp)
                .height(28.dp)
                .clip(roundedShape(90.dp))
                .background(if (enabled) trackColor else white.copy(alpha = 0.15f))
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(x = thumbOffset.dp)
                    .size(22.dp)
                    .clip(roundedShape(90.dp))
                    .background(thumbColor),
                contentAlignment = Alignment.Center
            ) {
                // The check mark shrinks to nothing instead of being removed
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = "",
                    modifier = Modifier
                        .animateContentSize()
                        .size(if (selected) 18.dp else 0.dp),
                    tint = trackColor
                )
            }
        }
    }
}

/**
 * The row keeps its own isChecked copy of selected. In switch mode a tap flips that copy and
 * reports the new value. Otherwise a tap reports isChecked unchanged. When showIcon is true and
 * isSwitch is false, iconRes must be non-null.
 */
@Composable
fun ChoiceCard(
    enabled: Boolean = true,
    isSwitch: Boolean = false,
    showIcon: Boolean = false,
    iconRes: Int? = null,
    selected: Boolean = false,
    name: String,
    details: String,
    expanded: Boolean = false,
    showIndicator: Boolean = false,
    indicatorColor: Color? = null,
    syncSelected: Boolean = false,
    onClick: (Boolean) -> Unit
) {
    // remember has no key, so this copy only takes selected from the first composition. Later
    // changes to selected reach it only through the syncSelected effect below.
    var isChecked by remember { mutableStateOf(selected) }

    if (syncSelected) {
        // Keyed on selected, this effect reruns and overwrites the local state each time the
        // parent's value changes, including after the user has toggled it.
        LaunchedEffect(selected) {
            isChecked = selected
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 80.dp)
            .padding(bottom = 1.dp)
            .background(Color(1f, 1f, 1f, 0.07f))
            .clickable(enabled = enabled) {
                if (isSwitch) {
                    val newValue = !isChecked
                    isChecked = newValue
                    onClick(newValue)
                } else {
                    // For non-switch rows isChecked never changes, so this always sends back the
                    // initial selected value.
                    onClick(isChecked)
                }
            }
            .padding(end = 5.dp, bottom = 5.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 25.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = name ,
                color = if (enabled) Color(0.8f, 0.8f, 0.8f) else Color(0.5f, 0.5f, 0.5f),
                fontSize = 16.sp ,
                fontWeight = FontWeight.Medium ,
                // bundled title font resource
                fontFamily = FontFamily(Font(2131296256)),
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(3.dp))
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (showIndicator) {
                        // The circle is drawn only when a colour is given. With a null
                        // indicatorColor the 10.dp space and its spacer are still laid out.
                        Canvas(modifier = Modifier.size(10.dp)) {
                            indicatorColor?.let { drawCircle(color = it) }
                        }
                        Spacer(modifier = Modifier.width(5.dp))
                    }
                    // Disabled rows dim the details from 0.5 to 0.3 grey, matching the title's
                    // drop from 0.8 to 0.5.
                    val detailsShade = if (enabled) 0.5f else 0.3f
                    Text(
                        text = details ,
                        color = Color(detailsShade, detailsShade, detailsShade),
                        fontSize = 14.sp ,
                    )
                }
            }
        }
        if (isSwitch) {
            // Shown as non-interactive with a no-op callback because the surrounding row's
            // clickable already toggles isChecked. The switch only mirrors that value.
            SelectableOption(
                enabled = enabled,
                selected = isChecked,
                interactive = false,
                onClick = {}
            )
        } else if (showIcon) {
            Icon(
                painter = painterResource(iconRes!!),
                contentDescription = "",
                modifier = Modifier.size(35.dp),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * Laid out like FeedbackNavButton, but with its own background colour, and the pill's padding is
 * swapped to 5.dp sideways and 20.dp vertically, making it taller than wide. size again sets both
 * the extra top padding (size + 20.dp) and the icon size.
 */
@Composable
fun ChevronButton( color: Color = backdropColor ,    size: Dp = 30.dp ,onClick: () -> Unit , ) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color)
            .padding(start = 5.dp, top = size + 20.dp, bottom = 5.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        Box(
            modifier = Modifier
                .clip(roundedShape(90.dp))
                .clickable(onClick = { onClick() })
                .background(surfaceColor)
                .padding(horizontal = 5.dp, vertical = 20.dp)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack ,
                contentDescription = "" ,
                modifier = Modifier
                    .size(size)
                    .rotate(-90f),
                tint = white ,
            )
        }
    }
}

@Composable
fun FeedbackDialog(
    onClose: () -> Unit
) {
    // Once the button is pressed this stays true for the rest of the dialog's life and is passed
    // to the sheet as isLoading. Closing is reported only through onClose from the sheet's dismiss
    // request.
    var isSubmitted by remember { mutableStateOf(false) }

    AppBottomSheet(
        isLoading = isSubmitted,
        onDismissRequest = { onClose() }
    ) {
        Button(onClick = { isSubmitted = true }) {
            Text("")
        }
    }
}

@Composable
fun SectionHeader(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(roundedShape(10.dp))
            .background(white.copy(alpha = 0.1f))
            .padding(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = "",
            tint = accentColor
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = text ,
            color = accentColor ,
            fontSize = 14.sp ,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Draws a rounded square holding the uppercased first letter of the app name. With showUsage it
 * adds a bar along the bottom whose filled share comes from the app's entry in
 * AppLockStore.lockStates.
 */
@Composable
fun AppUsageRow(modifier: Modifier = Modifier ,
                size: Dp ,
                fontSize: Int = 17 ,
                appData: AppData ,
                backgroundColor: Color = surfaceColor ,
                showUsage: Boolean = false,
                labelColor: Color = Color(0.7f, 0.7f, 0.7f) ) {
    Box(
        modifier = modifier
            .size(size)
            .clip(roundedShape(7.dp))
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = appData.name.firstOrNull().toString().uppercase(),
            color = labelColor,
            fontSize = fontSize.sp,
            fontWeight = FontWeight.Bold
        )
        if (showUsage) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .width(size - 10.dp)
                    .background(usageBarColor)
            ) {
                // Each of these lookups throws when the package has no entry in AppLockStore.lockStates,
                // so showUsage may only be true for apps with a limit.
                val limitRange = AppLockStore.lockStates[appData.packageName]!!.end -
                        AppLockStore.lockStates[appData.packageName]!!.start
                // usageTime is multiplied by 60 and capped at the range, so limitRange - used
                // never goes below zero.
                val used = minOf(appData.usageTime * 60, limitRange)
                Box(
                    modifier = Modifier
                        .fillWidthShare((100 - percentOf(limitRange, limitRange - used)) / 100f)
                        .background(usageBarColor)
                )
            }
        }
    }
}

@Composable
fun FeedbackOption(isSelected: Boolean, feedbackData: Pair<String, String>, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableNoRipple { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Canvas(modifier = Modifier.size(18.dp)) {
            drawCircle(color = accentColor, style = Stroke(width = 2.dp.toPx()))
            if (isSelected) {
                drawCircle(color = accentColor, radius = size.minDimension / 4)
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = feedbackData.second ,
            color = if (isSelected) accentColor else accentColor.copy(alpha = 0.7f),
            fontSize = 16.sp ,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
        )
    }
}


/**
 * onAction receives the selected reason key and the typed text. It is called both by the submit
 * button and by any dismiss request, so dismissing reports whatever is chosen so far, possibly two
 * empty strings.
 */
@Composable
fun FeedbackForm(onAction: (String, String) -> Unit) {
    var selectedOption by remember { mutableStateOf("") }
    var additionalInput by remember { mutableStateOf("") }
    var isSubmitting by remember { mutableStateOf(false) }
    // "other" needs a written reason of at most 150 characters
    val canSubmit = selectedOption.isNotEmpty() &&
            (selectedOption != "other" || additionalInput.isNotEmpty() && additionalInput.length <= 150)
    var shuffledReasons by remember { mutableStateOf(emptyList<Pair<String, String>>()) }

    // The order is shuffled once, after the first composition, so the first frame shows no
    // options. Recompositions keep the same order because the result lives in remembered state.
    LaunchedEffect(Unit) {
        shuffledReasons = feedbackReasons.shuffled()
    }

    AppBottomSheet(
        dismissOnClickOutside = false,
        isLoading = isSubmitting,
        onDismissRequest = { onAction(selectedOption, additionalInput) }
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {

            shuffledReasons.forEach { option ->
                FeedbackOption(
                    isSelected = selectedOption == option.first,
                    feedbackData = option,
                    onClick = { selectedOption = option.first }
                )
            }

            TextField(
                value = additionalInput,
                onValueChange = { additionalInput = it }
            )
            // isSubmitting is set before onAction runs, and the sheet receives it as isLoading.
            // Nothing here resets it.
            Button(modifier = Modifier,
                enabled = canSubmit,
                onClick = {
                    isSubmitting = true
                    onAction(selectedOption, additionalInput)
                }
            ) {
                Text("" )
            }
        }
    }
}


/**
 * The outer padding is applied before clip and background, so it is untinted space around the
 * card. The 10.dp inner padding sits inside the tinted area.
 */
@Composable
fun PremiumFeatureCard(description: String, callToAction: String,
    backgroundColor: Color = white.copy(alpha = 0.12f), buttonColor: Color = backdropColor,
    descriptionColor: Color = white, callToActionColor: Color = white.copy(alpha = 0.8f),
    padding: PaddingValues = PaddingValues(0.dp), onAction: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(padding)
            .clip(roundedShape(10.dp))
            .background(backgroundColor)
            .padding(10.dp)
    ) {

        Text(
            text = description,
            color = descriptionColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(10.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(35.dp)
                .padding(horizontal = 10.dp)
                .clip(roundedShape(90.dp))
                .background(buttonColor)
                .clickable(onClick = { onAction() }),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = callToAction ,
                color = callToActionColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

    }
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProgressStep(hour: Int, minute: Int, isAm: Boolean, onProceed: (Pair<Int, Int>?) -> Unit ) {
    var isLoading by remember { mutableStateOf(false) }
    // Converts the 12-hour value to the picker's 24-hour value
    val initialHour = if (isAm) hour % 12 else hour % 12 + 12
    val timePickerState = rememberTimePickerState(
        initialHour = initialHour,
        initialMinute = minute,
        is24Hour = false
    )
    var selectedTime by remember { mutableStateOf<Pair<Int, Int>?>(null) }

    AppBottomSheet(
        isLoading = isLoading,
        onDismissRequest = { onProceed(selectedTime) }
    ) {
        Column {
            TimePicker(state = timePickerState)
            Button(onClick = {
                selectedTime = timePickerState.hour to timePickerState.minute
                isLoading = true
            }) {
                Text("")
            }
        }
    }
}
