package com.EvneLia.AudioCristiana.local;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DatabaseOpenDelegate;
import unnamed.InterstitialNavigation;
import unnamed.OpenDelegate;
import unnamed.SessionRegistry;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDownloadDatabase_Impl extends LocalDownloadDatabase {
  // Volatile so the double-checked creation below publishes a fully built object.
  public volatile InterstitialNavigation _interstitialNavigation;

  @Override
  public final OpenDelegate createOpenDelegate() {
    final DatabaseOpenDelegate _openConfig = new DatabaseOpenDelegate(this);
    return _openConfig;
  }

  @Override
  public final SessionRegistry createSessionRegistry() {
    // No shadow tables or views; the registry tracks only the downloaded_chapters table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new SessionRegistry(this, _shadowTablesMap, _viewTables, "downloaded_chapters");
  }

  // No automatic migrations and no required migration specs are declared.
  @Override
  public final List createAutoMigrations(final LinkedHashMap autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public final Set requiredMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public final Map requiredTypeConverters() {
    // The navigation class is listed with an empty converter list; it needs none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(InterstitialNavigation.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final InterstitialNavigation interstitialNavigation() {
    // Lock-free fast path once created; the lock is taken only on first use.
    if (_interstitialNavigation != null) {
      return _interstitialNavigation;
    } else {
      synchronized(this) {
        if(_interstitialNavigation == null) {
          _interstitialNavigation = new InterstitialNavigation(this);
        }
        return _interstitialNavigation;
      }
    }
  }
}
