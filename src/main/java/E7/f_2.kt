package E7

/** The list's action handler (action, data, list) under its shrunk name: the select rows (SelectItemContent) take it as their ActionHandler3. */
typealias f_2 = app.callbacks.ActionHandler3
