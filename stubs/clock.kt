// Stand-in for the IDE's clock.
package com.intellij.openapi.util

object Clock {
  fun getTime() = System.currentTimeMillis()
}
