package app.args

/** The params a loader or source runs with, as set by its caller. */
data class LoaderArgs(val params: Any?)
