// Library branch of AppListUpdater (mode 0: Compose saveable's holder update, androidx.compose.runtime.saveable), moved here unchanged. The build leaves this file out; the served library holds it.
            // Updates the scope and re-registers it when the mode or key changed
            0 -> {
                val scope = target as AppScope
                val newMode = counter as MapMode

                var changed = false
                // Identity comparison, so an equal but distinct MapMode instance still counts as a
                // change.
                if (scope.mapMode !== newMode) {
                    changed = true
                    scope.mapMode = newMode
                }
                if (scope.key != packageName) {
                    changed = true
                    scope.key = packageName as String
                }
                scope.notice = source as LockNotice
                scope.value = state
                scope.args = loading as Array<Any?>
                val registration = scope.registration
                // Re-registers only a scope that is already registered; an unregistered scope
                // stays unregistered.
                if (registration != null && changed) {
                    (registration as Registration).unregister()
                    scope.registration = null
                    scope.register()
                }
                return Unit
            }
import app.registry.Registration
