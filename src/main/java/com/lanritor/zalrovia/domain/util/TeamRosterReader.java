/*
 * Reads a team roster line by line from one InputStream, in one of three shapes: parsed DD1380Info
 * and AhltaT pairs from RosterStringParser, raw lines, or 13-column arrays with quoted commas kept
 * inside their field. Each read method closes the stream in its finally block, so only the first
 * read call on an instance sees data. An IOException is logged and the lines read before it are
 * still returned.
 */
package com.lanritor.zalrovia.domain.util;

import android.util.Log;
import android.util.Pair;

import zalrovia.batman.dd1380library.dd1380.AhltaT;
import zalrovia.batman.dd1380library.dd1380.DD1380Info;

import camera.batman.dd1380commandslibrary.command.util.RosterStringParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TeamRosterReader {

    /**
     * Consumed and closed by the first read method called.
     */
    InputStream inputStream;

    public TeamRosterReader(InputStream inputStream) {

        this.inputStream = inputStream;
    }

    /**
     * @return a list of Pairs containing DD1380Info objects and their respective AhltaT objects
     */
    public List<Pair<DD1380Info, AhltaT>> read() {

        List<Pair<DD1380Info, AhltaT>> personnelList = new ArrayList<>();
        // Decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;

        try {
            // Every line, blank ones included, goes to parseLine as it stands.
            while ((line = reader.readLine()) != null) {

                // Add personnel to list
                personnelList.add(RosterStringParser.parseLine(line));
            }
        } catch (IOException ex) {

            Log.e("CSV Read Error: ", ex.getMessage());
        } finally {

            try {
                inputStream.close();
            } catch (IOException e) {

                Log.e("InputStream error: ", e.getMessage());
            }
        }
        return personnelList;
    }

    public List<String> readLines() {

        List<String> linesList = new ArrayList<>();
        // Line terminators are stripped by readLine; the text is otherwise unchanged.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;

        try {
            while ((line = reader.readLine()) != null) {

                linesList.add(line);
            }
        } catch (IOException ex) {

            Log.e("CSV Read Error: ", ex.getMessage());
        } finally {

            try {
                inputStream.close();
            } catch (IOException e) {

                Log.e("InputStream error: ", e.getMessage());
            }
        }
        return linesList;
    }

    /**
     * Splits each line on commas that are not inside double quotes, keeping the quote characters
     * in the fields.
     */
    public List<String[]> readAllData() {

        List<String[]> linesList = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String orig;
        boolean doubleQuoted;
        String revised;
        String field[];

        try {
            while ((orig = reader.readLine()) != null) {

                doubleQuoted = false;
                revised = new String();

                for (int i = 0; i < orig.length(); i++) {

                    // Each quote toggles the state, so a comma counts as quoted after an odd
                    // number of quotes on the line.
                    if (orig.charAt(i) == '"') {
                        doubleQuoted = !doubleQuoted;
                    }
                    // Quoted commas become "|" so the split below does not break the field:
                    // a,"b,c",d becomes a,"b|c",d and gives a, "b|c" and d.
                    if (orig.charAt(i) == ',' && doubleQuoted) {

                        revised += "|";
                    } else {

                        revised += orig.charAt(i);
                    }
                }
                // split drops trailing empty strings, so "a,b,," yields only two fields.
                field = revised.split(",");
                // Always builds thirteen entries from indexes 0 to 12, each through replaceNull;
                // any field beyond index 12 is dropped.
                linesList.add(new String[]{RosterStringParser.replaceNull(field, 0), RosterStringParser.replaceNull(field, 1),
                        RosterStringParser.replaceNull(field, 2), RosterStringParser.replaceNull(field, 3),
                        RosterStringParser.replaceNull(field, 4), RosterStringParser.replaceNull(field, 5),
                        RosterStringParser.replaceNull(field, 6), RosterStringParser.replaceNull(field, 7),
                        RosterStringParser.replaceNull(field, 8), RosterStringParser.replaceNull(field, 9),
                        RosterStringParser.replaceNull(field, 10), RosterStringParser.replaceNull(field, 11),
                        RosterStringParser.replaceNull(field, 12)});

            }
        } catch (IOException ex) {

            // Rows parsed before the failure are kept in the returned list.
            Log.e("CSV Read Error: ", ex.getMessage());
        } finally {

            try {
                inputStream.close();
            } catch (IOException e) {

                Log.e("InputStream error: ", e.getMessage());
            }
        }
        return linesList;
    }
}
