/*
 * Builds the row renderer for a lazy FAQ list: the returned lambda turns a row index into a key,
 * looks up that key's number and answer in faqItems, and draws an expandable card. Section headers
 * appear before rows whose number matches one of six fixed values. All rows share one MutableState
 * holding the selected key. Tapping a card writes its key there, and every row reading that state
 * then redraws, so only the matching row is highlighted and shows its answer. Every key in keys
 * must exist in faqItems, because each lookup uses !!.
 */
package app.flow

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.faqItems
import app.grass.rememberCorner as roundedShape
import theme.AppColors

/**
 * The lambda has the shape of a LazyItemScope row body taking an Int index. An index outside keys
 * throws. The click handler is remembered per selection and key, so the same lambda instance is
 * reused across recompositions until one of those changes.
 */
fun helpMenuContent(
    keys: List<String>,
    selection: MutableState<String>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val key = keys[index]

    // ── "BASICS" header shown above the item numbered 0 ───────────────────────
    if (faqItems[key]!!.first == 0) {
        // Unlike the later headers, this one has no 10.dp spacer above it.
        Text(
            text = "BASICS",
            color = Color.DarkGray,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(3.dp))
    }

    // ── "ROUTINES" header shown above the item numbered 3 ─────────────────────
    if (faqItems[key]!!.first == 3) {
        // This extra space separates the header from the previous card and is added on top of the
        // 7.dp gap that card already left below itself.
        Spacer(Modifier.height(10.dp))
        Text(
            text = "ROUTINES",
            color = Color.DarkGray,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(3.dp))
    }

    // ── "GRASH" header shown above the item numbered 15 ───────────────────────
    if (faqItems[key]!!.first == 15) {
        Spacer(Modifier.height(10.dp))
        Text(
            text = "GRASH",
            color = Color.DarkGray,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(3.dp))
    }

    // ── "LEADERBOARDS" header shown above the item numbered 20 ────────────────
    if (faqItems[key]!!.first == 20) {
        Spacer(Modifier.height(10.dp))
        Text(
            text = "LEADERBOARDS",
            color = Color.DarkGray,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(3.dp))
    }

    // ── "SIGNING IN" header shown above the item numbered 23 ──────────────────
    if (faqItems[key]!!.first == 23) {
        Spacer(Modifier.height(10.dp))
        Text(
            text = "SIGNING IN",
            color = Color.DarkGray,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(3.dp))
    }

    // ── "PRIVACY" header shown above the item numbered 24 ─────────────────────
    if (faqItems[key]!!.first == 24) {
        Spacer(Modifier.height(10.dp))
        Text(
            text = "PRIVACY",
            color = Color.DarkGray,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(3.dp))
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(spring(dampingRatio = 0.5F))
            .clip(roundedShape(10.dp))
            .background(
                if (selection.value == key) AppColors.accent.copy(alpha = 0.125F)
                else AppColors.card
            )
            .clickable(
                onClick = remember(selection, key) {
                    { selection.value = key }
                }
            )
            .padding(10.dp)
    )
    {
        // ── Question title ────────────────────────────────────────────────────────
        Text(
            text = key,
            color = if (selection.value == key) AppColors.accent
                    else Color.LightGray,
            fontWeight = FontWeight.Bold
        )

        // ── Answer (expanded only when selected) ──────────────────────────────────
        if (selection.value == key) {
            // Keeps the answer block from touching the question title while the outer Column
            // animates its height open.
            Spacer(Modifier.height(10.dp))
            // The answer block has its own rounded background inside the selected card, and its
            // padding is smaller (7.dp rather than 10.dp).
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(roundedShape(10.dp))
                    .background(AppColors.answerBackground)
                    .padding(7.dp)
            ) {
                // The pair's second element holds the answer text. It is read only while this row
                // is selected.
                Text(
                    text = faqItems[key]!!.second,
                    color = AppColors.answerText
                )
            }
        }
    }

    // ── 7.dp gap between items (not after last) ───────────────────
    if (key != faqItems.keys.toList().last()) {
        // The check uses the last key in faqItems' iteration order, not the last entry of keys. So
        // the gap is dropped only for the row whose key equals that entry. The map's keys are
        // copied into a new list each time a row composes.
        Spacer(Modifier.height(7.dp))
    }
}
