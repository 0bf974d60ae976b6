/*
 * Draws a bottom sheet asking why the user is not interested: a title, one FeedbackOption per
 * reason in optionsState, a single-line field when the "other" reason is chosen, and a submit
 * button. All state lives in the caller's MutableState holders. Tapping an option writes its key
 * to selectedOption, typing writes otherInput, and the button only sets submitClicked. Pressing
 * Done on the keyboard instead calls onOptionPicked directly with the key and the typed text. Both
 * routes do nothing while enabled is false.
 */
package app.flow

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.grass.rememberCorner as cornerShape
import app.grass.onClickModifier as noRippleClickable
import theme.AppColors

@Composable
fun FeedbackFormContent(
    selectedOption: MutableState<String>,
    enabled: Boolean,
    onOptionPicked: (String, String) -> Unit,
    otherInput: MutableState<String>,
    submitClicked: MutableState<Boolean>,
    optionsState: MutableState<List<Pair<String, String>>>,
) {
    // The scrim-colored box fills the screen and aligns its content to BottomCenter, so the column
    // below sits on the lower edge as a sheet; its attached click handler is empty.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.scrim)
            .noRippleClickable {},
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Content column
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                .animateContentSize()
                .background(AppColors.sheetBackground)
                .padding(10.dp),
        ) {
            // Only the two title lines are centered; the rest of the sheet keeps the outer
            // column's start alignment.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "Not interested?",
                    color = AppColors.titleText,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold,
                )

                Text("Please share why", color = Color.LightGray, fontSize = 16.sp)
            }
            Spacer(Modifier.height(10.dp))

            // Options
            optionsState.value.forEach { group ->
                val isSelected = selectedOption.value == group.first
                // Selection is recomputed on every recomposition by comparing keys, so each option
                // whose first element equals selectedOption is marked. Tapping stores the key, not
                // the label.
                FeedbackOption(
                    isSelected,
                    group,
                    onClick = { selectedOption.value = group.first },
                )

                // Every option, the last one included, is followed by 15 dp. With no field, the
                // gap before the button is therefore 15 + 15 = 30 dp. With the field, the gap is
                // 15 dp on each side of it.
                Spacer(Modifier.height(15.dp))
            }

            // Text input
            if (selectedOption.value == "other") {
                // The field is shown only while the selected key is the literal "other", the key
                // OptionsShuffler appends. Nothing here clears otherInput, so its text survives
                // picking another option.
                OutlinedTextField(
                    value = otherInput.value,
                    onValueChange = { otherInput.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(cornerShape()),
                    textStyle = TextStyle(color = AppColors.accent, fontSize = 17.sp),
                    label = otherReasonLabel,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        if (enabled) onOptionPicked(selectedOption.value, otherInput.value)
                    }),
                    singleLine = true,
                    shape = RoundedCornerShape(15.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = AppColors.fieldBackground,
                        unfocusedContainerColor = AppColors.fieldBackground,
                        cursorColor = AppColors.accent,
                        selectionColors = TextSelectionColors(AppColors.accent, Color.LightGray),
                        focusedBorderColor = AppColors.fieldBorder,
                        unfocusedBorderColor = AppColors.fieldBorder,
                        errorBorderColor = MaterialTheme.colorScheme.primary,
                    ),
                )
            }

            // Submit button
            Spacer(Modifier.height(15.dp))
            // Both the color and the clickability follow enabled; when disabled, the button is a 5
            // percent white tint and ignores taps.
            Box(
                modifier = Modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .clip(cornerShape(90f))
                    .background(if (enabled) AppColors.accent else Color(1f, 1f, 1f, 0.05f))
                    .clickable(enabled = enabled) { submitClicked.value = true },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "Submit",
                    color = AppColors.onAccent,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            // Leaves 55 dp of sheet background below the button.
            Spacer(Modifier.height(55.dp))
        }
    }
}

/** The label of the free-text field shown for the "other" reason. */
private val otherReasonLabel: @Composable () -> Unit = { Text("Your reason") }
