/*
 * Two-argument composable wrappers that hold one call's arguments and forward them to one of five
 * composables chosen by kind when the composer invokes them. The untyped fields target, action and
 * arg are cast back in each branch, so a constructor and its branch must agree on slot order. The
 * flags argument given to invoke is ignored; the stored changedFlags and defaultFlags are
 * forwarded instead.
 */
package app.overlay

import app.containers.DirectionalContainer
import app.dialog.SignInDialog
import app.modifier.Modifier
import app.screen.ComposeRuntime
import app.screen.Composer
import app.shape.ShapeStyle
import app.surface.SurfaceColors
import app.surface.SurfaceState
import app.surface.SurfaceStyle
import app.surface.Surfaces
import kotlin.jvm.internal.Lambda

class ContentLambda(
    val target: Any,
    val action: Any,
    val arg: Any,
    val callback: Function<*>,
    val changedFlags: Int,
    val defaultFlags: Int,
    val kind: Int,
) : Lambda<Any>(2), (Any?, Any?) -> Any {

  /**
   * Stores modifier in target and onClick in action; branch 2 passes them back as action and then
   * target, so the container receives onClick first.
   */
  constructor(
      onClick: () -> Any?,
      modifier: Modifier,
      shape: ShapeStyle,
      content: (Any?, Any?) -> Any?,
      changedFlags: Int,
      defaultFlags: Int,
  ) : this(modifier, onClick, shape, content, changedFlags, defaultFlags, 2)

  /**
   * Stores title, onClick and subtitle in target, action and arg; branch 3 reorders them to title,
   * subtitle, onClick.
   */
  constructor(
      title: String,
      subtitle: String,
      onClick: () -> Any?,
      content: (Any?, Any?) -> Any?,
      changedFlags: Int,
      defaultFlags: Int,
  ) : this(title, onClick, subtitle, content, changedFlags, defaultFlags, 3)

  override fun invoke(composer: Any?, flags: Any?): Any {
    when (kind) {
      0 -> {
        val composer = composer as Composer
        // Bit 0 is forced on before the flags are normalised, so stored flags of 6, for example,
        // reach ComposeRuntime.updateChangedFlags as 7.
        val changed = changedFlags or 1
        val properties = arg as ContentLambdaFlag
        val content = callback as (Any?, Any?) -> Any?
        ContentBox.display(
            target as OverlayPositioner,
            action as () -> Any?,
            properties,
            content,
            composer,
            ComposeRuntime.updateChangedFlags(changed),
            defaultFlags,
        )
      }
      1 -> {
        val composer = composer as Composer
        val changed = changedFlags or 1
        val modifier = arg as Modifier
        // The sign-in dialog gets a one-argument result callback, unlike the two-argument content
        // of the other branches.
        val onResult = callback as (Any?) -> Any?
        SignInDialog.display(
            target as OverlayPositioner,
            action as () -> Any?,
            modifier,
            onResult,
            composer,
            ComposeRuntime.updateChangedFlags(changed),
            defaultFlags,
        )
      }
      2 -> {
        val composer = composer as Composer
        val changed = changedFlags or 1
        val shape = arg as ShapeStyle
        val content = callback as (Any?, Any?) -> Any?
        DirectionalContainer.content(
            action as () -> Any?,
            target as Modifier,
            shape,
            content,
            composer,
            ComposeRuntime.updateChangedFlags(changed),
            defaultFlags,
        )
      }
      3 -> {
        val composer = composer as Composer
        val changed = changedFlags or 1
        val content = callback as (Any?, Any?) -> Any?
        DirectionalContainer.labeledContent(
            target as String,
            arg as String,
            action as () -> Any?,
            content,
            composer,
            ComposeRuntime.updateChangedFlags(changed),
            defaultFlags,
        )
      }
      else -> {
        // Kind 4 and any higher value land here, wrapping content in a surface with the stored
        // style, state and colors.
        val composer = composer as Composer
        val changed = changedFlags or 1
        val colors = arg as SurfaceColors
        val content = callback as (Any?, Any?) -> Any?
        Surfaces.surface(
            target as SurfaceStyle,
            action as SurfaceState,
            colors,
            content,
            composer,
            ComposeRuntime.updateChangedFlags(changed),
            defaultFlags,
        )
      }
    }
    return Unit
  }
}
