/*
 * Stand-in for CoCo's DisposeResult: only the members this app calls. It holds the file of
 * the picked or taken image, copied into its file.
 */
package com.qw.photo.pojo;

import java.io.File;

public class DisposeResult {
    private final File savedFile;

    public DisposeResult(File savedFile) {
        this.savedFile = savedFile;
    }

    public File getSavedFile() {
        return savedFile;
    }
}
