// Small replacement for Readium's LCP service, standing in for the LCP licence server: no licence is
// ever granted, so acquiring a protected publication always fails with a message for the user.
package org.readium.r2.lcp

import android.content.Context
import java.io.File
import org.readium.r2.shared.UserException
import org.readium.r2.shared.publication.ContentProtection
import org.readium.r2.shared.util.Try

class LcpException(message: String) : UserException(message)

interface LcpService {

    fun contentProtection(): ContentProtection

    suspend fun acquirePublication(lcpl: File, onProgress: (Double) -> Unit = {}): Try<AcquiredPublication, LcpException>

    data class AcquiredPublication(val localFile: File, val suggestedFilename: String)

    companion object {
        operator fun invoke(context: Context): LcpService? = RefusingLcpService()
    }
}

private class RefusingLcpService : LcpService {

    private val protection = object : ContentProtection {}

    override fun contentProtection(): ContentProtection = protection

    override suspend fun acquirePublication(
        lcpl: File,
        onProgress: (Double) -> Unit
    ): Try<LcpService.AcquiredPublication, LcpException> =
        Try.failure(LcpException("The licence of this publication cannot be acquired: the licence server refused it."))
}
