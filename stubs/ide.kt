// Stand-in for the IDE's action system; main fires the action on a file.
package com.intellij.openapi.actionSystem

import com.intellij.code.provenance.dev.actions.BlameWithChatterAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.runBlocking
import java.io.File

class DataKey<T>

object CommonDataKeys {
  val VIRTUAL_FILE = DataKey<VirtualFile>()
}

class Presentation {
  /**
   * Starts false here, unlike the IDE, where a new presentation is enabled and visible.
   */
  var isEnabledAndVisible = false
}

class AnActionEvent(val project: Project?, private val data: Map<DataKey<*>, Any>) {
  val presentation = Presentation()

  fun <T> getData(key: DataKey<T>): T? = data[key] as T?
}

enum class ActionUpdateThread { BGT }

abstract class AnAction {
  open fun update(e: AnActionEvent) {}
  open fun getActionUpdateThread() = ActionUpdateThread.BGT
  abstract fun actionPerformed(e: AnActionEvent)
}

fun main(args: Array<String>) = runBlocking {
  val event = AnActionEvent(Project(this), mapOf(CommonDataKeys.VIRTUAL_FILE to VirtualFile(File(args[0]).absoluteFile)))
  val action = BlameWithChatterAction()
  action.update(event)
  if (event.presentation.isEnabledAndVisible) action.actionPerformed(event) else println("Blame with Chatter is hidden here")
}
