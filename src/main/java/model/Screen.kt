package model

/** A dialog a screen shows after an event (the unlocked-achievement dialog). */
class Screen
