/*
 * Callback for a JavaScript evaluation result that discards the result.
 */
package com.mj.digitalreader.bookdetail

object SearchResultCallback : (String) -> Unit {
    override fun invoke(result: String) {
    }

}
