/*
 * Helpers for checking Bluetooth before use and for finding a display file name for a Uri.
 */
package com.lanritor.zalrovia.presentation.misc;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.lanritor.zalrovia.presentation.Optional;

import io.reactivex.Single;

public class BluetoothUtil {


    /**
     * Emits Empty straight away when the device has no Bluetooth adapter or the adapter is already
     * on; otherwise it hands over to the enable dialog, whose Single decides the result.
     */
    public static Single<Optional> checkBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || adapter.isEnabled()) {
            return Single.just(Optional.Empty);
        } else {
            return Dialogs.showBluetoothEnableDialog(context);
        }
    }

    /**
     * For content Uris, it asks the content resolver for the display name column of the first row,
     * and it always closes the cursor.
     */
    public static String getFileName(Context context, Uri data) {
        String result = null;

        if (data.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(data, null, null, null, null);

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Falls back to the last path segment; for example, the path "/docs/scan.pdf" gives
        // "scan.pdf", and a path with no slash is returned whole.
        if (result == null) {
            result = data.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }

        return result;
    }
}
