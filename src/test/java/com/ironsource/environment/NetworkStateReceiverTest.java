/*
 * Robolectric tests that feed NetworkStateReceiver connectivity broadcasts while swapping the
 * shadowed active network, then count listener calls. The count is read only after both the main
 * looper and the shared scheduler thread have drained.
 */
package com.ironsource.environment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.*;
import android.os.Looper;
import com.ironsource.environment.tasks.TaskScheduler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {
  int heard;
  Context context = RuntimeEnvironment.getApplication();
  ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
  NetworkInfo up = manager.getActiveNetworkInfo();
  /**
   * Both tests send this one intent, whose extra holds the starting network.
   */
  Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", up);

  void network(NetworkInfo info) {
    shadowOf(manager).setActiveNetworkInfo(info);
  }

  int heard() throws Exception {
    // Delivers broadcasts still queued on the main looper, then blocks on an empty task so earlier
    // scheduler work has finished.
    shadowOf(Looper.getMainLooper()).idle();
    TaskScheduler.executor.submit(() -> {}).get();
    return heard;
  }

  @Test
  public void listenerHearsNetworkComeBackOnce() throws Exception {
    // Registration happens offline, so the two later broadcasts carry one comeback; the test
    // expects one call, not two.
    network(null);
    context.registerReceiver(new NetworkStateReceiver(context, () -> heard++), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    network(up);
    context.sendBroadcast(change);
    context.sendBroadcast(change);
    assertEquals(1, heard());
  }

  @Test
  public void onlyAComebackInABroadcastWithExtrasNotifies() throws Exception {
    NetworkStateReceiver receiver = new NetworkStateReceiver(context, () -> heard++);
    receiver.onReceive(context, change);
    network(null);
    receiver.onReceive(context, change);
    network(up);
    // A null intent and one without extras, sent while the network is up, must not notify.
    receiver.onReceive(context, null);
    receiver.onReceive(context, new Intent());
    assertEquals(0, heard());
    // Run on the scheduler's own thread; the comeback delivered there is expected to notify once.
    TaskScheduler.executor.submit(() -> {
      receiver.onReceive(context, change);
      network(null);
      receiver.onReceive(context, change);
    }).get();
    assertEquals(1, heard());
  }
}
