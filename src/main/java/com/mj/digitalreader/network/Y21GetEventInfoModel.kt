/*
 * Serializable data class with five strings plus an Int, attendcnt, all compared by the generated
 * equals.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class Y21GetEventInfoModel(var eventid : String, var title : String, var pricepics : String,
                                var infos : String, var attendcnt : Int, var lastupdate : String):Serializable
