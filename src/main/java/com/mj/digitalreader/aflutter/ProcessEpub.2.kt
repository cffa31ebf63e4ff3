/*
 * Integer state codes, ascending from zero in steps of ten.
 */
package com.mj.digitalreader.aflutter

internal const val process_state_none = 0;
internal const val process_state_preparing = 10;
internal const val process_state_downloading = 20;
internal const val process_state_complete = 30;
