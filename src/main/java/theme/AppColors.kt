/*
 * Holds the dark palette as Color constants: a few base colours, with most other names aliasing
 * one of them, so a change to a base reaches all its aliases. The properties and the getter
 * functions at the end serve the same values, whichever way a caller reads them.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * The app's colours, one home for every caller (they import it as theme.AppColors). A dark
 * scheme: light text on near-black green, grass green as the accent.
 */
object AppColors {
    /**
     * Object properties initialise from top to bottom, so each alias must stay below the base it
     * copies; an alias placed above its base would read an unset value.
     */
    val background = Color(0xFF0E1210)
    val surface = Color(0xFF1A1F1C)
    val card = Color(0xFF232A25)
    val panel = Color(0xFF1E2420)
    val text = Color(0xFFF1F4EF)
    val foreground = Color(0xFFE8ECE6)
    /**
     * onSurface follows foreground, which is a shade off from text, not text itself.
     */
    val onSurface = foreground
    val accent = Color(0xFF4CC26B)
    val onAccent = Color(0xFF0E1210)
    val primary = accent
    val onPrimary = onAccent
    val secondary = Color(0xFF3A423D)
    val textPrimary = text
    val textSecondary = Color(0xFFB0B8B2)
    val primaryText = text
    val secondaryText = textSecondary
    val subtleText = Color(0xFF8A938D)
    val titleText = text
    val titleColor = text
    val headerText = text
    val headerBackground = accent
    val label = textSecondary
    val placeholder = Color(0xFF6F7872)
    val warning = Color(0xFFFFB74D)
    val highlight = Color(0xFFFFD54F)
    val holiday = Color(0xFFE57373)
    val touched = accent
    val future = Color(0xFF2C3430)
    val disabled = Color(0xFF555C57)
    val inactive = secondary
    val outline = secondary
    val border = secondary
    val separator = subtleText
    val fieldBorder = secondary
    val fieldBackground = surface
    /**
     * The leading byte is alpha, so the scrim is a partly transparent black rather than a solid
     * one.
     */
    val scrim = Color(0x99000000)
    val overlay = scrim
    val shadow = Color.Black
    val dialogBackground = surface
    val detailBackground = card
    val sheetBackground = surface
    val screenBackground = background
    val cardBackground = card
    /**
     * A quarter-opacity accent, laid over whatever lies beneath it.
     */
    val selectedBackground = accent.copy(alpha = 0.25f)
    val sectionBackground = card
    val panelBackground = surface
    val buttonBackground = accent
    val buttonTextColor = text
    val iconButtonColor = text
    val iconTint = text
    val checkTint = onAccent
    val checkBackground = accent
    val answerText = textSecondary
    val answerBackground = card
    val baseColor = surface
    val navigationBarColor = background
    val statusBarLightColor = background
    val statusBarDarkColor = background
    /**
     * On the JVM, Foreground and foreground would both get the getter getForeground; JvmName
     * renames the upper-case ones so the signatures stay apart.
     */
    @get:JvmName("getForegroundUpper") val Foreground = foreground
    @get:JvmName("getSurfaceUpper") val Surface = surface
    @get:JvmName("getCardBackgroundUpper") val CardBackground = card
    @get:JvmName("getSheetBackgroundUpper") val SheetBackground = sheetBackground
    @get:JvmName("getAccentUpper") val Accent = accent
    /**
     * Muted, TINT and TINT_GREY have no lower-case twin, so their default getters need no rename.
     */
    val Muted = disabled
    @get:JvmName("getScrimUpper") val Scrim = scrim
    @get:JvmName("getOverlayUpper") val Overlay = overlay
    @get:JvmName("getIconTintUpper") val IconTint = iconTint
    val TINT = text
    val TINT_GREY = Color(0xFF9E9E9E)

    // Callers that read the colours through getter calls
    fun accent() = accent
    /**
     * A function may share its property's name, since fun background() and the getter
     * getBackground have different JVM names.
     */
    fun background() = background
    fun surface() = surface
    fun card() = card
    fun onSurface() = onSurface
    fun primary() = primary
    fun onPrimary() = onPrimary
    fun label() = label
    fun highlight() = highlight
    fun holiday() = holiday
    fun touched() = touched
    fun future() = future
    fun disabled() = disabled
    fun outline() = outline
    fun dialogBackground() = dialogBackground
    fun detailBackground() = detailBackground
}
