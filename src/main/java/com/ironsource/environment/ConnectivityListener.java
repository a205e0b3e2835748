/*
 * Single-method callback, passed as a lambda, told of connectivity changes.
 */
package com.ironsource.environment;

public interface ConnectivityListener {
  void onConnectivityChange();
}
