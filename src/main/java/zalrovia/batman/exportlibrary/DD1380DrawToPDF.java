package zalrovia.batman.exportlibrary;

/**
 * Contract for rendering a DD1380ExportModel to a PDF file at the model's path.
 */
public interface DD1380DrawToPDF {
    void draw(DD1380ExportModel model);
}
