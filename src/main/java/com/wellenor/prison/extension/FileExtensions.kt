/*
 * Renames a file inside its directory and returns the target File, whether or not the rename
 * succeeded.
 */
package com.wellenor.prison.extension

import java.io.File

fun File.rename(newName: String): File {
    val newFile = File(parentFile,newName)
    try {
        renameTo(newFile)


    } catch (e: Exception) {

    }
    return newFile
}
