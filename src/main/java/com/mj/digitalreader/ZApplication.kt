package com.mj.digitalreader

import android.content.ContentResolver
import android.content.Context

const val MM_APP_ID = "YOUR_WECHAT_APP_ID"

/**
 * Always resolves through the application context, not the receiver's own.
 */
val Context.resolver: ContentResolver
  get() = applicationContext.contentResolver
