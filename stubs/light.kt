// Stand-in for the IDE's in-memory file.
package com.intellij.testFramework

import com.intellij.openapi.vfs.VirtualFile
import java.io.File

class LightVirtualFile(name: String, val content: CharSequence) : VirtualFile(File(name), false)
