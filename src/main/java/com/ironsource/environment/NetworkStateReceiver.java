/*
 * Tracks whether the device has an active network and notifies the listener on a scheduled task
 * when a broadcast changes that state to connected. The constructor reads the state once, and each
 * later broadcast re-reads it through updateConnectionState, which stores the result and reports
 * whether it changed.
 */
package com.ironsource.environment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ironsource.environment.tasks.TaskScheduler;
import com.safedk.android.utils.Logger;

public class NetworkStateReceiver extends BroadcastReceiver {
  private ConnectivityManager connectivityManager;
  ConnectivityListener listener;
  /**
   * Last observed state, written by updateConnectionState and read by handleReceive.
   */
  boolean connected = false;

  public NetworkStateReceiver(Context context, ConnectivityListener listener) {
    this.listener = listener;
    // With a null context the manager stays null, so the state always reads as false.
    if (context != null) {
      this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
    updateConnectionState();
  }
  
  private boolean updateConnectionState() {
    boolean oldState = connected;
    
    try {
      if (connectivityManager != null) {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting already counts as connected.
        connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
      } else {
        connected = false;
      }
    } catch (Exception e) {
      // Any failure while reading the state is treated as offline.
      connected = false;
    }

    // Return value indicates if state changed
    return oldState != connected;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    Logger.d("IronSource|SafeDK: Execution> Lcom/ironsource/environment/NetworkStateReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
    handleReceive(context, intent);
  }

  public void handleReceive(final Context context, final Intent intent) {
    // The state is re-read only when the intent has extras, so broadcasts without extras leave it
    // untouched.
    if (intent == null || intent.getExtras() == null || !updateConnectionState()) {
      return;
    }

    // Captured here so the task uses this broadcast's state rather than a later one.
    final boolean isConnected = connected;
    TaskScheduler.schedule(TaskScheduler.executor, new Runnable() {
      @Override
      public void run() {
        // A change to disconnected updates the state but does not notify the listener.
        if (isConnected) listener.onConnectivityChange();
      }
    }, 0L, 2);
  }
}
