/*
 * Keeps the DNS providers built by DnsProviderFactory and tracks a current one, starting with the
 * first. nextProvider rotates through them in list order and wraps around after the last. A
 * read-write lock lets reads of the current provider run together while a switch is exclusive.
 */
package app.core;

import androidx.annotation.NonNull;

import com.bilibili.lib.httpdns.DNSManager;
import com.bilibili.lib.httpdns.DNSProvider;
import com.bilibili.lib.httpdns.HttpDNSApiQualityReporter;

import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import tv.danmaku.android.log.BLog;

public class HttpDnsManager implements DNSManager {

  private final List<DNSProvider> providers;
  private ReadWriteLock lock;
  private DNSProvider currentProvider;

  public HttpDnsManager(@NonNull HttpDNSApiQualityReporter reporter) {
    providers = new DnsProviderFactory(reporter).createProviders();
    // Rejected here because the initial pick and the modulo in nextProvider both need at least one
    // provider.
    if (providers.size() == 0) {
      throw new IllegalArgumentException("dns providers can not be empty");
    }
    lock = new ReentrantReadWriteLock();
    currentProvider = providers.get(0);
  }

  @Override
  public void nextProvider() {
    lock.writeLock().lock();
    try {
      int currentIndex = providers.indexOf(currentProvider);
      // With three providers, index 2 moves to (2+1)%3 = 0. If the current provider is not found,
      // indexOf gives -1 and the rotation restarts at index 0.
      int nextIndex = (currentIndex + 1) % providers.size();
      currentProvider = providers.get(nextIndex);

      BLog.i("HttpDNSManager", "Change provider to " + currentProvider.getName());
    } finally {
      lock.writeLock().unlock();
    }
  }

  @NonNull
  @Override
  public DNSProvider getCurrentProvider() {
    lock.readLock().lock();
    try {
      return currentProvider;
    } finally {
      lock.readLock().unlock();
    }
  }

  @Override
  public boolean isHttpDNSEnabled() {
    return HttpDnsSettings.Switch.isEnabled();
  }
}
