package app.theme

import androidx.compose.ui.graphics.Color
import theme.AppColors

// The theme colours that callers import from app.theme; each is one of theme.AppColors.
val Accent: Color get() = AppColors.accent
val AccentColor: Color get() = AppColors.accent
@get:JvmName("getAccentColorLower") val accentColor: Color get() = AppColors.accent
val ButtonContent: Color get() = AppColors.onAccent
val ButtonContentColor: Color get() = AppColors.onAccent
val PrimaryColor: Color get() = AppColors.primary
val PrimaryText: Color get() = AppColors.primaryText
val SecondaryTextColor: Color get() = AppColors.textSecondary
val HighlightColor: Color get() = AppColors.highlight
val BadgeColor: Color get() = AppColors.warning
val OverlayColor: Color get() = AppColors.overlay
val BackdropColor: Color get() = AppColors.scrim
@get:JvmName("getBackdropColorLower") val backdropColor: Color get() = AppColors.secondary
val ScreenBackground: Color get() = AppColors.screenBackground
val surfaceColor: Color get() = AppColors.surface
val SelectedChipBackground: Color get() = AppColors.accent
val SelectedChipText: Color get() = AppColors.onAccent
val WidgetBackground: Color get() = AppColors.background
val thumbColor: Color get() = AppColors.text
val usageBarColor: Color get() = AppColors.accent
val white: Color get() = Color.White
