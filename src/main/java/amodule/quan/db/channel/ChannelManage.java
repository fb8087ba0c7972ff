/*
 * Keeps channels in the channel table through a ChannelDao, with selected 1 for the user's chosen
 * channels and 0 for the rest. getUserChannel reads chosen rows and falls back to JSON from a data
 * file or the bundled asset; getOtherChannel reads the others. The instance and both lists are
 * static and shared by every caller.
 */
package amodule.quan.db.channel;

import acore.logic.AppCommon;
import acore.tools.FileManager;
import acore.tools.StringManager;

import amodule.quan.tool.SQLHelper;

import android.database.SQLException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelManage {

	public static ChannelManage						instance		= null;
	/**
	 * Holds the list built by the latest getUserChannel call.
	 */
	public static List< ChannelItem>				userChannels	= null;
	/**
	 * Returned by getOtherChannel when no unchosen row exists; starts null.
	 */
	public static List< ChannelItem>				otherChannels	= null;
	private boolean									defaultEmpty	= false;
	private ChannelDao								dao;
	
	/**
	 * The DAO gets its context from the helper; the helper itself is not kept.
	 */
	private ChannelManage(SQLHelper paramDBHelper) throws SQLException {
		if (dao == null) {
			dao = new ChannelDao(paramDBHelper.getContext());
		}
	}

	/**
	 * Only the first call builds the instance; later calls return it and ignore their argument.
	 */
	public static ChannelManage getManage(SQLHelper dbHelper) throws SQLException {
		if (instance == null) {
			instance = new ChannelManage(dbHelper);
		}
		return instance;
	}

	/**
	 * Removes all rows, chosen or not, and resets the table's sequence counter.
	 */
	public void deleteAllChannel() {
		dao.clearFeedTable();
	}

	/**
	 * Reads the channels the user kept in the channel manager (selected 1, in saved order). Without
	 * them it reads the saved channel list from the data directory, falling back to the bundled
	 * asset when the file is missing or empty. Every channel is marked selected, and each call
	 * replaces userChannels.
	 */
	public List< ChannelItem> getUserChannel(int versionCode) {
		userChannels = new ArrayList< ChannelItem>();
		List< Map< String, String>> saved = dao.listCache("selected= ?", new String[] { "1" });
		for (Map< String, String> tempMap : saved) {
			// parseInt throws NumberFormatException on an empty or non-numeric id, rank or fix,
			// and listCache turns NULL columns into "".
			userChannels.add(new ChannelItem(Integer.parseInt(tempMap.get("id")), tempMap.get("name"), Integer
					.parseInt(tempMap.get("rank")), 1, Integer.parseInt(tempMap.get("fix")), tempMap.get("name_py"),
					tempMap.get("img"), tempMap.get("des"), tempMap.get("style")));
		}
		// Any chosen row in the table wins; the file and asset are read only when there is none.
		if (userChannels.size() > 0) {
			return userChannels;
		}
		String quanChannel = FileManager.readFile(FileManager.getDataDir() + "quanChannel");
		ArrayList< Map< String, String>> list;
		Map< String, String> tempMap;
		// A missing or empty file falls through to the asset.
		if (quanChannel != null && !"".equals(quanChannel)) {
			list = StringManager.getListMapByJson(quanChannel);
			for (int index = 0; index < list.size(); ++index) {
				tempMap = list.get(index);
				userChannels.add(new ChannelItem(Integer.parseInt(tempMap.get("id")), tempMap.get("name"), Integer
						.parseInt(tempMap.get("rank")), 1, Integer.parseInt(tempMap.get("fix")), tempMap.get("name_py"),
						tempMap.get("img"), tempMap.get("des"), tempMap.get("style")));
			}
		} else {
			list = StringManager.getListMapByJson(FileManager.getFromAssets(AppCommon.getMainAct(),
					"quanChannel"));
			for (int index = 0; index < list.size(); ++index) {
				tempMap = list.get(index);
				userChannels.add(new ChannelItem(Integer.parseInt(tempMap.get("id")), tempMap.get("name"), Integer
						.parseInt(tempMap.get("rank")), 1, Integer.parseInt(tempMap.get("fix")), tempMap.get("name_py"),
						tempMap.get("img"), tempMap.get("des"), tempMap.get("style")));
			}
			
		}
		return userChannels;
	}

	public List< ChannelItem> getOtherChannel() {
		List< ChannelItem> li = new ArrayList< ChannelItem>();
		List< Map< String, String>> channels = dao.listCache(
				"selected= ?", new String[] { "0" });
		if (channels == null || channels.isEmpty()) {
			// defaultEmpty starts false and this class never sets it true, so an empty result
			// returns otherChannels as it stands.
			if(defaultEmpty){
				return li;
			}
			else{
				return otherChannels;
			}
		}
		ChannelItem item;
		for (int i = 0; i < channels.size(); i++) {
			item = new ChannelItem();
			item.setId(Integer.valueOf(channels.get(i).get("id")));
			item.setName(channels.get(i).get("name"));
			item.setOrderId(Integer.valueOf(channels.get(i).get("rank")));
			// Unlike getUserChannel, selected is read from the row rather than forced.
			item.setSelected(Integer.valueOf(channels.get(i).get("selected")));
			item.setFix(Integer.valueOf(channels.get(i).get("fix")));
			item.setName_py(channels.get(i).get("name_py"));
			item.setImg(channels.get(i).get("img"));
			item.setDes(channels.get(i).get("des"));
			item.setStyle(channels.get(i).get("style"));
			li.add(item);
		}
		return li;
	}

	/**
	 * Sets selected to 1 on each item in place, then inserts it; insert results are ignored and
	 * existing rows stay, so saving without deleteAllChannel first adds to what is there.
	 */
	public void saveUserChannel(List< ChannelItem> userList) {
		for (int i = 0; i < userList.size(); i++) {
			ChannelItem temp = userList.get(i);
			temp.setSelected(1);
			dao.addCache(temp);
		}
	}

	public void saveOtherChannel(List< ChannelItem> otherList) {
		for (int i = 0; i < otherList.size(); i++) {
			ChannelItem temp = otherList.get(i);
			temp.setSelected(0);
			dao.addCache(temp);
		}
	}

	/**
	 * Replaces all rows with the current userChannels, which must already be loaded by
	 * getUserChannel.
	 */
	private void resetChannelData() {
		Log.d("deleteAll", "deleteAll");
		deleteAllChannel();
		saveUserChannel(userChannels);
	}
}
