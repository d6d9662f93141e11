// Stand-in for the device's media store of pictures (MediaStore.Images, authority "media"): the
// host registers it and inserts the picture files it has; queries give the rows whose columns
// match a "(column like ?)" selection (a trailing % matches any rest).
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaImagesProvider extends ContentProvider {
    private static final Pattern LIKE = Pattern.compile("\\(?\\s*(\\w+)\\s+like\\s+\\?\\s*\\)?", Pattern.CASE_INSENSITIVE);
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        rows.add(new ContentValues(values));
        return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        Matcher like = selection == null ? null : LIKE.matcher(selection);
        // Only a single "column like ?" selection filters rows, and any other selection and
        // sortOrder are ignored, unlike MediaStore's SQL.
        boolean filter = like != null && like.matches();
        for (ContentValues row : rows) {
            if (filter && !matches(row.getAsString(like.group(1)), selectionArgs[0])) {
                continue;
            }
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static boolean matches(String value, String pattern) {
        if (value == null) {
            return false;
        }
        // Matching is case-sensitive, while SQLite's LIKE ignores ASCII case.
        return pattern.endsWith("%") ? value.startsWith(pattern.substring(0, pattern.length() - 1)) : value.equals(pattern);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes and updates change nothing and report 0 rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
