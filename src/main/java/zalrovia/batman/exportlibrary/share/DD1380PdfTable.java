/*
 * Draws a gridded table on a canvas: a header row of column names, then for each named table a
 * label on the left and one row of boxed cells per value list, with a box drawn over the label
 * area. Builder collects the canvas, an extra page, the paints, the columns, the tables and their
 * rows; build() draws everything at once in the constructor, so all content must be added first.
 * When drawing gets within 80 units of the canvas bottom, it moves to the extra page once and
 * restarts at y 15; a second overflow closes the box and stops. During drawing the constructor
 * writes the final y and bottom offset back into the Builder, so callers can read where the table
 * ended and whether it spilled onto the extra page.
 */
package zalrovia.batman.exportlibrary.share;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class DD1380PdfTable {

    private List<List<String>> tableRowList = new ArrayList<>();
    private List<Canvas> pageList = new ArrayList<>();

    public DD1380PdfTable(Builder builder) {

        // On a 450-wide canvas, tableWidth is (450-60)/7 = 55.71, the label area is 111.43 wide,
        // and value columns begin at x 141.43.
        float x = builder.getX();
        float y = builder.getY();
        pageList.add(builder.getCanvas());

        float yOffset = 20f;

        //width of one column segment, leaving a 30 margin on each side
        float tableWidth = (builder.getCanvas().getWidth()-60f)/7f;

        float tableValuesWidth = 2*tableWidth;
        float tableWidthOffset = tableValuesWidth + 30f;
        float tempTableNameWidth = tableWidthOffset;
        float width = tableWidth;

        //iterator to draw the columns with the cells
        for(String item: builder.getColumnList()) {

            // Half the text width; comparing it with half the cell width centres the text. For a
            // 55.71 cell and text 40 wide the difference is 20-27.86 = -7.86, so the text starts
            // 7.86 right of the cell's left edge.
            float textWidth = builder.getTextPaint().measureText(item)/2f;

            //adjust width for when the column name is "name"
            if(item.equals("Name")) width = 2*tableWidth;
            else width = tableWidth;

            //compute proper offset for if the name is too long, it is off centered
            float textHalfWidth = width/2f;
            float differenceFromTextWidth = textWidth - textHalfWidth;

            //draw the columns with the correct spacing on the xaxis.

            builder.getCanvas().drawRect(tempTableNameWidth, y, tempTableNameWidth+width, y+20f, builder.getGridLinePaint());
            builder.getCanvas().drawText(item, tempTableNameWidth - differenceFromTextWidth, y+17f, builder.getTextPaint());

            //adjust x offset for "name".. it'll be twice as wide as the other column segments
            if(item.equals("Name")) {
                // A "Name" header takes two segments, so the next column starts after both.
                tempTableNameWidth += tableWidth;
            }

            tempTableNameWidth += tableWidth;
        }

        // True means the drawing is still on the front page and the extra page can still be used;
        // false means it is already on the extra page.
        boolean first = false;

        //add second page if its needed
        if(builder.getY() + 80f < builder.getCanvas().getHeight()) first = true;
        // If the header row leaves less than 80 units before the bottom, every row goes to the
        // extra page starting at y 15, and the header is not drawn again there.
        if(!first) {
            builder.setCanvas(builder.getExtraPage());
            builder.setY(15f);
            y = 15f;
        }
        //tableOffset is reset to 0, when the extra canvas is used on a second page.
        float tableOffset = 0f;
        //iterator to draw the tables with their rows
        for(int y1 = 0; y1 < builder.getTableList().size(); y1++) {
            // The label is centred within the two-segment area that starts at x 30, with its
            // baseline 36 below y plus the running offset.
            String item = builder.getTableList().get(y1);
            float textWidth = builder.getTextPaint().measureText(item)/2f; //find midpoint of text
            float differenceFromTextWidth = (textWidth-tableValuesWidth/2f);
            builder.getCanvas().drawText(builder.getTableList().get(y1), 30f - differenceFromTextWidth, y + tableOffset + yOffset - 4f + 20f, builder.getTextPaint());

            //draw cells at the correct Y offset

            for(int y2 = 0; y2 < builder.getValueList().get(y1).size(); y2++) {
                // Each inner list is one row of cells; the first cell is two segments wide and the
                // rest one segment each.
                float tableColumnWidth = 0;
                float tempColumnWidth = tableWidthOffset;
                for(int x1 = 0; x1 < builder.getValueList().get(y1).get(y2).size(); x1++) {

                    //create new page logic
                    if(builder.getCanvas().getHeight() < builder.getY() + tableOffset + 80f) {
                        // On the extra page a second overflow closes the box and returns, so the
                        // remaining rows are never drawn and currentOffsetY keeps the previous
                        // table's value.
                        if(!first) {

                            //already on the extra page: close the table and stop drawing.
                            builder.getCanvas().drawRect(x + 30f, y + yOffset, tableWidthOffset, y + tableOffset + yOffset, builder.getGridLinePaint());
                            return;
                        } else {

                            //finish drawing the table on the front page.
                            builder.getCanvas().drawRect(x + 30f, y + yOffset, tableWidthOffset, y + tableOffset + yOffset, builder.getGridLinePaint());
                            //set the new canvas
                            builder.setCanvas(builder.getExtraPage());

                            //reset "y" value
                            builder.setY(15f);
                            // The local y and the Builder's y are reset together, because the box
                            // edges use the local copy and the cell positions read the Builder's.
                            y = 15f;

                            tableOffset= 0f;

                            //extra page is now true
                            first = false;
                        }
                    }

                    // The first cell is double width to match a two-segment first column, which
                    // lines up only when "Name" is the first header.
                    if(x1 == 0) tableColumnWidth = 2f*tableWidth;
                    else tableColumnWidth = tableWidth;

                    //place box at x,y,xOffset,yOffset
                    builder.getCanvas().drawRect(tempColumnWidth, builder.getY() + tableOffset + yOffset, tempColumnWidth + tableColumnWidth, builder.getY() + tableOffset + yOffset + 20f, builder.getGridLinePaint());
                    String item2 = builder.getValueList().get(y1).get(y2).get(x1);

                    //find difference from textWidthAndColumnWidth
                    float textColumnWidth = builder.getTextPaint().measureText(item2)/2f;
                    float differenceFromColumnWidth = (textColumnWidth - tableColumnWidth/2f);
                    // The baseline sits 37 below the Builder's y plus offset, 17 below the cell's
                    // top edge at +20, matching the header's +17.
                    builder.getCanvas().drawText(item2, tempColumnWidth - differenceFromColumnWidth, builder.getY() + tableOffset + 10f + 2f + 20f + 5f, builder.getTextPaint());

                    if(x1 == 0) tempColumnWidth += tableWidth;
                    tempColumnWidth += tableWidth;
                }
                // The offset grows by 20 per row and is not reset between tables, so each table is
                // drawn directly below the previous one.
                tableOffset+=yOffset;
            }

            float tableBottom = y + tableOffset;
            // The box's top stays at y+20, so it covers every label on the page up to this table's
            // last row.
            builder.getCanvas().drawRect(x + 30f, y + yOffset, tableWidthOffset, tableBottom + yOffset, builder.getGridLinePaint());

            //current tableOffset
            builder.currentOffsetY = tableBottom;
        }
    }

    /**
     * Holds the layout inputs and is also the output channel: the constructor overwrites canvas, y
     * and currentOffsetY while drawing.
     */
    public static final class Builder {
        private Canvas canvas;
        /**
         * Must be set with setExtraPage before build whenever the content may overflow, because
         * the overflow paths switch the drawing to this canvas.
         */
        private Canvas extraPage;
        private Paint gridLinePaint;
        private Paint textPaint;
        private List<String> tableList;
        private float currentOffsetY;
        private List<String> columnList;
        private List<List<List<String>>> valueList;
        private float x;
        private float y;
        private float tableNameWidth;
        private float columnWidth;

        public Canvas getCanvas() { return this.canvas; }

        public Canvas getExtraPage() { return this.extraPage; }

        public void setCanvas(Canvas canvas) {
            this.canvas = canvas;
        }

        public Paint getGridLinePaint() {
            return gridLinePaint;
        }

        public Paint getTextPaint() {
            return textPaint;
        }

        public List<String> getTableList() {return this.tableList;}

        public List<String> getColumnList() {return this.columnList;}

        public List<List<List<String>>> getValueList() {
            return this.valueList;
        }

        public float getX() {return this.x;}

        public float getY()  {return this.y;}

        public float getTableNameWidth() {return this.tableNameWidth;}

        public float getColumnWidth() {return this.columnWidth;}

        public void setY(float y) {
            this.y = y;
        }

        public float getCurrentOffsetY() {
            return this.currentOffsetY;
        }

        /**
         * Compares references, so it is true only after drawing has switched to the exact Canvas
         * given to setExtraPage.
         */
        public boolean isOnSecondPage() {
            return (this.canvas == this.extraPage);
        }

        public Builder(Canvas canvas,
                Paint gridLinePaint,
                Paint textPaint,
                float tableNameWidth,
                float columnWidth) {
            this.canvas = canvas;
            this.gridLinePaint = gridLinePaint;
            this.textPaint = textPaint;
            this.tableList = new ArrayList<>();
            this.columnList = new ArrayList<>();
            this.valueList = new ArrayList<>();
            // With the default x of 0 the box's left edge is 30; setPosition moves only the box
            // and the y at which drawing starts, never the columns.
            this.x = 0f;
            this.y = 0f;
            this.tableNameWidth = tableNameWidth;
            this.columnWidth = columnWidth;
        }

        /**
         * Each table gets its own empty row list at the same index as its name, which is the index
         * addRow expects.
         */
        public Builder addTable(String itemName) {
            this.tableList.add(itemName);
            List<List<String>> localValues = new ArrayList<List<String>>();
            this.valueList.add(localValues);
            return this;
        }

        public Builder setExtraPage(Canvas canvas) {
            this.extraPage = canvas;
            return this;
        }

        public Builder addColumn(String item) {
            this.columnList.add(item);
            return this;
        }

        /**
         * The index must refer to a table already added with addTable, otherwise the list lookup
         * throws IndexOutOfBoundsException.
         */
        public Builder addRow(int index, List<String> item) {
            this.valueList.get(index).add(item);
            return this;
        }

        public Builder setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /**
         * Building draws immediately onto the current canvas, so calling it twice draws the table
         * twice.
         */
        public DD1380PdfTable build() {
            return new DD1380PdfTable(this);
        }
    }
}
