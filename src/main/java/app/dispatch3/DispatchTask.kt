/*
 * Packages one deferred callback as a Runnable. A constructor stores a target, an int and a
 * payload, and run() casts them according to kind and makes a single call. Kinds 0 to 5 cover a
 * dispatcher listener, activity-result delivery, a failed IntentSender launch, two
 * NoticeDispatcher events and an aborted capture sequence. Any other kind reports a camera device
 * error.
 */
package app.dispatch3

import activity.ComponentResultRegistry
import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import box.Box
import camera.LockNotice
import camera.NoticeDispatcher
import capture.CaptureCallbackWrapper
import capture.StateCallbackWrapper
import result.CallbackAndContract
import result.ResultRegistry
import signals.Signal

class DispatchTask : Runnable {
    // Selects which callback run() delivers.
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?
    @JvmField
    val index: Int
    @JvmField
    val payload: Any?

    constructor(instance: Any?, tag: Int, event: Any?, dispatchKind: Int) {
        kind = dispatchKind
        target = instance
        index = tag
        payload = event
    }

    /**
     * Fills the same fields as the other constructor: the exception becomes payload and the error
     * code becomes index, so run() must be given a kind whose casts fit these values.
     */
    constructor(callback: Any?, exception: AutoCloseable?, error: Int, callbackKind: Int) {
        kind = callbackKind
        target = callback
        payload = exception
        index = error
    }

    override fun run() {
        when (kind) {
            0 -> {
                val callback = target as Dispatcher2
                callback.listener.onDispatch(index, payload)
            }
            1 -> {
                val androidState = (payload as Box).value
                val callback: ResultRegistry = target as ComponentResultRegistry
                // index is the request code; if it maps to no key, nothing happens and the result
                // is dropped.
                val intent = callback.rcToKey.get(index) as String?
                if (intent != null) {
                    val entry = callback.keyToCallback.get(intent) as CallbackAndContract?
                    if (entry?.callback == null) {
                        callback.pendingResults.remove(intent)
                        callback.parsedPendingResults.put(intent, androidState)
                    } else {
                        val preferences = entry.callback!!
                        // Delivers only if this key was launched; removing it means a second
                        // result for the same launch is not delivered.
                        if (callback.launchedKeys.remove(intent)) {
                            preferences.onResult(androidState)
                        }
                    }
                }
            }
            2 -> {
                val callback = target as ComponentResultRegistry
                val androidState = payload as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", androidState)
                // Result code 0 equals Activity.RESULT_CANCELED, and the exception travels in the
                // intent extra.
                callback.dispatchResult(index, 0, intent)
            }
            3 -> {
                val callback = target as NoticeDispatcher
                val text = payload as Signal
                callback.onSignal(index, text)
            }
            4 -> {
                val callback = target as NoticeDispatcher
                val text = payload as LockNotice
                callback.onNotice(index, text)
            }
            5 -> {
                val callback = target as CaptureCallbackWrapper
                val velocity = callback.callback as CameraCaptureSession.CaptureCallback
                val session = payload as CameraCaptureSession
                velocity.onCaptureSequenceAborted(session, index)
            }
            else -> {
                val callback = target as StateCallbackWrapper
                val velocity = callback.callback as CameraDevice.StateCallback
                val view = payload as CameraDevice
                velocity.onError(view, index)
            }
        }
    }
}
