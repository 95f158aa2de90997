/*
 * Assembles an ExecReportDataStore from eight collaborators: a database open helper, five DD1380
 * mappers (treatment, tourniquet injury, treatments, event and med list item), a patient DB mapper
 * and a DeletePatientsCommandHandler. Each of the eight Providers is queried on every get(), and
 * the results are passed by position to provideExecReportDataStore. The factory keeps no built
 * data store, so every call yields whatever the module method returns at that moment.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.ExecReportDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.DD1380EventMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380MedListItemMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TourniquetInjuryMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentsMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.PatientDBMapper;
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideExecReportDataStoreFactory
    implements Factory<ExecReportDataStore> {
  private final ApplicationModule module;

  private final Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider;

  private final Provider<DD1380TreatmentMapper> dd1380TreatmentMapperProvider;

  private final Provider<DD1380TourniquetInjuryMapper> dd1380TourniquetInjuryMapperProvider;

  private final Provider<DD1380TreatmentsMapper> dd1380TreatmentsMapperProvider;

  private final Provider<DD1380EventMapper> dd1380DocumentEventMapperProvider;

  private final Provider<PatientDBMapper> patientDBMapperProvider;

  private final Provider<DD1380MedListItemMapper> medListItemMapperProvider;

  /**
   * The delete handler is injected through a Provider like the mappers, so it is obtained from
   * that provider on each get() rather than once at construction.
   */
  private final Provider<DeletePatientsCommandHandler> deletePatientsCommandHandlerProvider;

  /**
   * Parameter order matches the fields and the argument order of the module call in get(). Because
   * all eight Provider types differ, a misordered call site fails to compile. All eight are still
   * stored without null checks.
   */
  public ApplicationModule_ProvideExecReportDataStoreFactory(
      ApplicationModule module,
      Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider,
      Provider<DD1380TreatmentMapper> dd1380TreatmentMapperProvider,
      Provider<DD1380TourniquetInjuryMapper> dd1380TourniquetInjuryMapperProvider,
      Provider<DD1380TreatmentsMapper> dd1380TreatmentsMapperProvider,
      Provider<DD1380EventMapper> dd1380DocumentEventMapperProvider,
      Provider<PatientDBMapper> patientDBMapperProvider,
      Provider<DD1380MedListItemMapper> medListItemMapperProvider,
      Provider<DeletePatientsCommandHandler> deletePatientsCommandHandlerProvider) {
    this.module = module;
    this.zalroviaDBOpenHelperProvider = zalroviaDBOpenHelperProvider;
    this.dd1380TreatmentMapperProvider = dd1380TreatmentMapperProvider;
    this.dd1380TourniquetInjuryMapperProvider = dd1380TourniquetInjuryMapperProvider;
    this.dd1380TreatmentsMapperProvider = dd1380TreatmentsMapperProvider;
    this.dd1380DocumentEventMapperProvider = dd1380DocumentEventMapperProvider;
    this.patientDBMapperProvider = patientDBMapperProvider;
    this.medListItemMapperProvider = medListItemMapperProvider;
    this.deletePatientsCommandHandlerProvider = deletePatientsCommandHandlerProvider;
  }

  @Override
  public ExecReportDataStore get() {
    // Eight provider lookups run left to right, open helper first and delete handler last, before
    // the module method is called. If any lookup throws, later providers are not consulted. A null
    // data store from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideExecReportDataStore(
            zalroviaDBOpenHelperProvider.get(),
            dd1380TreatmentMapperProvider.get(),
            dd1380TourniquetInjuryMapperProvider.get(),
            dd1380TreatmentsMapperProvider.get(),
            dd1380DocumentEventMapperProvider.get(),
            patientDBMapperProvider.get(),
            medListItemMapperProvider.get(),
            deletePatientsCommandHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, taking the same eight providers in the same order.
   */
  public static Factory<ExecReportDataStore> create(
      ApplicationModule module,
      Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider,
      Provider<DD1380TreatmentMapper> dd1380TreatmentMapperProvider,
      Provider<DD1380TourniquetInjuryMapper> dd1380TourniquetInjuryMapperProvider,
      Provider<DD1380TreatmentsMapper> dd1380TreatmentsMapperProvider,
      Provider<DD1380EventMapper> dd1380DocumentEventMapperProvider,
      Provider<PatientDBMapper> patientDBMapperProvider,
      Provider<DD1380MedListItemMapper> medListItemMapperProvider,
      Provider<DeletePatientsCommandHandler> deletePatientsCommandHandlerProvider) {
    return new ApplicationModule_ProvideExecReportDataStoreFactory(
        module,
        zalroviaDBOpenHelperProvider,
        dd1380TreatmentMapperProvider,
        dd1380TourniquetInjuryMapperProvider,
        dd1380TreatmentsMapperProvider,
        dd1380DocumentEventMapperProvider,
        patientDBMapperProvider,
        medListItemMapperProvider,
        deletePatientsCommandHandlerProvider);
  }
}
