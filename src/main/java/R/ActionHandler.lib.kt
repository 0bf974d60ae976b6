// Library branch of ActionHandler, moved here unchanged: kind 0 is CameraX's ProcessCameraProvider.getInstance
// transform (the provider keeps the initialised CameraX and the application context); the build takes CameraX's own copy.
package R

import camera.CameraX
import camera.ContextHelper
            0 -> {
                // The shared settings instance is overwritten on every call, so the most recent
                // view and context win.
                val view = p1 as CameraX

                val settings = CameraSettings.instance
                settings.cameraX = view
                settings.context = ContextHelper.getApplicationContext(context)

                return settings
            }

