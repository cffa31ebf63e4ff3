/*
 * Holds a fulfilled publication's local URL together with its suggested file name.
 */
package com.mj.digitalreader.drm

data class DRMFulfilledPublication(val localURL: String, val suggestedFilename: String)
