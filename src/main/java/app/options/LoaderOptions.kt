package app.options

/** What the profile icon is loaded from: the picture's address (Coil's request data). */
class LoaderOptions(val style: Any?)
