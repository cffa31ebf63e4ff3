// Small replacement for Readium's UserException: an error whose message is meant for the user.
package org.readium.r2.shared

import android.content.Context

open class UserException(override val message: String) : Exception(message) {

    open fun getUserMessage(context: Context): String = message
}
