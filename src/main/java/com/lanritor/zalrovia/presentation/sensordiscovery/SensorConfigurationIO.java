/*
 * Reads the alias file Zalrovia/sensorAliases.csv on external storage into a map from sensor
 * address to alias and border color, creating an empty file when none exists. Each non-empty line
 * is split on commas: the first field is the key, the second the alias, and a third field, if
 * present, is a color string for Color.parseColor. It returns null when the file cannot be created
 * or opened.
 */
package com.lanritor.zalrovia.presentation.sensordiscovery;

import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class SensorConfigurationIO {

    public SensorConfigurationIO() {
    }

    public Map<String, AliasColorStruct> getAliasMap() {
        try {
            Map<String, AliasColorStruct> aliasMap = new HashMap<String, AliasColorStruct>();
            File aliasFile = new File(Environment.getExternalStorageDirectory(), "Zalrovia/sensorAliases.csv");
            if (!aliasFile.exists()) {
                // Creating the file fails with an IOException if the Zalrovia folder does not exist,
                // and then null is returned.
                aliasFile.createNewFile();
            }
            Scanner sc = new Scanner(aliasFile);
            try {
                while (sc.hasNextLine()) {
                    String line = sc.nextLine();
                    // Example: "A,Bed 3,#FF0000" maps key A to red; "A,Bed 3" or a line with four
                    // or more fields gets transparent; a later line for the same address
                    // overwrites an earlier one.
                    if (!line.equals("") && line.split(",").length == 3) {
                        int color;
                        try {
                            color = Color.parseColor(line.split(",")[2].trim());
                        } catch (IllegalArgumentException e) {
                            // An unparsable color falls back to fully transparent instead of
                            // dropping the line.
                            color = Color.parseColor("#00000000");
                        }
                        aliasMap.put(line.split(",")[0], new AliasColorStruct(line.split(",")[1], color));
                    } else if (!line.equals("") && line.split(",").length >= 2) {
                        aliasMap.put(line.split(",")[0], new AliasColorStruct(line.split(",")[1], Color.parseColor("#00000000")));
                    }
                }
            } finally {
                sc.close();
            }
            return aliasMap;
        } catch (IOException e) {
            // Any I/O failure is only logged, and the null result makes the adapter show plain
            // names and addresses.
            e.printStackTrace();
        }
        return null;
    }

}
