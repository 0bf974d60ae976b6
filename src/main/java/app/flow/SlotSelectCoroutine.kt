package app.flow

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.grass.AppConfig
import kotlinx.coroutines.delay

/**
 * Marks a slot as selected after 500 ms, looks up its index in AppConfig.faqItems and scrolls the
 * list to it.
 */
suspend fun selectSlot(
    slotName: String?,
    listState: LazyListState,
    selectedState: MutableState<String?>
) {
    // A null name returns before any delay or state change.
    if (slotName == null) return
    delay(500)
    selectedState.value = slotName
    // Throws if the name has no entry or the pair's first element is not a Number.
    val slotId = ((AppConfig.faqItems[selectedState.value as String] as Pair<*, *>).first as Number).toInt()
    listState.animateScrollToItem(slotId, -500)
}
