/*
 * Keeps uat and urt, each with its own expiry time, plus one issue time, all as Strings.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class UatModel(
    var issuetime: String,
    var uat: String,
    var expiretime_uat: String,
    var urt: String,
    var expiretime_urt: String,
    var us: Us
):Serializable
