/*
 * Collects one DD1380Treatments for each remaining cursor row. The conversion of each row is
 * handed to the injected DD1380DocumentDBMapper, and this class only advances the cursor.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.database.Cursor;

import zalrovia.batman.dd1380library.dd1380.DD1380Treatments;

import com.lanritor.zalrovia.domain.datastore.mapper.DD1380DocumentDBMapper;

import java.util.ArrayList;
import java.util.List;

public class DD1380TreatmentsMapper {
    private DD1380DocumentDBMapper documentDBMapper;

    public DD1380TreatmentsMapper(DD1380DocumentDBMapper documentDBMapper) {
        this.documentDBMapper = documentDBMapper;
    }

    public List<DD1380Treatments> transformList(Cursor cursor) {
        ArrayList<DD1380Treatments> list = new ArrayList<>();
        // An empty or exhausted cursor gives an empty list; the delegate reads the row the cursor
        // is on at each step.
        while (cursor.moveToNext()) {
            DD1380Treatments entitiy = documentDBMapper.transformTreatments(cursor);
            list.add(entitiy);
        }

        return list;
    }
}
