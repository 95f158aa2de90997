/*
 * Draws a set of named tables as one grid onto Android canvases: a header row of column names,
 * then each table's rows, with the table name in a column on the left. Column names, widths, rows
 * and position are collected in the Builder, and build() runs all the drawing inside the
 * constructor. When rows reach about 40 units from the page bottom, DD1380PatientPdfExporter
 * closes the page and opens a new one. The new canvas and a new y are written back into the
 * Builder, so afterwards the builder points at the last page. getCurrentOffsetY tells the caller
 * where the last row ended up.
 */
package zalrovia.batman.exportlibrary.share;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class DD1380PdfTable2 {

    private List<List<String>> tableRowList;
    /**
     * Holds the canvas the table starts on; page breaks swap the builder's canvas and do not add
     * here.
     */
    private List<Canvas> pageList;

    /**
     * Stays 0 when no table was added.
     */
    private float currentOffsetY;

    public float getCurrentOffsetY() {
        return currentOffsetY;
    }

    /**
     * Simple class that builds a table
     */

    public DD1380PdfTable2(final Builder builder) {

        tableRowList = new ArrayList<>();
        pageList = new ArrayList<>();

        // x stays fixed for the whole table. y is the header's top on the first page and the top
        // of the data area after a page break, where it is set to 30.
        float x = builder.getX();
        float y = builder.getY();
        // Both branches of the break code below use this flag; it is cleared on the first break.
        boolean firstPage = true;
        pageList.add(builder.getCanvas());
        float xOffset = 0;
        float yOffset = 0;


        // Header cells run left to right from x + 20 + tableNameWidth, each as wide as its entry
        // in columnWidths, so columnList and columnWidths must be the same length. Text is centred
        // by taking half its measured width off the cell's midpoint: a cell 60 wide with text 20
        // wide starts the text 30 − 10 = 10 in. Each box spans y − 2 to y + 10, with the baseline
        // at y + 7.
        for (int i = 0; i < builder.getColumnList().size(); i++) {
            String text = builder.getColumnList().get(i);
            float textWidth = builder.getTextPaint().measureText(text);


            float xPosOffset = textWidth / 2f;

            float xPos = builder.getColumnWidths().get(i) / 2f;

            builder.getCanvas().drawText(
                    text,
                    x + 20f + builder.getTableNameWidth() + xOffset - xPosOffset + xPos,
                    y + 7f,
                    builder.getTextPaint());

            builder.getCanvas().drawRect(
                    x + 20f + builder.getTableNameWidth() + xOffset,
                    y - 2f,
                    x + 20f + builder.getTableNameWidth() + xOffset + builder.getColumnWidths().get(i),
                    y + 10f,
                    builder.getGridLinePaint());

            xOffset += builder.getColumnWidths().get(i);
        }

        // yOffset is not reset between tables, so each table's rows follow straight on from the
        // previous table's rows.
        for (int i = 0; i < builder.getTableList().size(); i++) {
            float textWidth = builder.getTextPaint().measureText(builder.getTableList().get(i));


            float nameOffset = textWidth / 2;
            float columnOffset = builder.getTableNameWidth() / 2f;

            // The name is centred in the name column, with its baseline 8 below the top of the
            // table's first row.
            // With no first cell to draw, the name is drawn here; otherwise it is drawn with the
            // first cell, on whichever page that cell lands.
            if (builder.getValueList().get(i).isEmpty() || builder.getValueList().get(i).get(0).isEmpty()) {
                builder.getCanvas().drawText(
                        builder.getTableList().get(i),
                        x + 20f + columnOffset - nameOffset,
                        y + yOffset + 10f + 8f,
                        builder.getTextPaint());
            }

            for (int j = 0; j < builder.getValueList().get(i).size(); j++) {
                xOffset = 0;
                // Widths are read by cell index k, so a row with more values than there are
                // columns throws IndexOutOfBoundsException.
                for (int k = 0; k < builder.getValueList().get(i).get(j).size(); k++) {

                    // This test runs before every cell and uses the builder's y, not the local y.
                    // Example: builder y 100, yOffset 650, page height 800 gives 760 > 760, which
                    // is false, so the row fits; at yOffset 660 the page breaks. After a break
                    // yOffset is 0, so the rest of the row goes onto the new page.
                    if ((builder.getY() + yOffset + 10f) > builder.getCanvas().getHeight() - 40f) {

                        // Before leaving the page, the name column is framed from the first data
                        // row down to the last row drawn on it. The closing frame after the row
                        // loop only lands on the final page.
                        if (!firstPage) {

                            builder.getCanvas().drawRect(
                                    x + 20f,
                                    y + 10f,
                                    x + 20f + builder.getTableNameWidth() + 1,
                                    y + yOffset + 10f,
                                    builder.getGridLinePaint());

                        } else {
                            builder.getCanvas().drawRect(
                                    x + 20f,
                                    y + 10f,
                                    x + 20f + builder.getTableNameWidth() + 1,
                                    y + yOffset + 10f,
                                    builder.getGridLinePaint());
                            firstPage = false;
                        }

                        // The exporter's static calls close the current PDF page and return a
                        // fresh canvas. That canvas is stored in the builder, so every later draw,
                        // and the caller after build(), uses the new page.
                        DD1380PatientPdfExporter.finishCurrentPage();
                        builder.setCanvas(DD1380PatientPdfExporter.createPage());

                        // After a break the test above restarts from builder y 15, while drawing
                        // uses y 30.
                        builder.setY(15);
                        y = 30;
                        yOffset = 0;
                    }
                    // The name is drawn beside the first cell of the first row, after any break,
                    // so it sits on the same page as that cell.
                    if (j == 0 && k == 0) {
                        builder.getCanvas().drawText(
                                builder.getTableList().get(i),
                                x + 20f + columnOffset - nameOffset,
                                y + yOffset + 10f + 8f,
                                builder.getTextPaint());
                    }
                    // Each data cell is a box 10 tall, starting 10 below y + yOffset, which is
                    // just under the header.
                    builder.getCanvas().drawRect(
                            builder.getX() + builder.getTableNameWidth() + 20f + xOffset,
                            y + yOffset + 10f,
                            builder.getX() + builder.getTableNameWidth() + 20f + builder.getColumnWidths().get(k) + xOffset,
                            y + yOffset + 10f + 10f,
                            builder.getGridLinePaint());

                    String text = builder.getValueList().get(i).get(j).get(k);
                    if (text == null) {
                        text = "";
                    }
                    // Adding the full column width in the x below cancels half of it, which leaves
                    // the cell midpoint minus half the text width. Example: column 60 and text 20
                    // wide give 10 + 30 = 40, so the text runs from 20 to 40 inside the cell.
                    float textOffset = builder.getTextPaint().measureText(text) / 2 + (builder.getColumnWidths().get(k) / 2f);
                    builder.getCanvas().drawText(
                            text,
                            builder.getX() + builder.getTableNameWidth() + 20f + xOffset - textOffset + builder.getColumnWidths().get(k),
                            y + yOffset + 5f + 3f + 10f,
                            builder.getTextPaint());
                    xOffset += builder.getColumnWidths().get(k);
                }

                // Rows are 10 tall.
                yOffset += 10f;
            }
            // Every table's closing frame starts at y + 10, so frames on one page nest. The bottom
            // edge of each frame is the line between this table and the next.
            builder.getCanvas().drawRect(
                    x + 20f,
                    y + 10f,
                    x + 20f + builder.getTableNameWidth(),
                    y + yOffset + 10f,
                    builder.getGridLinePaint());
            // Each row spans y + yOffset + 10 to + 20 before yOffset grows, so this is the top of
            // the last row. Example: y 100 with three rows gives 130, and the last row runs from
            // 130 to 140.
            currentOffsetY = y + yOffset;
        }
    }

    /**
     * Collects the parameters for a {@link DD1380PdfTable2}
     */
    public static final class Builder {

        /**
         * addTable fills tableList and valueList together, so index i names table i and holds its
         * rows.
         */
        private List<String> tableList;
        private List<String> columnList;
        private List<Integer> columnWidths;
        private List<List<List<String>>> valueList;
        private Canvas canvas;
        private Paint gridLinePaint;
        private Paint textPaint;
        private float x;
        private float y;
        private float tableNameWidth;
        /**
         * Kept from the constructor; the drawing reads per-column widths from columnWidths
         * instead.
         */
        private float columnWidth;

        public Canvas getCanvas() {
            return canvas;
        }

        /**
         * The table calls this on every page break.
         */
        public void setCanvas(Canvas canvas) {
            this.canvas = canvas;
        }

        public Paint getGridLinePaint() {
            return gridLinePaint;
        }

        public Paint getTextPaint() {
            return textPaint;
        }

        public List<String> getTableList() {
            return tableList;
        }

        public List<String> getColumnList() {
            return columnList;
        }

        public List<List<List<String>>> getValueList() {
            return valueList;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getTableNameWidth() {
            return tableNameWidth;
        }

        public float getColumnWidth() {
            return columnWidth;
        }

        /**
         * The table calls this on a page break, so after build() this holds 15 rather than the y
         * from setPosition.
         */
        public void setY(float y) {
            this.y = y;
        }

        public List<Integer> getColumnWidths() {
            return columnWidths;
        }

        /**
         * Constructor taking 5 inputs
         *
         * @param canvas         the canvas to draw on
         * @param gridLinePaint  the grid lines paint
         * @param textPaint      the text paint
         * @param tableNameWidth the table name column width
         * @param columnWidth    the column width
         */
        public Builder(Canvas canvas, Paint gridLinePaint, Paint textPaint, float tableNameWidth, float columnWidth) {
            // Position defaults to (0, 0) until setPosition is called, and every list starts
            // empty.
            this.canvas = canvas;
            this.gridLinePaint = gridLinePaint;
            this.textPaint = textPaint;
            this.tableList = new ArrayList<>();
            this.columnList = new ArrayList<>();
            this.valueList = new ArrayList<>();
            this.x = 0;
            this.y = 0;
            this.tableNameWidth = tableNameWidth;
            this.columnWidth = columnWidth;
            this.columnWidths = new ArrayList<>();
        }

        /**
         * Adds a table
         *
         * @param table the table name
         * @return the builder (chaining method)
         */
        public Builder addTable(String table) {
            // An empty row list is added at the same time, so addRow can target this table by its
            // position in the order of addTable calls.
            tableList.add(table);
            List<List<String>> rowList = new ArrayList<>();
            valueList.add(rowList);
            return this;
        }

        /**
         * Adds a column
         *
         * @param column the column name
         * @param width  the column width
         * @return the builder (chaining method)
         */
        public Builder addColumn(String column, int width) {
            columnList.add(column);
            columnWidths.add(width);
            return this;
        }

        /**
         * Adds a row to a table
         *
         * @param index  the table index
         * @param values the row content
         * @return the builder (chaining method)
         */
        public Builder addRow(int index, List<String> values) {
            // An index with no table throws IndexOutOfBoundsException. The given list is stored by
            // reference, and a null value in it is drawn as empty text.
            valueList.get(index).add(values);
            return this;
        }

        /**
         * Sets the table position
         *
         * @param x the x position
         * @param y the y position
         * @return the builder (chaining method)
         */
        public Builder setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /**
         * Builds a new {@link DD1380PdfTable2} based on the supplied parameters
         *
         * @return the DD1380PdfTable2
         */
        public DD1380PdfTable2 build() {
            // All drawing, including page breaks, happens during this call, and it changes this
            // builder's canvas and y.
            return new DD1380PdfTable2(this);
        }
    }
}
