/*
 * One handler class serves several callback interfaces: the tag chosen at construction selects the
 * behaviour of apply, accept and writeSampleData. The payload is cast to whatever that tag or
 * interface expects, so a mismatched pair fails with ClassCastException. onMethodCall serves a
 * platform method channel backed by MainActivity. It opens the system uninstall screen, reports
 * the app version, lists installed legacy packages and saves PNG images on a background thread,
 * replying through result.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import jp.hjobk.hg_flutter_app.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelHandler implements MessageReply,
                                             Action,
                                             TrackSelectionFactory,
                                             ViewFilter,
                                             TimeConverter,
                                             Callback,
                                             MethodCallHandler {
   public final int tag;
   public final Object payload;

   /**
    * Only info is kept, as the tag-4 payload; the registry, sink, error and flag arguments are
    * ignored.
    */
   public ChannelHandler(Registry registry, EventSink sink, Info info,
         IOException error, boolean flag) {
      this.tag = 4;
      this.payload = info;
   }

   @Override
   public void onReply(Object reply) {
      // Needs a payload that is itself a ChannelHandler wrapping a KeyEventReply. A null reply, or
      // JSON without a readable "handled" boolean, reports false.
      ChannelHandler handler = (ChannelHandler)payload;
      boolean handled = false;
      if (reply != null) {
         try {
            handled = ((JSONObject)reply).getBoolean("handled");
         } catch (JSONException e) {
            Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
         }
      }
      ((KeyEventReply)handler.payload).handleResult(handled);
   }

   public ChannelHandler(Registry registry, Object payload, int tag) {
      this.tag = tag;
      this.payload = payload;
   }

   public ChannelHandler(int tag, Object payload) {
      this.tag = tag;
      this.payload = payload;
   }

   /**
    * Fixes tag 5, for which apply does nothing; registry and value are ignored.
    */
   public ChannelHandler(Registry registry, Object payload, long value) {
      this.tag = 5;
      this.payload = payload;
   }

   @Override
   public void apply(Object in) {
      // The payload type depends on the tag. Tags 2, 3 and 4 write into a Target and tag 5 does
      // nothing. Every other tag hands the payload to a Sink, or for tag 10 the segment it
      // references.
      Target target;
      switch (this.tag) {
      default:
         List list = (List)payload;
         ((Sink)in).addAll(list);
         break;
      case 3:
         Source stat = (Source)payload;
         target = (Target)in;
         // Tag 3 adds the source's rates to the target's running totals.
         target.byteRate += stat.byteRate;
         target.bitRate += stat.bitRate;
         break;
      case 4:
         target = (Target)in;
         Info data = (Info)payload;
         target.key = data.key;
         break;
      case 5:
         break;
      case 7:
         Segment segment = (Segment)payload;
         ((Sink)in).add(segment);
         break;
      case 8:
         Range range = (Range)payload;
         ((Sink)in).put(range);
         break;
      case 9:
         ChunkUpdate chunk = (ChunkUpdate)payload;
         ((Sink)in).setChunk(chunk);
         break;
      case 10:
         Holder holder = (Holder)payload;
         ((Sink)in).add(holder.ref.segment);
         break;
      case 11:
         Item item = (Item)payload;
         ((Sink)in).setItem(item);
         break;
      case 2:
         target = (Target)in;
         target.style = (Style)payload;
      }
   }

   @Override
   public void accept(Object in) {
      // Tag 23 encodes the sample into an entry kept by the recorder, and flushes it when no
      // threshold is set or the sample position reaches the threshold. Any other tag adds the
      // sample to the payload builder.
      switch (this.tag) {
      default:
         ((ImmutableListBuilder)this.payload).add((Sample)in);
         break;
      case 23:
         Recorder recorder = (Recorder)this.payload;
         Sample sample = (Sample)in;
         long timeUs = sample.timeUs;
         byte[] encoded = Encoder.encode(sample.data, sample.header);
         Entry entry = new Entry(timeUs, encoded);
         recorder.samples.add(entry);
         long thresholdUs = recorder.thresholdUs;
         if (thresholdUs == -9223372036854775807L || sample.position >= thresholdUs) {
            recorder.flush(entry);
         }
      }
   }

   // TrackSelectionFactory
   @Override
   public ImmutableList createTrackSelection(
         int index,
         TrackGroup trackGroup,
         int[] tracks) {
      SelectionParameters parameters = (SelectionParameters)payload;
      ImmutableListBuilder builder = ImmutableList.builder();

      // Creates one TrackInfo per track of the group, so tracks needs at least trackGroup.length
      // entries.
      for(int trackIndex = 0; trackIndex < trackGroup.length; ++trackIndex) {
         builder.add(new TrackInfo(index, trackGroup, trackIndex,
               parameters, tracks[trackIndex]));
      }

      return builder.build();
   }

   // ViewFilter
   @Override
   public boolean matches(View view) {
      Class[] classes = (Class[])payload;

      // An empty class array matches no view.
      for (Class type : classes) {
         if (type.isInstance(view)) {
            return true;
         }
      }

      return false;
   }

   // TimeConverter
   @Override
   public long convert(long timeUs) {
      Index data = (Index)payload;
      // Example: scale 30 and 2,500,000 us give 75, which a count of 50 clamps to 49; negative
      // times clamp to 0.
      return Util.constrainValue(
            timeUs * data.scale / 1000000L,
            0L,
            data.count - 1L);
   }

   public void writeSampleData(long position, SampleOutput output) {
      // Tags 15 and 22 write with a key, from a track buffer and a chunk's data respectively;
      // other tags write the chunk's data without one.
      switch (this.tag) {
      default:
         SampleWriter.writeWithoutKey(position,
               output,
               ((SampleChunk)payload).data);
         break;
      case 15:
         SampleWriter.writeWithKey(
               position,
               output,
               ((Track)payload).buffer);
         break;
      case 22:
         SampleWriter.writeWithKey(
               position,
               output,
               ((SampleChunk)payload).data);
      }
   }

   @Override
   public void onMethodCall(MethodCall call, Result result) {
      // The payload must be the MainActivity. legacyPackages is its built-in package list, and
      // emptyList is the shared empty reply.
      MainActivity activity = (MainActivity)this.payload;
      List legacyPackages = MainActivity.legacyPackages;
      Collection emptyList = EmptyList.INSTANCE;

      switch (call.method) {
      case "uninstallPackage": {
         // The package name comes from the "packageName" argument, else from a plain-string
         // argument, else it is empty.
         String requested = (String)call.argument("packageName");
         String target = "";
         if (requested == null) {
            Object arguments = call.arguments;
            String fromArguments = null;
            if (arguments instanceof String) {
               fromArguments = (String)arguments;
            }
            if (fromArguments != null) {
               target = fromArguments;
            }
         } else {
            target = requested;
         }

         String packageToRemove = StringUtils.trim(target).toString();
         // An empty name or the app's own package is refused with false before anything is
         // launched.
         if (packageToRemove.length() == 0 ||
               packageToRemove.equals(activity.getApplicationContext().getPackageName())) {
            result.success(Boolean.FALSE);
            return;
         }

         try {
            // Opens the system delete screen for "package:<name>" in a new task. True means only
            // that the screen was started; any exception reports false.
            Uri uri = Uri.parse("package:".concat(packageToRemove));
            Intent intent = new Intent(Intent.ACTION_DELETE, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            result.success(Boolean.TRUE);
         } catch (Throwable e) {
            result.success(Boolean.FALSE);
         }
         return;
      }
      case "getVersionInfo":
      case "getAppVersion":
         try {
            // getVersionInfo and getAppVersion share this reply. Missing package info yields fixed
            // fallback values, and versionCode is sent as a string.
            String ownPackageName = activity.getPackageName();
            PackageInfo packageInfo = activity.findPackageInfo(ownPackageName);
            String versionName = (packageInfo != null && packageInfo.versionName != null) ?
                  packageInfo.versionName :
                  "1.7.5";
            long versionCode;
            if (packageInfo != null) {
               // The long version code exists from API 28; earlier releases only have the int
               // field.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                  versionCode = packageInfo.getLongVersionCode();
               } else {
                  versionCode = packageInfo.versionCode;
               }
            } else {
               versionCode = 175;
            }

            String packageName = activity.getPackageName();
            Pair[] entries = new Pair[]{
                  new Pair("packageName", packageName),
                  new Pair("versionName", versionName),
                  new Pair("versionCode", String.valueOf(versionCode))};
            result.success(Maps.of(entries));
         } catch (Exception error) {
            Pair[] entries = new Pair[]{
                  new Pair("packageName", activity.getPackageName()),
                  new Pair("versionName", "1.7.5"),
                  new Pair("versionCode", "175")};
            result.success(Maps.of(entries));
         }
         return;
      case "getInstalledLegacyPackages":
         try {
            Collection packages = (List)call.argument("packages");
            if (packages == null) {
               packages = emptyList;
            }

            // Built-in legacy names come first, then the caller's list. Entries are trimmed, empty
            // names and the app's own package are dropped, and duplicates are removed before
            // lookup.
            List candidates = new ArrayList(legacyPackages.size() + packages.size());
            candidates.addAll(legacyPackages);
            candidates.addAll(packages);
            Iterator iterator = candidates.iterator();
            List normalizedPackages = new ArrayList(candidates.size());

            while(iterator.hasNext()) {
               String raw = (String)iterator.next();
               raw = StringUtils.trim(raw).toString();
               normalizedPackages.add(raw);
            }

            iterator = normalizedPackages.iterator();
            List availablePackages = new ArrayList();

            while(iterator.hasNext()) {
               Object next = iterator.next();
               String normalizedPackage = (String)next;

               if (normalizedPackage.length() > 0 &&
                     !normalizedPackage.equals(activity.getApplicationContext().getPackageName())) {
                  availablePackages.add(next);
               }
            }

            List uniquePackages = ListUtils.distinct(availablePackages);
            List results = new ArrayList();
            iterator = uniquePackages.iterator();

            while(iterator.hasNext()) {
               String pkg = (String)iterator.next();
               PackageInfo info = activity.findPackageInfo(pkg);

               // Packages that findPackageInfo cannot resolve are left out; a package whose label
               // cannot be read gets a fixed fallback name.
               if (info != null) {
                  String appName;
                  try {
                     if (info.applicationInfo != null) {
                        appName = activity
                              .getPackageManager()
                              .getApplicationLabel(info.applicationInfo)
                              .toString();
                     } else {
                        appName = "示例应用(旧版)";
                     }
                  } catch (Throwable e) {
                     appName = "示例应用(旧版)";
                  }

                  Pair[] entries = new Pair[]{
                        new Pair("packageName", pkg),
                        new Pair("appName", appName)};
                  results.add(Maps.of(entries));
               }
            }

            result.success(results);
         } catch (Throwable error) {
            // Any failure answers with an empty list instead of an error.
            result.success(emptyList);
         }
         return;
      case "saveImageToGallery":
         byte[] bytes = (byte[]) call.argument("bytes");
         String fileName = (String) call.argument("fileName");
         if (fileName == null) {
            fileName = "";
         }

         fileName = StringUtils.trim(fileName).toString();
         // Each run of slashes, backslashes, colon, asterisk, question mark, quote, angle
         // brackets, pipe or whitespace becomes one underscore. Example: " my photo:1 " trims to
         // "my photo:1", becomes "my_photo_1" and then "my_photo_1.png".
         String safeName = Pattern
            .compile("[\\\\/:*?\"<>|\\s]+")
            .matcher(fileName)
            .replaceAll("_");

         // An empty name becomes a timestamped one. The extension check ignores case, so "A.PNG"
         // is kept as is.
         if (safeName.length() == 0) {
            safeName = "example_" + System.currentTimeMillis() + ".png";
         } else {
            String lower = safeName.toLowerCase(Locale.ROOT);
            if (!lower.endsWith(".png")) {
               safeName = safeName + ".png";
            }
         }

         // Saving runs on a new thread, and the task receives result to answer later; null or
         // empty bytes get the EMPTY_BYTES error at once.
         if (bytes != null && bytes.length != 0) {
            SaveImageTask task = new SaveImageTask(
                  activity,
                  safeName,
                  bytes,
                  result,
                  2
            );
            new Thread(task).start();
         } else {
            result.error("EMPTY_BYTES", "Image bytes are empty", null);
         }
         return;
      }

      // Reached only by method names not handled above, since each handled case returns.
      result.notImplemented();
   }
}
