// Library branches of MultiActionRunnable, moved here unchanged; the build takes the served library's own copy.
package app.flow

import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityManager
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
            /**
             * Works out an offset from the current drag position. offsetTo keeps its initial value
             * whenever a lookup along the way is null or the position lies too far from the row.
             */
            8 -> {
                val size = (second as MutableState<z1.j_2>).value.a
                val core = first as o0.G_2
                val dragPosition = core.i()
                // Packed unspecified offset, kept unless a line position is found
                var offsetTo = 9205357640488583168L
                if (dragPosition != null) {
                    val appData = core.d?.a?.a
                    if (appData != null && appData.a.isNotEmpty()) {
                        val handle = core.p.value as app.ui.category.M_2?
                        val coord = when (if (handle == null) -1 else o0.J_2.`$SwitchMap$k0$M_2`[handle.ordinal]) {
                            -1 -> null
                            // Handle ordinals mapped to 1 or 2 take the high 32 bits of
                            // core.l().b, and 3 takes the low 32 bits. A null handle gives no
                            // coordinate and skips the search.
                            1, 2 -> (core.l().b shr 32).toInt()
                            3 -> (core.l().b and 0xffffffffL).toInt()
                            else -> throw K3.e_2()
                        }
                        coord?.let {
                            val bounds = core.d?.d()
                            if (bounds != null) {
                                val pixelBounds = core.d?.a
                                if (pixelBounds != null) {
                                    val bytes = pixelBounds.a
                                    if (bytes != null) {
                                        // The mapped offset is clamped to 0..bytes.a.length, so an
                                        // offset past the end still selects a valid row.
                                        val transformedOffset = core.b.b(it).coerceIn(0, bytes.a.length)
                                        val normalizedCoordinate = L0.c_2.d(bounds.d(dragPosition.a))
                                        val metaInfo = bounds.a
                                        val rowSelector = metaInfo.e(transformedOffset)
                                        val start = metaInfo.f(rowSelector)
                                        val end = metaInfo.g(rowSelector)
                                        // The drag coordinate is clamped between the row's two
                                        // bounds, taken in either order. For example, bounds 40
                                        // and 10 with a coordinate of 55 give 40.
                                        val rowValue = normalizedCoordinate.coerceIn(min(start, end), max(start, end))
                                        // Unless z1.j_2.a(size, 0L) holds, a coordinate more than
                                        // half of size's high 32 bits away from rowValue sets
                                        // thresholdState. For example, a high half of 20 tolerates
                                        // a gap of 10.
                                        val thresholdState = !z1.j_2.a(size, 0L) && abs(
                                            normalizedCoordinate - rowValue
                                        ) > (size shr 32).toInt() / 2

                                        if (!thresholdState) {
                                            val paragraph = metaInfo.b
                                            val rowData = paragraph.d(rowSelector)
                                            // rawIndex is half the span between the row's two
                                            // paragraph values, so the second argument is their
                                            // midpoint. For example, 10 and 30 give 10 + 10 = 20.
                                            val rawIndex = (paragraph.b(rowSelector) - rowData) / 2
                                            offsetTo = G.g_2.K(rowValue, rowData + rawIndex)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Wrapped in L0.c_2; this is the initial value if no row matched.
                return L0.c_2(offsetTo)
            }
            9 -> {
                val window = (first as Activity?)?.window
                // A null activity or window leaves this branch without effect.
                if (window != null) {
                    val decorView = second as View
                    val controller = N4.i_2(decorView)
                    // The SDK level picks one of three Y1 types (35 and above, 30 to 34, or
                    // older), each built from the same window and controller.
                    val API_LEVEL = Build.VERSION.SDK_INT
                    val windowInsetsControllerCompat = when {
                        API_LEVEL >= 35 -> Y1.s0_2(window, controller)
                        API_LEVEL >= 30 -> Y1.r0_2(window, controller)
                        else -> Y1.q0_2(window, controller)
                    }
                    windowInsetsControllerCompat.j0(true)
                }
            }
            10 -> {
                val listener = first as r0.w_2
                val manager = second as AccessibilityManager
                // The same listener is removed from both the touch-exploration and the
                // accessibility state callbacks.
                manager.removeTouchExplorationStateChangeListener(listener)
                manager.removeAccessibilityStateChangeListener(listener)
            }
            11 -> return G.g_2.u0(first as Context, (second as r2.b_2).a)
            12 -> {
                val mapping = first as W.D_2
                val keyList = mapping.b
                val keyArray = mapping.a
                // limit is the index of the last group. An array shorter than two makes it
                // negative, so nothing is visited.
                val limit = keyArray.size - 2
                if (limit >= 0) {
                    var acc: Long
                    val item = second as t0.u_2
                    var i = 0
                    // Visits every occupied slot, eight control bytes per group
                    while (true) {
                        acc = keyArray[i]
                        // Groups that match this mask test are skipped whole, without reading
                        // their bytes.
                        if (((acc.inv() shl 7) and acc and -9187201950435737472L) != -9187201950435737472L) {
                            // bound is 8 except at i == limit, where (i - limit).inv() is -1 and
                            // ushr 31 gives 1, so the last group reads only 7 bytes.
                            val bound = 8 - ((i - limit).inv() ushr 31)
                            var j = 0
                            while (j < bound) {
                                // A byte below 128 passes keyList at index i * 8 + j to item.A;
                                // each shift then brings the next byte down.
                                if ((acc and 255L) < 128L) {
                                    item.A(keyList[(i shl 3) + j])
                                }
                                acc = acc shr 8
                                j++
                            }
                            // A short group only occurs at limit, so it ends the loop.
                            if (bound != 8) {
                                break
                            }
                        }
                        if (i == limit) {
                            break
                        }
                        i++
                    }
                }
            }
            else -> {
                val tracker = (first as u3.d_2).a
                val target = second as u3.b_2
                // The remove and the emptiness check happen under tracker.c's lock. So tracker.d()
                // runs only when this target was present and its removal left tracker.d empty; an
                // absent target changes nothing.
                synchronized(tracker.c) {
                    if (tracker.d.remove(target) && tracker.d.isEmpty()) {
                        tracker.d()
                    }

                }
            }
