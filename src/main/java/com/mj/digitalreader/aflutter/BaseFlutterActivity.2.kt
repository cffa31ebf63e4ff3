package com.mj.digitalreader.aflutter

import android.content.Context
import android.net.Uri
import com.mj.digitalreader.utils.ContentResolverUtil
import java.io.File
import java.util.UUID
import org.readium.r2.shared.util.mediatype.MediaType

/**
 * Keys of the argument maps passed over the channel. Renaming a value changes the key that is
 * sent.
 */
internal const val arg_epub_path: String = "epub_path"
internal const val arg_share_image_path: String = "share_image_path"
internal const val arg_share_image_to: String = "share_image_to"
internal const val arg_lcpl_path: String = "lcpl_path"
internal const val arg_password: String = "password"
internal const val arg_token_uat: String = "token_uat"
internal const val arg_token_aat: String = "token_aat"
internal const val arg_book_id: String = "book_id"
internal const val arg_book_lid: String = "book_lid"
internal const val arg_reason_name: String = "reason_name"
internal const val arg_book_name: String = "book_name"
internal const val arg_process_state: String = "process_state"
internal const val arg_download_percent: String = "download_percent"
internal const val arg_download_finished: String = "download_finished"
internal const val arg_error_message: String = "error_message"
internal const val arg_fold: String = "fold"
internal const val arg_forget_password_link: String = "forget_password_link"
internal const val arg_read_percent: String = "read_percent"
internal const val arg_last_read_time: String = "last_read_time"

//settings
internal const val process_state_none = 0
/**
 * Each stage is 10 apart, and later stages have larger values.
 */
internal const val process_state_preparing = 10
internal const val process_state_downloading = 20
internal const val process_state_complete = 30

//flutter to native
internal const val native_method_set_password: String = "native_method_set_password"
/**
 * Method names called from Flutter. The native handler matches on these exact strings.
 */
internal const val native_method_setup_token: String = "native_method_setup_token"
internal const val native_method_read_from_added: String = "native_method_read_from_added"
internal const val native_method_read_from_network: String = "native_method_read_from_network"
internal const val native_method_remove_processor: String = "native_method_remove_processor"
internal const val native_method_clear_cache:String = "native_method_clear_cache"
internal const val native_method_share:String ="native_method_share"
internal const val native_method_stop_server:String ="native_method_stop_server"

//native to flutter
internal const val flutter_method_current_state: String = "method_state"
/**
 * The string value is what gets sent, not the constant's name. For example, the current-state call
 * goes out as "method_state".
 */
internal const val flutter_method_download_percent: String = "method_download_percent"
internal const val flutter_method_error: String = "method_error"
internal const val flutter_method_read_percent: String = "method_read_percent"
internal const val flutter_method_update_book_name = "method_update_book_name"
internal const val flutter_method_update_book_lid = "method_update_book_lid"
internal const val flutter_method_last_read_time = "method_last_read_time"
internal const val flutter_method_request_password = "method_request_password"
internal const val flutter_method_password_invalid = "method_password_invalid"
internal const val flutter_method_credits_share = "method_credits_share"
internal const val flutter_method_credits_read = "method_credits_read"
internal const val flutter_method_withdraw = "method_withdraw"
/**
 * Both sides must open the channel with this same name.
 */
internal const val channelName = "mj/channel/process"

/**
 * Returns null on any exception rather than throwing. The path is built by plain concatenation, so
 * dir needs its own trailing separator.
 */
internal suspend fun Uri.copyToTempFile(context: Context, dir: String): File? {
    try {
        // A random UUID name keeps concurrent copies into the same dir from colliding.
        val name = UUID.randomUUID().toString()
        val mimeType = MediaType
            .ofUri(this, context.contentResolver)
        // Falls back to a "tmp" extension when the media type or its extension is unknown. For
        // example, dir "/c/" gives "/c/<uuid>.tmp".
        val fileName = dir + name + '.' + (mimeType?.fileExtension ?: "tmp")
        ContentResolverUtil.getContentInputStream(context, this, fileName)
        // Returns a File built from the path. This function never checks that the file exists.
        return File(fileName)
    } catch (e: Exception) {
        return null
    }
}
