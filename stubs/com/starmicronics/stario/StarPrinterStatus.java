// Stand-in for the StarIO printer SDK (com.starmicronics.stario), which no registry serves.
package com.starmicronics.stario;

/**
 * The printer state read at the start and the end of a checked block.
 */
public class StarPrinterStatus {
    public boolean offline;
    public boolean coverOpen;
    public boolean receiptPaperEmpty;
}
