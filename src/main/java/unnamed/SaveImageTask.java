/*
 * Writes bytes into a new MediaStore image row, using fileName unchanged as its display name and
 * image/png as its type. It replies through result via runOnUiThread: the row's URI text on
 * success, or SAVE_FAILED with the exception's message. Each reply is posted, so a waiting caller
 * must let the main looper run.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

import jp.hjobk.hg_flutter_app.MainActivity;

/** Saves PNG bytes to the gallery, then answers on the main thread. */
public final class SaveImageTask implements Runnable {
   public final MainActivity activity;
   public final String fileName;
   public final byte[] bytes;
   public final Result result;
   public final int tag;

   public SaveImageTask(MainActivity activity, String fileName, byte[] bytes, Result result, int tag) {
      this.activity = activity;
      this.fileName = fileName;
      this.bytes = bytes;
      this.result = result;
      this.tag = tag;
   }

   @Override
   public void run() {
      try {
         ContentResolver resolver = activity.getContentResolver();
         ContentValues values = new ContentValues();
         values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
         values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
         final Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
         OutputStream out = resolver.openOutputStream(uri);
         // finally closes the stream even when write throws, and the exception still reaches the
         // catch below.
         try {
            out.write(bytes);
         } finally {
            out.close();
         }
         activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               result.success(uri.toString());
            }
         });
      } catch (final Exception e) {
         // Any failure in insert, open, write or close ends up here. An IOException saying disk
         // full becomes the error message disk full.
         activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               result.error("SAVE_FAILED", e.getMessage(), null);
            }
         });
      }
   }
}
