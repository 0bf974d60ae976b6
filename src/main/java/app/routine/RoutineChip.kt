package app.routine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

/** A routine the app is in, by name; a click hands the name on (the app details page removes the app from it). */
@Composable
fun RoutineChip(name: String, onClick: (String) -> Unit) {
    Text(
        text = "$name  ✕",
        color = AppColors.text,
        fontSize = 14.sp,
        modifier = Modifier.clip(RoundedCornerShape(50)).background(AppColors.card)
            .clickable { onClick(name) }.padding(horizontal = 12.dp, vertical = 5.dp)
    )
}
