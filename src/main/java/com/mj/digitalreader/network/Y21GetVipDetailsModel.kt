/*
 * Serializable, mutable data holder for one VIP details record.
 */
package com.mj.digitalreader.network

import java.io.Serializable

/**
 * Every property has a default, so a no-argument instance holds empty strings, false and two empty
 * mutable lists.
 */
data class Y21GetVipDetailsModel(
    var eventid: String = "",
    var name: String = "",
    var username: String = "",
    var picurl: String = "",
    var vipcardno: String = "",
    var isReg: Boolean = false,
    var lstfinished: MutableList<String> = arrayListOf(),
    var lstreading: MutableList<String> = arrayListOf()
) : Serializable
