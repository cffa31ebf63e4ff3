// Small replacement for Readium's Locator: a position in a publication and its JSON form.
package org.readium.r2.shared.publication

import java.io.Serializable
import org.json.JSONObject

data class Locator(
    val href: String,
    val type: String,
    val title: String? = null,
    val locations: Locations = Locations()
) : Serializable {

    data class Locations(
        val progression: Double? = null,
        val position: Int? = null,
        val totalProgression: Double? = null
    ) : Serializable {

        fun toJSON(): JSONObject = JSONObject().apply {
            progression?.let { put("progression", it) }
            position?.let { put("position", it) }
            totalProgression?.let { put("totalProgression", it) }
        }

        companion object {
            fun fromJSON(json: JSONObject?): Locations = Locations(
                progression = json?.takeUnless { it.isNull("progression") }?.optDouble("progression")?.takeUnless { it.isNaN() },
                position = json?.takeUnless { it.isNull("position") }?.optInt("position"),
                totalProgression = json?.takeUnless { it.isNull("totalProgression") }?.optDouble("totalProgression")?.takeUnless { it.isNaN() }
            )
        }
    }

    fun toJSON(): JSONObject = JSONObject().apply {
        put("href", href)
        put("type", type)
        title?.let { put("title", it) }
        put("locations", locations.toJSON())
    }

    companion object {
        fun fromJSON(json: JSONObject?): Locator? {
            if (json == null || json.isNull("href")) return null
            val href = json.optString("href")
            if (href.isEmpty()) return null
            // Unlike Readium, which gives null when the type is missing, a missing type becomes an
            // empty string here; text, fragments and other locations are neither kept nor
            // serialized.
            return Locator(
                href = href,
                type = json.optString("type", ""),
                title = if (json.isNull("title")) null else json.optString("title"),
                locations = Locations.fromJSON(json.optJSONObject("locations"))
            )
        }
    }
}
