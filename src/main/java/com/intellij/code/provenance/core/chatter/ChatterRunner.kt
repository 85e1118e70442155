/*
 * Runs an external binary with arguments in a working directory on the IO dispatcher, and returns
 * the exit code, a timeout flag and both output streams. Both streams are read concurrently while
 * the process is awaited, so a full pipe cannot stall the process. After 60 seconds the process is
 * killed.
 */
package com.intellij.code.provenance.core.chatter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

class ChatterRunner(private val binary: Path) {
  data class Result(val exitCode: Int, val timedOut: Boolean, val stdout: String, val stderr: String)

  suspend fun run(args: List<String>, workDir: Path): Result = withContext(Dispatchers.IO) {
    val process = ProcessBuilder(listOf(binary.toString()) + args).directory(workDir.toFile()).start()
    val stdout = async { process.inputStream.bufferedReader().readText() }
    val stderr = async { process.errorStream.bufferedReader().readText() }
    val timedOut = !process.waitFor(60, TimeUnit.SECONDS)
    if (timedOut) process.destroyForcibly().waitFor()
    Result(process.exitValue(), timedOut, stdout.await(), stderr.await())
  }

  companion object {
    fun fromProvider(): ChatterRunner? {
      // A missing property returns null before any path is built. A path that is not an executable
      // regular file also gives null.
      val path = Path.of(System.getProperty("provenance.chatter.path") ?: return null).toAbsolutePath()
      return if (Files.isRegularFile(path) && Files.isExecutable(path)) ChatterRunner(path) else null
    }
  }
}
