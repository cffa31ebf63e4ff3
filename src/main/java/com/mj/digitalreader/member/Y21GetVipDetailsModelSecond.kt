package com.mj.digitalreader.member

import java.io.Serializable

/**
 * Second element of the VIP details reply: the member's finished and current books.
 */
data class Y21GetVipDetailsModelSecond(
        var lstfinished: MutableList<String> = arrayListOf(),
        var lstreading: MutableList<String> = arrayListOf()
) : Serializable
