/*
 * Holds one book of a search result as mutable Strings, even the rating, size and ISBN, and is
 * Serializable so Java serialization can write it out.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class SearchResultBookInfo(
    var fauthor: String,
    var fbookid: String,
    var fclassno: String,
    var fcommonclass: String,
    var fcover: String,
    var fdoubanLink: String,
    var fdoubanRate: String,
    var fepubsize: String,
    var fhtmlList: String,
    var fisbn: String,
    var fpublisher: String,
    var fresid: String,
    var fsummary: String,
    var ftitle: String
) : Serializable
