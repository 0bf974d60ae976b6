/*
 * Forwards every LazyColumn parameter, in the same order, to Compose foundation's
 * LazyDslKt.LazyColumn, including the Composer and the changed and defaults bit masks. The content
 * function receives a LazyListScope on which callers add the list's items.
 */
package lazy;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Compose foundation's LazyColumn, in its compiled form (a set bit of defaults leaves that parameter at its default). */
public final class LazyLists {
    public static void lazyColumn(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout,
            Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment, FlingBehavior flingBehavior,
            boolean userScrollEnabled, Function1<? super LazyListScope, Unit> content, Composer composer, int changed, int defaults) {
        // No argument is checked or altered here, so the bit masks must match the arguments
        // exactly as LazyColumn reads them.
        LazyDslKt.LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment, flingBehavior,
            userScrollEnabled, content, composer, changed, defaults);
    }
    private LazyLists() {}
}
