package com.mj.digitalreader.member

import java.io.Serializable

/**
 * First element of the VIP details reply: who the member is. Absent fields read as empty.
 */
data class Y21GetVipDetailsModelFirst(
        var eventid: String = "",
        var name: String = "",
        var username: String = "",
        var picurl: String = "",
        var vipcardno: String = "",
        var isReg: Boolean = false
) : Serializable
