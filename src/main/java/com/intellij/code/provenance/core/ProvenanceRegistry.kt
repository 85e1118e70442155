/*
 * Reads the provenance.enabled system property once; an absent property gives false.
 */
package com.intellij.code.provenance.core

object ProvenanceRegistry {
  val isProvenanceEnabled = System.getProperty("provenance.enabled").toBoolean()
}
