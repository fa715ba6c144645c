/*
 * Builds an InfoTracker around a backend. It prefers the lazily computed backend and falls back to
 * a single LegacyBackend shared by all calls. The fallback attaches a LegacyInterface only when
 * the reported version is at least the baseline and the interface reports itself compatible.
 */
package unnamed;

import android.content.Context;

import java.math.BigInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class TrackerProvider {
  public static final TrackerProvider INSTANCE = new TrackerProvider();
  public static final LazyValue lazyState;
  public static final TrackerScope scope;

  static {
    lazyState = new LazyValue(BackendFactory.INSTANCE);
    scope = TrackerScope.DEFAULT;
  }

  public static InfoTracker getTracker(Context context) {
    // A null lazy value is what selects the legacy path below.
    InfoBackend backend = (InfoBackend) lazyState.getValue();
    if (backend == null) {
      // 双重检查加锁，只创建一次旧版后端
      if (LegacyBackend.instance == null) {
        ReentrantLock lock = LegacyBackend.lock;
        lock.lock();
        try {
          if (LegacyBackend.instance == null) {
            LegacyInterface legacyInterface = null;
            try {
              ApiVersion version = LegacyVersionReader.readVersion();
              if (version != null) {
                ApiVersion baseline = ApiVersion.BASELINE;
                BigInteger current = (BigInteger) version.numericValue.getValue();
                BigInteger minimum = (BigInteger) baseline.numericValue.getValue();
                // compareTo >= 0 accepts a version equal to the baseline as well as newer ones.
                if (current.compareTo(minimum) >= 0) {
                  LegacyInterface candidate = new LegacyInterface(context);
                  if (candidate.isCompatible()) {
                    legacyInterface = candidate;
                  }
                }
              }
            } catch (Throwable ignored) {
              // 旧版接口不可用时不使用它
            }
            // The backend is created even when no interface was accepted, and it is then never
            // rebuilt with one.
            LegacyBackend.instance = new LegacyBackend(legacyInterface);
          }
        } finally {
          lock.unlock();
        }
      }
      backend = LegacyBackend.instance;
    }
    // Each call returns a new tracker, while the backend it wraps may be shared.
    return new InfoTracker(backend);
  }
}
