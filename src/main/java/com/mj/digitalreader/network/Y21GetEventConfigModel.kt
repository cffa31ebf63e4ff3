/*
 * Serializable data class of eleven String fields; starttime, regend and the other times stay as
 * raw strings, with no parsing or checks.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class Y21GetEventConfigModel(var platform : String, var apptype : String, var starttime : String,
                                  var endtime : String, var regstart : String, var regend : String,
                                  var showstart : String, var showend : String, var eventid : String,
                                  var showposter : String, var showbanner : String):Serializable
