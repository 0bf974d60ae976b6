package app.callback

/** The app list's websites dialog's handler: DispatchLambda kind 5 (add or remove a site of the app, save; an empty site closes the dialog). */
typealias DialogResultHandler = app.screens.DispatchLambda
