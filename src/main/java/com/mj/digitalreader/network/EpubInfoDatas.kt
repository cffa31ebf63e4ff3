/*
 * Serializable holder pairing an array of EpubInfoData records with a totalrows count.
 */
package com.mj.digitalreader.network

import java.io.Serializable

/**
 * The generated equals and hashCode compare datas by array reference, not by its elements.
 */
data class EpubInfoDatas(
        var totalrows: Int,
        var datas: Array<EpubInfoData>) : Serializable
