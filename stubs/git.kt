// Stand-in for the IDE's git plug-in.
package git4idea.repo

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.io.File

class GitRepository(val root: VirtualFile)

class GitRepositoryManager {
  /**
   * Searches parent folders on disk for .git, unlike the IDE, which uses registered VCS roots.
   */
  fun getRepositoryForFile(file: VirtualFile): GitRepository? =
    generateSequence(file.toNioPath().toFile()) { it.parentFile }
      .firstOrNull { File(it, ".git").exists() }
      ?.let { GitRepository(VirtualFile(it)) }

  companion object {
    fun getInstance(project: Project) = GitRepositoryManager()
  }
}
