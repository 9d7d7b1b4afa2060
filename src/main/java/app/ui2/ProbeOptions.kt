package app.ui2

import android.content.Context

/** How to open the portal session: with the app's context, directly (no relay) or not. */
data class ProbeOptions(@JvmField val context: Context, @JvmField val forceDirect: Boolean)
