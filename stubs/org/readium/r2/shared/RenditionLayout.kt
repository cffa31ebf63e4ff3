// Small replacement for Readium's RenditionLayout: how an EPUB is laid out (rendition:layout).
package org.readium.r2.shared

enum class RenditionLayout {
    Reflowable,
    Fixed
}
