package com.taldera.sdk.firmware;

import android.util.Log;

/**
 * Helper for parsing firmware versions out of firmware file names.
 */
class GTFirmwareDownloadHelper {

    /**
     * Parses a firmware version out of a firmware file name.  The accepted formats for firmware file names are:
     * <p>
     * [Minor Revision].[Build Revision].bin
     * or
     * [Major revision].[Minor Revision].[Build Revision].bin
     * <p>
     * 05.5##.bin
     * 2.05.5##.bin
     *
     * @param fileName an Amazon server's firmware file name
     * @return null or parsed firmware version object
     */
    public static GTFirmwareVersion parseVersionFromFileName(String fileName) {
        if (null != fileName) {

            try {
                String[] revisions = fileName.split("\\.");

                if (revisions.length == 4) {
                    if (revisions[3].equals("bin")) {
                        int majorRevision = Integer.parseInt(revisions[0]);
                        int minorRevision = Integer.parseInt(revisions[1]);
                        int buildRevision = Integer.parseInt(revisions[2]);

                        return new GTFirmwareVersion(majorRevision, minorRevision, buildRevision);
                    }

                } else if (revisions.length == 3) {
                    // assume first one is minor version and second is build revision


                    if (revisions[2].equals("bin")) {
                        int minorRevision = Integer.parseInt(revisions[0]);
                        int buildRevision = Integer.parseInt(revisions[1]);

                        return new GTFirmwareVersion(0, minorRevision, buildRevision);
                    }

                }
            } catch (Exception ex) {
                Log.w("FirmwareDownloadHelper", ex);
            }

        }

        return null;
    }

    /**
     * This listener's callbacks are called to pass back the status of the firmware file retrieval
     * attempt and provides you with the data as a byte array and version data on success.
     */
    public interface GTFirmwareDownloadHelperListener {
        void onFailedToDownloadFirmware();

        void onDownloadedFirmware(GTFirmwareVersion version, byte[] firmwareData);
    }
}
