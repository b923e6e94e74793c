package database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Opens the "fensalia" database at schema version 1 with the default cursor factory.
 */
public class RemoteDatabaseHelper extends SQLiteAssetHelper {
    public RemoteDatabaseHelper(Context context) {
        // The name and version must match the database shipped in the assets, which
        // SQLiteAssetHelper copies on first open.
        super(context,"fensalia",null, 1);
    }



}
