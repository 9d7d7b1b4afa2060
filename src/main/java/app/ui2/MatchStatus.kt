package app.ui2

/** The phone screen's name for [MatchRelevance]. */
typealias MatchStatus = MatchRelevance
