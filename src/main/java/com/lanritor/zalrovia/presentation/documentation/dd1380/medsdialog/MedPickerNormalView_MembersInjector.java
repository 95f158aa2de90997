/*
 * Supplies MedPickerNormalView's four injected fields: the view model, the med and route item
 * mappers and the med list, each from its own Provider. injectMembers sets all four at once, while
 * each static helper sets just one field. Every get() asks its provider again, so whether views
 * share an instance depends on each provider's scope.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedPickerNormalView_MembersInjector
    implements MembersInjector<MedPickerNormalView> {
  private final Provider<MedPickerViewModel> medPickerViewModelProvider;

  private final Provider<DD1380MedListPickerItemMapper> medItemMapperProvider;

  private final Provider<DD1380RouteListPickerItemMapper> routeItemMapperProvider;

  private final Provider<MedList> medListProvider;

  /**
   * Only stores the providers; nothing is fetched until injection runs.
   */
  public MedPickerNormalView_MembersInjector(
      Provider<MedPickerViewModel> medPickerViewModelProvider,
      Provider<DD1380MedListPickerItemMapper> medItemMapperProvider,
      Provider<DD1380RouteListPickerItemMapper> routeItemMapperProvider,
      Provider<MedList> medListProvider) {
    this.medPickerViewModelProvider = medPickerViewModelProvider;
    this.medItemMapperProvider = medItemMapperProvider;
    this.routeItemMapperProvider = routeItemMapperProvider;
    this.medListProvider = medListProvider;
  }

  public static MembersInjector<MedPickerNormalView> create(
      Provider<MedPickerViewModel> medPickerViewModelProvider,
      Provider<DD1380MedListPickerItemMapper> medItemMapperProvider,
      Provider<DD1380RouteListPickerItemMapper> routeItemMapperProvider,
      Provider<MedList> medListProvider) {
    return new MedPickerNormalView_MembersInjector(
        medPickerViewModelProvider, medItemMapperProvider, routeItemMapperProvider, medListProvider);
  }

  @Override
  public void injectMembers(MedPickerNormalView instance) {
    // The target is checked before any provider is asked, so a null target causes no provider
    // calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // All four fields must be set before MedPickerNormalView.initialize goes on to build its
    // adapters and call the view model.
    instance.medPickerViewModel = medPickerViewModelProvider.get();
    instance.medItemMapper = medItemMapperProvider.get();
    instance.routeItemMapper = routeItemMapperProvider.get();
    instance.medList = medListProvider.get();
  }

  public static void injectMedPickerViewModel(
      MedPickerNormalView instance, Provider<MedPickerViewModel> medPickerViewModelProvider) {
    instance.medPickerViewModel = medPickerViewModelProvider.get();
  }

  public static void injectMedItemMapper(
      MedPickerNormalView instance, Provider<DD1380MedListPickerItemMapper> medItemMapperProvider) {
    instance.medItemMapper = medItemMapperProvider.get();
  }

  public static void injectRouteItemMapper(
      MedPickerNormalView instance,
      Provider<DD1380RouteListPickerItemMapper> routeItemMapperProvider) {
    instance.routeItemMapper = routeItemMapperProvider.get();
  }

  public static void injectMedList(
      MedPickerNormalView instance, Provider<MedList> medListProvider) {
    instance.medList = medListProvider.get();
  }
}
