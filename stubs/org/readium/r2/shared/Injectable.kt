// Small replacement for Readium's Injectable: the kinds of resources injected into served pages.
package org.readium.r2.shared

enum class Injectable(val rawValue: String) {
    Style("styles"),
    Script("scripts"),
    Font("fonts")
}
