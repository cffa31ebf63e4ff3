/*
 * Holds the three string values of one entry in a WeeklyRecModel datas list.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class WeeklyRecDatasModel(
    var v2: String,
    var v3: String,
    var v7: String,
): Serializable
