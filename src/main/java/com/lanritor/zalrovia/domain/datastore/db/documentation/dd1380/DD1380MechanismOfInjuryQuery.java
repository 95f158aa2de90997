/*
 * Builds the SQLite table definition and row values for one mechanism-of-injury record per
 * document. Rows are keyed by the document's id and removed by cascade when the parent document
 * row is deleted. INSERT and UPDATE both go through updateHelper, which copies the injury flags,
 * four tourniquet groups (right arm, left arm, right leg, left leg), the other-injury value and
 * the drawing into ContentValues; only INSERT adds the document id. The drawing's shapes and
 * colour list are Java-serialized into BLOB columns, and DELETE_ALL_DOCUMENTS_BY_IDS returns raw
 * SQL that removes the rows of several documents at once.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.content.ContentValues;

import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380TourniquetInjury;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

public class DD1380MechanismOfInjuryQuery {
	public static final String TABLE_NAME = "dd1380_moi";
	
	/**
	 * Each tourniquet limb has four columns: a nullable INTEGER created value plus set, type and
	 * count. Type is TEXT NOT NULL with no default, so SQLite rejects any insert whose
	 * ContentValues carries a null type.
	 */
	public static final String CREATE_TABLE = 
		"CREATE TABLE " + TABLE_NAME + " (" 
			+ Column.DOCUMENT_ID + " TEXT NOT NULL PRIMARY KEY REFERENCES dd1380_document(id) ON DELETE CASCADE,"
			// injuries
			+ Column.ARTILLERY + " INTEGER DEFAULT 0,"
			+ Column.BLUNT + " INTEGER DEFAULT 0,"
			+ Column.BURN + " INTEGER DEFAULT 0,"
			+ Column.FALL + " INTEGER DEFAULT 0,"
			+ Column.GRENADE + " INTEGER DEFAULT 0,"
			+ Column.GSW + " INTEGER DEFAULT 0,"
			+ Column.LANDMINE + " INTEGER DEFAULT 0,"
			+ Column.MVC + " INTEGER DEFAULT 0,"
			+ Column.RPG + " INTEGER DEFAULT 0,"
			+ Column.IED + " INTEGER DEFAULT 0,"
			+ Column.PENETRATING + " INTEGER DEFAULT 0,"
			// tourniquet counts
            + Column.TQ_RIGHT_ARM_INJURY_CREATED + " INTEGER,"
			+ Column.TQ_RIGHT_ARM_INJURY_SET + " INTEGER DEFAULT 0 NOT NULL,"
			+ Column.TQ_RIGHT_ARM_INJURY_TYPE + " TEXT NOT NULL,"
            + Column.TQ_RIGHT_ARM_INJURY_COUNT + " INTEGER DEFAULT 0 NOT NULL,"

            + Column.TQ_RIGHT_LEG_INJURY_CREATED + " INTEGER,"
            + Column.TQ_RIGHT_LEG_INJURY_SET + " INTEGER DEFAULT 0 NOT NULL,"
            + Column.TQ_RIGHT_LEG_INJURY_TYPE + " TEXT NOT NULL,"
            + Column.TQ_RIGHT_LEG_INJURY_COUNT + " INTEGER DEFAULT 0 NOT NULL,"

            + Column.TQ_LEFT_ARM_INJURY_CREATED + " INTEGER,"
            + Column.TQ_LEFT_ARM_INJURY_SET + " INTEGER DEFAULT 0 NOT NULL,"
            + Column.TQ_LEFT_ARM_INJURY_TYPE + " TEXT NOT NULL,"
            + Column.TQ_LEFT_ARM_INJURY_COUNT + " INTEGER DEFAULT 0 NOT NULL,"

            + Column.TQ_LEFT_LEG_INJURY_CREATED + " INTEGER,"
            + Column.TQ_LEFT_LEG_INJURY_SET + " INTEGER DEFAULT 0 NOT NULL,"
            + Column.TQ_LEFT_LEG_INJURY_TYPE + " TEXT NOT NULL,"
            + Column.TQ_LEFT_LEG_INJURY_COUNT + " INTEGER DEFAULT 0 NOT NULL,"
			// other
			+ Column.OTHER_INJURY + " INTEGER DEFAULT 0 NOT NULL,"
			+ Column.DRAWING + " BLOB,"
			+ Column.DRAWING_COLORS + " BLOB,"
			+ Column.K9_BODY + " INTEGER DEFAULT 0 NOT NULL"
		+ ");";
	
	/**
	 * Column name constants shared by CREATE_TABLE and updateHelper, so the schema and the keys
	 * written stay in step.
	 */
	public final static class Column {
        public static final String DOCUMENT_ID = "document_id";
        public static final String ARTILLERY = "artillery";
        public static final String BLUNT = "blunt";
        public static final String BURN = "burn";
        public static final String FALL = "fall";
        public static final String GRENADE = "grenade";
        public static final String GSW = "gsw";
        public static final String LANDMINE = "landmine";
        public static final String MVC = "mvc";
        public static final String RPG  ="rpg";
        public static final String IED = "ied";
        public static final String PENETRATING = "penetrating";

        public static final String TQ_RIGHT_ARM_INJURY_CREATED = "tq_right_arm_injury_created";
		public static final String TQ_RIGHT_ARM_INJURY_SET = "tq_right_arm_injury_set";
		public static final String TQ_RIGHT_ARM_INJURY_TYPE = "tq_right_arm_injury_type";
		public static final String TQ_RIGHT_ARM_INJURY_COUNT = "tq_right_arm_injury_count";

        public static final String TQ_RIGHT_LEG_INJURY_CREATED = "tq_right_leg_injury_created";
        public static final String TQ_RIGHT_LEG_INJURY_SET = "tq_right_leg_injury_set";
        public static final String TQ_RIGHT_LEG_INJURY_TYPE = "tq_right_leg_injury_type";
        public static final String TQ_RIGHT_LEG_INJURY_COUNT = "tq_right_leg_injury_count";

        public static final String TQ_LEFT_ARM_INJURY_CREATED = "tq_left_arm_injury_created";
        public static final String TQ_LEFT_ARM_INJURY_SET = "tq_left_arm_injury_set";
        public static final String TQ_LEFT_ARM_INJURY_TYPE = "tq_left_arm_injury_type";
        public static final String TQ_LEFT_ARM_INJURY_COUNT = "tq_left_arm_injury_count";

        public static final String TQ_LEFT_LEG_INJURY_CREATED = "tq_left_leg_injury_created";
        public static final String TQ_LEFT_LEG_INJURY_SET = "tq_left_leg_injury_set";
        public static final String TQ_LEFT_LEG_INJURY_TYPE = "tq_left_leg_injury_type";
        public static final String TQ_LEFT_LEG_INJURY_COUNT = "tq_left_leg_injury_count";
        public static final String OTHER_INJURY = "other_injury";
        public static final String DRAWING = "drawing";
		public static final String DRAWING_COLORS = "drawing_colors";
		public static final String K9_BODY = "k9_body";
    }
	
	/**
	 * Values for a new row: the document id as its unique string, then every other column from
	 * updateHelper. The row is complete except where a drawing fails to serialize.
	 */
	public static final ContentValues INSERT(DD1380DocumentId documentId, DD1380MechanismOfInjury moi) {
		ContentValues contentValues = new ContentValues();

		contentValues.put(Column.DOCUMENT_ID, documentId.getUnique());
		
		return updateHelper(contentValues, moi);
	}
	
	/**
	 * Same values as INSERT but without the document id, so the caller must choose the target row,
	 * for example with a where clause on document_id, when applying it.
	 */
	public static final ContentValues UPDATE(DD1380MechanismOfInjury moi) {
		ContentValues contentValues = new ContentValues();
		
		return updateHelper(contentValues, moi);
	}
	
	/**
	 * Fills cv in place and returns the same instance. moi.getInjury(), moi.getTouniquetBody() and
	 * moi.getDrawing() are read without null checks, so all three must be non-null, and so must
	 * each of the four tourniquet objects.
	 */
	private static ContentValues updateHelper(ContentValues cv, DD1380MechanismOfInjury moi) {
		// injury fields

			cv.put(Column.ARTILLERY, moi.getInjury().getArtillery());
			cv.put(Column.BLUNT, moi.getInjury().getBlunt());
			cv.put(Column.BURN, moi.getInjury().getBurn());
			cv.put(Column.FALL, moi.getInjury().getFall());
			cv.put(Column.GRENADE, moi.getInjury().getGrenade());
			cv.put(Column.GSW, moi.getInjury().getGsw());
            cv.put(Column.LANDMINE, moi.getInjury().getLandmine());
			cv.put(Column.MVC, moi.getInjury().getMvc());
			cv.put(Column.RPG, moi.getInjury().getRpg());
			cv.put(Column.IED, moi.getInjury().getIed());
            cv.put(Column.PENETRATING, moi.getInjury().getPenetrating());
			// Tourniquet Count Fields

			DD1380TourniquetInjury tempcv = moi.getTouniquetBody().getTqRightArm();
			// A missing time is written as an explicit NULL rather than left out, so an UPDATE
			// clears a previously stored time instead of keeping it. A present time is stored as
			// the long returned by its getTime().
			if(tempcv.getTime() != null) {
                cv.put(Column.TQ_RIGHT_ARM_INJURY_CREATED, tempcv.getTime().getTime() );
            }
            else{
                cv.putNull(Column.TQ_RIGHT_ARM_INJURY_CREATED);
            }
            cv.put(Column.TQ_RIGHT_ARM_INJURY_SET, tempcv.getSet());
            // Type maps to a NOT NULL column, so getType() must not return null when this row is
            // inserted.
            cv.put(Column.TQ_RIGHT_ARM_INJURY_TYPE, tempcv.getType());
            cv.put(Column.TQ_RIGHT_ARM_INJURY_COUNT, tempcv.getCount());

            // The same tempcv variable is reused for each limb. The order of these blocks does not
            // matter because ContentValues is keyed by column name.
            tempcv = moi.getTouniquetBody().getTqLeftArm();
            if(tempcv.getTime() != null) {
                cv.put(Column.TQ_LEFT_ARM_INJURY_CREATED,  tempcv.getTime().getTime() );
            }
            else{
                cv.putNull(Column.TQ_LEFT_ARM_INJURY_CREATED);
            }
            cv.put(Column.TQ_LEFT_ARM_INJURY_SET, tempcv.getSet());
			cv.put(Column.TQ_LEFT_ARM_INJURY_TYPE, tempcv.getType());
			cv.put(Column.TQ_LEFT_ARM_INJURY_COUNT, tempcv.getCount());

            tempcv = moi.getTouniquetBody().getTqRightLeg();
            if(tempcv.getTime() != null) {
                cv.put(Column.TQ_RIGHT_LEG_INJURY_CREATED,  tempcv.getTime().getTime() );
            }
            else{
                cv.putNull(Column.TQ_RIGHT_LEG_INJURY_CREATED);
            }
            cv.put(Column.TQ_RIGHT_LEG_INJURY_SET, tempcv.getSet());
			cv.put(Column.TQ_RIGHT_LEG_INJURY_TYPE, tempcv.getType());
			cv.put(Column.TQ_RIGHT_LEG_INJURY_COUNT, tempcv.getCount());

            tempcv = moi.getTouniquetBody().getTqLeftLeg();
            if(tempcv.getTime() != null) {
                cv.put(Column.TQ_LEFT_LEG_INJURY_CREATED,  tempcv.getTime().getTime() );
            }
            else{
                cv.putNull(Column.TQ_LEFT_LEG_INJURY_CREATED);
            }
            cv.put(Column.TQ_LEFT_LEG_INJURY_SET, tempcv.getSet());
			cv.put(Column.TQ_LEFT_LEG_INJURY_TYPE, tempcv.getType());
			cv.put(Column.TQ_LEFT_LEG_INJURY_COUNT, tempcv.getCount());
			// Other Field

			cv.put(Column.OTHER_INJURY, moi.getInjury().getOther());
			
			// Shapes are written with Java object serialization, so the stored bytes can only be
			// read back with ObjectInputStream by classes compatible with the ones written. If
			// writing throws, DRAWING is absent from cv: an INSERT then leaves the column NULL,
			// and an UPDATE leaves the previously stored drawing untouched.
			try{
			ByteArrayOutputStream shapebyte = new ByteArrayOutputStream();
			ObjectOutputStream shapes = new ObjectOutputStream(shapebyte);
			shapes.writeObject(moi.getDrawing().getShapes());
			cv.put(Column.DRAWING,shapebyte.toByteArray());
			}catch (Exception e){
				// column stays unset if serialization fails
			}

			// Colours are serialized separately from shapes, so one can be stored while the other
			// fails. After an UPDATE the two BLOBs may then come from different drawings.
			try{

			ByteArrayOutputStream colorsbyte = new ByteArrayOutputStream();
			ObjectOutputStream colors = new ObjectOutputStream(colorsbyte);
			colors.writeObject(moi.getDrawing().getColorList());
			cv.put(Column.DRAWING_COLORS, colorsbyte.toByteArray());
			}catch (Exception e){
				// column stays unset if serialization fails
			}
			// Written after both try blocks, so the K9 body value is saved even when serialization
			// failed.
			cv.put(Column.K9_BODY,moi.getDrawing().getK9body());
			
			return cv;
	}
	
	/**
	 * documentIds is placed between the parentheses unchanged, so it must already be a
	 * comma-separated list of quoted SQL literals. For example, 'a','b' gives WHERE document_id IN
	 * ('a','b');.
	 */
	public static final String DELETE_ALL_DOCUMENTS_BY_IDS(String documentIds) {
		String query = "DELETE FROM " + TABLE_NAME + " WHERE " + Column.DOCUMENT_ID + " IN (" + documentIds + ");";
		
		return query;
	}
}
