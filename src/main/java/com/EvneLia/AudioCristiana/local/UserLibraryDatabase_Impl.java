/*
 * Concrete database wired through Room's hooks: an open delegate, an invalidation tracker that
 * watches only the playlists table, no auto-migrations, and an empty converter list for the
 * playlist DAO. The DAO is created lazily under the instance lock and reused on every later call.
 */
package com.EvneLia.AudioCristiana.local;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DatabaseOpenDelegate;
import unnamed.PlaylistDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserLibraryDatabase_Impl extends UserLibraryDatabase {
  public volatile PlaylistDao _playlistDao;

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    final DatabaseOpenDelegate _openConfig = new DatabaseOpenDelegate(this);
    return _openConfig;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Empty shadow-table and view maps mean only direct changes to playlists reach observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playlists");
  }

  @Override
  public final List createAutoMigrations(final Map autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // PlaylistDao needs no type converters, hence the empty list.
    _typeConvertersMap.put(PlaylistDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final PlaylistDao playlistDao() {
    // Same double-checked locking as the download database: the volatile read avoids the lock once
    // built, and the inner check prevents a second DAO.
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          _playlistDao = new PlaylistDao(this);
        }
        return _playlistDao;
      }
    }
  }
}
