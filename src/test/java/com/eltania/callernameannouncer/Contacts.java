/*
 * Answers phone-lookup queries for the tests from the static names map, using the URI's last path
 * segment as the key. A miss returns a cursor with only the display-name column and no rows. The
 * write methods change nothing and report no rows.
 */
package com.eltania.callernameannouncer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

/** The device's contacts for the tests: answers phone lookups from {@link #names}, empty when no one matches. */
public class Contacts extends ContentProvider {
    /**
     * Static so that tests can fill it before the provider is queried. A key must equal the number
     * exactly as the lookup URI carries it, e.g. "+15551234567" with the plus sign.
     */
    static final Map<String, String> names = new HashMap<>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
        String name = names.get(uri.getLastPathSegment());
        if (name != null) {
            cursor.addRow(new Object[]{name});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
