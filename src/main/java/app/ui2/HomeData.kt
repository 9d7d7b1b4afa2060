package app.ui2

/**
 * What the phone home asks the server for (ApiClient.fetchHome): the channel list for an optional
 * ficha token, all channels or only the device's country, plus the schedule (menu).
 */
data class HomeQuery(@JvmField val token: String?, @JvmField val showAll: Boolean)

/** The phone home as one answer of ApiClient.fetchHome: the channel list and the schedule read with it. */
data class HomeData(@JvmField val channels: ChannelList, @JvmField val menu: SyncResult)
