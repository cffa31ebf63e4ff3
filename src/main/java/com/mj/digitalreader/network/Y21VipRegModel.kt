/*
 * Serializable, mutable data holder for one VIP registration record.
 */
package com.mj.digitalreader.network

import java.io.Serializable

/**
 * No property has a default, so every constructor call must supply all fourteen values; authid is
 * the only Int.
 */
data class Y21VipRegModel(
    var authid: Int,
    var idnofix: String,
    var idno: String,
    var name: String,
    var tel: String,
    var mail: String,
    var wechat: String,
    var username: String,
    var picurl: String,
    var address: String,
    var city: String,
    var vipcardno: String,
    var cardno: String,
    var lastupdate: String
):Serializable
