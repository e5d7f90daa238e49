/*
 * Maps Station objects to the STATION table for greenDAO in the same way LineDao does for lines.
 * Coordinates are stored as REAL, the favourite flag as an INTEGER and the line as a plain id.
 * Only the seven stored fields pass through here; a Station's distance is never written or read,
 * so it is 0 after every load.
 */
package com.valvirex.bis_transport.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valvirex.bis_transport.db.objectmodel.Station;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "STATION".
 */
public class StationDao extends AbstractDao<Station, Long> {

    public static final String TABLENAME = "STATION";

    /**
     * Properties of entity Station.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Code is text, so DatabaseManager.getStationCode turns the number it is given into a
         * string before comparing.
         */
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Latitude = new Property(3, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Favorite = new Property(5, Boolean.class, "favorite", false, "FAVORITE");
        /**
         * LineId holds the _id of a LINE row by value; DatabaseManager filters on it to list a
         * line's stations.
         */
        public final static Property LineId = new Property(6, Long.class, "lineId", false, "LINE_ID");
    }

    public StationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"NAME\" TEXT," + // 2: name
                "\"LATITUDE\" REAL," + // 3: latitude
                "\"LONGITUDE\" REAL," + // 4: longitude
                "\"FAVORITE\" INTEGER," + // 5: favorite
                "\"LINE_ID\" INTEGER);"); // 6: lineId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATION\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Station entity) {
        // As in LineDao, clearing first makes every null field go in as NULL; bind index k is
        // column k - 1 of the table.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(4, latitude);
        }
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(5, longitude);
        }
        Boolean favorite = entity.getFavorite();
        if (favorite != null) {
            // The Boolean is stored as 1 or 0. A null favourite is stored as NULL, which the
            // favourites query, matching true, never returns.
            stmt.bindLong(6, favorite ? 1L : 0L);
        }
        Long lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindLong(7, lineId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Station readEntity(Cursor cursor, int offset) {
        // Each column is read by its index from offset, and a NULL becomes a null field rather
        // than 0 or false; favourite is true for any non-zero stored value.
        return new Station(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // latitude
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // longitude
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // favorite
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // lineId
        );
    }

    /**
     * Refills an existing Station in place from the row, leaving its distance untouched.
     */
    @Override
    public void readEntity(Cursor cursor, Station entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLatitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setFavorite(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setLineId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Station entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, as LineDao does.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Station entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True allows update(), which DatabaseManager.updateStation calls.
        return true;
    }

}
