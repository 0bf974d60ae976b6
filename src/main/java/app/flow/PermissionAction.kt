package app.flow

/** What a permission row's buttons ask for. */
enum class PermissionAction { RestartService, OpenSettings, RequestAccessibility, Request, Skip }
