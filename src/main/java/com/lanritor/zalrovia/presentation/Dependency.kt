/*
 * Builds Dagger component graphs for presentation screens, each combining the shared
 * ApplicationComponent with screen-specific modules that carry the caller's Conductor routers,
 * Activity or Context. Each factory builds a new component on every call and keeps no reference to
 * it, so the caller owns the result and any instances scoped to it. The modules exist to hand
 * Dagger runtime objects it cannot construct itself, such as routers.
 */
package com.lanritor.zalrovia.presentation

import android.app.Activity
import android.content.Context

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.di.ApplicationComponent
import com.lanritor.zalrovia.di.ZalroviaModule
import com.lanritor.zalrovia.di.DD1380DocumentComponent
import com.lanritor.zalrovia.di.DD1380DocumentModule
import com.lanritor.zalrovia.di.DaggerDD1380DocumentComponent
import com.lanritor.zalrovia.di.DaggerMedTimerComponent
import com.lanritor.zalrovia.di.DaggerPatientArchiveComponent
import com.lanritor.zalrovia.di.DaggerPatientTrendsComponent
import com.lanritor.zalrovia.di.MedTimerComponent
import com.lanritor.zalrovia.di.MedTimerModule
import com.lanritor.zalrovia.di.PatientArchiveComponent
import com.lanritor.zalrovia.di.PatientArchiveModule
import com.lanritor.zalrovia.di.PatientTrackingModule
import com.lanritor.zalrovia.di.PatientTrendsComponent
import com.lanritor.zalrovia.di.PatientTrendsModule
import com.bluelinelabs.conductor.Router

/**
 * The two routers go to different modules: graphRouter goes to PatientTrendsModule and appRouter,
 * paired with the activity, to PatientTrackingModule. The DD1380 document module is built with all
 * three arguments null.
 */
fun createPatientTrendsComponent(
        applicationComponent: ApplicationComponent,
        graphRouter: Router,
        appRouter: Router,
        activity: Activity,
        patientId: PatientId
): PatientTrendsComponent =
        DaggerPatientTrendsComponent.builder()
                .applicationComponent(applicationComponent)
                .patientTrendsModule(PatientTrendsModule(graphRouter))
                .patientTrackingModule(PatientTrackingModule(appRouter, activity))
                .dD1380DocumentModule(DD1380DocumentModule(null, null, null))
                .build()

/**
 * This is the only factory here that takes a Context, which goes to PatientArchiveModule, while
 * the router goes to ZalroviaModule as in the DD1380 and med timer factories.
 */
fun createPatientArchiveComponent(
        applicationComponent: ApplicationComponent,
        context: Context,
        router: Router
): PatientArchiveComponent =
        DaggerPatientArchiveComponent.builder()
                .applicationComponent(applicationComponent)
                .zalroviaModule(ZalroviaModule(router))
                .patientArchiveModule(PatientArchiveModule(context))
                .build()

/**
 * Uses the same all-null DD1380 module as the trends component, here with ZalroviaModule holding the
 * router.
 */
fun createDD1380Component(
        applicationComponent: ApplicationComponent,
        router: Router
): DD1380DocumentComponent =
        DaggerDD1380DocumentComponent.builder()
                .applicationComponent(applicationComponent)
                .dD1380DocumentModule(DD1380DocumentModule(null, null, null))
                .zalroviaModule(ZalroviaModule(router))
                .build()

/**
 * MedTimerModule takes no arguments, so the router inside ZalroviaModule is the only value the
 * caller supplies besides the application component.
 */
fun createMedTimerComponent(
        applicationComponent: ApplicationComponent,
        router: Router
): MedTimerComponent =
        DaggerMedTimerComponent.builder()
                .applicationComponent(applicationComponent)
                .zalroviaModule(ZalroviaModule(router))
                .medTimerModule(MedTimerModule())
                .build()
