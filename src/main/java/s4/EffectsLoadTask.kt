/*
 * Parses the bundled effects.json on a new thread into EffectItems. It keeps one header item for
 * each distinct group name, in order of first appearance, and posts both lists to the listener on
 * the main looper.
 */
package s4

import android.os.Handler
import android.os.Looper
import h2.EffectsLoadListener
import org.json.JSONArray
import q9.EffectItem

/** Reads assets/effects.json off the main thread and hands the effects and their groups to the listener. */
class EffectsLoadTask(private val listener: EffectsLoadListener) {
    fun execute() {
        val assets = listener.activity.assets
        Thread {
            // Every field is required: a missing key or a malformed file throws on the worker
            // thread, and onLoaded is then never called.
            val json = JSONArray(assets.open("effects.json").bufferedReader().use { it.readText() })
            val effects = ArrayList<EffectItem>()
            val groups = ArrayList<EffectItem>()
            for (i in 0 until json.length()) {
                val o = json.getJSONObject(i)
                val effect = EffectItem(
                    o.getString("name"), o.getString("group"), o.getString("icon"), o.getInt("lockState"),
                    o.getDouble("pitch").toFloat(), o.getDouble("tempo").toFloat(), o.getDouble("speed").toFloat(),
                    o.getDouble("volume").toFloat(), o.getBoolean("echo"), o.getBoolean("chorus"),
                    o.getDouble("stereo").toFloat(), o.getBoolean("loop"), o.getDouble("channelVolume").toFloat()
                )
                effects.add(effect)
                // Example: groups Funny, Scary, Funny give the headers Funny, Scary; the list is
                // scanned again for each effect.
                if (groups.none { it.name == effect.group }) groups.add(EffectItem(effect.group))
            }
            Handler(Looper.getMainLooper()).post { listener.onLoaded(effects, groups) }
        }.start()
    }
}
