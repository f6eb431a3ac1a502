package app.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Locale;

public final class FileUtils {

    /**
     * format is a printf pattern for one double, with the unit appended after it; the value is
     * divided by 1024 for each unit step, up to GB. Example: 1536 bytes with %.1f is below
     * 1048576, so it becomes 1536 / 1024.0 = 1.5 and prints as 1.5KB, with the decimal separator
     * of the default locale.
     */
    public static String formatSize(long size, String format) {
        if (size < 0L) {
            // Negative sizes return this fixed message rather than a formatted number.
            return "shouldn't be less than zero!";
        } else if (size < 1024L) {
            // The long is cast to double because the pattern expects a floating-point argument,
            // and passing a long to %.1f throws.
            return String.format(Locale.getDefault(), format + "B", (double) size);
        } else {
            long mbSize = 1048576L;
            if (size < mbSize) {

                return String.format(Locale.getDefault(), format + "KB", size / 1024.0);
            } else {
                long gbSize = 1073741824L;
                String result;
                if (size < gbSize) {
                    Locale locale = Locale.getDefault();
                    StringBuilder builder = new StringBuilder();
                    builder.append(format);
                    builder.append("MB");
                    result = String.format(locale, builder.toString(), size / (double) mbSize);
                } else {
                    Locale locale = Locale.getDefault();
                    StringBuilder builder = new StringBuilder();
                    builder.append(format);
                    builder.append("GB");
                    // Sizes of a gigabyte or more stay in GB, so 2 TiB prints as 2048.0GB.
                    result = String.format(locale, builder.toString(), size / (double) gbSize);
                }


                return result;
            }
        }
    }

    public static String formatSize(long size) {
        return formatSize(size, "%.1f");
    }

    /**
     * Returns true when the file or directory is gone afterwards, including when it never existed.
     * Returns false for null, and stops at the first child that cannot be removed, leaving the
     * remaining entries in place.
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        } else if (!file.exists()) {
            return true;
        } else if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null && children.length != 0) {
                int index = 0;

                for (int count = children.length; index < count; ++index) {
                    File child = children[index];
                    if (child.isFile()) {
                        if (!child.delete()) {
                            return false;
                        }
                    } else if (child.isDirectory() && !deleteFile(child)) {
                        return false;
                    }
                }
            }

            // A directory can only be removed once it is empty, so this delete comes after the
            // loop over its children.
            return file.delete();

        }
        return file.delete();
    }

    public static long getFileSize(File file) {
        // Directories and missing files both give -1.
        return !isExistingFile(file) ? -1L : file.length();
    }

    public static String getFormattedFileSize(File file) {
        long size = getFileSize(file);
        return size == -1L ? "" : formatSize(size);
    }

    // maps a file:// image uri to its content:// uri in the media store
    public static Uri getImageUri(Context context, Intent intent) {
        // Only uris with the file scheme and an image MIME type are rewritten; any other uri is
        // returned unchanged.
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file")) {
            if (type != null && type.contains("image/")) {


                String path = uri.getEncodedPath();
                if (path != null) {
                    // The encoded path is decoded so it can match the plain file path stored in
                    // the _data column.
                    path = Uri.decode(path);
                    ContentResolver resolver = context.getContentResolver();
                    StringBuffer selection = new StringBuffer();
                    selection.append("(");
                    selection.append("_data");
                    selection.append("=");
                    selection.append("?");
                    selection.append(")");
                    Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, selection.toString(), new String[]{path}, null);
                    int imageId = 0;
                    cursor.moveToFirst();

                    // If several rows match, the last row's id wins. With no rows, imageId stays 0
                    // and the original uri is kept.
                    while (!cursor.isAfterLast()) {
                        imageId = cursor.getInt(cursor.getColumnIndex("_id"));
                        cursor.moveToNext();
                    }
                    cursor.close();

                    if (imageId != 0) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("content://media/external/images/media/");
                        builder.append(imageId);
                        Uri contentUri = Uri.parse(builder.toString());
                        if (contentUri != null) {
                            uri = contentUri;
                        }
                    }
                }
            }
        }

        return uri;
    }

    public static boolean isExistingFile(File file) {
        return file != null && file.exists() && file.isFile();

    }
}
