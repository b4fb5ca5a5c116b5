/*
 * Abstract database type that offers a playlist DAO and a shared volatile INSTANCE field.
 */
package com.EvneLia.AudioCristiana.local;

import unnamed.BaseDatabase;
import unnamed.PlaylistDao;

public abstract class UserLibraryDatabase extends BaseDatabase {
    public abstract PlaylistDao playlistDao();
    public static volatile UserLibraryDatabase INSTANCE;
}
