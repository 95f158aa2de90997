/*
 * Reads and changes files under the Zalrovia/Medcards folders of external storage for the med card
 * screens. The Pictures folder holds photos that are named, listed, decoded, renamed and deleted
 * by file name. Drugs, PJ Handbook and SOST_Enroute are listed as PictureFile entries for the
 * image viewer. MedReferences, MissionCards and MedDocumentation are listed as MedCardModel
 * entries and opened through a chooser intent. Per-card visibility flags live in default
 * SharedPreferences under a key built from the card's path.
 */
package com.lanritor.zalrovia.presentation.medcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import com.lanritor.zalrovia.presentation.medcard.medreference.PictureFile;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * File access for the med card folders under external storage, each rooted at Zalrovia/Medcards.
 */
public class MedCardIO {
    /**
     * Used only for SharedPreferences and for starting the chooser activity.
     */
    Context context;

    public MedCardIO(Context context) {
        // Created up front so that getNumPictures and getPictureNames, which do not create it,
        // find the Pictures folder.
        File zalroViaDirectory = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/Pictures");
        if (!zalroViaDirectory.exists()) {
            zalroViaDirectory.mkdirs();
        }
        this.context = context;
    }

    public String getPhotoPath() {
        // The first candidate is one past the current entry count. For example, with 3 entries it
        // tries MedPicture4.png, and if that exists it tries MedPicture5, MedPicture6 and so on.
        String path = Environment.getExternalStorageDirectory().getPath() + "/Zalrovia/Medcards/Pictures/" + "MedPicture" + (getNumPictures() + 1) + ".png";
        File sdIconStorageDir = new File(path);

        int i = 1;
        while (sdIconStorageDir.exists()) {
            // The entry count is read again on each pass, so the numbering follows the folder as
            // it is at that moment.
            path = Environment.getExternalStorageDirectory().getPath() + "/Zalrovia/Medcards/Pictures/" + "MedPicture" + ((getNumPictures() + 1) + i) + ".png";
            sdIconStorageDir = new File(path);
            i += 1;
        }
        return path;
    }

    /**
     * The file is decoded eagerly on the calling thread; the Observable only wraps the finished
     * bitmap.
     */
    public Observable<Bitmap> getMedCardBitmapForName(String name) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/Zalrovia/Medcards/Pictures/" + name;
        File sdIconStorageDir = new File(path);

        Bitmap bitmap = BitmapFactory.decodeFile(sdIconStorageDir.getAbsolutePath());
        return Observable.just(bitmap);
    }

    /**
     * Names come back in whatever order File.list returns them, unsorted.
     */
    public Observable<List<String>> getPictureNames() {
        String path = Environment.getExternalStorageDirectory().getPath() + "/Zalrovia/Medcards/Pictures";
        File directory = new File(path);
        String[] files = directory.list();
        List<String> fileNames = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            fileNames.add(files[i]);
        }
        return Observable.just(fileNames);
    }

    public void removePicture(String name) {
        File zalroViaDirectory = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/Pictures");
        final File file = new File(zalroViaDirectory, name);
        file.delete();
    }

    public void renamePicture(String oldName, String newName) {
        File zalroViaDirectory = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/Pictures");
        // The old extension is kept and appended to the new name. For example, "a.b.png" renamed
        // to "burn" becomes "burn.png", and a name without a dot gets no extension.
        String fileExtension = oldName.lastIndexOf(".") < 0 ? "" : oldName.substring(oldName.lastIndexOf("."));
        final File oldFile = new File(zalroViaDirectory, oldName);
        final File newFile = new File(zalroViaDirectory, newName + fileExtension);
        oldFile.renameTo(newFile);
    }

    /**
     * Counts every entry in Pictures, subfolders included.
     */
    private int getNumPictures() {
        String path = Environment.getExternalStorageDirectory().getPath() + "/Zalrovia/Medcards/Pictures";
        File directory = new File(path);
        File[] files = directory.listFiles();
        return files.length;
    }

    public List<PictureFile> retrieveDrugs() {
        String path = Environment.getExternalStorageDirectory().getPath() + "/Zalrovia/Medcards/Drugs";
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String[] files = directory.list();
        List<PictureFile> drugs = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            final String file = files[i];
            // The display name is the file name up to its last dot. "Ketamine_IV.png" gives
            // "Ketamine_IV", with the path built as Drugs + "/" + name because this folder path
            // has no trailing slash.
            drugs.add(new PictureFile(file.substring(0, file.lastIndexOf(".")), path + "/" + files[i]));
        }
        return drugs;
    }

    public List<PictureFile> retrievePjHandbook() {
        String path = Environment.getExternalStorageDirectory().getPath() + "/Zalrovia/Medcards/PJ Handbook/";
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String[] files = directory.list();
        List<PictureFile> drugs = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            final String file = files[i];
            // The PJ Handbook path already ends in a slash, so the file name is appended directly;
            // the same holds for SOST_Enroute below.
            drugs.add(new PictureFile(file.substring(0, file.lastIndexOf(".")), path + files[i]));
        }
        return drugs;
    }

    public List<PictureFile> retrieveSOSTEnrouteCare() {
        String path = Environment.getExternalStorageDirectory().getPath() + "/Zalrovia/Medcards/SOST_Enroute/";
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String[] files = directory.list();
        List<PictureFile> drugs = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            String file = files[i];
            drugs.add(new PictureFile(file.substring(0, file.lastIndexOf(".")), path + files[i]));
        }
        return drugs;
    }

    public List<MedCardModel> getCustomMedReferences() {
        File directory = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/MedReferences");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File[] files = directory.listFiles();
        List<MedCardModel> fileNames = new ArrayList<>();

        for (File file : files) {
            if (!file.isDirectory()) {
                // Subfolders are skipped. "Burn_Chart.pdf" gets the title "Burn Chart", a new
                // random id on every call, and a visibility flag looked up by its absolute path
                // rather than its title.
                fileNames.add(new MedCardModel(UUID.randomUUID().toString(), file.getName().substring(0, file.getName().lastIndexOf(".")).replace("_", " "), MedCardType.CUSTOM, file.getAbsolutePath(), isShowMedCard(file.getAbsolutePath())));
            }
        }
        return fileNames;
    }

    public List<MedCardModel> getCustomMissionCard() {
        File directory = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/MissionCards");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File[] files = directory.listFiles();
        List<MedCardModel> fileNames = new ArrayList<>();

        for (File file : files) {
            if (!file.isDirectory()) {
                fileNames.add(new MedCardModel(UUID.randomUUID().toString(), file.getName().substring(0, file.getName().lastIndexOf(".")).replace("_", " "), MedCardType.CUSTOM, file.getAbsolutePath(), isShowMedCard(file.getAbsolutePath())));
            }
        }
        return fileNames;
    }

    public List<MedCardModel> getCustomMedDocumentation() {
        File directory = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/MedDocumentation");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File[] files = directory.listFiles();
        List<MedCardModel> fileNames = new ArrayList<>();

        for (File file : files) {
            if (!file.isDirectory()) {
                fileNames.add(new MedCardModel(UUID.randomUUID().toString(), file.getName().substring(0, file.getName().lastIndexOf(".")).replace("_", " "), MedCardType.CUSTOM, file.getAbsolutePath(), isShowMedCard(file.getAbsolutePath())));
            }
        }
        return fileNames;
    }

    public void openCustomMedCard(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        // The MIME type is looked up from the text after the last dot, e.g. "pdf" for
        // ".../card.pdf".
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getPath().substring(file.getPath().lastIndexOf(".") + 1));
        intent.setDataAndType(uri, mimeType);
        // NEW_TASK is needed because the stored context need not be an Activity; the chooser
        // intent gets it too, since that is the one actually started.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent choose = Intent.createChooser(intent, "Open File");
        choose.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(choose);
    }

    public void deleteCustomMedCard(String path) {
        File file = new File(path);
        file.delete();
    }

    /**
     * The key embeds the given string, e.g. "is showForZalroviaView /path/card.pdf med card".
     * Cards default to shown when no value has been stored.
     */
    public boolean isShowMedCard(String medCardTitle) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is show" + "ForZalroviaView" + " " + medCardTitle + " med card", true);
    }

    /**
     * Must be given the same string that was passed to isShowMedCard (the absolute path for the
     * custom lists); apply saves in the background.
     */
    public void setShowMedCard(String medCardTitle, boolean show) {
       PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is show" + "ForZalroviaView" + " " + medCardTitle + " med card", show).apply();
    }
}
