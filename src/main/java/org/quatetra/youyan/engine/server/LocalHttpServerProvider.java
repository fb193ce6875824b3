package org.quatetra.youyan.engine.server;

import dagger.internal.Factory;

/**
 * Hand-written Dagger factory: every get() makes a new LocalHttpServer handle. The listening
 * thread and the upload listener are static, so all handles share one server.
 */
public enum LocalHttpServerProvider implements Factory<LocalHttpServer> {
  INSTANCE;

  @Override
  public LocalHttpServer get() {
    return new LocalHttpServer();
  }

  public static Factory<LocalHttpServer> getInstance() {
    return INSTANCE;
  }
}
