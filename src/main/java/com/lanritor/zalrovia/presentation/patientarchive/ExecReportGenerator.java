/*
 * Builds a comma-separated executive report for a date range by chaining reactive queries against
 * the report data store, with each enabled section appending text to one growing string. The
 * report can then be opened in a viewer or drawn to a bitmap for receipt printing. postProcess is
 * the public entry point and runs its steps in a fixed order: PDF generation and zipping for
 * archived patients, AF579 PDFs per callsign, the report itself, and deletion of archived
 * patients. Deletion is skipped if zipping threw. A list of day names built from the start and end
 * dates drives both the zip filter and the folder deletion.
 */
package com.lanritor.zalrovia.presentation.patientarchive;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import zalrovia.batman.dd1380library.dd1380.DD1380Treatments;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380TourniquetInjury;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.exportlibrary.share.ReceiptPrintTask;

import com.lanritor.zalrovia.domain.datastore.ExecReportDataStore;
import com.lanritor.zalrovia.domain.entity.Patient;
import com.lanritor.zalrovia.domain.entity.PatientKt;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateDD1380PDFCommand;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateDD1380PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommand;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.util.FileZipper;
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class ExecReportGenerator {

    private DD1380DocumentRepository repository;
    private ExecReportDataStore execReportDataStore;
    private FirebaseZalroviaAnalytics firebaseZalroviaAnalytics;
    /**
     * The activity context starts the viewer and builds the content URI; the application context
     * is only handed to AF579 PDF creation.
     */
    private Context activityContext;
    private Context applicationContext;
    private ZalroviaIO zalroviaIO;
    private PatientTrackingIO patientTrackingIO;
    private PatientRepository patientRepository;
    private GenerateDD1380PDFCommandHandler generateDD1380PDFCommandHandler;
    private GenerateSF600PDFCommandHandler generateSF600PDFCommandHandler;

    /**
     * A PublishSubject delivers only items emitted after a subscriber attaches, so callers should
     * subscribe through onHideProgress before work starts.
     */
    public PublishSubject<Boolean> hideProgress = PublishSubject.create();

    public ExecReportGenerator(FirebaseZalroviaAnalytics firebaseZalroviaAnalytics,
                                  PatientRepository patientRepository,
                                  DD1380DocumentRepository repo,
                                  ZalroviaIO zalroviaIO,
                                  PatientTrackingIO patientTrackingIO,
                                  Context activityContext,
                                  Context applicationContext,
                                  ExecReportDataStore execReportDataStore,
                                  GenerateDD1380PDFCommandHandler generateDD1380PDFCommandHandler,
                                  GenerateSF600PDFCommandHandler generateSF600PDFCommandHandler){
        this.firebaseZalroviaAnalytics = firebaseZalroviaAnalytics;
        this.patientRepository = patientRepository;
        this.repository = repo;
        this.zalroviaIO = zalroviaIO;
        this.patientTrackingIO = patientTrackingIO;
        this.activityContext = activityContext;
        this.applicationContext = applicationContext;
        this.execReportDataStore = execReportDataStore;
        this.generateDD1380PDFCommandHandler = generateDD1380PDFCommandHandler;
        this.generateSF600PDFCommandHandler = generateSF600PDFCommandHandler;
    }

    public Observable<Boolean> onHideProgress(){
        return hideProgress;
    }

    /**
     * Sections are appended in a fixed order (header and patient count, treatments, consumables,
     * then per-patient events), each stage receiving the string built so far. Because every stage
     * is a flatMap, one finished report is emitted per upstream emission; with single-emission
     * queries that is one report.
     */
    private Observable<String> generateExecReport(ExecReportParams params, boolean isBulkGenerate, boolean isIndividualGenerate){

        firebaseZalroviaAnalytics.logButton("Archive_Generate_Executive_Report");
        // With 3 patients in range this yields "Executive Report:,<start> through
        // <end>\nPatients:,3\n"; the comma splits each label and value into two CSV columns.
        Observable<String> patientObservable = Observable.just("Executive Report:," + params.getStartDate() + " through " + params.getEndDate() + "\n")
                .flatMap(item -> execReportDataStore.patientsByDateRange(params.getStartDate(),
                        params.getEndDate())
                        .map( patients -> (item + "Patients:," +  patients.size() + "\n")));

        if(params.getIsMeds() == true){
            patientObservable = patientObservable.flatMap( item -> execReportDataStore.treatmentsByDateRange(params.getStartDate(),
                    params.getEndDate()).map( treatments -> getTreatmentsStats(treatments,item + "Treatment info:\n\n")));
        }

        // The tourniquet counts land before the tube counts because the two flatMaps run one after
        // the other on the same string.
        if(params.getIsConsumables() == true){
            patientObservable = patientObservable
                    .map(item -> item + "\n\nConsumables:\n\n")
                    .flatMap( item -> execReportDataStore.tourniquetsByDateRange(params.getStartDate(), params.getEndDate())
                    .map( tq -> getTQ(tq,item)))
                    .flatMap(item -> execReportDataStore.getTubesByDateRange(params.getStartDate(), params.getEndDate())
                            .map( tubes -> getTubes(tubes,item)));
        }

        // The patient list is queried again here, and one lazy chain is built per patient in list
        // order, appending a name header and then that patient's events.
        if(params.getIsEvents() || params.getIsVitals()){
            patientObservable = patientObservable.map(item -> item + "\n\n\n")
                    .flatMap( item -> execReportDataStore.patientsByDateRange(params.getStartDate(),
                            params.getEndDate()).flatMap( patients -> {
                        Observable<String> patientNameObservable = Observable.just(item);
                        for(Patient patient : patients ){
                            patientNameObservable = patientNameObservable.map( name -> name + "Patient " + patient.getName().getName() + " - " +
                                    patient.getName().getLocalName() + "\n\n");
                            // isVitals is passed as false, so when only the vitals flag is set,
                            // each patient contributes just its name line.
                            patientNameObservable = patientNameObservable.flatMap( name -> getEventsAndVitals(patient, params.getStartDate(),
                                    params.getEndDate(), params.getIsEvents(), false, name ));
                        }
                        return patientNameObservable;
                    }));
        }

        if( isIndividualGenerate == true){
            patientObservable = patientObservable.doOnNext( item -> {
                File retFile = zalroviaIO.writeExecReport(item, params.getStartDate() + "_" + params.getEndDate());
                Uri out = Uri.fromFile(retFile);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    out = FileProvider.getUriForFile(activityContext, activityContext.getPackageName() + ".provider", retFile);
                }

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(out, "text/*");
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The read grant lets the chosen viewer open the content URI; NEW_TASK allows
                // starting the activity from a context outside an activity task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent target = Intent.createChooser(i, "Open Exec Report");

                try {
                    activityContext.startActivity(target);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activityContext,
                            "No Application Available to View PDF",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }


        return patientObservable;
    }

    /**
     * Counts treatments by name, with an empty name counted as unknown, and every item counted
     * toward the total. For names ["A", "A", ""] it appends "A Given:,2", "Unknown Med Given:,1"
     * and "Total Meds Given:,3". HashMap iteration order is unspecified, so the per-name lines
     * have no fixed order.
     */
    private String getTreatmentsStats(List<DD1380Treatment> treatments, String report){
        Map<String, Integer> statsMap = new HashMap<>();

        int unknownCount = 0;
        int count = 0;


        for (DD1380Treatment item: treatments){
            if(!item.getName().equals("")){
                String key = item.getName();
                if(statsMap.containsKey(key)){
                    int value = statsMap.get(key);
                    value++;
                    statsMap.put(key, value);
                }else{
                    statsMap.put(key, 1);
                }
            }else{
                unknownCount++;
            }
            count++;
        }

        for( String key : statsMap.keySet()){
            report += (key + " Given:," + statsMap.get(key) + "\n");
        }

        if(unknownCount > 0){
            report += ("Unknown Med Given:," + unknownCount + "\n");
        }

        // No trailing newline here; the consumables section starts with its own blank lines.
        report += ("Total Meds Given:," + count);

        return report;
    }

    /**
     * Matches the type string exactly; any other type still adds to the total. For types CAT, CAT
     * and anything else, the total is 3, CAT is 2 and the other two counters are 0.
     */
    private String getTQ(List<DD1380TourniquetInjury> tq, String report){
        int count = 0;
        int catCount = 0;
        int softTCount = 0;
        int reboaCount = 0;

        for (DD1380TourniquetInjury event: tq) {
            switch (event.getType()) {
                case "CAT":
                    catCount++;
                    break;
                case "Soft T-Wide":
                    softTCount++;
                    break;
                case "REBOA":
                    reboaCount++;
                    break;
            }
            count++;
        }
        report += ("Tourniquets given:," + count + "\n");
        report += (" CAT:," + catCount + "\n");
        report += (" Soft T-Wide:," + softTCount + "\n");
        report += (" REBOA," + reboaCount + "\n");

        report += "\n";

        return report;
    }

    /**
     * Counts records, not tubes: a record whose chest tube value is 2 adds 1 to chestTubeCount.
     */
    private String getTubes(List<DD1380Treatments> treatments, String report){
        int chestTubeCount = 0;
        int etTubeCount = 0;

        for(DD1380Treatments t: treatments){
            if(t.getNeedle().getChestTube() > 0) chestTubeCount++;
            if(t.getIncision().getEttube()) etTubeCount++;
        }

        report += ("\nChest Tubes:," + chestTubeCount + "\n");
        report += ("ET-Tubes:," + etTubeCount + "\n");
        return report;
    }

    /**
     * The event table is always built from the list, but it is only appended when isEvents is set;
     * timestamps are written with their toString form.
     */
    private Observable<String> getEventsAndVitals(Patient patient, String startDate, String endDate, boolean isEvents, boolean isVitals, String previousDocument ){

        return execReportDataStore.eventsByPatientByDateRange( patient.getId().getUnique(), startDate,endDate )
                .map( events ->{
                    String report = previousDocument;
                    String eventReport = "Event,Time\n";
                    for (DD1380Event event: events) {
                        eventReport += event.getMessage() + "," + event.getTimestamp().toString() + "\n";
                    }
                    if(isEvents) {
                        report = report + eventReport + "\n";
                    }
                    if(isVitals) {
                        report = report +"Vitals:\nHR,SPO2,RR,BP,Time\n\n";
                    }
                    return report;
                });
    }

    /**
     * Lays the text out at size 30 in a 750-pixel width and sizes the bitmap to the layout height,
     * so longer reports give taller bitmaps.
     */
    private void printExecReport( String execReport, Context context){
        TextPaint textPaint = new TextPaint(TextPaint.LINEAR_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(30);

        StaticLayout mTextLayout = new StaticLayout(execReport, textPaint, 750, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        Bitmap bitmap = Bitmap.createBitmap(750, mTextLayout.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // RGB_565 has no alpha and a new bitmap starts at zero, which is black; the white fill is
        // needed or the black text would be invisible.
        canvas.drawPaint(paint);
        canvas.save();
        canvas.translate(0, 0);
        mTextLayout.draw(canvas);
        canvas.restore();

        ReceiptPrintTask printTask = new ReceiptPrintTask().setContext(context);
        printTask.execute(bitmap);
    }

    /**
     * Returns true once every enabled step has finished. selectedStartDate and selectedEndDate are
     * the strings used for queries and file names, while startDate and endDate drive the day list.
     * selectedEndDate should be in the same MM-dd-yyyy form as the day folders for the filter and
     * deletion to match it.
     */
    public Single<Boolean> postProcess( String selectedStartDate, String selectedEndDate, Date startDate, Date endDate, Context context,
                                        ExecReportParams params, boolean isIndividualGenerate, boolean printReport,
                                        boolean archivePatients, boolean deletePatients, boolean createAF579, List<String> callsigns) {

        Single<Unit> fastZip = Single.just(Unit.INSTANCE);
        Single<Unit> fastPdf;
        Single<Unit> fastDelete;
        // Set when zipping fails, so that no patient is deleted without its archive.
        final boolean[] zipFailed = {false};

        ArrayList<String> dates = new ArrayList<String>();

        // The format matches the names of the per-day folders in the patients directory, which the
        // zip filter's regex also expects.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        Date currentDate = startDate;

        // With startDate at midnight of day D and endDate at midnight of D+2, this adds D and D+1,
        // and the end string is added after the loop. If endDate is not after startDate, only the
        // end string is listed.
        while (currentDate.before(endDate)) {
            dates.add(sdf.format(currentDate));

            //increase the date by one day
            long curr = currentDate.getTime();
            currentDate = new Date(curr + DateUtils.DAY_IN_MILLIS);
        }

        dates.add(selectedEndDate);

        if (archivePatients) {
            // Only archived patients get a DD1380 PDF followed by an SF600 PDF. toList waits for
            // every patient before zipping so that all PDFs are on disk; with no archived patients
            // the list is empty and the zip still runs.
            fastZip = execReportDataStore.patientsByDateRange(selectedStartDate, selectedEndDate)
                    .flatMap(Observable::fromIterable)
                    .filter(patient -> patient.getType() == PatientKt.getARCHIVED_PATIENT())
                    .flatMap(patient -> generateDD1380PDFCommandHandler.execute(new GenerateDD1380PDFCommand(patient.getId())).toObservable()
                            .flatMap(unit -> generateSF600PDFCommandHandler.execute(new GenerateSF600PDFCommand(patient.getId())).toObservable())).toList()
                    .doOnSuccess(continueGeneration -> {

                        FilenameFilter filter = new FilenameFilter() {
                            public boolean accept(File dir, String name) {
                                // Names that are not exactly two digits, two digits and four
                                // digits joined by dashes are always kept. A date-named folder is
                                // kept only if it is in the day list, so "notes" is zipped while a
                                // day folder outside the range is not.
                                return dates.contains(name) || !name.matches("^\\d\\d-\\d\\d-\\d\\d\\d\\d");
                            }
                        };

                        try {
                            FileZipper.zipDirectory(patientTrackingIO.getPatientsDirectory(), "Zalrovia/Post Processing/Patient Data/PatientData" + selectedStartDate + "_" + selectedEndDate + ".zip", filter);

                            File patientsFiles = new File(patientTrackingIO.getPatientsDirectory());
                            File[] listFiles = patientsFiles.listFiles();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("File Zip", "could not zip file: " + e.getMessage());
                            zipFailed[0] = true;
                        }
                    }).map(unit -> Unit.INSTANCE);
        }

        if (createAF579) {
            // fromCallable defers the work until subscription and creates one PDF per callsign; an
            // empty callsign list creates none.
            fastPdf = Single.fromCallable(() -> {
                for (String callsign:callsigns) {
                    AF579DrawToPDF pdf = new AF579DrawToPDF(patientRepository, execReportDataStore, selectedStartDate, selectedEndDate, patientTrackingIO.getCallsign(), callsign);
                    pdf.createPDF(applicationContext);
                }
                return Unit.INSTANCE;
            });
        } else {
            fastPdf = Single.just(Unit.INSTANCE);
        }

        Observable<Unit> fastExec = generateExecReport(params, archivePatients, isIndividualGenerate).doOnNext(item -> {
            if (printReport) {
                // Commas are the CSV column separators, so they are turned into spaces for the
                // printed version.
                String tempString = item.replace(",", " ");

                printExecReport(tempString, context);
            }
        }).map(report -> Unit.INSTANCE);

        if (deletePatients) {
                // The data store removes archived patients in range and returns their ids. On
                // disk, only patient folders named by a returned id inside a day folder from the
                // list are removed. single(Unit.INSTANCE) gives Unit when nothing is emitted and
                // errors if more than one item arrives.
                fastDelete = execReportDataStore.deleteArchivedPatientsByDateRangeAndGetIds(selectedStartDate, selectedEndDate).doOnNext(patientListDelete -> {


                    File patientsFiles = new File(patientTrackingIO.getPatientsDirectory());
                    File[] listFiles = patientsFiles.listFiles();
                    //get all the dates that have been selected and match the patients to the date folders
                    for (File f : listFiles) {
                        String name = f.getName();
                        if (dates.contains(name)) {
                            if (f.isDirectory()) {
                                for (File tf : f.listFiles()) {
                                    if (patientListDelete.contains(tf.getName())) {
                                        deleteDirectory(tf);
                                    }
                                }
                            }
                        }
                    }

                }).map(patientListDelete -> Unit.INSTANCE).single(Unit.INSTANCE);
        } else {
            fastDelete = Single.just(Unit.INSTANCE);
        }


        // The steps run strictly in sequence. zipFailed is read inside the lambda, so it reflects
        // the zip outcome by the time deletion is reached. Both subscription and delivery happen
        // on new threads, so a caller updating the UI has to switch to the main thread itself.
        return fastZip.flatMap(unit -> fastPdf).flatMap( unit -> fastExec.map(item -> Unit.INSTANCE).single(Unit.INSTANCE)).flatMap(unit -> zipFailed[0] ? Single.just(Unit.INSTANCE) : fastDelete ).map( items -> {
            return true;
        } ).observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Deletes depth-first because File.delete removes only empty directories. It returns the
     * result of deleting the top path, which is false when the path does not exist.
     */
    public static boolean deleteDirectory(File path) {
        if( path.exists() ) {
            File[] files = path.listFiles();
            for(int i=0; i<files.length; i++) {
                if(files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                }
                else {
                    files[i].delete();
                }
            }
        }
        return( path.delete() );
    }

}
