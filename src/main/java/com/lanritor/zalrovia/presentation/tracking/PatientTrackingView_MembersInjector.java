/*
 * Dagger members injector for PatientTrackingView. It holds eleven providers, one for each @Inject
 * field, and injectMembers copies one get() result from each provider into the matching field.
 * Provider and field names pair one to one; for example, nfcListnerProvider fills nfcListner. Only
 * injectMembers sets fields here, so every field is filled at once in a fixed order.
 */
package com.lanritor.zalrovia.presentation.tracking;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository;
import com.lanritor.zalrovia.domain.service.NotificationBuilder;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaGroupsBroadcaster;
import com.lanritor.zalrovia.infrastructure.network.taldera.PermissionsUtils;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatientTrackingView_MembersInjector implements MembersInjector<PatientTrackingView> {
  /**
   * Providers are stored as given and queried only inside injectMembers, so creating the injector
   * builds no dependencies.
   */
  private final Provider<PatientTrackingViewModel> vmProvider;

  private final Provider<PatientTrackingIO> ioProvider;

  private final Provider<ZalroviaIO> zalroviaIOProvider;

  private final Provider<ZalroviaNavigation> zalroviaNavigationProvider;

  private final Provider<NfcListener> nfcListnerProvider;

  private final Provider<DD1380MedPickerDialog> medPickerDialogProvider;

  private final Provider<NetworkUserRepository> networkUserRepositoryProvider;

  private final Provider<PermissionsUtils> permissionUtilsProvider;

  private final Provider<TalderaBroadcaster> talderaBroadcasterProvider;

  private final Provider<TalderaGroupsBroadcaster> talderaGroupsBroadcasterProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  /**
   * The argument order must match the order in which create passes the providers, since all of
   * them are positional.
   */
  public PatientTrackingView_MembersInjector(
      Provider<PatientTrackingViewModel> vmProvider, Provider<PatientTrackingIO> ioProvider, Provider<ZalroviaIO> zalroviaIOProvider, Provider<ZalroviaNavigation> zalroviaNavigationProvider, Provider<NfcListener> nfcListnerProvider, Provider<DD1380MedPickerDialog> medPickerDialogProvider, Provider<NetworkUserRepository> networkUserRepositoryProvider, Provider<PermissionsUtils> permissionUtilsProvider, Provider<TalderaBroadcaster> talderaBroadcasterProvider, Provider<TalderaGroupsBroadcaster> talderaGroupsBroadcasterProvider, Provider<NotificationBuilder> notificationBuilderProvider) {  
      this.vmProvider = vmProvider;
      this.ioProvider = ioProvider;
      this.zalroviaIOProvider = zalroviaIOProvider;
      this.zalroviaNavigationProvider = zalroviaNavigationProvider;
      this.nfcListnerProvider = nfcListnerProvider;
      this.medPickerDialogProvider = medPickerDialogProvider;
      this.networkUserRepositoryProvider = networkUserRepositoryProvider;
      this.permissionUtilsProvider = permissionUtilsProvider;
      this.talderaBroadcasterProvider = talderaBroadcasterProvider;
      this.talderaGroupsBroadcasterProvider = talderaGroupsBroadcasterProvider;
      this.notificationBuilderProvider = notificationBuilderProvider;
  }

  /**
   * Static factory that forwards all eleven providers to the constructor in the same order.
   */
  public static MembersInjector<PatientTrackingView> create(
      Provider<PatientTrackingViewModel> vmProvider, Provider<PatientTrackingIO> ioProvider, Provider<ZalroviaIO> zalroviaIOProvider, Provider<ZalroviaNavigation> zalroviaNavigationProvider, Provider<NfcListener> nfcListnerProvider, Provider<DD1380MedPickerDialog> medPickerDialogProvider, Provider<NetworkUserRepository> networkUserRepositoryProvider, Provider<PermissionsUtils> permissionUtilsProvider, Provider<TalderaBroadcaster> talderaBroadcasterProvider, Provider<TalderaGroupsBroadcaster> talderaGroupsBroadcasterProvider, Provider<NotificationBuilder> notificationBuilderProvider) {  return new PatientTrackingView_MembersInjector(vmProvider, ioProvider, zalroviaIOProvider, zalroviaNavigationProvider, nfcListnerProvider, medPickerDialogProvider, networkUserRepositoryProvider, permissionUtilsProvider, talderaBroadcasterProvider, talderaGroupsBroadcasterProvider, notificationBuilderProvider);
  }

  /**
   * A null instance throws before any provider is called.
   */
  @Override
  public void injectMembers(PatientTrackingView instance) {  
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      // Fields are assigned in declaration order; if a get() throws, the fields before it are
      // already set and the fields after it keep their old values.
      instance.vm = vmProvider.get();
      instance.io = ioProvider.get();
      instance.zalroviaIO = zalroviaIOProvider.get();
      instance.zalroviaNavigation = zalroviaNavigationProvider.get();
      instance.nfcListner = nfcListnerProvider.get();
      instance.medPickerDialog = medPickerDialogProvider.get();
      instance.networkUserRepository = networkUserRepositoryProvider.get();
      instance.permissionUtils = permissionUtilsProvider.get();
      instance.talderaBroadcaster = talderaBroadcasterProvider.get();
      instance.talderaGroupsBroadcaster = talderaGroupsBroadcasterProvider.get();
      instance.notificationBuilder = notificationBuilderProvider.get();
  }
}
