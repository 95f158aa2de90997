/*
 * Brings up the app's main screen in Robolectric, with its permissions granted and its bound
 * service wired in, and exposes the app's dependency component so tests can create data and show
 * screens. The constructor grants permissions, registers the service's binder, and only then sets
 * up the activity. createPatient goes through the component's command handlers. router attaches a
 * Conductor router to the activity's main frame. idle runs work posted to the main looper.
 */
package com.lanritor.zalrovia.presentation.dialogs;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Looper;
import android.widget.FrameLayout;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientName;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ApplicationComponent;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.command.patient.RenamePatientCommand;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user opens it: ZalroviaApplication, its permissions granted, and ZalroviaActivity
 * with the service it binds. Tests using it run with @Config(application = ZalroviaApplication.class).
 */
public final class LaunchedZalrovia {
    public final ZalroviaActivity activity;
    public final ApplicationComponent component;

    public LaunchedZalrovia() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Creates the real ZalroviaService and takes its binder, calling onBind with a null
        // Intent.
        IBinder binder = Robolectric.buildService(ZalroviaService.class).create().get().onBind(null);
        // Robolectric hands this binder to the app's bindService calls. It is registered before
        // the activity is set up, so a bind made during setup already receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZalroviaService.class), binder);
        // setup() runs the activity through create, start and resume.
        activity = Robolectric.buildActivity(ZalroviaActivity.class).setup().get();
        component = ((ZalroviaApplication) app).getApplicationComponent();
    }

    /**
     * Creates a patient with all three creation fields null and then renames it, using the given
     * name as both parts of PatientName. blockingGet waits on each step in turn, so the rename
     * runs only once the id exists, and the id is returned after both finish.
     */
    public PatientId createPatient(String name) {
        PatientId id = component.createPatientCommandHandler().query(new CreatePatientQuery(null, null, null)).blockingGet();
        component.renamePatientCommandHandler().execute(new RenamePatientCommand(id, new PatientName(name, name))).blockingGet();
        return id;
    }

    public Router router() {
        // Passes null saved state, so the router starts without restored history.
        return Conductor.attachRouter(activity, (FrameLayout) activity.findViewById(R.id.main_frame), null);
    }

    /** Lets the main looper run what the app posted, e.g. results observed on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
