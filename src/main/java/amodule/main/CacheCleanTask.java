/*
 * Runnable that deletes the cache and temp directories under the SD directory, passing each call
 * its own numeric limit argument.
 */
package amodule.main;

import acore.tools.FileManager;

class CacheCleanTask implements Runnable {
    public void run() {
        FileManager.delDirectoryOrFile(FileManager.getSDDir() + "cache", 150);
        FileManager.delDirectoryOrFile(FileManager.getSDDir() + "temp", 60);
    }
}
