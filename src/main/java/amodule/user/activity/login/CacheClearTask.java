/*
 * Runnable that deletes the entries named by appending cache and temp to FileManager.getSDDir(),
 * passing 1 and 20 respectively as the second argument.
 */
package amodule.user.activity.login;

import acore.tools.FileManager;

/**
 * 清理缓存
 *
 */
class CacheClearTask implements Runnable {
	final UserAccountSetting setting;
	CacheClearTask(UserAccountSetting setting) {
		this.setting = setting;
	}
	
	@Override
	public void run() {
		FileManager.delDirectoryOrFile(FileManager.getSDDir() + "cache", 1);
        FileManager.delDirectoryOrFile(FileManager.getSDDir() + "temp", 20);
	}
	
}
