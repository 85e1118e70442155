// Stand-in for the IDE's project.
package com.intellij.openapi.project

import kotlinx.coroutines.CoroutineScope

interface DumbAware

class Project(private val scope: CoroutineScope) {
  /**
   * Builds a new service on each call, unlike the IDE, which keeps one instance.
   */
  fun <T> getService(serviceClass: Class<T>): T = serviceClass.getConstructor(CoroutineScope::class.java).newInstance(scope)
}
