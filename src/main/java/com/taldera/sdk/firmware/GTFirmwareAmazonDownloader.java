package com.taldera.sdk.firmware;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transfermanager.Download;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.taldera.sdk.GTEventNotifier;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * This class contains logic to retrieve available Firmware file data from Amazon S3 servers.
 * This is not required as you can pass your own firmware file to a {@link GTFirmwareUpdater}
 */
public class GTFirmwareAmazonDownloader {

    private AmazonFirmwareBucket bucket = AmazonFirmwareBucket.V1_PRODUCTION;
    private AWSCredentials credentials;
    private AmazonS3Client s3Client;

    /**
     * The enumeration options for selecting which AWS bucket to search in.
     */
    public enum AmazonFirmwareBucket {
        V1_PRODUCTION,
        MESH_PRODUCTION;

        @Override
        public String toString() {
            switch (this) {
                default:
                case V1_PRODUCTION:
                    return "gt-firmware-prod";
                case MESH_PRODUCTION:
                    return "gt-firmware-prod-mesh";
            }
        }
    }

    /**
     * Choose between the two buckets to search for firmware in
     *
     * @param firmwareBucket either production values for Amazon Firmware bucket
     */
    public void setAmazonFirmwareBucket(AmazonFirmwareBucket firmwareBucket) {
        if (null != firmwareBucket) {
            bucket = firmwareBucket;
        }
    }

    /**
     * Queries for the latest firmware file from Amazon, if available, and downloads it.  If no
     * firmware file could be retrieved, the listener's failure callback is called.
     *
     * @param listener called when the download attempt has completed
     */
    public void checkForNewFirmware(final GTFirmwareAmazonDownloaderListener listener) {

        new Thread() {
            @Override
            public void run() {
                try {
                    if (null == credentials) {
                        credentials = new BasicAWSCredentials(Utils.base64DecodeString("QUsNOLvHHsfSOK0mI3l4UwPTRAQ="), Utils.base64DecodeString("azuWTEo7JTf0EChTL6f9SvvHDu0NLSACBP9Gpx0dv1LML3B8PDuZxl=="));
                        s3Client = new AmazonS3Client(credentials);
                        s3Client.setRegion(Region.getRegion(Regions.US_WEST_2));
                    }

                    ObjectListing objectListing = s3Client.listObjects(bucket.toString());
                    FirmwareFileEntry entry = findLatestFirmware(objectListing.getObjectSummaries());
                    if (null != entry) {
                        File firmwareFile = downloadFirmwareFile(entry.getFileName());

                        if (null != firmwareFile) {
                            final byte[] firmwareBytes = readFileBytes(firmwareFile);
                            firmwareFile.delete();

                            if (null != firmwareBytes) {
                                if (TaldeRa.isInDebugMode()) {
                                    GTEventNotifier.getInstance().log(String.format(Locale.US, "FIRMWARE FILE %s DOWNLOADED WITH %d BYTES", entry.getFileName(), firmwareBytes.length));
                                }


                                // if we got here, then we have the firmware file byte data
                                TaldeRa.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != listener) {
                                            try {
                                                FirmwareUpdateData firmwareUpdateData = new FirmwareUpdateData(entry.getVersion(), firmwareBytes);
                                                GTFirmwareUpdater firmwareUpdater = new GTFirmwareUpdater(firmwareUpdateData, null);
                                                listener.onDownloadedNewFirmwareFile(entry.getVersion(), firmwareUpdater);
                                            } catch (Exception ex) {
                                                Log.w("GTFirmAmazDownloader", ex);
                                            }

                                        }
                                    }
                                });

                                return;
                            }
                        }

                    }
                } catch (Exception ex) {
                    GTEventNotifier.getInstance().log("AWS FIRMWARE FILE RETRIEVAL FAILED: " + ex.toString());
                }

                // if we got here, then something failed somewhere
                TaldeRa.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onFailedToDownloadNewFirmwareFile();
                        }
                    }
                });
            }
        }.start();

    }

    /**
     * Compares firmware files in an S3 bucket and returns the latest based on the version in the
     * file name.
     *
     * @param summaries the list of available s3 firmware files to compare
     * @return either the latest firmware entry or null if none found
     */
    private FirmwareFileEntry findLatestFirmware(List<S3ObjectSummary> summaries) {
        List<FirmwareFileEntry> firmwareFileEntries = new ArrayList<>();

        for (S3ObjectSummary summary : summaries) {
            String fileName = summary.getKey();

            GTFirmwareVersion version = GTFirmwareDownloadHelper.parseVersionFromFileName(fileName);
            if (null != version) {
                firmwareFileEntries.add(new FirmwareFileEntry(fileName, version));
            }
        }

        if (firmwareFileEntries.size() > 0) {
            Collections.sort(firmwareFileEntries);
            return firmwareFileEntries.get(firmwareFileEntries.size() - 1);
        }

        return null;
    }

    /**
     * Locally downloads the latest firmware file to a subfolder of the app's internal storage.
     * <p/>
     * This is synchronous and blocks until the download is done.
     *
     * @param fileName a valid firmware file name: expected format = 2.05.5##.bin
     * @return null or latest firmware file downloaded to app's internal storage
     */
    private File downloadFirmwareFile(String fileName) {
        try {
            File file = createFirmwareFile(TaldeRa.getContext(), fileName);

            if (null != file) {
                TransferManager tm = new TransferManager(credentials);
                try {
                    Download download = tm.download(bucket.toString(), fileName, file);

                    while (!download.isDone()) {
                        // spin lock
                    }
                    download.waitForCompletion();

                    return file;
                } finally {
                    tm.shutdownNow();
                }
            }
        } catch (Exception ex) {
            Log.w("GTFirmAmazDownloader", ex);
        }

        return null;
    }

    /**
     * Reads bytes from a file
     *
     * @param file input file to read byte data
     * @return null or data read from File parameter
     */
    private static byte[] readFileBytes(File file) {
        try {
            if (null != file) {
                FileInputStream fis = new FileInputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len;
                try {
                    while ((len = fis.read(buf)) != -1) {
                        bos.write(buf, 0, len);
                    }
                } finally {
                    fis.close();
                }

                bos.flush();
                bos.close();

                return bos.toByteArray();
            }

        } catch (Exception ex) {
            Log.w("GTFirmAmazDownloader", ex);
            return null;
        }

        return null;
    }

    /**
     * Simple helper to create a new file to which firmware data bytes will be written
     *
     * @param context  context to allow access to app's storage directory
     * @param fileName name to apply to firmware file
     * @return null or new firmware file
     */
    private static File createFirmwareFile(Context context, String fileName) {
        try {
            String filePath = context.getFilesDir().getAbsolutePath() + "/firmware/" + fileName;
            File file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            return file;
        } catch (Exception ex) {
            Log.w("GTFirmAmazDownloader", ex);
        }

        return null;
    }

    /**
     * Firmware Entry data structure that allows sorting based on version value
     */
    private static class FirmwareFileEntry implements Comparable {

        private String fileName;
        private GTFirmwareVersion version;

        public FirmwareFileEntry(String fileName, GTFirmwareVersion version) {
            this.fileName = fileName;
            this.version = version;
        }

        public String getFileName() {
            return fileName;
        }

        public GTFirmwareVersion getVersion() {
            return version;
        }

        public int compareVersion(FirmwareFileEntry compareVersion) {
            return version.compareTo(compareVersion.getVersion());
        }

        @Override
        public int compareTo(Object another) {
            return compareVersion((FirmwareFileEntry) another);
        }
    }

    /**
     * The listener that is called to pass back the status of the firmware download attempt. On
     * success it also passes back an active firmware updater that the developer can then connect to
     * a valid taldeRa Pro device.
     */
    public interface GTFirmwareAmazonDownloaderListener {

        void onFailedToDownloadNewFirmwareFile();

        void onDownloadedNewFirmwareFile(GTFirmwareVersion version, GTFirmwareUpdater gtFirmwareUpdater);
    }
}
