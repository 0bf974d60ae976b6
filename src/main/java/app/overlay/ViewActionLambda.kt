package app.overlay

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.H_2
import app.camera.CameraPreviewView
import app.common.StateCallback
import app.concurrent.PendingFuture
import app.contract.ResultContract
import app.draw.ContentScope
import app.drawing.LineDrawing
import app.editing.EditOptions
import app.editing.EditValue
import app.editing.OffsetMapper
import app.flow.CanvasDrawLambda
import app.game.VerificationState
import app.geometry.Bounds
import app.geometry.SizeMath
import app.graphics.PaintSource
import app.grass.LockTarget
import app.grass.UiAction
import app.grass.UiActions
import app.input.CursorAnimation
import app.input.InputBinding
import app.input.InputNodeHolder
import app.launcher.LauncherHolder
import app.lock.AppData
import app.lock.AppLockStore
import app.nodes.NodeLocals
import app.offset.OffsetPacking
import app.platform.PlatformLocals
import app.platform.PlatformService
import app.result.ResultRegistry
import app.screen.IntCounterState
import app.screen.MutableState
import app.screen.ReadableState
import app.text.AnnotationRange
import app.text.LinkItem
import app.text.TextStyleSpan
import app.textfield.CursorDefaults
import app.textfield.StyleScope
import app.textfield.TextLayoutHolder
import app.ui.ScreenState
import app.unit.Direction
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

  /**
   * The key and contract are passed in swapped slots, so registry holds the contract and name the
   * key; case 1 reads them back by slot.
   */
  constructor(
      launcherHolder: LauncherHolder,
      resultRegistry: ResultRegistry,
      key: String,
      contract: H_2,
      resultState: MutableState<Any?>,
  ) : this(launcherHolder, resultRegistry, contract, key, resultState, 1)

  /**
   * Only cases 0, 1 and 4 return a value of their own; every other case falls through to Unit.
   */
  override fun invoke(arg: Any?): Any {
    when (caseIndex) {
      0 -> {
        val overlay = holder as OverlayView
        // The overlay is added to the window manager before its content is shown.
        overlay.windowManager.addView(overlay, overlay.windowParams)
        overlay
            .show(
                scope as () -> Any?,
                registry as ContentLambdaFlag,
                name as String,
                state as Direction,
            )
        // The returned DisposeAction of kind 0 holds the same overlay that was just added.
        return DisposeAction(overlay, 0)
      }
      1 -> {
        val callback = StateCallback(state as ReadableState<*>, 16)
        val contract = registry as ResultContract
        // The launcher is registered under the key with a callback that writes results into the
        // given state.
        val launcher = (scope as ResultRegistry).register(name as String, contract, callback)
        val launcherHolder = holder as LauncherHolder
        // The launcher is stored on the holder so later callers can reach it.
        launcherHolder.launcher = launcher
        return DisposeAction(launcherHolder, 3)
      }
      2 -> {
        val drawScope = arg as ContentScope
        drawScope.drawContent()
        val alpha = (holder as CursorAnimation).animation.floatValue()
        // A zero alpha skips drawing entirely, so a fully faded cursor costs only the content
        // draw.
        if (alpha != 0.0f) {
          val selection = (registry as EditValue).selection
          // Only the upper 32 bits of the packed selection are mapped to a cursor offset.
          val offset = (scope as OffsetMapper).mapOffset((selection shr 32).toInt())
          val layoutState = (name as TextLayoutHolder).layoutState()
          val layout = layoutState?.result
          // Without a layout the cursor collapses to a zero rectangle at the origin.
          val cursorRect =
              if (layout != null) layout.cursorRect(offset) else Bounds(0.0f, 0.0f, 0.0f, 0.0f)
          val cursorWidth = drawScope.toPx(CursorDefaults.width)
          val halfWidth = cursorWidth / 2
          // The line's centre is clamped so the full stroke stays inside the content width.
          // Example: width 2px and content 100px give half 1, so a left edge of 99.5 yields 100.5,
          // capped to 99.
          val cursorX =
              (cursorRect.left + halfWidth)
                  .coerceAtMost(SizeMath.width(drawScope.drawContext.size()) - halfWidth)
                  .coerceAtLeast(halfWidth)
          val start = OffsetPacking.pack(cursorX, cursorRect.top)
          val end = OffsetPacking.pack(cursorX, cursorRect.bottom)
          LineDrawing.drawLine(drawScope, state as PaintSource, start, end, cursorWidth, alpha, 432)
        }
      }
      3 -> {
        val styleScope = arg as StyleScope
        val range = scope as AnnotationRange
        val linkStyles = (range.item as LinkItem).styles()
        val baseStyle = linkStyles?.style
        // Styles are layered base, then focused, then hovered, then pressed, each merged onto the
        // previous layer's result when that result exists.
        val focused = (registry as ReadableState<*>).value as Boolean
        val item = range.item
        var focusedStyle = if (focused) (item as LinkItem).styles()?.focusedStyle else null
        if (baseStyle != null) {
          val merged = baseStyle.merge(focusedStyle)
          if (merged != null) {
            focusedStyle = merged
          }
        }
        var hoveredStyle =
            if ((name as ReadableState<*>).value as Boolean) (item as LinkItem).styles()?.hoveredStyle
            else null
        if (focusedStyle != null) {
          val merged = focusedStyle.merge(hoveredStyle)
          if (merged != null) {
            hoveredStyle = merged
          }
        }
        var pressedStyle: TextStyleSpan? = null
        if ((state as ReadableState<*>).value as Boolean) {
          val pressedStyles = (item as LinkItem).styles()
          if (pressedStyles != null) {
            pressedStyle = pressedStyles.pressedStyle
          }
        }
        if (hoveredStyle != null) {
          val merged = hoveredStyle.merge(pressedStyle)
          if (merged != null) {
            pressedStyle = merged
          }
        }
        // Only the last layer is applied, across the annotation's start to end range.
        if (pressedStyle != null) {
          styleScope.builder.addStyle(pressedStyle, range.start, range.end)
        }
      }
      4 -> {
        val context = arg as Context
        val previewView = CameraPreviewView(context)
        val onReady = name as (Any?) -> Any?
        val resultState = state as MutableState<Any?>
        val future = holder as PendingFuture
        val lifecycleOwner = registry as androidx.lifecycle.t_2
        // The preview view is returned at once; the listener runs on the given executor only after
        // the future completes.
        future.addListener(
            com.revenuecat.purchases.b_2(future, lifecycleOwner, onReady, previewView, resultState, 1),
            scope as Executor,
        )
        return previewView
      }
      5 -> {
        // Actions matching no branch change nothing.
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
      6 -> {
        when (arg as UiAction) {
          UiActions.ACTION_CONFIRM -> {
            (holder as MutableState<Boolean>).value = true
          }
          // This action is deliberately handled as a no-op.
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
      7 -> {
        // Both branches then invoke the callback and clear the busy flag, whatever the outcome.
        val wantsActivation = arg as Boolean
        if (wantsActivation) {
          (registry as MutableState<Any?>).value = UiActions.successStatus
          ScreenState.setPosition(name as IntCounterState, 0)
          VerificationState.statusLiveData = androidx.lifecycle.D_2(UiActions.initialStatus)
        } else {
          // The dollar sign is escaped so it is printed rather than read as a template; 1 is
          // Toast.LENGTH_LONG.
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
        if (allApps) {
          val onDone = CanvasDrawLambda.branch
          val allList = scope as List<AppData>
          store.setLockStates(allList, path, true, onDone)
          Toast.makeText(activity, "${allList.size} app(s) unlocked", 1).show()
        } else {
          // This throws if no app is selected; the toast below reads the same state again.
          val selectedApp = (state as MutableState<AppData?>).value!!
          store.setLockState(selectedApp.packageName, path, true)
          Toast.makeText(activity, "Not enough Gra\$h. Unlocked only ${(state as MutableState<AppData?>).value!!.name}", 1).show()
        }
      }
      else -> {
        // With a null node, both handles and the platform service are set to null.
        val binding = arg as InputBinding
        val node = (scope as InputNodeHolder).node
        binding.value = holder as EditValue
        binding.options = registry as EditOptions
        binding.onValueChange = name as (Any?) -> Any?
        binding.onSecondaryChange = state as (Any?) -> Any?
        binding.firstHandle = node?.firstHandle
        binding.secondHandle = node?.secondHandle
        binding.platformService =
            if (node != null) NodeLocals.currentValueOf(node, PlatformLocals.service) as PlatformService
            else null
      }
    }
    return Unit
  }
}
