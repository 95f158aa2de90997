/*
 * Backs the patient hand-off screen: it loads a patient, its DD1380 document and its trends
 * through query handlers, pushes them into a PatientHandOffView, and starts QR code generation
 * whose results and errors are delivered through two subjects. initialize must run first, since
 * most other methods read the view, patient or document fields it fills. Date and time edits go
 * through the edit handler and then the send handler. Stability, age, archive and print requests
 * are passed to their own command handlers.
 */
package com.lanritor.zalrovia.presentation.tracking.handoff;

import android.graphics.Bitmap;
import android.os.Environment;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.exportlibrary.qr.DD1380DocumentQRMapper;
import zalrovia.batman.patientlibrary.PatientModel;

import camera.batman.dd1380commandslibrary.command.ChangeDateCommand;
import camera.batman.dd1380commandslibrary.command.ChangeTimeCommand;

import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommand;
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommand;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientAgeCommand;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientAgeCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientStabilityCommand;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientStabilityCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientNfcStringQuery;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientNfcStringQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQuery;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsModel;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PatientHandOffViewModel {

  GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler;
  EditDD1380CommandHandler editDD1380CommandHandler;
  SendDD1380CommandHandler sendDD1380CommandHandler;
  GetPatientQueryHandler getPatientQueryHandler;
  UpdatePatientStabilityCommandHandler updatePatientStabilityCommandHandler;
  UpdatePatientAgeCommandHandler updatePatientAgeCommandHandler;
  GeneratePatientQRCodeQueryHandler generatePatientQRCodeQueryHandler;
  GeneratePatientNfcStringQueryHandler generatePatientNfcStringQueryHandler;

  /**
   * A PublishSubject keeps no past items, so a subscriber added after generateQRCode has emitted
   * misses that list; subscribe via onQRCodeResult before initialize to see it.
   */
  private PublishSubject<List<Bitmap>> qrCodeResultSubject = PublishSubject.create();
  /**
   * Errors are emitted as ordinary items, not via onError, so the stream never terminates and
   * later generation attempts can still report.
   */
  private PublishSubject<Throwable> qrCodeErrorSubject = PublishSubject.create();

  DD1380DocumentQRMapper qrMapper;
  PatientTrackingIO patientTrackingIO;
  ZalroviaIO zalroviaIO;
  PrintReceiptCommandHandler printReceiptCommandHandler;
  ArchivePatientCommandHandler archivePatientCommandHandler;
  ZalroviaNavigation zalroviaNavigation;
  GetPatientTrendsQueryHandler getPatientTrendsQueryHandler;

  /**
   * view, patient, document and trends stay null until initialize sets them.
   */
  PatientHandOffView view;
  PatientModel patient;
  DD1380Document document;
  PatientTrendsModel trends;

  public PatientHandOffViewModel(GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler, EditDD1380CommandHandler editDD1380CommandHandler,
                                 SendDD1380CommandHandler sendDD1380CommandHandler, GetPatientQueryHandler getPatientQueryHandler,
                                 UpdatePatientStabilityCommandHandler updatePatientStabilityCommandHandler,
                                 UpdatePatientAgeCommandHandler updatePatientAgeCommandHandler,
                                 GeneratePatientQRCodeQueryHandler generatePatientQRCodeQueryHandler,
                                 GeneratePatientNfcStringQueryHandler generatePatientNfcStringQueryHandler,
                                 DD1380DocumentQRMapper qrMapper, PatientTrackingIO patientTrackingIO, ZalroviaIO zalroviaIO,
                                 PrintReceiptCommandHandler printReceiptCommandHandler, ArchivePatientCommandHandler archivePatientCommandHandler,
                                 ZalroviaNavigation zalroviaNavigation, GetPatientTrendsQueryHandler getPatientTrendsQueryHandler) {

    this.getDD1380DocumentQueryHandler = getDD1380DocumentQueryHandler;
    this.editDD1380CommandHandler = editDD1380CommandHandler;
    this.sendDD1380CommandHandler = sendDD1380CommandHandler;
    this.getPatientQueryHandler = getPatientQueryHandler;
    this.updatePatientStabilityCommandHandler = updatePatientStabilityCommandHandler;
    this.updatePatientAgeCommandHandler = updatePatientAgeCommandHandler;
    this.generatePatientQRCodeQueryHandler = generatePatientQRCodeQueryHandler;
    this.generatePatientNfcStringQueryHandler = generatePatientNfcStringQueryHandler;
    this.qrMapper = qrMapper;
    this.patientTrackingIO = patientTrackingIO;
    this.zalroviaIO = zalroviaIO;
    this.printReceiptCommandHandler = printReceiptCommandHandler;
    this.archivePatientCommandHandler = archivePatientCommandHandler;
    this.zalroviaNavigation = zalroviaNavigation;
    this.getDD1380DocumentQueryHandler = getDD1380DocumentQueryHandler;
    this.getPatientTrendsQueryHandler = getPatientTrendsQueryHandler;

    bindings();
  }

  /**
   * Typed as Observable, so callers get only the subscribing side of the subject.
   */
  public Observable<List<Bitmap>> onQRCodeResult() {
    return qrCodeResultSubject;
  }

  public Observable<Throwable> onQRCodeError() {
    return qrCodeErrorSubject;
  }

  /**
   * Single.concat subscribes to the three queries one after another: patient, then document, then
   * trends. Each doOnSuccess stores its result before the next query starts, so doOnComplete sees
   * all three fields set. If any query fails, the later ones never run, the view is not updated
   * and the error is only printed. view is assigned first so methods called back from the view can
   * already use it.
   */
  public void initialize(PatientHandOffView view, PatientId patientId) {
    this.view = view;
    Single.concat(
        getPatientData(patientId).doOnSuccess(patient -> this.patient = patient),
        getPatientDocumentData(patientId).doOnSuccess(document -> this.document = document),
        getPatientTrends(patientId).doOnSuccess(trends -> this.trends = trends)).doOnComplete(() -> {
      view.setPatientDocument(document);
      view.setPatientTrends(trends);
      view.updateStability(patient);
      view.updateVitalTextView(patient);
      view.updateInjuryTextView(document);
      view.updateTreatmentTextView(document);
      view.updateDrawView(document);
      // QR generation is started on its own thread so the completion callback does not wait for
      // it; its output reaches the view only through the two subjects.
      new Thread(new Runnable() {
        @Override public void run() {
          generateQRCode(patientId);
        }
      }).start();
      // Mist-only data is pushed only when the SITV setting is off.
      if (!isSITV()) view.updateMistOnlyData(patient, document);

      // Called last, after every piece of patient data has been handed to the view.
      view.prepareBeam();
    }).subscribe(item -> { }, Throwable::printStackTrace);
  }

  /**
   * The query carries the patient id and the current callsign. subscribeOn and observeOn both use
   * new threads, so subject subscribers receive items off the caller's thread. An empty list is
   * sent to the error subject as an IndexOutOfBoundsException, so result subscribers only ever get
   * a list with at least one bitmap.
   */
  public void generateQRCode(PatientId id) {
    generatePatientQRCodeQueryHandler.query(new GeneratePatientQRCodeQuery(id, patientTrackingIO.getCallsign()))
        .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(list -> {
          if (list.size() != 0) {
            qrCodeResultSubject.onNext(list);
          } else {
            qrCodeErrorSubject.onNext(new IndexOutOfBoundsException());
          }
        }, throwable -> qrCodeErrorSubject.onNext(throwable));

  }

  /**
   * Uses the id of the patient cached by initialize, not a passed-in id, so patient must already
   * be loaded.
   */
  public Single<String> generatePatientByteString() {
    return generatePatientNfcStringQueryHandler.query(new GeneratePatientNfcStringQuery(patient.getId()));
  }

  private void bindings() {
  }

  /**
   * Returns the handler's Single unsubscribed; initialize chains it with the other two lookups
   * through concat.
   */
  public Single<PatientModel> getPatientData(PatientId id) {
    return getPatientQueryHandler.query(new GetPatientQuery(id));
  }

  public Single<DD1380Document> getPatientDocumentData(PatientId id) {
    return getDD1380DocumentQueryHandler.query(new GetDD1380DocumentQuery(id));
  }

  public Single<PatientTrendsModel> getPatientTrends(PatientId id) {
    return getPatientTrendsQueryHandler.query(new GetPatientTrendsQuery(id));
  }

  /**
   * dateTime must be two parts split by a single space: part 0 becomes the date, part 1 the time.
   * For example "D T" gives date "D" and time "T". Without a space, index 1 throws, but only after
   * the date chain has already been started. In each chain the send command runs only if the edit
   * succeeds, and the two chains run independently of each other. Every command is stamped with
   * the current time when it is built.
   */
  public void updatePatientDateTime(String dateTime) {

    editDD1380CommandHandler.execute(new ChangeDateCommand(dateTime.split(" ")[0], document.getId(), new Date()))
        .flatMap(unit -> sendDD1380CommandHandler.execute(new ChangeDateCommand(dateTime.split(" ")[0], document.getId(), new Date())))
        .subscribe(unit -> { }, Throwable::printStackTrace);

    editDD1380CommandHandler.execute(new ChangeTimeCommand(dateTime.split(" ")[1], document.getId(), new Date()))
        .flatMap(unit -> sendDD1380CommandHandler.execute(new ChangeTimeCommand(dateTime.split(" ")[1], document.getId(), new Date())))
        .subscribe(unit -> { }, Throwable::printStackTrace);
  }

  /**
   * Needs the patient loaded by initialize; the call returns at once and ignores the result.
   */
  public void updatePatientStability(int patientStable) {
    updatePatientStabilityCommandHandler.execute(new UpdatePatientStabilityCommand(patient.getId(), patientStable)).subscribe();
  }

  /**
   * The age is passed on as the raw string, with no parsing or checks here.
   */
  public void updateAge(String age) {
    updatePatientAgeCommandHandler.execute(new UpdatePatientAgeCommand(patient.getId(), age)).subscribe();
  }

  /**
   * The path is external storage + "/Zalrovia/Patient Data//" + creation date as MM-dd-yyyy + "/" +
   * last four characters of the unique id + "/" + local name + "_Handoff.jpg". For example, a
   * unique id ending "A1B2C3" gives the folder "B2C3". The unique id needs at least four
   * characters or substring throws.
   */
  public String getHandOffImageFileName() {
    String unique = patient.getId().getUnique();

    return Environment.getExternalStorageDirectory().toString() + "/Zalrovia/Patient Data//" +
        new SimpleDateFormat("MM-dd-yyyy").format(patient.getId().getCreated())
        + "/" + unique.substring(unique.length() - 4, unique.length()) + "/" +
        patient.getName().getLocalName() + "_Handoff.jpg";

  }

  /**
   * Builds the same folder path as getHandOffImageFileName but ends in "_QR.jpg", so the hand-off
   * image and QR image for a patient share one folder and base name.
   */
  public String getHandOffQRCodeFileName() {
    String unique = patient.getId().getUnique();

    return Environment.getExternalStorageDirectory().toString() + "/Zalrovia/Patient Data//" +
        new SimpleDateFormat("MM-dd-yyyy").format(patient.getId().getCreated())
        + "/" + unique.substring(unique.length() - 4, unique.length()) + "/" +
        patient.getName().getLocalName() + "_QR.jpg";

  }

  /**
   * Re-reads the patient by the view's patientId instead of using the cached model, then only asks
   * the view to confirm, using the local name. The archive itself happens in onArchiveSuccess.
   */
  public void onArchive() {
    getPatientQueryHandler.query(new GetPatientQuery(view.patientId))
        .subscribe(model -> view.showArchiveConfirmation(model.getName().getLocalName()));
  }

  /**
   * Navigation to the home view happens only after the archive command emits success.
   */
  public void onArchiveSuccess(ArchivePatientCommand command) {
    archivePatientCommandHandler.execute(command).subscribe(unit -> zalroviaNavigation.showHomeView());
  }

  /**
   * The dialog is told whether SOST and MACE documents exist for the id. The value it emits is
   * passed, along with the callsign, into the print command, so nothing prints until the dialog
   * emits. Errors anywhere in the chain are only printed.
   */
  void onPrint(PatientId id) {
    view.showPdfConfirmationDialog(patientTrackingIO.hasSOSTDocument(id), patientTrackingIO.hasMaceDocument(id))
        .flatMap(optional -> printReceiptCommandHandler.execute(new PrintReceiptCommand(id, patientTrackingIO.getCallsign(), optional.get())))
        .subscribe(unit -> { }, Throwable::printStackTrace);
  }

  /**
   * Reads the setting from patientTrackingIO on every call, so a change takes effect the next time
   * it is checked.
   */
  public boolean isSITV() {
    return patientTrackingIO.isShowSITV();
  }
}
