package com.mj.digitalreader.utils

import android.content.Context
import android.widget.Toast
import com.mj.digitalreader.aflutter.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Carries the import/open events from the background work to the screen.
 */
class EventChannel(private val channel: Channel<Event>, private val scope: CoroutineScope) {

    suspend fun send(event: Event) = channel.send(event)

    /**
     * Shows each event to the user as a toast; failures with their message.
     */
    fun receive(context: Context): Job = scope.launch(Dispatchers.Main) {
        for (event in channel) {
            val message = when (event) {
                is Event.ImportPublicationSuccess -> "导入成功"
                is Event.ImportDatabaseFailed -> "无法保存到书库"
                is Event.ImportPublicationFailed -> event.errorMessage
                is Event.OpenBookError -> event.errorMessage
                is Event.UnableToMovePublication -> "无法移动文件"
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
