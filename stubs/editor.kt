// Stand-in for the IDE's editors: a buffer is printed.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.project.Project
import com.intellij.testFramework.LightVirtualFile

class FileEditorManager {
  fun openFile(file: LightVirtualFile, focusEditor: Boolean) = println("${file.name}\n${file.content}")

  companion object {
    fun getInstance(project: Project) = FileEditorManager()
  }
}
