/*
 * Builds, for tests, one wired object graph of repositories, data stores, command handlers,
 * parsers and network parts over a single database helper and a settings map, so tests can drive
 * the real code paths. The constructor assembles the shared core in dependency order, and the
 * methods build the senders, NFC handlers and network sharing on demand. PatientTrackingIO is a
 * dynamic proxy whose getters read the settings map on every call, so a test can change a setting
 * after construction and the next read sees it. The NetworkingSender is created once per graph and
 * reused by every method that needs it.
 */
package com.lanritor.zalrovia.infrastructure;

import android.app.Application;

import zalrovia.batman.encryptionlibrary.EncryptionTool;
import zalrovia.batman.patientlibrary.VitalThresholdsKt;
import zalrovia.batman.exportlibrary.qr.DD1380DocumentQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380EventsQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380InfoQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380MechanismOfInjuryQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380MedsQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380SymptomsQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380TreatmentsQRMapper;

import camera.batman.dd1380commandslibrary.command.GetUpdatedDD1380FromCommand;
import camera.batman.dd1380commandslibrary.command.QrCommandMapper;
import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.datastore.db.CommandDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.DD1380DocumentDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.DD1380EventDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.DD1380TreatmentDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.DD1380VitalDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.PatientDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.PlatformDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.VitalDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.DD1380EventMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SavedFastMedMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.DD1380DocumentDBMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.PatientDBMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.PlatformDBMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.PlatformPatientRelationDBMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.VitalDBMapper;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380CommandParser;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380CommandSource;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380FullUpdateParser;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DocumentMD5Mapper;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.RequestSendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.AttachVitalCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.RenamePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.AddPatientsToPlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.ChangePlatformNameCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.DeletePlatformsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.RemovePatientsFromPlatformsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePatientPlatformRankCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GetPatientHashQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetResendPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientExistQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.mapper.PlatformModelMapper;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.PlatformRepository;
import com.lanritor.zalrovia.domain.repository.VitalRepository;
import com.lanritor.zalrovia.domain.service.PatientService;
import com.lanritor.zalrovia.domain.service.VitalService;
import com.lanritor.zalrovia.domain.util.IdService;
import com.lanritor.zalrovia.infrastructure.network.CasevacParser;
import com.lanritor.zalrovia.infrastructure.network.LanNetworking;
import com.lanritor.zalrovia.infrastructure.network.NetworkSharing;
import com.lanritor.zalrovia.infrastructure.network.NetworkingSender;
import com.lanritor.zalrovia.infrastructure.network.PatientParser;
import com.lanritor.zalrovia.infrastructure.network.PatientSender;
import com.lanritor.zalrovia.infrastructure.network.PlatformParser;
import com.lanritor.zalrovia.infrastructure.network.RosterParser;
import com.lanritor.zalrovia.infrastructure.network.tcp.TcpListener;
import com.lanritor.zalrovia.infrastructure.network.tcp.TcpNetworking;
import com.lanritor.zalrovia.infrastructure.network.udp.UdpNetworking;
import com.lanritor.zalrovia.domain.datastore.db.SensorDBDataStore;
import com.lanritor.zalrovia.domain.datastore.mapper.SensorDBMapper;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.domain.repository.SensorRepository;
import com.lanritor.zalrovia.domain.service.SensorService;
import com.lanritor.zalrovia.infrastructure.location.AtakSender;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster;
import com.lanritor.zalrovia.infrastructure.nfc.NfcMessageHandlers;
import com.lanritor.zalrovia.infrastructure.sensors.AndroidSensorFactory;
import com.lanritor.zalrovia.infrastructure.sensors.networksensor.NetworkSensorListener;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.exceptions.GTInvalidAppTokenException;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * The part of ApplicationModule's graph that the network, NFC and sensor jobs run through, built
 * the same way, with settings read from a map.
 */
public class InfraGraph {
    /**
     * Keyed by PatientTrackingIO getter names with a leading get or is removed, so isTcpNetworking
     * reads "TcpNetworking". Values are returned as stored, so each must have the type the getter
     * declares.
     */
    public final Map<String, Object> settings = new HashMap<>();
    public final Application app;
    public final PatientTrackingIO io;
    /**
     * Field initializers like this run before the constructor body, so these instances are ready
     * for the wiring below; the one IdService is handed to every repository and data store that
     * takes an id service.
     */
    public final IdService idService = new IdService();
    public final EncryptionTool encryptionTool = new EncryptionTool();
    public final MedList medList;
    public final ZalroviaIO zalroviaIO;
    /**
     * One database helper is passed to every data store in the graph, so all of them work over the
     * same helper.
     */
    public final ZalroviaDBOpenHelper db;
    public final PatientRepository patientRepository;
    public final DD1380DocumentDBDataStore documentDataStore;
    public final DD1380DocumentRepository documentRepository;
    public final VitalRepository vitalRepository;
    public final VitalService vitalService;
    public final DD1380TreatmentDBDataStore treatmentDataStore;
    public final DD1380EventDBDataStore eventDataStore;
    public final CommandDBDataStore commandDataStore;
    public final DD1380CommandSource commandSource;
    public final GetUpdatedDD1380FromCommand getUpdatedDD1380FromCommand = new GetUpdatedDD1380FromCommand();
    public final EditDD1380CommandHandler editDD1380CommandHandler;
    public final DocumentMD5Mapper documentMD5Mapper;
    public final QrCommandMapper qrCommandMapper;
    public final DD1380CommandParser dd1380CommandParser;
    public final DD1380FullUpdateParser fullUpdateParser;
    public final PatientModelMapper patientModelMapper = new PatientModelMapper();
    public final DD1380DocumentQRMapper documentQRMapper;
    public final PatientService patientService;
    public final PatientParser patientParser;
    public final PlatformRepository platformRepository;
    public final NetworkUserRepository networkUserRepository = new NetworkUserRepository();
    public final SchedulerProvider schedulerProvider = new SchedulerProvider();
    public final GetTrackedPatientsQueryHandler getTrackedPatientsQueryHandler;
    public final GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler;
    public final CreatePatientQueryHandler createPatientQueryHandler;
    public final AndroidSensorFactory sensorFactory;
    public final SensorRepository sensorRepository;
    /**
     * Null until networkingSender() first runs; it is not final because it is built lazily.
     */
    private NetworkingSender networkingSender;

    /**
     * initialSettings may be empty, in which case io answers only the two thresholds and the zero
     * values for each return type.
     */
    public InfraGraph(Application app, Map<String, Object> initialSettings) {
        this.app = app;
        // The two threshold defaults go in first and initialSettings is copied after them, so a
        // caller's map can replace either threshold but both keys are always present.
        settings.put("AdultThresholds", VitalThresholdsKt.createAdultThresholds());
        settings.put("PedThresholds", VitalThresholdsKt.createPedThresholds());
        settings.putAll(initialSettings);
        try {
            // As the application does at its start: the SDK keeps the context even for a bad token
            TaldeRa.setApplicationToken(app, "YOUR_TALDERA_APP_TOKEN");
        } catch (GTInvalidAppTokenException e) {
            // only logged by the application
        }
        // Every call on io lands in this handler, including the Object methods, so toString gives
        // "", hashCode 0 and equals false; the answer comes from the settings map at the moment of
        // the call.
        io = (PatientTrackingIO) Proxy.newProxyInstance(PatientTrackingIO.class.getClassLoader(),
                new Class[]{PatientTrackingIO.class}, (proxy, method, args) -> {
                    // Strips one leading get or is: getCallsign becomes "Callsign" and
                    // isUdpNetworking becomes "UdpNetworking", while any other method name is
                    // looked up unchanged.
                    String name = method.getName().replaceFirst("^(get|is)", "");
                    // containsKey rather than a null check, so a key stored with a null value
                    // returns null instead of the type's zero value.
                    if (settings.containsKey(name)) {
                        return settings.get(name);
                    }
                    // Unset keys fall back to a zero value for the return type: false, 0, 0L, 0f,
                    // 0d or the empty string. Any other type, including boxed numbers and other
                    // objects, gets null.
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == long.class) return 0L;
                    if (type == float.class) return 0f;
                    if (type == double.class) return 0d;
                    if (type == String.class) return "";
                    return null;
                });
        // MedList reads its entries from this in-memory CSV stream, a header line and three rows
        // encoded as UTF-8 bytes.
        medList = new MedList(app, new ByteArrayInputStream(
                "number,name\n0,Morphine\n1,Ketamine\n2,Fentanyl\n".getBytes(Charset.forName("UTF-8"))));
        zalroviaIO = new ZalroviaIO(app);
        db = new ZalroviaDBOpenHelper(app);
        // Each component is built after the ones it takes. Reordering these lines would read a
        // blank final field before it is assigned, which the compiler rejects.
        patientRepository = new PatientRepository(new PatientDBDataStore(db, new PatientDBMapper()), idService, io);
        // This one mapper instance is shared by the document, treatment and DD1380 vital data
        // stores.
        DD1380DocumentDBMapper documentDBMapper = new DD1380DocumentDBMapper(db);
        documentDataStore = new DD1380DocumentDBDataStore(db, documentDBMapper);
        documentRepository = new DD1380DocumentRepository(documentDataStore, idService);
        vitalRepository = new VitalRepository(idService, new VitalDBDataStore(db, new VitalDBMapper()));
        vitalService = new VitalService(patientRepository, vitalRepository);
        treatmentDataStore = new DD1380TreatmentDBDataStore(db, documentDBMapper, new DD1380SavedFastMedMapper(), idService);
        eventDataStore = new DD1380EventDBDataStore(db, new DD1380EventMapper(), idService);
        commandDataStore = new CommandDBDataStore(db, idService, medList);
        // The command source wraps the command data store. It goes to the edit handler here and to
        // the treatment attach handler in nfcMessageHandlers.
        commandSource = new DD1380CommandSource(commandDataStore);
        // The edit handler gets its own DD1380VitalDBDataStore and an AttachVitalCommandHandler
        // over vitalService. The same handler is later passed to both parsers, patientService, LAN
        // networking, NFC handlers and network sharing.
        editDD1380CommandHandler = new EditDD1380CommandHandler(commandSource, documentDataStore, eventDataStore,
                new DD1380VitalDBDataStore(db, documentDBMapper), treatmentDataStore, getUpdatedDD1380FromCommand,
                idService, new AttachVitalCommandHandler(vitalService));
        // These five section mappers are built once and passed to both the MD5 mapper and the
        // document QR mapper, so hashing and QR encoding use the same instances.
        DD1380InfoQRMapper infoQRMapper = new DD1380InfoQRMapper();
        DD1380MechanismOfInjuryQRMapper moiQRMapper = new DD1380MechanismOfInjuryQRMapper();
        DD1380SymptomsQRMapper symptomsQRMapper = new DD1380SymptomsQRMapper();
        DD1380TreatmentsQRMapper treatmentsQRMapper = new DD1380TreatmentsQRMapper();
        DD1380MedsQRMapper medsQRMapper = new DD1380MedsQRMapper();
        documentMD5Mapper = new DocumentMD5Mapper(infoQRMapper, moiQRMapper, symptomsQRMapper, treatmentsQRMapper, medsQRMapper, zalroviaIO);
        qrCommandMapper = new QrCommandMapper(encryptionTool, medList);
        // The command parser must exist before the full-update parser, which takes it as its last
        // argument.
        dd1380CommandParser = new DD1380CommandParser(documentDataStore, editDD1380CommandHandler, documentMD5Mapper,
                patientRepository, getUpdatedDD1380FromCommand, medList, new ToggleTriagePatientCommandHandler(patientRepository));
        fullUpdateParser = new DD1380FullUpdateParser(documentDataStore, editDD1380CommandHandler, commandDataStore,
                patientRepository, getUpdatedDD1380FromCommand, medList, qrCommandMapper, documentMD5Mapper, dd1380CommandParser);
        // The document QR mapper gets the same five mappers plus an events mapper that
        // documentMD5Mapper does not take.
        documentQRMapper = new DD1380DocumentQRMapper(infoQRMapper, moiQRMapper, symptomsQRMapper, treatmentsQRMapper, medsQRMapper, new DD1380EventsQRMapper());
        // patientService ties together the repositories, mappers, parsers, edit handler and io
        // built above, so it comes after all of them.
        patientService = new PatientService(patientRepository, documentRepository, documentQRMapper,
                patientModelMapper, treatmentDataStore, eventDataStore, encryptionTool, editDD1380CommandHandler,
                dd1380CommandParser, fullUpdateParser, io, medList, qrCommandMapper);
        // The create-patient handler feeds patientParser and is also public, so tests can create
        // patients directly.
        createPatientQueryHandler = new CreatePatientQueryHandler(patientService);
        getDD1380DocumentQueryHandler = new GetDD1380DocumentQueryHandler(documentRepository);
        patientParser = new PatientParser(createPatientQueryHandler, new RenamePatientCommandHandler(patientRepository),
                new GetPatientExistQueryHandler(patientRepository), fullUpdateParser, getDD1380DocumentQueryHandler,
                documentMD5Mapper, qrCommandMapper);
        platformRepository = new PlatformRepository(new PlatformDBDataStore(db, new PlatformDBMapper(),
                new PlatformPatientRelationDBMapper(), idService), idService, patientRepository, patientModelMapper);
        getTrackedPatientsQueryHandler = new GetTrackedPatientsQueryHandler(patientRepository, patientModelMapper);
        // SensorDBMapper takes the sensor factory, so the factory is built before
        // sensorRepository.
        sensorFactory = new AndroidSensorFactory(app, schedulerProvider, new NetworkSensorListener(schedulerProvider));
        sensorRepository = new SensorRepository(new SensorDBDataStore(db, new SensorDBMapper(sensorFactory)), idService);
    }

    /**
     * Each call builds a new handler with new AtakSender and TalderaBroadcaster instances, over
     * the single cached NetworkingSender.
     */
    public SendDD1380CommandHandler sendDD1380CommandHandler() {
        return new SendDD1380CommandHandler(documentDataStore, documentMD5Mapper, networkingSender(), io,
                new AtakSender(app, new GetPatientQueryHandler(patientRepository, patientModelMapper),
                        getDD1380DocumentQueryHandler, getTrackedPatientsQueryHandler),
                new TalderaBroadcaster(encryptionTool, io, networkUserRepository));
    }

    /**
     * Each call builds new treatment, sensor and send handlers, the send handler through
     * sendDD1380CommandHandler(), while the shared repositories, data stores and edit handler are
     * reused.
     */
    public NfcMessageHandlers nfcMessageHandlers() {
        return new NfcMessageHandlers(app, new CreateUnattachedTreatmentQueryHandler(treatmentDataStore, idService),
                new AttachTreatmentCommandHandler(treatmentDataStore, documentRepository, eventDataStore, commandSource, medList),
                new GetTreatmentByIdQueryHandler(treatmentDataStore), getDD1380DocumentQueryHandler, medList,
                editDD1380CommandHandler, sendDD1380CommandHandler(),
                new CreateSensorFromBytesQueryHandler(new SensorService(sensorRepository, sensorFactory), zalroviaIO),
                patientRepository, new AttachSensorToPatientCommandHandler(sensorRepository, patientRepository),
                createPatientQueryHandler, getTrackedPatientsQueryHandler);
    }

    /**
     * Returns a new PatientSender on each call; networkingSender() calls it three times, once per
     * transport.
     */
    public PatientSender patientSender() {
        return new PatientSender(new GetPatientHashQueryHandler(patientRepository));
    }

    /**
     * The three transports and the sender over them, as the app builds them at its start.
     */
    public NetworkingSender networkingSender() {
        // The first call builds the LAN, TCP and UDP transports. Every later call returns the same
        // sender, so all handlers from one graph send through the same transports.
        if (networkingSender == null) {
            networkingSender = new NetworkingSender(
                    new LanNetworking(idService, app, encryptionTool, patientSender(), editDD1380CommandHandler, networkUserRepository, io),
                    new TcpNetworking(new TcpListener(schedulerProvider), io, patientSender(), schedulerProvider, encryptionTool),
                    new UdpNetworking(io, patientSender(), schedulerProvider, encryptionTool),
                    io);
        }
        return networkingSender;
    }

    /**
     * Each call builds a new platform parser from a new set of platform command handlers and the
     * platform query handler, then a new NetworkSharing over the graph's shared parsers,
     * repositories and io.
     */
    public NetworkSharing networkSharing() {
        PlatformParser platformParser = new PlatformParser(
                new AddPatientsToPlatformCommandHandler(platformRepository, patientRepository, patientModelMapper),
                new ChangePlatformNameCommandHandler(platformRepository),
                new CreatePlatformCommandHandler(platformRepository),
                new DeletePlatformsCommandHandler(platformRepository),
                new RemovePatientsFromPlatformsCommandHandler(platformRepository, patientRepository),
                new UpdatePlatformCommandHandler(platformRepository, patientRepository, patientModelMapper),
                new UpdatePatientPlatformRankCommandHandler(platformRepository),
                new GetPlatformsQueryHandler(platformRepository, new PlatformModelMapper()));
        // RequestSendDD1380CommandHandler takes networkingSender(), so calling this method also
        // creates the transports if they do not exist yet.
        return new NetworkSharing(idService, encryptionTool, patientParser, editDD1380CommandHandler, dd1380CommandParser,
                fullUpdateParser, platformParser, new RosterParser(), new CasevacParser(), networkUserRepository,
                new GetResendPatientQueryHandler(patientRepository, documentRepository, commandDataStore), io,
                new RequestSendDD1380CommandHandler(networkingSender()));
    }
}
