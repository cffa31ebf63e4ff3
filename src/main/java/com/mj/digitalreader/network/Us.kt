/*
 * Holds identity, library-card, account and VPN-type values as thirteen non-null, mutable strings,
 * and is Serializable so a whole instance can go through Java serialization.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class Us(
    var identityNo: String,
    var identityType: String,
    var nameCn: String,
    var shlibBorrower: String,
    var shlibCardFunction: String,
    var shlibCardNo: String,
    var shlibCardSid: String,
    var shlibCardStatus: String,
    var shlibCardType: String,
    var shlibLibId: String,
    var userType: String,
    var username: String,
    var vpnType:String,
): Serializable
