// Stand-in for the logger that an app's build adds: hands messages on to android.util.Log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
  public static void d(String message) {
    Log.d("Logger", message);
  }
}
