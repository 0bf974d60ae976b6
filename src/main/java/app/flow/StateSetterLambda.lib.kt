// Library branch of StateSetterLambda (the else branch: a Compose material state's position read into a state holder) with its import, moved here unchanged. The build leaves this file out; the served library holds it.
import app.util.PositionValue
            else -> {
                val s = p1 as ItemState
                val m = ItemStateHelper.of(s)
                stateHolder.value = PositionValue(m.amount())
            }
