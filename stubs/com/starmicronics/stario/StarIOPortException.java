// Stand-in for the StarIO printer SDK (com.starmicronics.stario), which no registry serves.
package com.starmicronics.stario;

/**
 * A port or printer failure.
 */
public class StarIOPortException extends Exception {
    public StarIOPortException(String message) {
        super(message);
    }
}
