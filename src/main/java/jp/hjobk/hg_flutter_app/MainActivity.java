/*
 * Hosts the platform channel: onCreate gives every incoming call to a ChannelHandler bound to this
 * activity. That handler can look up installed packages through findPackageInfo and check them
 * against legacyPackages.
 */
package jp.hjobk.hg_flutter_app;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

import unnamed.ChannelHandler;
import unnamed.MethodChannel;

public class MainActivity extends Activity {
   /** The built-in names of the app's earlier releases. */
   public static final List legacyPackages = Arrays.asList("jp.hjobk.example");
   public final MethodChannel channel = new MethodChannel();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      channel.setMethodCallHandler(new ChannelHandler(0, this));
   }

   /**
    * Flags 0 asks for no extra package details. A package that is not installed gives null rather
    * than an exception.
    */
   public PackageInfo findPackageInfo(String packageName) {
      try {
         return getPackageManager().getPackageInfo(packageName, 0);
      } catch (PackageManager.NameNotFoundException e) {
         return null;
      }
   }
}
