/*
 * Pairs a datas list with a separate totalrows count; nothing here checks the count against the
 * list size.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class WeeklyRecModel(
    var totalrows:Int,
    var datas: List<WeeklyRecDatasModel>,
): Serializable
