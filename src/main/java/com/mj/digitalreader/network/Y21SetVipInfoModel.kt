/*
 * Serializable pair of flag and info strings; neither has a default, so both must be given.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class Y21SetVipInfoModel(
    var flag: String,
    var info: String
):Serializable
