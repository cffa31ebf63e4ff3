package com.mj.digitalreader.member

import com.mj.digitalreader.network.Y21GetVipDetailsModel as VipDetails

/**
 * The two elements of the VIP details reply, who the member is and the member's books, are each read
 * into the network model that holds both parts' fields.
 */
typealias Y21GetVipDetailsModelFirst = VipDetails
typealias Y21GetVipDetailsModelSecond = VipDetails
