// Stand-in for the IDE's logger: warnings go to stderr.
package com.intellij.openapi.diagnostic

class Logger(private val name: String) {
  fun warn(message: String) = System.err.println("WARN $name: $message")
}

inline fun <reified T> logger() = Logger(T::class.java.simpleName)
