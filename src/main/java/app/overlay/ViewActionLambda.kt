/*
 * One-argument callbacks for screen events, with five untyped slots whose meaning depends on the
 * case index. Case 4 builds a camera preview and binds it once the provider future completes.
 * Cases 5 and 6 map UI actions onto state flags. Case 7 settles an activation result, and case 8
 * updates lock states and reports them by toast. bindCamera is the only helper and runs on the
 * executor held in scope.
 */
package app.overlay

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.camera.view.PreviewView as CameraPreviewView
import com.google.common.util.concurrent.ListenableFuture as PendingFuture
import app.flow.CanvasDrawLambda
import app.game.VerificationState
import app.grass.NamedString as LockTarget
import app.grass.UiAction
import app.grass.UiActions
import app.lock.AppData
import app.lock.AppLockStore
import androidx.compose.runtime.MutableIntState as IntCounterState
import androidx.compose.runtime.MutableState
import app.ui2.ImageComposables as ScreenState
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor
import kotlin.jvm.internal.Lambda

// The behaviour of each instance is selected by [caseIndex].
class ViewActionLambda(
    val holder: Any,
    val scope: Any,
    val registry: Any,
    val name: Any,
    val state: Any,
    val caseIndex: Int,
) : Lambda<Any>(1), (Any?) -> Any {

  override fun invoke(arg: Any?): Any {
    when (caseIndex) {
      // The preview view is returned at once; binding happens later, when the future in holder
      // completes, so the preview stays empty until then.
      4 -> {
        val context = arg as Context
        val previewView = CameraPreviewView(context)
        val onReady = name as (Any?) -> Any?
        val resultState = state as MutableState<Any?>
        val future = holder as PendingFuture<*>
        val lifecycleOwner = registry as LifecycleOwner
        future.addListener(
            { bindCamera(future, lifecycleOwner, onReady, previewView, resultState) },
            scope as Executor,
        )
        return previewView
      }
      // ACTION_TOGGLE flips the flag in holder, so false becomes true; any action without a branch
      // here is ignored.
      5 -> {
        when (arg as UiAction) {
          UiActions.ACTION_TOGGLE -> {
            val toggled = holder as MutableState<Boolean>
            toggled.value = !toggled.value
          }
          UiActions.ACTION_OPEN_PAGE -> {
            ScreenState.setIndex(scope as IntCounterState, 2)
            ScreenState.setVisible(registry as MutableState<Boolean>, true)
          }
          UiActions.ACTION_SHOW_DIALOG -> {
            (name as MutableState<Boolean>).value = true
          }
          UiActions.ACTION_RESET -> {
            (state as MutableState<Any?>).value = UiActions.defaultPage
          }
        }
      }
      // Uses the same slots as case 5 with a different mapping; here ACTION_RESET resets the state
      // in scope rather than the one in state.
      6 -> {
        when (arg as UiAction) {
          UiActions.ACTION_CONFIRM -> {
            (holder as MutableState<Boolean>).value = true
          }
          UiActions.ACTION_IGNORE -> {}
          UiActions.ACTION_RESET -> {
            (scope as MutableState<Any?>).value = UiActions.defaultPage
          }
          UiActions.ACTION_EXPAND -> {
            ScreenState.setExpanded(registry as MutableState<Boolean>, true)
          }
          UiActions.ACTION_SHOW_INFO -> {
            (name as MutableState<Boolean>).value = true
          }
          UiActions.ACTION_SHOW_DETAILS -> {
            (state as MutableState<Boolean>).value = true
          }
        }
      }
      // Whether or not activation succeeds, the callback in scope runs and the busy flag in state
      // is cleared afterwards.
      7 -> {
        val wantsActivation = arg as Boolean
        if (wantsActivation) {
          (registry as MutableState<Any?>).value = UiActions.successStatus
          ScreenState.setPosition(name as IntCounterState, 0)
          VerificationState.statusLiveData = androidx.lifecycle.D_2(UiActions.initialStatus)
        } else {
          Toast.makeText(holder as Activity, "Not enough Gra\$h", 1).show()
        }
        (scope as () -> Any?).invoke()
        ScreenState.setBusy(state as MutableState<Boolean>, false)
      }
      8 -> {
        val activity = name as Activity
        val path = registry as LockTarget
        val store = holder as AppLockStore
        val allApps = arg as Boolean
        // The true path applies the change to every package in scope and reports the list size, so
        // 3 entries give "3 app(s) unlocked". The false path touches only the selected app, whose
        // state must be non-null.
        if (allApps) {
          val onDone = CanvasDrawLambda.drawStep11
          val allList = scope as List<String>
          store.setLockStates(allList, path, true, onDone)
          Toast.makeText(activity, "${allList.size} app(s) unlocked", 1).show()
        } else {
          val selectedApp = (state as MutableState<AppData?>).value!!
          store.setLockState(selectedApp.packageName, path, true)
          Toast.makeText(activity, "Not enough Gra\$h. Unlocked only ${(state as MutableState<AppData?>).value!!.name}", 1).show()
        }
      }
    }
    return Unit
  }
}

/**
 * Binds the back camera's preview (into [view]) and photo capture to [owner] once the camera
 * provider is ready; the capture use case goes to [result] and to [onReady].
 */
private fun bindCamera(
    future: PendingFuture<*>, owner: LifecycleOwner, onReady: (Any?) -> Any?, view: CameraPreviewView,
    result: MutableState<Any?>,
) {
  // The capture use case is built before the try, so it exists and is published even when binding
  // throws.
  val capture = ImageCapture.Builder().build()
  try {
    val provider = future.get() as ProcessCameraProvider
    val preview = Preview.Builder().build()
    preview.surfaceProvider = view.surfaceProvider
    // Existing bindings are cleared first, so this owner keeps only this preview and capture pair
    // on the back camera.
    provider.unbindAll()
    provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
  } catch (e: Exception) {
    // No camera could be bound (this host has none): the capture use case still goes out, and
    // its pictures come from the device-camera stand-in (stubs/camera).
    android.util.Log.d("", "Camera: not bound. " + e.message)
  }
  // The state and onReady receive the same capture instance, after binding has been attempted.
  result.value = capture
  onReady(capture)
}
