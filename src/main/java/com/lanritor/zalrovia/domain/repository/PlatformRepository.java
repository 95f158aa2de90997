/*
 * Keeps an in-memory list of platforms in step with a PlatformDataStore. The constructor
 * subscribes to the store's platform stream, and each emitted list replaces cachedPlatforms, so
 * methods that iterate the cache need that stream to have emitted first. Cached platforms whose
 * patient list is null get it filled lazily from the store's patient ids, each resolved through
 * PatientRepository. Every write except deleteAll() changes both the store and the cached
 * platform.
 */
package com.lanritor.zalrovia.domain.repository;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientModel;

import com.lanritor.zalrovia.domain.datastore.PlatformDataStore;
import com.lanritor.zalrovia.domain.entity.Platform;
import com.lanritor.zalrovia.domain.identity.PlatformId;
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommand;
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.mapper.PlatformModelMapper;
import com.lanritor.zalrovia.domain.models.PlatformModel;
import com.lanritor.zalrovia.domain.notification.NotificationPublisherKt;
import com.lanritor.zalrovia.domain.notification.PlatformChangedNotification;
import com.lanritor.zalrovia.domain.util.IdService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlatformRepository {
    final PlatformDataStore dataStore;
    final PlatformModelMapper mapper;
    final IdService idService;
    /**
     * Null until the store's stream first emits; each emission replaces the whole list.
     */
    List<Platform> cachedPlatforms;
    PatientRepository patientRepository;
    final PatientModelMapper patientModelMapper;
    /**
     * Name counter shared by create() and createWithId(): starting at 1, successive calls name
     * platforms P_1, P_2 and so on.
     */
    private int currentValue;


    public PlatformRepository(PlatformDataStore dataStore,
                              IdService idService,
                              PatientRepository patientRepository,
                              PatientModelMapper patientModelMapper) {
        this.dataStore = dataStore;
        this.mapper = new PlatformModelMapper();
        this.idService = idService;
        this.patientRepository = patientRepository;
        this.patientModelMapper = patientModelMapper;
        this.currentValue = 1;

        initialize();
    }

    public void initialize() {
        dataStore.platforms().subscribe(platforms -> cachedPlatforms = platforms);
    }

    public PlatformId nextId() {
        return new PlatformId(idService.generateId());
    }

    /**
     * Returns the first cached platform holding a patient whose id equals patientModel's, or null;
     * unloaded patient lists are loaded first, as platforms() does.
     */
    public Platform findPlatformByPatient(PatientModel patientModel) {
        for (Platform p : cachedPlatforms) {
            if (p.getPatients() == null) {
                p.setPatients(new ArrayList<>());
                for (String patientId : dataStore.patientIdsFromPlatform(p.getId())) {
                    // Ids with no existing patient are skipped; the PatientId is built with the
                    // current date and 0 only for these two lookups.
                    if (!patientRepository.checkIfPatientExists(new PatientId(patientId,
                            new Date(), 0))) {
                        continue;
                    }
                    p.getPatients().add(
                            patientModelMapper.transform(patientRepository.patient(
                                    new PatientId(patientId, new Date(), 0))));
                }
            }

            for (PatientModel patient : p.getPatients()) {
                if (patient.getId().equals(patientModel.getId())) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Creates a platform with a fresh id and the next P_n name and publishes a
     * PlatformChangedNotification for it; it is not cached or stored until addPlatform() is
     * called.
     */
    public Platform create() {
        // Post-increment: with currentValue 3 this gives P_3 and leaves 4 for the next call.
        String name = "P_" + String.valueOf(currentValue++);

        PlatformId id = nextId();
        Platform p = new Platform(id, name, "IN", null, -1L);

        PlatformChangedNotification notification = new PlatformChangedNotification(
                new CreatePlatformCommand(id));

        NotificationPublisherKt.publishNotification(notification);

        return p;
    }

    /**
     * Like create(), but with the caller's id and no notification.
     */
    public Platform createWithId(PlatformId platformId) {
        String name = "P_" + String.valueOf(currentValue++);

        return new Platform(platformId, name, "IN", null, -1L);
    }

    /**
     * Appends to the cache, then writes to the store; there is no duplicate check.
     */
    public void addPlatform(Platform platform) {
        cachedPlatforms.add(platform);
        dataStore.add(platform);
    }

    public Boolean doesPlatformExist(PlatformId platformId) {
        return platform(platformId) != null;
    }

    /**
     * Linear search by unique id string; the null for no match is what doesPlatformExist() and the
     * guards in changeName() and addPatients() test.
     */
    public Platform platform(PlatformId platformId) {
        for (Platform p : cachedPlatforms) {
            if (p.getId().getUnique().equals(platformId.getUnique())) {
                return p;
            }
        }
        return null;
    }

    public void changeName(PlatformId platformId, String name) {
        if (!doesPlatformExist(platformId))
            return;

        Platform platform = platform(platformId);
        platform.setName(name);
        update(platform);
    }

    /**
     * Ignores unknown ids; a null patient list becomes an empty one before the patients are
     * appended and also written to the store.
     */
    public void addPatients(PlatformId platformId, List<PatientModel> patients) {
        if (!doesPlatformExist(platformId))
            return;

        Platform platform = platform(platformId);
        if (platform.getPatients() == null) {
            platform.setPatients(new ArrayList<>());
        }
        platform.getPatients().addAll(patients);
        dataStore.addPatientsToPlatform(platform, patients);
    }

    /**
     * Removal uses PatientModel equality and skips platforms whose list is still null, since those
     * load from the store later.
     */
    public void removePatientsFromPlatforms(List<PatientModel> patients) {
        for (Platform p: cachedPlatforms) {
            if (p.getPatients() != null) {
                p.getPatients().removeAll(patients);
            }
        }

        dataStore.removePatientsFromPlatforms(patients);
    }

    public List<Platform> platforms() {
        // Ids whose patient no longer exists are skipped; the ids after them are still loaded.
        for (Platform p : cachedPlatforms) { //load patients into platform
            if (p.getPatients() == null) {
                p.setPatients(new ArrayList<>());
                for (String patientId : dataStore.patientIdsFromPlatform(p.getId())) {
                    if (patientRepository.checkIfPatientExists(new PatientId(patientId,
                            new Date(), 0))) {

                        p.getPatients().add(patientModelMapper.transform(
                                patientRepository.patient(new PatientId(
                                        patientId, new Date(), 0)
                                )));
                    }
                }
            }
        }
        return cachedPlatforms;
    }

    /**
     * Store first, then the cached platform with an equal id takes name, in/out value, patients
     * and out time; when the caller passes the cached object itself, as changeName() does, the
     * copy changes nothing.
     */
    public void update(Platform platform) {
        dataStore.update(platform);

        for (Platform p : cachedPlatforms) {
            if (p.getId().equals(platform.getId())) {
                p.setName(platform.getName());
                p.setInOrOut(platform.getInOrOut());
                p.setPatients(platform.getPatients());
                p.setOutTime(platform.getOutTime());
                break;
            }
        }
    }

    /**
     * Writes the new rank to the store, then moves the first cached match, by unique id, to
     * toRank, appending when toRank is not below the shortened list's size. With [A, B, C], moving
     * C to 0 gives [C, A, B]; moving A to 2 leaves [B, C] of size 2, so A is appended: [B, C, A].
     */
    public void updatePatientRank(PlatformModel platform, PatientModel movingPatient, int fromRank, int toRank) {
        dataStore.updatePatientRank(platform, movingPatient, fromRank, toRank);
        PatientModel patient2Remove = null;
        Platform platform2Remove = null;


        for (Platform p: cachedPlatforms) { //cached copy is where we want to look for the item to remove
            // Platforms whose patient lists are still null are skipped; they load the store's state later.
            if (p.getPatients() == null)
                continue;
            for (PatientModel m: p.getPatients()) {
                if (m.getId().getUnique().equals(movingPatient.getId().getUnique())) {
                    platform2Remove = p;
                    patient2Remove = m;
                    break;
                }
            }

            if (platform2Remove != null)
                break;
        }

        if (platform2Remove != null) {
            platform2Remove.getPatients().remove(patient2Remove);
            if (toRank < platform2Remove.getPatients().size()) {
                platform2Remove.getPatients().add(toRank, patient2Remove);
            } else {
                platform2Remove.getPatients().add(patient2Remove);
            }
        }
    }

    /**
     * The break right after remove() ends the for-each loop before it advances over the changed
     * list, which with standard lists can throw ConcurrentModificationException.
     */
    public void delete(PlatformId platformId) {
        dataStore.delete(platformId);
        for (Platform p : cachedPlatforms) {
            if (p.getId().getUnique().equals(platformId.getUnique())) {
                cachedPlatforms.remove(p);
                break;
            }
        }
    }

    /**
     * Only the store is cleared; cachedPlatforms keeps its entries until the store's stream emits
     * another list.
     */
    public void deleteAll() {
        dataStore.deleteAll();
    }
}
