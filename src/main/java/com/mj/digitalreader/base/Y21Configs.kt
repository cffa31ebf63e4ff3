/*
 * Fixed string constants, each exposed as a getter that returns the same literal on every read.
 */
package com.mj.digitalreader.base

internal val APPTYPE get() = "szyd"
internal val PLATFORM get() = "android"
internal val VERSION get() = "3.0"
internal val EVENT_ID get() = "event001"
