/*
 * Pairs two VIP detail parts in one serializable object, and neither part may be null.
 */
package com.mj.digitalreader.member

import java.io.Serializable

data class Y21GetVipDetailsModel(
        var vipModelFirst: Y21GetVipDetailsModelFirst,
        var vipModelSecond: Y21GetVipDetailsModelSecond
) : Serializable
