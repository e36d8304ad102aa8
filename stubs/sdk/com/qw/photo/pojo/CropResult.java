/*
 * Stand-in for CoCo's CropResult: only the members this app calls. It holds the file of
 * the centre-cropped, scaled image.
 */
package com.qw.photo.pojo;

import java.io.File;

public class CropResult {
    private final File savedFile;

    public CropResult(File savedFile) {
        this.savedFile = savedFile;
    }

    public File getSavedFile() {
        return savedFile;
    }
}
