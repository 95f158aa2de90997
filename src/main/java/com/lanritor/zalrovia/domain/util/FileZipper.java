package com.lanritor.zalrovia.domain.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder into a zip file.
 */
public class FileZipper {
    /**
     * Zips every file under sourceDirectory whose name, and whose folders' names, the filter
     * accepts. Entries are named relative to sourceDirectory. zipPath is relative to the external
     * storage root; its folders are created as needed.
     */
    public static void zipDirectory(String sourceDirectory, String zipPath, FilenameFilter filter) throws IOException {
        File zipFile = new File(Environment.getExternalStorageDirectory(), zipPath);
        zipFile.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            addFolder(out, new File(sourceDirectory), "", filter);
        }
    }

    private static void addFolder(ZipOutputStream out, File folder, String prefix, FilenameFilter filter) throws IOException {
        File[] files = folder.listFiles(filter);
        if (files == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File file : files) {
            String name = prefix + file.getName();
            if (file.isDirectory()) {
                addFolder(out, file, name + "/", filter);
                continue;
            }
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            out.closeEntry();
        }
    }
}
