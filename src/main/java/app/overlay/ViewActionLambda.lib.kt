// Library branches of ViewActionLambda, moved here unchanged; the build takes the served library's own copy.
package app.overlay

import androidx.fragment.app.H_2
import app.common.StateCallback
import app.contract.ResultContract
import app.draw.ContentScope
import app.drawing.LineDrawing
import app.editing.EditOptions
import app.editing.EditValue
import app.editing.OffsetMapper
import app.geometry.Bounds
import app.geometry.SizeMath
import app.graphics.PaintSource
import app.input.CursorAnimation
import app.input.InputBinding
import app.input.InputNodeHolder
import app.launcher.LauncherHolder
import app.nodes.NodeLocals
import app.offset.OffsetPacking
import app.platform.PlatformLocals
import app.platform.PlatformService
import app.result.ResultRegistry
import app.screen.ReadableState
import app.text.AnnotationRange
import app.text.LinkItem
import app.text.TextStyleSpan
import app.textfield.CursorDefaults
import app.textfield.StyleScope
import app.textfield.TextLayoutHolder
import app.unit.Direction
  /**
   * Builds kind 1 by swapping key and contract into the primary constructor's order.
   */
  constructor(
      launcherHolder: LauncherHolder,
      resultRegistry: ResultRegistry,
      key: String,
      contract: H_2,
      resultState: MutableState<Any?>,
  ) : this(launcherHolder, resultRegistry, contract, key, resultState, 1)

      /**
       * Kind 0 adds the overlay to its window manager with its own window params before show()
       * runs. The returned DisposeAction of kind 0 keeps the overlay.
       */
      0 -> {
        val overlay = holder as OverlayView
        overlay.windowManager.addView(overlay, overlay.windowParams)
        overlay
            .show(
                scope as () -> Any?,
                registry as ContentLambdaFlag,
                name as String,
                state as Direction,
            )
        return DisposeAction(overlay, 0)
      }
      /**
       * Kind 1 registers the contract under name, with results going to a StateCallback over
       * state. The launcher is stored in the holder, which DisposeAction kind 3 keeps.
       */
      1 -> {
        val callback = StateCallback(state as ReadableState<*>, 16)
        val contract = registry as ResultContract
        val launcher = (scope as ResultRegistry).register(name as String, contract, callback)
        val launcherHolder = holder as LauncherHolder
        launcherHolder.launcher = launcher
        return DisposeAction(launcherHolder, 3)
      }
      /**
       * Kind 2 draws the content first and adds the cursor line over it only while the animation's
       * alpha is non-zero.
       */
      2 -> {
        val drawScope = arg as ContentScope
        drawScope.drawContent()
        val alpha = (holder as CursorAnimation).animation.floatValue()
        if (alpha != 0.0f) {
          val selection = (registry as EditValue).selection
          // The selection packs two ints in a Long; shr 32 takes its upper half, which the mapper
          // turns into a layout offset.
          val offset = (scope as OffsetMapper).mapOffset((selection shr 32).toInt())
          val layoutState = (name as TextLayoutHolder).layoutState()
          val layout = layoutState?.result
          // Without a layout result, the cursor uses an all-zero rectangle.
          val cursorRect =
              if (layout != null) layout.cursorRect(offset) else Bounds(0.0f, 0.0f, 0.0f, 0.0f)
          val cursorWidth = drawScope.toPx(CursorDefaults.width)
          val halfWidth = cursorWidth / 2
          // The line's centre is clamped into [halfWidth, width − halfWidth], so the whole stroke
          // stays inside. For example, width 100, cursor width 2 and left 99.5 give 100.5, clamped
          // to 99. When the area is narrower than the cursor, the lower bound wins.
          val cursorX =
              (cursorRect.left + halfWidth)
                  .coerceAtMost(SizeMath.width(drawScope.drawContext.size()) - halfWidth)
                  .coerceAtLeast(halfWidth)
          val start = OffsetPacking.pack(cursorX, cursorRect.top)
          val end = OffsetPacking.pack(cursorX, cursorRect.bottom)
          LineDrawing.drawLine(drawScope, state as PaintSource, start, end, cursorWidth, alpha, 432)
        }
      }
      /**
       * Kind 3 chains a link's styles: base, then focused, hovered and pressed. Each of the last
       * three counts only while its state reads true. Each step merges the next style onto the
       * previous one when that one is non-null and the merge returns non-null. Only the final
       * pressedStyle is added over the range, and nothing is added when it is null.
       */
      3 -> {
        val styleScope = arg as StyleScope
        val range = scope as AnnotationRange
        val linkStyles = (range.item as LinkItem).styles()
        val baseStyle = linkStyles?.style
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
        if (pressedStyle != null) {
          styleScope.builder.addStyle(pressedStyle, range.start, range.end)
        }
      }
      else -> {
        // Every other kind copies the edit value, options and both change callbacks into the
        // binding, plus the node's two handles and its platform service; with no node, those three
        // become null.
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
