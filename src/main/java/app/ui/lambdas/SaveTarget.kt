package app.ui.lambdas

/** Where a captured photo goes: the file, the width to scale it to, and who gets the bitmap. */
class SaveTarget(val callback: Any?, val rotation: Int, val file: Any?)
