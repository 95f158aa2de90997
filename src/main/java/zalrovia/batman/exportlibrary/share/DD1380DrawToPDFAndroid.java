package zalrovia.batman.exportlibrary.share;

import android.content.Context;

import zalrovia.batman.exportlibrary.DD1380DrawToPDF;
import zalrovia.batman.exportlibrary.DD1380ExportModel;

/**
 * Export DD 1380 form to PDF (Android Specific Level... has nothing to do with RXJava).
 */

public class DD1380DrawToPDFAndroid implements DD1380DrawToPDF {

    private final Context context;

    public DD1380DrawToPDFAndroid(Context context) {
        this.context = context;
    }

    @Override
    public void draw(final DD1380ExportModel model) {

        // Each export makes a fresh exporter, but its document and page state is static, so
        // exports must not overlap.
        DD1380PatientPdfExporter exporter = new DD1380PatientPdfExporter();
        exporter.export(context, model, model.getPath());
    }
}
