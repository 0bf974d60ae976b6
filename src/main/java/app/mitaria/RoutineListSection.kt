/*
 * Lazy-list item content for the fixed sections of a routine list, picked by mode: a title, a
 * schedule header, a usage header and a bottom spacer. Both headers read RoutineStore while
 * composing and show nothing when their routine map is empty.
 */
package app.mitaria

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

class RoutineListSection(val mode: Int) {
    companion object {
        val title: RoutineListSection = RoutineListSection(0)
        val scheduleHeader: RoutineListSection = RoutineListSection(1)
        val usageHeader: RoutineListSection = RoutineListSection(2)
        val bottomSpacer: RoutineListSection = RoutineListSection(3)
    }

    @Composable
    operator fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        when (this.mode) {
            0 -> {
                // The title text is looked up from a string resource by id on each composition.
                Text(
                    text = s7.D_2.D().getString(2131952095),
                    color = AppColors.titleColor,
                    fontSize = 18.sp,
                    fontWeight = s1.y_2.Z
                )
                Spacer(Modifier.height(10.dp))
            }

            1 -> {
                if (RoutineStore.scheduleRoutines.isNotEmpty()) {
                    Text(
                        text = "Schedule Routines",
                        color = M0.u_2.d,
                        fontSize = 16.sp,
                        fontWeight = s1.y_2.Z
                    )
                    Spacer(Modifier.height(5.dp))
                }
            }

            2 -> {
                if (RoutineStore.usageRoutines.isNotEmpty()) {
                    // Unlike the schedule header, this one adds a 10dp gap above itself.
                    Spacer(Modifier.height(10.dp))
                    Text(
                        text = "Usage Routines",
                        color = M0.u_2.d,
                        fontSize = 16.sp,
                        fontWeight = s1.y_2.Z
                    )
                    Spacer(Modifier.height(5.dp))
                }
            }

            else -> {
                // Mode 3 and any unrecognised mode both give a 55dp bottom gap.
                Spacer(Modifier.height(55.dp))
            }
        }
    }
}
