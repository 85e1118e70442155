// Stand-in for the IDE's virtual file: a file on disk.
package com.intellij.openapi.vfs

import java.io.File

open class VirtualFile(private val file: File, val isInLocalFileSystem: Boolean = true) {
  val name = file.name
  val path = file.path
  val isDirectory = file.isDirectory

  fun toNioPath() = file.toPath()
}
