/*
 * Supplies MedInventoryDataStore by handing ApplicationModule.providesMedInventoryDataStore a
 * ZalroviaDBOpenHelper and three DD1380 list item mappers, for meds, routes and units. Each get()
 * fetches all four from their providers and calls the module again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.MedInventoryDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380MedListItemMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380RouteListItemMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380UnitListItemMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesMedInventoryDataStoreFactory implements Factory<MedInventoryDataStore> {
	private final ApplicationModule module;

	/**
	 * Supplies the database open helper that goes to the module first.
	 */
	private final Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider;

	/**
	 * The three mapper providers below are different types, so mixing up their order would not
	 * compile; the order only has to match the module method.
	 */
	private final Provider<DD1380MedListItemMapper> medListItemMapperProvider;

	private final Provider<DD1380RouteListItemMapper> routeListItemMapperProvider;

	private final Provider<DD1380UnitListItemMapper> unitListItemMapperProvider;

	public ApplicationModule_ProvidesMedInventoryDataStoreFactory(ApplicationModule module, Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider,
	                                                              Provider<DD1380MedListItemMapper> medListItemMapperProvider,
	                                                              Provider<DD1380RouteListItemMapper> routeListItemMapperProvider,
	                                                              Provider<DD1380UnitListItemMapper> unitListItemMapperProvider) {
		this.module = module;
		this.zalroviaDBOpenHelperProvider = zalroviaDBOpenHelperProvider;
		this.medListItemMapperProvider = medListItemMapperProvider;
		this.routeListItemMapperProvider = routeListItemMapperProvider;
		this.unitListItemMapperProvider = unitListItemMapperProvider;
	}

	@Override
	public MedInventoryDataStore get() {
		// Resolution order is open helper, med mapper, route mapper, unit mapper, following the
		// argument list. If the module returns null, this throws NullPointerException with the
		// message below instead of returning it.
		return Preconditions.checkNotNull(module.providesMedInventoryDataStore(zalroviaDBOpenHelperProvider.get(), medListItemMapperProvider.get(),
				routeListItemMapperProvider.get(), unitListItemMapperProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static equivalent of the constructor; parameters line up one-to-one with the fields.
	 */
	public static Factory<MedInventoryDataStore> create(ApplicationModule module, Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider,
	                                                    Provider<DD1380MedListItemMapper> medListItemMapperProvider,
	                                                    Provider<DD1380RouteListItemMapper> routeListItemMapperProvider,
	                                                    Provider<DD1380UnitListItemMapper> unitListItemMapperProvider) {
		return new ApplicationModule_ProvidesMedInventoryDataStoreFactory(module, zalroviaDBOpenHelperProvider, medListItemMapperProvider,
				routeListItemMapperProvider, unitListItemMapperProvider);
	}
}
