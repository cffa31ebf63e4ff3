/*
 * Closed set of import and open outcomes; failures carry an error message, except the
 * database-import and move cases.
 */
package com.mj.digitalreader.aflutter

sealed class Event {
    object ImportPublicationSuccess : Event()
    object ImportDatabaseFailed : Event()

    // Failure events
    class ImportPublicationFailed(val errorMessage: String) : Event()
    class OpenBookError(val errorMessage: String) : Event()
    object UnableToMovePublication : Event()
}
