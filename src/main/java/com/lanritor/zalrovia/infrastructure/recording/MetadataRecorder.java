package com.lanritor.zalrovia.infrastructure.recording;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes a recording's metadata file (meta.csv) beside its audio: one "name,value" row per entry.
 */
public class MetadataRecorder {

    private FileWriter writer;

    public void start(String fileName) throws IOException {
        writer = new FileWriter(fileName);
    }

    public void saveStartTime(long startTime) throws IOException {
        writer.write("start_time," + startTime + "\n");
    }

    public void stop() throws IOException {
        writer.close();
        writer = null;
    }
}
