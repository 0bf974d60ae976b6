/*
 * Runs a wrapped lambda and shapes its result according to an integer kind fixed at construction,
 * so one class can stand in for many callbacks. Most kinds run the lambda and return Unit. Kind 1
 * expects a list, kind 8 also updates VerificationState.statusLiveData, and kind 18 expects a
 * preferences file. Any other kind returns the lambda's result unchanged.
 */
package app.games

import androidx.lifecycle.D_2
import app.game.VerificationState
import app.grass.SnoozePresets
import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException

class ActionWrapper(private val kind: Int, private val action: () -> Any) : () -> Any {
    override fun invoke(): Any {
        val t = kind
        val f = action
        return when (t) {
            0 -> {
                f()
                Unit
            }
            // The cast still throws if the result is not a List; only SSLPeerUnverifiedException
            // is turned into an empty list.
            1 -> try {
                f() as List<*>
            } catch (e: SSLPeerUnverifiedException) { listOf<Any?>() }
            2 -> {
                f()
                Unit
            }
            3 -> {
                f()
                Unit
            }
            4 -> {
                f()
                Unit
            }
            5 -> {
                f()
                Unit
            }
            6 -> {
                f()
                Unit
            }
            7 -> {
                f()
                Unit
            }
            8 -> {
                f()
                // This is assigned only after the lambda returns, so it is skipped if the lambda
                // throws.
                VerificationState.statusLiveData = D_2(SnoozePresets.vibrateToggle)
                Unit
            }
            9 -> {
                f()
                Unit
            }
            10 -> {
                f()
                Unit
            }
            11 -> {
                f()
                Unit
            }
            12 -> {
                f()
                Unit
            }
            13 -> {
                f()
                Unit
            }
            14 -> {
                f()
                Unit
            }
            15 -> {
                f()
                Unit
            }
            16 -> {
                f()
                Unit
            }
            17 -> {
                f()
                Unit
            }
            // check throws IllegalStateException unless the name ends in .preferences_pb; a name
            // with no dot yields an empty extension and fails.
            18 -> (f() as File).apply {
                check(name.substringAfterLast('.', "") == "preferences_pb") { "File extension for" +
                        " file: $this does not match required extension for" +
                        " Preferences file: "+"preferences_pb"
                }
            }
            else -> f()
        }
    }
}
