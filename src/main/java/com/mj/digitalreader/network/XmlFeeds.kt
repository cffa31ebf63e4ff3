/*
 * Builds a serializable list of XmlEntry objects from one of several result models. Each
 * constructor fills entrys once, in the source list's order.
 */
package com.mj.digitalreader.network

import java.io.Serializable
import java.util.ArrayList

class XmlFeeds : Serializable {
    var entrys: MutableList<XmlEntry> = ArrayList()

    constructor() {}

    constructor(infoModel: EpubInfoDatas) {
        for (data in infoModel.datas) {
            // Both boolean flags start false, and the last argument is always the literal "0".
            entrys.add(XmlEntry(data.v7, data.v9, data.v13, data.v14, data.v15, data.v10, false, false, "0"))
        }
    }

    constructor(result: SearchResultModel) {
        for (info in result.lst) {
            entrys.add(XmlEntry(info.fbookid, info.ftitle, info.fauthor, info.fcover, info.fpublisher, info.fisbn, false, false, "0"))
        }
    }

    constructor(infomodel: EpubInfoDatas, booksInShelfModel: BooksInShelfModel, isBorrowed: Boolean, isFavorited: Boolean) {
        for (data in infomodel.datas) {
            for (model in booksInShelfModel.datas) {
                // For each data item, the first shelf record whose v1 equals its v7 supplies v6,
                // and break stops the scan there. Items with no match are skipped, so entrys can
                // be shorter than datas.
                if (data.v7.equals(model.v1)) {
                    entrys.add(XmlEntry(data.v7, data.v9, data.v13, data.v14, data.v15, data.v10, isFavorited, isBorrowed, model.v6))
                    break
                }
            }
        }
    }
}
