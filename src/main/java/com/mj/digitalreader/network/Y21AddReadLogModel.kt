/*
 * Serializable data class holding a flag string and an info string.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class Y21AddReadLogModel(var flag : String, var info : String):Serializable
