/*
 * Holds a sensor's display alias together with a packed ARGB color int, as built from each line of
 * the alias file.
 */
package com.lanritor.zalrovia.presentation.sensordiscovery;

public final class AliasColorStruct {
    String alias;
    int color;

    public AliasColorStruct(final String alias, final int color) {
        this.alias = alias;
        this.color = color;
    }

    public String getAlias() {
        return this.alias;
    }

    public int getColor() {
        return this.color;
    }
}
