/*
 * A project service that holds a coroutine scope, looked up per project through getInstance.
 */
package com.intellij.code.provenance.core.events

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

class ProvenanceEvents(val scope: CoroutineScope) {
  companion object {
    fun getInstance(project: Project) = project.getService(ProvenanceEvents::class.java)
  }
}
