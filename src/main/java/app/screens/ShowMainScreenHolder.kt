package app.screens

import app.manage.ToggleOrDrawAction

/** The dashed lines between the rows of the stats card: ToggleOrDrawAction's drawing kinds. */
object ShowMainScreenHolder {
    val streakSection = ToggleOrDrawAction.drawDashedLineFirst
    val sessionsSection = ToggleOrDrawAction.drawDashedLineSecond
    val unlocksSection = ToggleOrDrawAction.drawDashedLineThird
    val blocksSection = ToggleOrDrawAction.drawDashedLineFourth
}
