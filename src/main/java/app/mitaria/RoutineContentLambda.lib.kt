package app.mitaria

import app.flow.SwitchLambda

// Library copy moved out of RoutineContentLambda: mode 2 and its constructor, material3's content
// colour provider around a slot (CompositionLocalProvider(LocalContentColor ...)).
    /**
     * Mode 2 form: colors supply the content colour, while items and value pass through to
     * SwitchLambda.
     */
    constructor(colors: r0.t0_2, items: List<*>, value: r0.Y0_2, flag: Boolean, changed: Int) {
        this.mode = 2
        this.target = colors
        this.item = items
        this.action = value
        this.flag = flag
        this.changed = changed
    }

            else -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changedFlags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    CompositionLocalProvider(
                        LocalContentColor provides (this.target as r0.t0_2).f,
                        content = SwitchLambda(
                            this.item as List<*>,
                            this.action as r0.Y0_2,
                            this.flag,
                            this.changed,
                            8
                        )
                    )
                }
            }

