package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.ReminderDBDataStore;
import com.lanritor.zalrovia.domain.datastore.mapper.ReminderDBMapper;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.Provides;

/**
 * The type Med timer module.
 */
@dagger.Module
public class MedTimerModule {

	/**
	 * Provides reminder db mapper reminder db mapper.
	 *
	 * @return the reminder db mapper
	 */
	@Provides
	ReminderDBMapper providesReminderDBMapper() {
		// Unscoped, so every data store that is requested gets its own new mapper.
		return new ReminderDBMapper();
	}

	/**
	 * Provides reminder db data store reminder db data store.
	 *
	 * @param zalroviaDBOpenHelper the zalrovia db open helper
	 * @param mapper             the mapper
	 * @param idService          the id service
	 * @return the reminder db data store
	 */
	@Provides
	ReminderDBDataStore providesReminderDBDataStore(ZalroviaDBOpenHelper zalroviaDBOpenHelper,
	                                                ReminderDBMapper mapper,
	                                                IdService idService) {
		// The mapper argument comes from providesReminderDBMapper, so each data store gets a fresh
		// one. Mappers are never shared between injections through this module.
		return new ReminderDBDataStore(zalroviaDBOpenHelper, mapper, idService);
	}

}
