package util

import app.ui2.RelayRouter

/** A path (or URL) on the current server. */
fun resolveServerUrl(path: String): String = RelayRouter.resolve(RelayRouter.appContext, path)
