/*
 * Reads the provenance.dev.actions system property once; an absent property gives false.
 */
package com.intellij.code.provenance.dev

object ProvenanceDevRegistry {
  val enabledDevActions = System.getProperty("provenance.dev.actions").toBoolean()
}
