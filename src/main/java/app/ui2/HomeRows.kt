package app.ui2

/** A group of rows of the TV home (HomeCarouselLoader): its header ("" for none) and whether the rows are the user's own. */
data class HomeSection(@JvmField val title: String, @JvmField val rows: List<Any>, @JvmField val personal: Boolean)

/** A row of the TV home: its id, title and titles. */
data class ContentRow<T>(@JvmField val id: String, @JvmField val title: String, @JvmField val items: List<T>)

/** The films or series carousel at the top of the TV home: "Ver" plays a title, showing one sets the backdrop. */
class CineCarouselRow(
    @JvmField val titles: List<Title>,
    @JvmField val onPlay: (Title) -> Unit,
    @JvmField val onBackdrop: (Title) -> Unit,
)

/** The "Seguir viendo" row of the TV home; key changes whenever its entries or their progress do. */
class ContinueWatchingRow(
    @JvmField val items: List<HistoryEntry>,
    @JvmField val onClick: (HistoryEntry) -> Unit,
    @JvmField val key: String,
)

/**
 * An entry of the loader's list as TeleRowAdapter draws it: a ContentRow is the CatalogSection, the
 * ContinueWatchingRow the ContinueSection and the CineCarouselRow the ItemGroup it stands for;
 * headers (String) stay as they are.
 */
fun teleRow(entry: Any): Any = when (entry) {
    is ContentRow<*> -> CatalogSection(entry.id, entry.title, "", entry.items, false)
    is ContinueWatchingRow -> ContinueSection(entry.items, t7.l_2 { e -> entry.onClick(e as HistoryEntry); Unit }, entry.key)
    is CineCarouselRow -> ItemGroup(entry.titles, t7.l_2 { t -> entry.onPlay(t as Title); Unit }, { t: Any? -> entry.onBackdrop(t as Title) })
    else -> entry
}
