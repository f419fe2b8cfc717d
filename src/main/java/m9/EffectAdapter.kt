/*
 * Builds the rows of the effect picker in one of two modes. In grouped mode each group header is
 * followed by the effects whose group equals its name; in search mode only the matching effects
 * are shown. A row counts as a header when it is one of the group objects, which picks both its
 * layout and how it is bound. The selection is a companion field, so it is shared by all adapter
 * instances, and a tap passes the chosen effect to EffectActivity.togglePlayback.
 */
package m9

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import q9.EffectItem
import java.io.IOException

/** The effect list: each group header followed by its effects; while searching, the effects whose name matches. */
class EffectAdapter(
    val effects: ArrayList<EffectItem>,
    val groups: ArrayList<EffectItem>,
    val context: EffectActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var adCallback: AdCallback? = null
    /**
     * Computed once, from the lists as they are at construction; later changes to effects or
     * groups show only after filter.
     */
    private var rows: List<EffectItem> = grouped()

    /**
     * Example: groups [A, B] and effects a1(A), b1(B), a2(A) give A, a1, a2, B, b1; an effect
     * whose group has no header never appears.
     */
    private fun grouped() = groups.flatMap { group -> listOf(group) + effects.filter { it.group == group.name } }

    fun filter(query: String) {
        // The query is trimmed and matched case-insensitively as a substring; while isSearching is
        // false the query is ignored.
        rows = if (isSearching) effects.filter { it.name.contains(query.trim(), true) } else grouped()
        notifyDataSetChanged()
    }

    /**
     * EffectItem is a plain class, so the check compares references, and only the header objects
     * themselves count as headers.
     */
    fun isHeader(position: Int) = rows[position] in groups

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = if (isHeader(position)) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.effect_group_header else R.layout.effect_list_row
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val effect = rows[position]
        val view = holder.itemView
        if (isHeader(position)) {
            (view as TextView).text = effect.name
            return
        }
        view.findViewById<TextView>(R.id.effectText).text = effect.name
        try {
            context.assets.open(effect.iconPath).use {
                view.findViewById<ImageView>(R.id.effect_image).setImageBitmap(BitmapFactory.decodeStream(it))
            }
        } catch (e: IOException) {
        }
        view.findViewById<View>(R.id.effect_lock).visibility = if (effect.lockState == 1) View.VISIBLE else View.GONE
        // The index comes from the full effects list, not from the row position, so the highlight
        // stays on the same effect when search changes the rows.
        val index = effects.indexOf(effect)
        view.setBackgroundColor(
            ContextCompat.getColor(context, if (index == selectedIndex) R.color.effect_selected else R.color.effect_row)
        )
        view.setOnClickListener {
            selectedIndex = index
            notifyDataSetChanged()
            context.togglePlayback(effect, false)
        }
    }

    companion object {
        var selectedIndex = 0
        var isSearching = false
    }
}

/** The effect grid has one column, so every row, group headers included, takes its whole width. */
class EffectSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = 1
}
