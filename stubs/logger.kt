// Stand-in for the IDE's logger: warnings go to stderr.
package com.intellij.openapi.diagnostic

class Logger {
  fun warn(message: String) = System.err.println("WARN: $message")
}

inline fun <reified T> logger() = Logger()
