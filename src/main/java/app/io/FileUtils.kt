/*
 * Copies a file byte for byte through streams. For a directory it only creates the target
 * directory, without copying its contents. Any existing target is deleted first, and each failing
 * step throws its own exception with a message.
 */
package app.io

import app.filesystem.FileOperationException
import com.bumptech.glide.d_2
import com.ironsource.oh
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

abstract class FileUtils : d_2() {

    companion object {

        /**
         * Copies the source file to the target, or creates the target directory when the source is a directory.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyFile(source: oh, target: oh) {
            if (!source.exists()) {
                throw CopyException(source, null, "The source file doesn't exist.")
            }
            // Overwriting needs the old target gone, so a target that cannot be deleted stops the
            // copy before any data is written.
            if (target.exists() && !target.delete()) {
                throw CopyException(source, target, "Tried to overwrite the destination, but failed to delete it.")
            }
            if (source.isDirectory) {
                if (!target.mkdirs()) {
                    throw FileOperationException(source, target, "Failed to create target directory.")
                }
            } else {
                // Missing parent directories are created so the output stream can open the target.
                target.parentFile?.mkdirs()
                FileInputStream(source).use { input ->
                    FileOutputStream(target).use { output ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        // The loop ends when read returns -1. Each pass writes only the bytesRead
                        // bytes just filled, not the whole 8192-byte buffer.
                        while (input.read(buffer).also { bytesRead = it } >= 0) {
                            output.write(buffer, 0, bytesRead)
                        }
                    }
                }
            }
        }
    }
}
