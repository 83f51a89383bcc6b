/*
 * Robolectric tests for two runtime pieces: the main dispatcher, which must run a block on the
 * main looper's thread once that looper is idled, and LockingList, a lock-guarded view whose reads
 * and edits all go straight through to its backing list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {
   @Test
   public void mainDispatcherRunsBlocksOnTheMainThread() {
      final List threads = new ArrayList();
      MainDispatcherLoader.mainDispatcher.dispatch(new Runnable() {
         public void run() {
            threads.add(Thread.currentThread());
         }
      });
      // dispatch only posts; idling the shadowed main looper is what runs the block.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), threads);
   }

   @Test
   public void lockingListReadsAndChangesTheBackingList() {
      List backing = new ArrayList(Arrays.asList("a", "b", "c", "d"));
      LockingList list = new LockingList(backing, new ListLock());
      assertEquals(4, list.size());
      assertFalse(list.isEmpty());
      assertEquals(backing, new ArrayList(list));

      list.add("e");
      list.set(0, "A");
      list.remove("b");
      ListIterator iterator = list.listIterator(0);
      iterator.next();
      iterator.remove();
      // Trace: a b c d, add e, set A, remove b gives A c d e; the iterator then removes A, leaving
      // c d e.
      assertEquals(Arrays.asList("c", "d", "e"), backing);

      list.subList(0, 2).clear();
      assertEquals(Arrays.asList("e"), backing);
      try {
         new LockingList(null, new ListLock());
         throw new AssertionError("accepted null");
      } catch (NullPointerException expected) {
      }
   }
}
