/*
 * Drives MainActivity under Robolectric. Each test starts the activity, sends a method call with
 * an Answer as its Result, and checks the single reply. Package lookups go through the shadow
 * package manager that install fills. Uninstall shows up as the next started activity. Image saves
 * go through the shadow content resolver and need awaitSave, because their reply arrives later on
 * the main looper.
 */
package jp.hjobk.hg_flutter_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import unnamed.Result;

/** Starts MainActivity and sends each call through its channel, as the Dart side does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
   /** Records the one answer that a call gives. */
   static final class Answer implements Result {
      /**
       * kind stays null until a callback runs, which lets awaitSave poll it. error puts the
       * message in value and the code in code.
       */
      String kind;
      Object value;
      String code;

      public void success(Object result) { kind = "success"; value = result; }

      public void error(String code, String message, Object details) { kind = "error"; this.code = code; value = message; }

      public void notImplemented() { kind = "notImplemented"; }
   }

   MainActivity activity;

   @Before
   public void start() {
      // setup runs the activity through onCreate, so the channel handler is in place before any
      // call.
      activity = Robolectric.buildActivity(MainActivity.class).setup().get();
   }

   Answer call(String method, Object arguments) {
      Answer answer = new Answer();
      // The Answer is this call's Result. Synchronous methods have already replied when
      // invokeMethod returns.
      activity.channel.invokeMethod(method, arguments, answer);
      return answer;
   }

   static Map args(Object... keysAndValues) {
      Map map = new HashMap();
      // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
      // the last key.
      for (int i = 0; i < keysAndValues.length; i += 2) {
         map.put(keysAndValues[i], keysAndValues[i + 1]);
      }
      return map;
   }

   void install(String packageName, String label) {
      PackageInfo info = new PackageInfo();
      info.packageName = packageName;
      info.applicationInfo = new ApplicationInfo();
      info.applicationInfo.packageName = packageName;
      // This label is what the handler reports as appName.
      info.applicationInfo.nonLocalizedLabel = label;
      shadowOf(activity.getPackageManager()).installPackage(info);
   }

   /** Runs the main looper until the saving thread has answered. */
   Answer awaitSave(Answer answer) throws InterruptedException {
      // Up to 500 rounds of 10 ms, about five seconds. Each round runs queued main-looper tasks
      // such as the runOnUiThread reply from SaveImageTask. A kind still null afterwards makes the
      // caller's asserts fail.
      for (int i = 0; i < 500 && answer.kind == null; i++) {
         Thread.sleep(10);
         shadowOf(Looper.getMainLooper()).idle();
      }
      return answer;
   }

   @Test
   public void versionCallsAnswerTheManifestsVersion() {
      for (String method : new String[]{"getVersionInfo", "getAppVersion"}) {
         Answer answer = call(method, null);
         assertEquals("success", answer.kind);
         // The maps are compared entry by entry, so the handler's map class does not matter. The
         // version code is expected as the text 175.
         assertEquals(args("packageName", "jp.hjobk.hg_flutter_app", "versionName", "1.7.5",
               "versionCode", "175"), answer.value);
      }
   }

   @Test
   public void legacyPackagesAreTheInstalledOnesOnceEach() {
      install("jp.hjobk.example", "Old app");
      install("com.other.app", "Other");
      // Trace: the installed legacy package comes first even though it was not requested. "
      // com.other.app " is trimmed and merged with its copy. The blank name, the app's own package
      // and the uninstalled name drop out.
      Answer answer = call("getInstalledLegacyPackages", args("packages", Arrays.asList(
            " com.other.app ", "com.other.app", "  ", "jp.hjobk.hg_flutter_app", "com.not.installed")));
      assertEquals(Arrays.asList(
            args("packageName", "jp.hjobk.example", "appName", "Old app"),
            args("packageName", "com.other.app", "appName", "Other")), answer.value);

      // One non-string entry empties the whole answer, even though the legacy package is still
      // installed.
      assertEquals(Collections.emptyList(),
            call("getInstalledLegacyPackages", args("packages", Arrays.asList("com.other.app", 7))).value);
   }

   @Test
   public void uninstallStartsTheDeleteScreen() {
      // The name is trimmed before it becomes the package: URI.
      assertEquals(Boolean.TRUE, call("uninstallPackage", args("packageName", " com.other.app ")).value);
      Intent intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_DELETE, intent.getAction());
      assertEquals(Uri.parse("package:com.other.app"), intent.getData());
      // Masked, because other flags may be set as well.
      assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

      // A bare string argument is taken as the package name.
      assertEquals(Boolean.TRUE, call("uninstallPackage", "com.second.app").value);
      assertEquals(Uri.parse("package:com.second.app"), shadowOf(activity).getNextStartedActivity().getData());
   }

   @Test
   public void uninstallRefusesABlankNameAndTheAppItself() {
      assertEquals(Boolean.FALSE, call("uninstallPackage", args("packageName", "  ")).value);
      assertEquals(Boolean.FALSE, call("uninstallPackage", "jp.hjobk.hg_flutter_app").value);
      // Neither refused call may start the delete screen.
      assertNull(shadowOf(activity).getNextStartedActivity());
   }

   @Test
   public void saveImageWritesThePngThroughMediaStore() throws Exception {
      ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
      ByteArrayOutputStream saved = new ByteArrayOutputStream();
      // The first inserted row is expected at EXTERNAL_CONTENT_URI/1, as the success value checks,
      // so the saved bytes land in this stream.
      resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
      byte[] png = {(byte)0x89, 'P', 'N', 'G'};

      Answer answer = awaitSave(call("saveImageToGallery", args("bytes", png, "fileName", " my photo:1 ")));
      assertEquals("success", answer.kind);
      assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", answer.value);
      assertEquals(Arrays.toString(png), Arrays.toString(saved.toByteArray()));
      ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
      // " my photo:1 " is trimmed, its inner space and colon become underscores, and .png is
      // added.
      assertEquals("my_photo_1.png", values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
      assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));

      awaitSave(call("saveImageToGallery", args("bytes", png, "fileName", "A.PNG")));
      // A name that already ends in .PNG gets no second extension.
      assertEquals("A.PNG", resolver.getInsertStatements().get(1).getContentValues()
            .getAsString(MediaStore.Images.Media.DISPLAY_NAME));
   }

   @Test
   public void saveImageAnswersErrors() throws Exception {
      Answer empty = call("saveImageToGallery", args("bytes", new byte[0], "fileName", "x"));
      // Checked without awaitSave, because empty bytes are refused at once, before any save runs.
      assertEquals("EMPTY_BYTES", empty.code);

      shadowOf(activity.getContentResolver()).registerOutputStream(
            Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new OutputStream() {
               public void write(int b) throws IOException {
                  // Every write fails, so the catch in SaveImageTask answers SAVE_FAILED with this
                  // message.
                  throw new IOException("disk full");
               }
            });
      Answer failed = awaitSave(call("saveImageToGallery", args("bytes", new byte[]{1}, "fileName", "x")));
      assertEquals("SAVE_FAILED", failed.code);
      assertEquals("disk full", failed.value);
   }

   @Test
   public void otherMethodsAreNotImplemented() {
      // A method the handler does not know answers notImplemented.
      assertEquals("notImplemented", call("openCamera", null).kind);
   }
}
