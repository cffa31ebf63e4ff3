/*
 * Carries an event's configuration as mutable string fields that can pass through standard Java
 * serialization.
 */
package com.mj.digitalreader.member

import java.io.Serializable

/**
 * Every field defaults to an empty string, so an instance can be built with no arguments and then
 * filled in.
 */
data class Y21GetEventConfigModel(
        var platform: String = "",
        var apptype: String = "",
        var starttime: String = "",
        var endtime: String = "",
        var regstart: String = "",
        var regend: String = "",
        var showstart: String = "",
        var showend: String = "",
        var eventid: String = "",
        var showposter: String = "",
        var showbanner: String = ""

) : Serializable
