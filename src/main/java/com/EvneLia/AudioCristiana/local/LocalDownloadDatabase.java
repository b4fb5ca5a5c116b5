/*
 * Abstract database type that hands out a download DAO and keeps a shared volatile instance field.
 */
package com.EvneLia.AudioCristiana.local;

import unnamed.BaseDatabase;
import unnamed.DownloadDaoImpl;

public abstract class LocalDownloadDatabase extends BaseDatabase {
    public static volatile LocalDownloadDatabase instance;
    public abstract DownloadDaoImpl downloadDao();
}
