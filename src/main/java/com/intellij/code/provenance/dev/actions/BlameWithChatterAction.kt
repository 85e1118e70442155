/*
 * Runs the chatter blame command for a selected local file and shows its raw output in an
 * in-memory editor tab. update enables the action from the project, the file kind and two registry
 * flags, while actionPerformed repeats the file checks, records the click time and launches the
 * work in the ProvenanceEvents project scope. runChatterBlame finds the git root, runs the binary
 * and formats the text, then openInScratch moves to the EDT to open it. A missing repository or
 * binary yields an explanatory message instead of a run.
 */
package com.intellij.code.provenance.dev.actions

import com.intellij.code.provenance.core.ProvenanceRegistry
import com.intellij.code.provenance.core.chatter.ChatterRunner
import com.intellij.code.provenance.core.events.ProvenanceEvents
import com.intellij.code.provenance.dev.ProvenanceDevRegistry
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Clock
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.testFramework.LightVirtualFile
import git4idea.repo.GitRepositoryManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.Instant

private val LOG = logger<BlameWithChatterAction>()

/**
 * Dev action that runs `chatter blame <file> --repo=<repo-root>` through
 * [ChatterRunner] and opens the raw stdout/stderr in a scratch buffer.
 */
internal class BlameWithChatterAction : AnAction(), DumbAware {
  override fun update(e: AnActionEvent) {
    val project = e.project
    val file = e.getData(CommonDataKeys.VIRTUAL_FILE)
    // Shown only for a regular local file with both registry flags on; local is required because
    // the path later comes from toNioPath.
    e.presentation.isEnabledAndVisible =
      project != null &&
      file != null &&
      !file.isDirectory &&
      file.isInLocalFileSystem &&
      ProvenanceRegistry.isProvenanceEnabled &&
      ProvenanceDevRegistry.enabledDevActions
  }

  // Runs update on a background thread, so it must not touch UI state.
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val file = e.getData(CommonDataKeys.VIRTUAL_FILE) ?: return
    if (file.isDirectory || !file.isInLocalFileSystem) return
    // Taken at click time, so the buffer name reflects the invocation rather than when the process
    // finished.
    val invocationMillis = Clock.getTime()

    // Launched off the EDT in the project-bound scope, so the blocking process run does not freeze
    // the UI.
    ProvenanceEvents.getInstance(project).scope.launch {
      val resultText = runChatterBlame(project, file) ?: return@launch
      openInScratch(project, file.name, resultText, invocationMillis)
    }
  }

  private suspend fun runChatterBlame(project: Project, file: VirtualFile): String? {
    val repoRoot = GitRepositoryManager.getInstance(project)
      .getRepositoryForFile(file)
      ?.root
      ?.toNioPath()
    // Failures return text instead of null so the user still sees the reason in the scratch tab.
    if (repoRoot == null) {
      val message = "No git repository found for ${file.path}"
      LOG.warn(message)
      return message
    }

    val runner = ChatterRunner.fromProvider()
    if (runner == null) {
      LOG.warn("Chatter binary is unavailable")
      return "Chatter binary is unavailable on this platform"
    }

    val filePath = file.toNioPath()
    // For /r/src/A.kt in repo /r this gives blame /r/src/A.kt --repo=/r, and the process also runs
    // with /r as its working directory.
    val args = listOf("blame", filePath.toString(), "--repo=$repoRoot")
    val result = runner.run(args, repoRoot)
    return buildString {
      appendLine("$ chatter ${args.joinToString(" ")}")
      appendLine("exit=${result.exitCode} timedOut=${result.timedOut}")
      appendLine("=".repeat(80))
      // Empty streams are omitted, so the stderr separator appears only when stderr has content.
      if (result.stdout.isNotEmpty()) {
        appendLine(result.stdout)
      }
      if (result.stderr.isNotEmpty()) {
        appendLine("--- stderr ---")
        appendLine(result.stderr)
      }
    }
  }

  private suspend fun openInScratch(project: Project, sourceFileName: String, text: String, invocationMillis: Long) {
    // Opening editors must happen on the EDT, hence the dispatcher switch after the background
    // run.
    withContext(Dispatchers.EDT) {
      openScratchOnEdt(sourceFileName, invocationMillis, project, text)
    }
  }
}

private fun openScratchOnEdt(sourceFileName: String, invocationMillis: Long, project: Project, text: String) {
  // The ISO-8601 instant in the name keeps repeated runs on the same file in separate tabs.
  val name = "chatter-blame-$sourceFileName-${Instant.ofEpochMilli(invocationMillis)}.txt"
  // The buffer lives only in memory and is never written to disk; true gives it focus.
  FileEditorManager.getInstance(project).openFile(LightVirtualFile(name, text), true)
}
