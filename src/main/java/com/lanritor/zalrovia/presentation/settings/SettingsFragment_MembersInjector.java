/*
 * Fills the six dependency fields of a SettingsFragment from the providers it was built with.
 * injectMembers calls each provider's get() once per call and writes the result straight into the
 * matching fragment field, in a fixed order. The fragment must therefore expose these fields with
 * at least package visibility. The static inject methods do the same for a single field and take
 * the provider as an argument, so they need no injector instance. Nothing is cached here, so a
 * second injectMembers call runs every get() again.
 */
package com.lanritor.zalrovia.presentation.settings;

import com.lanritor.zalrovia.domain.interactor.command.UpdateTrendsLogTimeCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.DetachSensorFromPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.SensorRepository;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginSignupCommands;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Its only state is the six final providers, so one instance can inject any number of fragments.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<LoginSignupCommands> loginSignupCommandsProvider;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  /**
   * Feeds the fragment's io field, of type PatientTrackingIO; this is a separate dependency from
   * zalroviaIOProvider below.
   */
  private final Provider<PatientTrackingIO> ioProvider;

  private final Provider<ZalroviaIO> zalroviaIOProvider;

  private final Provider<UpdateTrendsLogTimeCommandHandler> updateTrendsLogTimeCommandHandlerProvider;

  private final Provider<DetachSensorFromPatientCommandHandler> detachSensorFromPatientCommandHandlerProvider;

  public SettingsFragment_MembersInjector(
      Provider<LoginSignupCommands> loginSignupCommandsProvider,
      Provider<SensorRepository> sensorRepositoryProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<ZalroviaIO> zalroviaIOProvider,
      Provider<UpdateTrendsLogTimeCommandHandler> updateTrendsLogTimeCommandHandlerProvider,
      Provider<DetachSensorFromPatientCommandHandler> detachSensorFromPatientCommandHandlerProvider) {
    this.loginSignupCommandsProvider = loginSignupCommandsProvider;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
    this.ioProvider = ioProvider;
    this.zalroviaIOProvider = zalroviaIOProvider;
    this.updateTrendsLogTimeCommandHandlerProvider = updateTrendsLogTimeCommandHandlerProvider;
    this.detachSensorFromPatientCommandHandlerProvider =
        detachSensorFromPatientCommandHandlerProvider;
  }

  /**
   * Only forwards to the constructor; the arguments must stay in its parameter order, which is
   * also the order the fields are injected in.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<LoginSignupCommands> loginSignupCommandsProvider,
      Provider<SensorRepository> sensorRepositoryProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<ZalroviaIO> zalroviaIOProvider,
      Provider<UpdateTrendsLogTimeCommandHandler> updateTrendsLogTimeCommandHandlerProvider,
      Provider<DetachSensorFromPatientCommandHandler> detachSensorFromPatientCommandHandlerProvider) {
    return new SettingsFragment_MembersInjector(
        loginSignupCommandsProvider,
        sensorRepositoryProvider,
        ioProvider,
        zalroviaIOProvider,
        updateTrendsLogTimeCommandHandlerProvider,
        detachSensorFromPatientCommandHandlerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A null fragment fails here with a message that names the cause, before any provider is asked
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs at injection time and its result is stored in the field, so the fragment
    // keeps whatever the provider returned at this moment; a provider that throws stops injection
    // with the earlier fields already set.
    instance.loginSignupCommands = loginSignupCommandsProvider.get();
    instance.sensorRepository = sensorRepositoryProvider.get();
    instance.io = ioProvider.get();
    instance.zalroviaIO = zalroviaIOProvider.get();
    instance.updateTrendsLogTimeCommandHandler = updateTrendsLogTimeCommandHandlerProvider.get();
    instance.detachSensorFromPatientCommandHandler =
        detachSensorFromPatientCommandHandlerProvider.get();
  }

  /**
   * Sets only this one field and leaves the other five untouched; with no null check here, a null
   * instance fails at the assignment itself.
   */
  public static void injectLoginSignupCommands(
      SettingsFragment instance, Provider<LoginSignupCommands> loginSignupCommandsProvider) {
    instance.loginSignupCommands = loginSignupCommandsProvider.get();
  }

  public static void injectSensorRepository(
      SettingsFragment instance, Provider<SensorRepository> sensorRepositoryProvider) {
    instance.sensorRepository = sensorRepositoryProvider.get();
  }

  public static void injectIo(
      SettingsFragment instance, Provider<PatientTrackingIO> ioProvider) {
    instance.io = ioProvider.get();
  }

  public static void injectZalroviaIO(
      SettingsFragment instance, Provider<ZalroviaIO> zalroviaIOProvider) {
    instance.zalroviaIO = zalroviaIOProvider.get();
  }

  public static void injectUpdateTrendsLogTimeCommandHandler(
      SettingsFragment instance,
      Provider<UpdateTrendsLogTimeCommandHandler> updateTrendsLogTimeCommandHandlerProvider) {
    instance.updateTrendsLogTimeCommandHandler =
        updateTrendsLogTimeCommandHandlerProvider.get();
  }

  public static void injectDetachSensorFromPatientCommandHandler(
      SettingsFragment instance,
      Provider<DetachSensorFromPatientCommandHandler> detachSensorFromPatientCommandHandlerProvider) {
    instance.detachSensorFromPatientCommandHandler =
        detachSensorFromPatientCommandHandlerProvider.get();
  }
}
