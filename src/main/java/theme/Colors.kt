package theme

import androidx.compose.ui.graphics.Color

// The theme colours that callers import by their own names; each is one of AppColors.
val Accent: Color get() = AppColors.accent
val AccentColor: Color get() = AppColors.accent
@get:JvmName("getAccentColorLower") val accentColor: Color get() = AppColors.accent
val onAccentColor: Color get() = AppColors.onAccent
val Primary: Color get() = AppColors.primary
val OnPrimary: Color get() = AppColors.onPrimary
val Secondary: Color get() = AppColors.textSecondary
val secondaryColor: Color get() = AppColors.secondary
val BackgroundColor: Color get() = AppColors.background
val HeaderColor: Color get() = AppColors.headerBackground
val CardBackground: Color get() = AppColors.card
val ChipBackground: Color get() = AppColors.secondary
val Border: Color get() = AppColors.border
val Outline: Color get() = AppColors.outline
val Highlight: Color get() = AppColors.highlight
val HighlightColor: Color get() = AppColors.highlight
val PulseColor: Color get() = AppColors.card
val IndicatorColor: Color get() = AppColors.secondary
val ScrimColor: Color get() = AppColors.scrim
@get:JvmName("getScrimColorLower") val scrimColor: Color get() = AppColors.scrim
val SheetColor: Color get() = AppColors.sheetBackground
@get:JvmName("getSheetColorLower") val sheetColor: Color get() = AppColors.sheetBackground
val TextColor: Color get() = AppColors.text
@get:JvmName("getTextColorLower") val textColor: Color get() = AppColors.text
val Title: Color get() = AppColors.titleText
val Warning: Color get() = AppColors.warning
