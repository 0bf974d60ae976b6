/*
 * Holds fixed composable snippets stored as lambda values. There are two notice rows, an empty
 * lambda, three light-gray prompt texts and an accent-tinted person icon. Because each snippet is
 * a value rather than a function, it can be passed straight into a content slot. None of them
 * reads or changes state.
 */
package app.flow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import app.grass.rememberCorner as roundedShape
import app.icons.noticeIcon

object ProtectionStatusContent {
    /**
     * The clip comes before the background, so the faint accent tint fills only the 15dp rounded
     * shape. The padding comes after the background, so the 5dp space lies inside the tinted row.
     */
    val LOCK_APPS_MESSAGE: @Composable () -> Unit = {
        Spacer(Modifier.height(5.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(roundedShape(15.dp))
                .background(AppColors.accent.copy(alpha = 0.05f), RectangleShape)
                .padding(5.dp),
            verticalAlignment = F0.b_2.m0
        ) {
            // The empty content description gives accessibility services no label for this icon.
            Icon(noticeIcon, "", tint = Color.White)
            Spacer(Modifier.width(5.dp))
            Text("Already locked apps will be set to the new lock status", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        }
    }

    /**
     * Same layout as LOCK_APPS_MESSAGE; only the text differs. A change to the layout has to be
     * made in both.
     */
    val UNLOCK_APPS_MESSAGE: @Composable () -> Unit = {
        Spacer(Modifier.height(5.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(roundedShape(15.dp))
                .background(AppColors.accent.copy(alpha = 0.05f), RectangleShape)
                .padding(5.dp),
            verticalAlignment = F0.b_2.m0
        ) {
            Icon(noticeIcon, "", tint = Color.White)
            Spacer(Modifier.width(5.dp))
            Text("Already unlocked apps will be set to the new unlock status", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        }
    }

    /**
     * Draws nothing. It fills a required content slot that should stay empty.
     */
    val BLANK_SECTION: @Composable () -> Unit = {
    }

    /**
     * Shows only a light-gray prompt text and holds no input or state.
     */
    val USERNAME_FIELD: @Composable () -> Unit = {
        Text("New username", color = Color.LightGray)
    }

    /**
     * Modifier order matters here: the clip is followed by the tinted background and then 5dp
     * padding. The shadow comes last, inside the padding, so it is drawn around the glyph area
     * rather than around the tinted tile.
     */
    val USER_ICON_SECTION: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Person,
            "User",
            Modifier
                .clip(roundedShape(7.dp))
                .background(AppColors.accent.copy(alpha = 0.15f), RectangleShape)
                .padding(5.dp)
                .shadow(10.dp, roundedShape(7.dp), ambientColor = AppColors.shadow, spotColor = AppColors.shadow),
            tint = AppColors.accent
        )
    }

    /**
     * Light-gray prompt text only, with the same styling as USERNAME_FIELD.
     */
    val EMAIL_FIELD: @Composable () -> Unit = {
        Text("Enter your email", color = Color.LightGray)
    }

    /**
     * Light-gray prompt text only. Like the other field snippets, it takes no parameters.
     */
    val REASON_FIELD: @Composable () -> Unit = {
        Text("Enter your reason", color = Color.LightGray)
    }
}
