package app.ui2

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The TV home list built by HomeCarouselLoader: section headers (String), the films/series
 * carousel (CineCarouselRow) and rows (ContinueWatchingRow, ContentRow of titles, history entries
 * or channels). A tap on an item goes to [onClick]. The user's own rows sit at [personalStart]
 * ([personalCount] of them) and can be replaced alone, without touching the rest, through
 * [personalRows] and [refreshPersonalRows].
 */
class HomeAdapter(
    entries: List<Any>,
    @JvmField val base: String,
    private val onClick: (Any) -> Unit,
    @JvmField var personalStart: Int,
    @JvmField var personalCount: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val entries = ArrayList(entries)
    private val pool = RecyclerView.RecycledViewPool()

    /** The personal rows to show on the next [refreshPersonalRows]. */
    @JvmField var personalRows: List<Any> = if (personalStart >= 0) entries.subList(personalStart, personalStart + personalCount).toList() else emptyList()

    /** Puts [personalRows] in place of the personal rows shown, updating only what changed. */
    fun refreshPersonalRows() {
        if (personalStart < 0) return
        val rows = personalRows
        val common = minOf(rows.size, personalCount)
        for (i in 0 until common) entries[personalStart + i] = rows[i]
        if (common > 0) notifyItemRangeChanged(personalStart, common)
        if (rows.size > personalCount) {
            entries.addAll(personalStart + personalCount, rows.subList(personalCount, rows.size))
            notifyItemRangeInserted(personalStart + personalCount, rows.size - personalCount)
        } else if (rows.size < personalCount) {
            repeat(personalCount - rows.size) { entries.removeAt(personalStart + rows.size) }
            notifyItemRangeRemoved(personalStart + rows.size, personalCount - rows.size)
        }
        personalCount = rows.size
    }

    override fun getItemCount() = entries.size

    override fun getItemViewType(position: Int) = when (entries[position]) {
        is String -> HEADER
        is CineCarouselRow -> CAROUSEL
        else -> ROW
    }

    class RowHolder(view: LinearLayout, @JvmField val title: TextView, @JvmField val list: RecyclerView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val c = parent.context
        val d = c.resources.displayMetrics.density
        if (viewType == HEADER) {
            val header = TextView(c)
            header.textSize = 22f
            header.setTypeface(header.typeface, Typeface.BOLD)
            header.setTextColor(-1)
            header.setPadding(0, (22 * d).toInt(), 0, 0)
            header.layoutParams = RecyclerView.LayoutParams(-1, -2)
            return object : RecyclerView.ViewHolder(header) {}
        }
        val title = TextView(c)
        title.textSize = 15f
        title.setTypeface(title.typeface, Typeface.BOLD)
        title.setTextColor(-3946528)
        title.setPadding(0, (12 * d).toInt(), 0, (6 * d).toInt())
        val list = RecyclerView(c)
        list.layoutManager = LinearLayoutManager(c, RecyclerView.HORIZONTAL, false)
        list.setRecycledViewPool(pool)
        list.itemAnimator = null
        list.clipChildren = false
        list.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        val row = LinearLayout(c)
        row.orientation = LinearLayout.VERTICAL
        row.addView(title)
        row.addView(list, LinearLayout.LayoutParams(-1, -2))
        row.layoutParams = RecyclerView.LayoutParams(-1, -2)
        return RowHolder(row, title, list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = entries[position]) {
            is String -> (holder.itemView as TextView).text = item
            is CineCarouselRow -> bindCarousel(holder as RowHolder, item)
            is ContinueWatchingRow -> {
                holder as RowHolder
                holder.title.text = Strings.text("cine.seguir_viendo", "Seguir viendo")
                holder.list.adapter = ChannelRowAdapter(ArrayList(item.items), base, t7.l_2 { e -> item.onClick(e as HistoryEntry); Unit }, 11)
            }
            is ContentRow<*> -> {
                holder as RowHolder
                holder.title.text = item.title
                holder.list.adapter = adapterFor(item.items)
            }
        }
    }

    private fun adapterFor(items: List<*>): RecyclerView.Adapter<*> {
        val click = t7.l_2 { x -> if (x != null) onClick(x); Unit }
        return when (items.firstOrNull()) {
            is HistoryEntry -> ChannelRowAdapter(ArrayList(items), base, click, 11)
            is Channel2 -> ChannelCards(items.filterIsInstance<Channel2>(), onClick)
            else -> PosterAdapter(items.filterIsInstance<Title>(), base, click, 1)
        }
    }

    /** The carousel: "Info" and the card open the ficha, "Ver ahora" plays (series through onPlay); the title in view sets the backdrop. */
    private fun bindCarousel(holder: RowHolder, row: CineCarouselRow) {
        holder.title.visibility = View.GONE
        val listener = object : TitleClickListener {
            override fun onItemClick(title: Title) = onClick(title)
            override fun onTitleSelected(title: Title) = row.onPlay(title)
        }
        holder.list.adapter = ChannelRowAdapter(row.titles, base, listener as ListCallback)
        row.titles.firstOrNull()?.let(row.onBackdrop)
        holder.list.clearOnScrollListeners()
        holder.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || row.titles.isEmpty()) return
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val at = lm.findFirstCompletelyVisibleItemPosition().takeIf { it >= 0 } ?: lm.findFirstVisibleItemPosition()
                if (at >= 0) row.onBackdrop(row.titles[at % row.titles.size])
            }
        })
    }

    /** Channel cards: logo over the name. */
    private class ChannelCards(private val items: List<Channel2>, private val onClick: (Any) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val c = parent.context
            val d = c.resources.displayMetrics.density
            val card = LinearLayout(c)
            card.orientation = LinearLayout.VERTICAL
            card.gravity = Gravity.CENTER_HORIZONTAL
            card.isFocusable = true
            card.isClickable = true
            val pad = (8 * d).toInt()
            card.setPadding(pad, pad, pad, pad)
            card.addView(ImageView(c), LinearLayout.LayoutParams((96 * d).toInt(), (64 * d).toInt()))
            val name = TextView(c)
            name.maxLines = 1
            name.setTextColor(-1)
            card.addView(name, LinearLayout.LayoutParams((112 * d).toInt(), -2))
            card.layoutParams = RecyclerView.LayoutParams(-2, -2)
            return object : RecyclerView.ViewHolder(card) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val ch = items[position]
            val card = holder.itemView as LinearLayout
            val logo = card.getChildAt(0) as ImageView
            (card.getChildAt(1) as TextView).text = ch.name
            logo.setImageDrawable(null)
            if (!ch.logo.isNullOrEmpty()) {
                val request = r4.i_2(logo.context)
                request.c = ch.logo
                request.g(logo)
                h4.a_2.a(logo.context).b(request.b())
            }
            card.setOnClickListener { onClick(ch) }
        }
    }

    companion object {
        const val HEADER = 0
        const val CAROUSEL = 1
        const val ROW = 2
    }
}
