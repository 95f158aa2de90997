/*
 * Appends usage analytics as CSV files in a folder on external storage. It records usability
 * questionnaire results, screen enter and exit times, and touch points for each screen. Each
 * method builds its File lazily in a static field, creates the parent folders, then opens a fresh
 * appending FileWriter for every call and closes it after one row. A header is written only when
 * the file does not exist yet. That check must run before the writer opens, because opening an
 * appending FileWriter creates the file.
 */
package com.lanritor.zalrovia.presentation.analytics;

import android.os.Environment;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AnalyticsIO {

    public static final String FOLDER_PATH = "Zalrovia/.Analytics";
    private static File screenChangeLogFile;
    private static File touchMapLogFile;
    /**
     * Formats only hour, minute and second of local time, so the rows carry no date.
     */
    private static DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private static File usabilityScaleFile;

    /**
     * On first use writes a header of Q1 to Qn plus Total, then one row of the raw responses
     * followed by finalValue. For responses 3 and 1 with a total of 55, the file gets
     * "Q1,Q2,Total" then "3,1,55".
     */
    public static void saveUsabilityScale(int[] response, int finalValue) throws IOException {
        if (usabilityScaleFile == null) {
            usabilityScaleFile = new File(Environment.getExternalStorageDirectory(), FOLDER_PATH + "/usability.csv");
            usabilityScaleFile.getParentFile().mkdirs();
        }
        boolean shouldAddCSVHeader = !usabilityScaleFile.exists();

        FileWriter writer = new FileWriter(usabilityScaleFile, true);

        for (int i = 0; i < response.length; i++) {
            if (shouldAddCSVHeader)
                writer.append("Q" + (i + 1) + ",");
        }
        if (shouldAddCSVHeader)
            writer.append("Total\n");
        for (int i = 0; i < response.length; i++) {
            writer.append(response[i] + ",");
        }
        writer.append(finalValue + "\n");
        writer.close();
    }

    /**
     * Returns true while the screen change file is still absent, and callers take that as the
     * signal to write the CSV header.
     */
    private static boolean initializeScreenChangeLogFile() {
        if (screenChangeLogFile == null) {
            screenChangeLogFile = new File(Environment.getExternalStorageDirectory(), FOLDER_PATH + "/screenChanges.csv");
            screenChangeLogFile.getParentFile().mkdirs();
        }

        return !screenChangeLogFile.exists();
    }

    public static void logScreenExit(String screenName, long timeOfExit, long durationOfView) throws IOException {
        boolean shouldAddCSVHeader = initializeScreenChangeLogFile();
        FileWriter writer = new FileWriter(screenChangeLogFile, true);
        if (!screenChangeLogFile.exists())
            screenChangeLogFile.getParentFile().mkdirs();

        if (shouldAddCSVHeader)
            writer.append("Time,Action,Screen,Duration\n");

        // Keeps the text from the last dot up to the last at sign, dot included, so
        // "app.HomeController@1f2e" is stored as ".HomeController".
        if (screenName.contains("@"))
            screenName = screenName.substring(screenName.lastIndexOf("."), screenName.lastIndexOf("@"));

        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timeOfExit);

        // Row layout is Time,Exit,Screen,Duration, where Duration is the elapsed value the caller
        // passes in.
        writer.append(timeFormat.format(date.getTime()) + ",Exit," + screenName + "," + durationOfView + "\n");
        writer.close();
    }

    public static void logScreenEnter(String screenName, long timeOfEntry) throws IOException {
        boolean shouldAddCSVHeader = initializeScreenChangeLogFile();

        FileWriter writer = new FileWriter(screenChangeLogFile, true);
        if (!screenChangeLogFile.exists())
            screenChangeLogFile.getParentFile().mkdirs();

        if (shouldAddCSVHeader)
            writer.append("Time,Action,Screen,Duration\n");

        if (screenName.contains("@"))
            screenName = screenName.substring(screenName.lastIndexOf("."), screenName.lastIndexOf("@"));

        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timeOfEntry);

        // Enter rows leave the Duration column empty.
        writer.append(timeFormat.format(date.getTime()) + ",Enter," + screenName + "\n");
        writer.close();
    }

    public static void logTouchEvent(MotionEvent event, String screenName, int screenWidth, int screenHeight) throws IOException {
        // The cached file is only replaced when its name no longer matches screenName.
        if (touchMapLogFile == null || !touchMapLogFile.getName().equals("touchMap_" + screenName + ".csv")) {
            touchMapLogFile = new File(Environment.getExternalStorageDirectory(), FOLDER_PATH + "/touchMap_" + screenName + ".csv");
            touchMapLogFile.getParentFile().mkdirs();
            // The first line of each touch map file holds the screen width and height, written
            // only when the file is new. Returning to a screen appends to the existing file
            // without a second size line.
            if (!touchMapLogFile.exists()) {
                FileWriter writer = new FileWriter(touchMapLogFile, true);
                writer.append(screenWidth + "," + screenHeight + "\n");
                writer.close();
            }
        }

        // Each row is the raw MotionEvent action code followed by the x and y position truncated
        // to whole pixels.
        FileWriter writer = new FileWriter(touchMapLogFile, true);
        writer.append(event.getAction() + ",");
        writer.append((int) event.getX() + ",");
        writer.append((int) event.getY() + "\n");
        writer.close();
    }
}
