/*
 * Stand-in for CoCo's CoCoConfigs: only the members this app calls. It holds where a crop writes
 * its result: this file, or a new file inside it when the path is a folder.
 */
package com.qw.photo;

import java.io.File;

public class CoCoConfigs {
    static File cropsResultFile;

    private CoCoConfigs() {
    }

    public static void configCropsResultFile(String path) {
        cropsResultFile = path == null ? null : new File(path);
    }
}
