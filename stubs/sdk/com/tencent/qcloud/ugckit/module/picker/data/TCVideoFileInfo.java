/*
 * Stand-in for the short-video kit's picked video: a file from the device's MediaStore.
 */
package com.tencent.qcloud.ugckit.module.picker.data;

public class TCVideoFileInfo {
    private final String filePath;
    private final String fileName;
    private final long duration;

    public TCVideoFileInfo(String filePath, String fileName, long duration) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    /** Milliseconds. */
    public long getDuration() {
        return duration;
    }
}
