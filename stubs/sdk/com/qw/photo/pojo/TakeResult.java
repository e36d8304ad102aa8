/*
 * Stand-in for CoCo's TakeResult: only the members this app calls. It holds the file of
 * the photo the camera wrote.
 */
package com.qw.photo.pojo;

import java.io.File;

public class TakeResult {
    private final File savedFile;

    public TakeResult(File savedFile) {
        this.savedFile = savedFile;
    }

    public File getSavedFile() {
        return savedFile;
    }
}
