/*
 * Small coroutine experiments; main runs only the async variant, and each variant blocks its
 * thread with runBlocking so GlobalScope work has time to run.
 */
package com.mj.digitalreader

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

fun main(args: Array<String>) {
  useGlobalScopeAsync()
}

private fun useRunBlocking() {
  runBlocking {
    delay(10 * 1000L)
  }
}

private fun useGlobalScopeLaunch() {


  GlobalScope.launch {
    for (i in 1..5) {
      delay(1 * 1000L)
    }
  }
  // The 10-second block outlasts the launched loop's five 1-second delays.
  runBlocking {
    delay(10 * 1000L)
  }
}

private fun useGlobalScopeAsync() {
  GlobalScope.async {
    delay(1000L)
    "World!"
  }
  runBlocking {
    for (i in 1..5) {
      delay(1 * 1000L)
    }
  }
}
