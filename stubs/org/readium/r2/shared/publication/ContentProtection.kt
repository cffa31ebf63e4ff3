// Small replacement for Readium's ContentProtection: the marker type a DRM service hands to the Streamer.
package org.readium.r2.shared.publication

interface ContentProtection
