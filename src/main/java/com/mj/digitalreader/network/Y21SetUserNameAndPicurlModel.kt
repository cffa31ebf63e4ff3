/*
 * Serializable, mutable pair of flag and info strings, both required.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class Y21SetUserNameAndPicurlModel(
    var flag: String,
    var info: String
):Serializable
