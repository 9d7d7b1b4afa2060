package app.ui2

/** The episode as the history code names it (ChannelEntry: title = url is the episode's VOD id). */
typealias EpisodeEntry = ChannelEntry

/** A season as the history code names it (ErrorInfo: season = number, url = id). */
typealias SeasonRef = ErrorInfo
