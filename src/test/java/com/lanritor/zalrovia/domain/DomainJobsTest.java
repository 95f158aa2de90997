/*
 * Integration tests that run domain command and query handlers against the SQLite database built
 * by InfraGraph under Robolectric. setUp builds a fresh graph from a settings map before each
 * test, and the tests share only its graph and patients fields. Most handlers return a Single that
 * the test waits on with blockingGet. Results are then checked through the graph's repositories,
 * through a new PatientRepository that reads the patient table again, or through raw SQL. The
 * tests cover patient naming, vitals and threshold alerts, triage, archiving and deletion,
 * platforms and ranks, users, reports, a database upgrade, receipts, documentation and images.
 */
package com.lanritor.zalrovia.domain;

import android.graphics.Bitmap;

import com.lanritor.zalrovia.domain.datastore.db.ExecReportDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ReminderDBDataStore;
import com.lanritor.zalrovia.domain.datastore.mapper.ReminderDBMapper;
import com.lanritor.zalrovia.domain.datastore.db.SensorDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.UserDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SavedFastMed;
import com.lanritor.zalrovia.domain.datastore.db.documentation.DD1380EventMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.ImageListDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380MedListItemMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TourniquetInjuryMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentsMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.DD1380DocumentDBMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.PatientDBMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.SensorDBMapper;
import com.lanritor.zalrovia.domain.entity.ImageListItem;
import com.lanritor.zalrovia.domain.entity.Patient;
import com.lanritor.zalrovia.domain.entity.PatientKt;
import com.lanritor.zalrovia.domain.entity.User;
import com.lanritor.zalrovia.domain.identity.PlatformId;
import com.lanritor.zalrovia.domain.event.TrendsLoggedHandler;
import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.TrendsLoggedEvent;
import com.lanritor.zalrovia.domain.interactor.command.GenerateDocumentationCommand;
import com.lanritor.zalrovia.domain.interactor.command.GenerateDocumentationCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommand;
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommand;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.UpdateUserCommand;
import com.lanritor.zalrovia.domain.interactor.command.UpdateUserCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommand;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.AttachVitalCommand;
import com.lanritor.zalrovia.domain.interactor.command.patient.AttachVitalCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommand;
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.RenamePatientCommand;
import com.lanritor.zalrovia.domain.interactor.command.patient.RenamePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommand;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.AddPatientsToPlatformCommand;
import com.lanritor.zalrovia.domain.interactor.command.platform.AddPatientsToPlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.ChangePlatformNameCommand;
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommand;
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePatientPlatformRankCommand;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePatientPlatformRankCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AddCustomReminderCommand;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AddCustomReminderCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQuery;
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQuery;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery;
import com.lanritor.zalrovia.domain.mapper.MedReminderMapper;
import com.lanritor.zalrovia.domain.mapper.PlatformModelMapper;
import com.lanritor.zalrovia.domain.models.PlatformModel;
import com.lanritor.zalrovia.domain.repository.MedReminderRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.SensorRepository;
import com.lanritor.zalrovia.domain.datastore.db.PatientDBDataStore;
import com.lanritor.zalrovia.domain.valueobject.Password;
import com.lanritor.zalrovia.domain.valueobject.TrendsVital;
import com.lanritor.zalrovia.infrastructure.InfraGraph;
import com.lanritor.zalrovia.infrastructure.share.SF600ReceiptExporter;
import com.lanritor.zalrovia.infrastructure.sensors.AndroidSensorFactory;
import com.lanritor.zalrovia.infrastructure.sensors.SensorVital;
import com.lanritor.zalrovia.infrastructure.sensors.networksensor.NetworkSensorListener;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.dialogs.DocumentType;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import camera.batman.dd1380commandslibrary.command.ChangeNameCommand;
import camera.batman.dd1380commandslibrary.command.ChangedK9BodyType;
import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.dd1380.valueobject.SocialSecurity;
import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.exportlibrary.share.DD1380DrawToReceiptAndroid;
import zalrovia.batman.patientlibrary.PatientModel;
import zalrovia.batman.patientlibrary.PatientName;
import zalrovia.batman.patientlibrary.Triage;
import zalrovia.batman.patientlibrary.VitalThresholds;
import zalrovia.batman.patientlibrary.VitalWithRank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The domain jobs on the real SQLite database, through the handlers and stores wired as
 * ApplicationModule wires them.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainJobsTest {
    /**
     * Rebuilt before each test, so no test sees another's patients or platforms.
     */
    private InfraGraph graph;
    /**
     * The graph's own patient repository, kept apart from the fresh one that reloaded() builds.
     */
    private PatientRepository patients;

    @Before
    public void setUp() {
        Map<String, Object> settings = new HashMap<>();
        // The callsign is the prefix of generated patient names, so the first two patients become
        // Medic_1 and Medic_2.
        settings.put("Callsign", "Medic");
        // The default adult thresholds for new patients. The test that sets thresholds uses the
        // same values except for a first value of 50 instead of 45.
        settings.put("AdultThresholds", new VitalThresholds(45, 120, 90, 10, 30, 90, 160, 51, 111, 35f, 45f));
        settings.put("TrendVitalIntervalMilliseconds", 3000L);
        graph = new InfraGraph(RuntimeEnvironment.getApplication(), settings);
        patients = graph.patientRepository;
    }

    private PatientId createPatient() {
        // Passing null for all three query values gives a patient with generated defaults, and
        // blockingGet waits for the new id.
        return graph.createPatientQueryHandler.query(new CreatePatientQuery(null, null, null)).blockingGet();
    }

    private SensorVital heartRate(PatientId id, int hr) {
        // A reading with only the heart rate set. The single-argument VitalWithRank leaves the
        // rank to its own default.
        return new SensorVital(new VitalWithRank<>(hr), null, null, null, null, null, null, id, new Date(), false);
    }

    /** A reload reads the patient table again, as the app does at its next start. */
    private Patient reloaded(PatientId id) {
        // A second repository on the same database starts with nothing in memory, so what
        // initialize() returns comes from the table.
        PatientRepository fresh = new PatientRepository(new PatientDBDataStore(graph.db, new PatientDBMapper()), graph.idService, graph.io);
        for (Patient patient : fresh.initialize().blockingGet()) {
            if (patient.getId().equals(id)) return patient;
        }
        // A patient absent from the table gives null, which the deletion test relies on.
        return null;
    }

    @Test
    public void createdPatientIsNumberedAndHasItsDocument() {
        PatientId first = createPatient();
        PatientId second = createPatient();

        // Names follow creation order: the first patient is Medic_1 and the second Medic_2.
        assertEquals("Medic_1", patients.patient(first).getName().getName());
        assertEquals("Medic_2", patients.patient(second).getName().getName());
        // Creating a patient also creates its DD1380 document, found here by patient id.
        DD1380Document document = graph.getDD1380DocumentQueryHandler.query(new GetDD1380DocumentQuery(second)).blockingGet();
        assertEquals(second, document.getPatientId());
        assertEquals("Medic_2", reloaded(second).getName().getName());
    }

    @Test
    public void editedDD1380IsReadBackAndItsCommandKept() {
        PatientId id = createPatient();
        DD1380Document document = graph.documentRepository.documentByPatient(id);

        // The edit command goes through the graph's handler, which both applies it to the document
        // and stores the command.
        graph.editDD1380CommandHandler.execute(new ChangeNameCommand("Doe, John", document.getId(), new Date())).blockingGet();

        assertEquals("Doe, John", graph.getDD1380DocumentQueryHandler.query(new GetDD1380DocumentQuery(id)).blockingGet().getInfo().getName());
        // Exactly one stored command for the document, the name change.
        assertEquals(1, graph.commandDataStore.commandsByDocId(document.getId()).size());
    }

    @Test
    public void attachedVitalReachesThePatientAndTrendsAreLogged() {
        PatientId id = createPatient();
        // The handler is created and not kept. The stored trends reading checked below depends on
        // this construction taking place before the event is published.
        new TrendsLoggedHandler(graph.vitalService);

        new AttachVitalCommandHandler(graph.vitalService).execute(new AttachVitalCommand(heartRate(id, 88))).blockingGet();
        // The attached heart rate is visible on the in-memory patient straight after the Single
        // completes.
        assertEquals(Integer.valueOf(88), patients.patient(id).getVitals().getHr().getValue());

        DomainEventPublisher.publish(new TrendsLoggedEvent(new TrendsVital(id, 88, 97, null, null, null, null, null)));
        assertEquals(Integer.valueOf(88), graph.vitalRepository.vitalsByPatient(id).get(0).getHr());
        // A trends reading for an unknown patient is not stored.
        assertNull(graph.vitalService.logTrendsVital(new TrendsVital(new PatientId("unknown"), 70, null, null, null, null, null, null)));
    }

    @Test
    public void vitalsOutsideThePatientsThresholdsRaiseAnAlert() {
        PatientId id = createPatient();
        VitalThresholds thresholds = new VitalThresholds(50, 120, 90, 10, 30, 90, 160, 51, 111, 35f, 45f);
        new UpdatePatientThresholdsCommandHandler(patients).execute(new UpdatePatientThresholdsCommand(id, thresholds)).blockingGet();
        AttachVitalCommandHandler attach = new AttachVitalCommandHandler(graph.vitalService);

        attach.execute(new AttachVitalCommand(heartRate(id, 70))).blockingGet();
        // A heart rate of 70 lies inside the bounds, so no alert is raised.
        assertFalse(patients.patient(id).isVitalThresholdAlerts());
        attach.execute(new AttachVitalCommand(heartRate(id, 50))).blockingGet();
        // A reading equal to the low bound of 50 already raises the alert.
        assertTrue(patients.patient(id).isVitalThresholdAlerts());
        // The changed threshold is written to the table, not just held in memory.
        assertEquals(50, reloaded(id).getVitalThresholds().getLowHr());
    }

    @Test
    public void etco2OutsideThePatientsThresholdsRaisesAnAlert() {
        PatientId id = createPatient();
        // Only the sixth vital is set, to 20. With no thresholds of the test's own, the defaults
        // from setUp decide that this reading is out of range.
        new AttachVitalCommandHandler(graph.vitalService).execute(new AttachVitalCommand(
                new SensorVital(null, null, null, null, null, new VitalWithRank<>(20f), null, id, new Date(), false))).blockingGet();
        assertTrue(patients.patient(id).isVitalThresholdAlerts());
    }

    @Test
    public void patientIsRenamedTriagedArchivedAndDeleted() {
        PatientId id = createPatient();
        // The archive handler needs a SensorRepository, built here by hand on the same database.
        SensorRepository sensors = new SensorRepository(new SensorDBDataStore(graph.db, new SensorDBMapper(
                new AndroidSensorFactory(graph.app, graph.schedulerProvider, new NetworkSensorListener(graph.schedulerProvider)))), graph.idService);

        new RenamePatientCommandHandler(patients).execute(new RenamePatientCommand(id, new PatientName("Alpha", "Alpha"))).blockingGet();
        new ToggleTriagePatientCommandHandler(patients).execute(new ToggleTriagePatientCommand(id, new Triage(3))).blockingGet();
        new ArchivePatientCommandHandler(patients, sensors).execute(new ArchivePatientCommand(id)).blockingGet();

        Patient stored = reloaded(id);
        assertEquals("Alpha", stored.getName().getName());
        assertEquals(3, stored.getTriage().getTriage());
        // Archiving changes the stored patient type, and currentPatients then no longer lists the
        // patient.
        assertEquals(PatientKt.getARCHIVED_PATIENT(), stored.getType());
        assertTrue(patients.currentPatients().isEmpty());

        // The deletion is checked in both places: the repository no longer knows the id, and a
        // reload finds no row.
        new DeletePatientsCommandHandler(patients, graph.io).execute(new DeletePatientsCommand(Collections.singletonList(id))).blockingGet();
        assertFalse(patients.checkIfPatientExists(id));
        assertNull(reloaded(id));
    }

    @Test
    public void customReminderIsKeptForItsPatient() {
        PatientId id = createPatient();
        MedReminderRepository reminders = new MedReminderRepository(graph.treatmentDataStore,
                new ReminderDBDataStore(graph.db, new ReminderDBMapper(), graph.idService), new MedReminderMapper(graph.documentDataStore));

        // The reminder is keyed by the patient's unique string, so it is found by that patient's
        // id and not by another's.
        new AddCustomReminderCommandHandler(reminders).execute(new AddCustomReminderCommand(id.getUnique(), "Check tourniquet")).blockingGet();

        assertEquals("Check tourniquet", reminders.remindersForPatient(id).get(0).getDescription());
        assertTrue(reminders.remindersForPatient(new PatientId("other")).isEmpty());
    }

    @Test
    public void platformHoldsTheAddedPatients() {
        PatientId id = createPatient();
        // With a null argument, the platform is created with whatever default the handler gives,
        // and the test reaches it as the first and only platform.
        new CreatePlatformCommandHandler(graph.platformRepository).execute(new CreatePlatformCommand(null)).blockingGet();
        GetPlatformsQueryHandler platforms = new GetPlatformsQueryHandler(graph.platformRepository, new PlatformModelMapper());
        PlatformModel platform = platforms.query(new GetPlatformsQuery()).blockingGet().get(0);

        new AddPatientsToPlatformCommandHandler(graph.platformRepository, patients, graph.patientModelMapper)
                .execute(new AddPatientsToPlatformCommand(platform.getId(), Collections.singletonList(graph.patientModelMapper.transform(patients.patient(id))))).blockingGet();

        List<PlatformModel> after = platforms.query(new GetPlatformsQuery()).blockingGet();
        // Still exactly one platform after the add, now holding the patient.
        assertEquals(1, after.size());
        assertEquals(id, after.get(0).getPatients().get(0).getId());
    }

    @Test
    public void userRowHoldsTheLoginPassword() {
        GetUserQueryHandler getUser = new GetUserQueryHandler(new UserDBDataStore(graph.db));
        // The sign-up screens write the user this way: the write runs on subscribe and the Single
        // never completes.
        new UpdateUserCommandHandler(new UserDBDataStore(graph.db)).execute(new UpdateUserCommand(
                new User("Doe", new SocialSecurity("1234"), new Password("secret", "Pet?", "Rex", true)))).subscribe();

        User user = getUser.query(new GetUserQuery()).blockingGet();
        // A blockingGet on the write would wait forever. The read that follows still finds the
        // row, because the write has already run on subscribe.
        assertEquals("secret", user.getPassword().getLoginPassword());
        assertTrue(user.getPassword().getRequireLogin());
    }

    @Test
    public void executiveReportFindsPatientsInItsDateRange() {
        PatientId id = createPatient();
        ExecReportDBDataStore report = new ExecReportDBDataStore(graph.db, new DD1380TreatmentMapper(), new DD1380TourniquetInjuryMapper(),
                new DD1380TreatmentsMapper(new DD1380DocumentDBMapper(graph.db)), new DD1380EventMapper(), new PatientDBMapper(),
                new DD1380MedListItemMapper(), new DeletePatientsCommandHandler(patients, graph.io));
        // Report dates are passed as MM-dd-yyyy strings. A range of one day, today to today,
        // covers the patient just created.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        String today = format.format(new Date());
        // The L suffix keeps the product in a long: 400 times 86400000 is 34560000000 ms, which
        // would overflow an int. A range 400 days back holds no patients.
        String lastYear = format.format(new Date(System.currentTimeMillis() - 400L * 86400000L));

        assertEquals(id, report.patientsByDateRange(today, today).blockingFirst().get(0).getId());
        assertTrue(report.patientsByDateRange(lastYear, lastYear).blockingFirst().isEmpty());
        // The analgesic list already contains Fentanyl without the test adding anything.
        assertTrue(report.getAnalgesics().blockingFirst().contains("Fentanyl"));
    }

    @Test
    public void newPatientNumberFollowsTheGreatestNumberInUse() {
        PatientId first = createPatient();
        createPatient();
        // After the rename, the numbers in use are 7 and 2.
        new RenamePatientCommandHandler(patients).execute(new RenamePatientCommand(first, new PatientName("Medic_7", "Medic_7"))).blockingGet();

        // The next number is the greatest in use plus one, 7 + 1 = 8, not the count of patients
        // plus one.
        assertEquals("Medic_8", patients.patient(createPatient()).getName().getName());
    }

    @Test
    public void choosingTheSameTriageAgainClearsIt() {
        PatientId id = createPatient();
        ToggleTriagePatientCommandHandler triage = new ToggleTriagePatientCommandHandler(patients);

        triage.execute(new ToggleTriagePatientCommand(id, new Triage(2))).blockingGet();
        // Choosing triage 2 a second time resets it instead of keeping 2.
        triage.execute(new ToggleTriagePatientCommand(id, new Triage(2))).blockingGet();

        assertEquals(new Triage(), reloaded(id).getTriage());
        // Both toggles are counted in the patient id's version, which ends at 2.
        assertEquals(2, patients.patient(id).getId().getVersion());
    }

    @Test
    public void lowerRankedReadingKeepsTheStoredVitalAndMinusOneClearsIt() {
        PatientId id = createPatient();
        AttachVitalCommandHandler attach = new AttachVitalCommandHandler(graph.vitalService);
        // The first heart rate, 80, is stored with rank 1.
        attach.execute(new AttachVitalCommand(new SensorVital(new VitalWithRank<>(80, 1), null, null, null, null, null, null, id, new Date(), false))).blockingGet();

        attach.execute(new AttachVitalCommand(new SensorVital(new VitalWithRank<>(120, 2), null, null, null, null, null, null, id, new Date(), false))).blockingGet();
        // A rank 2 reading of 120 does not replace the stored rank 1 value.
        assertEquals(Integer.valueOf(80), patients.patient(id).getVitals().getHr().getValue());

        // A reading of -1 clears the stored heart rate instead of being stored, which leaves
        // getHr() null.
        attach.execute(new AttachVitalCommand(heartRate(id, -1))).blockingGet();
        assertNull(patients.patient(id).getVitals().getHr());
    }

    @Test
    public void addingPatientsToAPlatformSkipsAnUnknownPatient() {
        PatientId known = createPatient();
        PatientId later = createPatient();
        new CreatePlatformCommandHandler(graph.platformRepository).execute(new CreatePlatformCommand(null)).blockingGet();
        GetPlatformsQueryHandler platforms = new GetPlatformsQueryHandler(graph.platformRepository, new PlatformModelMapper());
        PlatformModel platform = platforms.query(new GetPlatformsQuery()).blockingGet().get(0);
        // This id was never created, so the repository has no such patient.
        PatientModel unknown = new PatientModel(new PatientId("unknown"));

        new AddPatientsToPlatformCommandHandler(graph.platformRepository, patients, graph.patientModelMapper).execute(new AddPatientsToPlatformCommand(platform.getId(),
                Arrays.asList(graph.patientModelMapper.transform(patients.patient(known)), unknown, graph.patientModelMapper.transform(patients.patient(later))))).blockingGet();

        List<PatientModel> onBoard = platforms.query(new GetPlatformsQuery()).blockingGet().get(0).getPatients();
        // The unknown patient in the middle is dropped, and the two known ones keep their order.
        assertEquals(2, onBoard.size());
        assertEquals(known, onBoard.get(0).getId());
        assertEquals(later, onBoard.get(1).getId());
    }

    @Test
    public void platformNameWithACommaArrivesWhole() {
        PlatformId id = new PlatformId("9b2c4e10-5d3a-4f6b-8c7d-0e1f2a3b4c5d");
        // The data is produced by the command itself and fed straight to fromData, the same way a
        // received command would be rebuilt.
        ChangePlatformNameCommand received = ChangePlatformNameCommand.fromData(
                new ChangePlatformNameCommand(id, "Dustoff, 2nd").getData());

        assertEquals(id.getUnique(), received.getId().getUnique());
        // The comma inside the name is not treated as a field separator, and the whole name comes
        // back.
        assertEquals("Dustoff, 2nd", received.getNewName());
    }

    @Test
    public void databaseFileAtVersionSevenOpensWithTheSavedFastMeds() {
        // The graph's connection is closed so the file can be deleted and replaced with an old
        // version-7 file.
        graph.db.close();
        graph.app.deleteDatabase(ZalroviaDBOpenHelper.DB_NAME);
        SQLiteDatabase old = graph.app.openOrCreateDatabase(ZalroviaDBOpenHelper.DB_NAME, 0, null);
        // Only the tables that the upgrade steps from version 8 on alter or read
        for (String table : new String[]{"patient", "trends_vitals", "dd1380_document", "dd1380_vitals_row", "dd1380_moi",
                "dd1380_signs_and_symptoms", "dd1380_treatments", "command", "platform", "platform_patient_relation"}) {
            old.execSQL("CREATE TABLE " + table + " (id TEXT PRIMARY KEY)");
        }
        // The version-7 table has no description column, so the "For Pain" description checked
        // below must come from the upgrade.
        old.execSQL("CREATE TABLE dd1380_saved_fast_med (id TEXT NOT NULL PRIMARY KEY,med_name TEXT NOT NULL,abbreviation TEXT,route TEXT NOT NULL,dose TEXT NOT NULL,unit TEXT NOT NULL,med_type TEXT NOT NULL);");
        // Marking the file as version 7 makes the open helper run its upgrade steps when the
        // database is next opened.
        old.setVersion(7);
        old.close();

        // This read reopens the database through the helper, which runs the upgrade first.
        List<DD1380SavedFastMed> analgesics = graph.treatmentDataStore.retrieveSavedFastMeds("analgesic").blockingFirst();
        assertTrue(analgesics.stream().anyMatch(med -> "For Pain".equals(med.getDescription())));
    }

    @Test
    public void reorderingPatientsOnOnePlatformKeepsTheOtherPlatformsRanks() {
        CreatePlatformCommandHandler create = new CreatePlatformCommandHandler(graph.platformRepository);
        create.execute(new CreatePlatformCommand(null)).blockingGet();
        create.execute(new CreatePlatformCommand(null)).blockingGet();
        GetPlatformsQueryHandler platforms = new GetPlatformsQueryHandler(graph.platformRepository, new PlatformModelMapper());
        AddPatientsToPlatformCommandHandler add = new AddPatientsToPlatformCommandHandler(graph.platformRepository, patients, graph.patientModelMapper);
        for (PlatformModel platform : platforms.query(new GetPlatformsQuery()).blockingGet()) {
            // Each of the two platforms gets two freshly created patients, ranked 0 and 1 in the
            // order added.
            add.execute(new AddPatientsToPlatformCommand(platform.getId(), Arrays.asList(graph.patientModelMapper.transform(patients.patient(createPatient())),
                    graph.patientModelMapper.transform(patients.patient(createPatient()))))).blockingGet();
        }
        List<PlatformModel> both = platforms.query(new GetPlatformsQuery()).blockingGet();

        new UpdatePatientPlatformRankCommandHandler(graph.platformRepository).execute(
                new UpdatePatientPlatformRankCommand(both.get(0), both.get(0).getPatients().get(0), 0, 1)).blockingGet();

        // The second platform's rows, read in insertion order, still hold ranks 0 and 1, so the
        // rank update touched only the first platform.
        assertEquals(Arrays.asList("0", "1"), AppLaunch.rows("SELECT patient_rank FROM platform_patient_relation WHERE platform_id = '"
                + both.get(1).getId().getUnique() + "' ORDER BY rowid"));
    }

    @Test
    public void dd1380ReceiptWhoseImageCannotBeWrittenFailsThePrint() {
        PatientId id = createPatient();
        // The receipt drawing reads its body bitmap from the settings, so one is supplied.
        graph.settings.put("BodyBitmap", Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888));
        // A user row must exist for the print; subscribe is enough because the write runs on
        // subscribe.
        new UpdateUserCommandHandler(new UserDBDataStore(graph.db)).execute(new UpdateUserCommand(
                new User("Doe", new SocialSecurity("1234"), new Password("", "", "", false)))).subscribe();
        PrintReceiptCommandHandler print = new PrintReceiptCommandHandler(graph.documentRepository, new SF600ReceiptExporter(graph.app),
                new DD1380DrawToReceiptAndroid(graph.app), new UserDBDataStore(graph.db), patients, graph.io);

        // The receipt's ZALROVIA folder does not exist, so its image cannot be written
        print.execute(new PrintReceiptCommand(id, "Medic", DocumentType.DD1380)).test()
                .assertNoValues().assertError(RuntimeException.class);
    }

    @Test
    public void documentationOfAK9PatientDrawsTheDogBodyMap() {
        PatientId id = createPatient();
        Bitmap human = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Bitmap dog = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        graph.settings.put("BodyBitmap", human);
        graph.settings.put("K9BodyMap", dog);
        new UpdateUserCommandHandler(new UserDBDataStore(graph.db)).execute(new UpdateUserCommand(
                new User("Doe", new SocialSecurity("1234"), new Password("", "", "", false)))).subscribe();
        // Setting the K9 body type on the patient's document is what selects the dog map over the
        // human one.
        graph.editDD1380CommandHandler.execute(new ChangedK9BodyType(true, graph.documentRepository.documentByPatient(id).getId(), new Date())).blockingGet();
        // A one-element array lets the lambda below record the body map, since a lambda can only
        // capture effectively final variables.
        Bitmap[] drawn = new Bitmap[1];

        new GenerateDocumentationCommandHandler(graph.documentRepository, new UserDBDataStore(graph.db), graph.io,
                (model, filename) -> { }, model -> drawn[0] = model.getBodyMap(), patients)
                .execute(new GenerateDocumentationCommand(id)).blockingGet();

        // The very bitmap stored under K9BodyMap must be used, not the human BodyBitmap.
        assertSame(dog, drawn[0]);
    }

    @Test
    public void anImageRecordStoredAgainUnderItsIdIsNotAnnouncedAgain() {
        PatientId id = createPatient();
        ImageListDBDataStore images = new ImageListDBDataStore(graph.db, graph.idService);
        // Subscribes before any insert, so every announcement of an added image is counted.
        TestObserver<ImageListItem> added = images.onImageAdded().test();

        images.createGivenId("image-1", id.getUnique(), "14:05:09", "Medic_1", "01-02-2020").test().assertValueCount(1);
        // Storing the same id a second time fails with an SQLException.
        images.createGivenId("image-1", id.getUnique(), "14:05:09", "Medic_1", "01-02-2020").test().assertError(SQLException.class);

        // The failed second insert announces nothing, so only the first is seen, and one row
        // remains in the table.
        added.assertValueCount(1);
        assertEquals(1, images.selectAll().blockingFirst().size());
    }
}
