package zalrovia.batman.exportlibrary;

import io.reactivex.Observable;

/**
 * Contract for drawing a DD1380ExportModel onto receipt pages of the given width and height and
 * printing them.
 */
public interface DD1380DrawToReceipt {
    boolean checkPrinterExists();

    Observable<Boolean> draw(int width, int height, DD1380ExportModel exportModel);
}
