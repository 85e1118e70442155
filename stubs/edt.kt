// Stand-in for the IDE's EDT dispatcher: Swing's event thread.
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers

val Dispatchers.EDT get() = Main
