/*
 * Holds one page of search results: the books in lst and the paging values, all left as unparsed
 * Strings.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class SearchResultModel(
    var classtype: String,
    var displaylevel: String,
    var lst: Array<SearchResultBookInfo>,
    var maxrows: String,
    var pageno: String,
    var pagesize: String
):Serializable
