/*
 * Mutable serializable record of a string id and twenty-four non-null string fields, v1 to v24.
 */
package com.mj.digitalreader.network

import java.io.Serializable

/**
 * As a data class, its equals, hashCode, toString and copy cover all twenty-five properties, so
 * two records are equal only when every field matches.
 */
data class EpubInfoData(
        var id: String,
        var v1: String,
        var v2: String,
        var v3: String,
        var v4: String,
        var v5: String,
        var v6: String,
        var v7: String,
        var v8: String,
        var v9: String,
        var v10: String,
        var v11: String,
        var v12: String,
        var v13: String,
        var v14: String,
        var v15: String,
        var v16: String,
        var v17: String,
        var v18: String,
        var v19: String,
        var v20: String,
        var v21: String,
        var v22: String,
        var v23: String,
        var v24: String) : Serializable
