// Library branches of DeferredAction, moved here unchanged; the build takes the served library's own copy.
package app.overlay

import app.unit.Direction
      0 -> {
        val cb = callback as () -> Any?
        val properties = scope as ContentLambdaFlag
        val testTag = label as String
        val direction = flow as Direction
        (owner as OverlayView).show(cb, properties, testTag, direction)
      }
