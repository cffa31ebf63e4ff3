/*
 * Serializable pair of a code string and a msg string, both non-null and mutable.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class Errors(
        var code: String,
        var msg: String) : Serializable
