package com.lorlerex.napi;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lorlerex.paypal.MD5;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 *
 * Used for caching data, Currently this class used for saving item information
 *
 */
public class NAPICacher {

	public static final String SIG_SECRET = "jk2@3jhd4#4ds";

	/**
	 * Writes a single item to the cache file, replacing its content
	 *
	 * @param c
	 * @param file_name
	 * @param item_id
	 */
	public static boolean writeItems(Context c, String file_name, String item_id) {
		return writeItems(c, file_name, item_id, false);
	}

	public static boolean writeItems(Context c, String file_name, String item_id, boolean apend_data) {
		String[] items = new String[1];
		items[0] = item_id;
		return writeItems(c, file_name, items, apend_data);
	}

	/**
	 *
	 * @param c
	 * @param filename
	 * @param items
	 *
	 *            Writes the items to the cache file
	 */
	public static boolean writeItems(Context c, String filename, String[] items) {
		return writeItems(c, filename, items, false);
	}

	/**
	 * Stored array layout: every item first, then exactly one trailing signature built from the
	 * device id. With append_data set and 3 stored entries (2 items plus signature) and 2 new
	 * items, toStore has 5 slots: 0-1 old items, 2-3 new items, 4 the new signature.
	 */
	public static boolean writeItems(Context c, String filename, String[] items, boolean append_data) {
		final TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
		final String devID = tm.getDeviceId();
		String[] storedItems = null;
		String[] toStore = null;

		// Without append, or when the file is missing or unreadable, storedItems stays null and
		// the file is rewritten with only the given items.
		if (append_data)
			storedItems = (String[]) readObjectFromFile(c, filename);

		if (storedItems != null) {
			// The file already contains data; its last entry is the old signature
			toStore = new String[storedItems.length + items.length];
			for (int i = 0; i < storedItems.length - 1; i++) {
				toStore[i] = storedItems[i];
			}
			// Starts at the old signature slot so the first new item overwrites it; items[0] lands
			// at storedItems.length - 1.
			for (int i = storedItems.length - 1; i < toStore.length - 1; i++) {
				toStore[i] = items[i - storedItems.length + 1];
			}
		} else {
			// The file is empty
			toStore = new String[items.length + 1];
			for (int i = 0; i < toStore.length - 1; i++) {
				toStore[i] = items[i];
			}
		}
		// Store the signature
		toStore[toStore.length - 1] = MD5.md5(devID + SIG_SECRET);
		return writeObjectToFile(c, toStore, filename);
	}

	/**
	 *
	 * @param c
	 * @param filename
	 * @param item_id
	 * @return
	 *
	 *         Searchs a file for matching item_id
	 */
	public static boolean checkItem(Context c, String filename, String item_id) {
		boolean result = false;
		String[] items = (String[]) readObjectFromFile(c, filename);
		final TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
		final String devID = tm.getDeviceId();

		// Check if signatures match, it'll allow to detect if file has
		// different user
		if (items != null && items.length > 0) {
			// The trailing entry must equal the hash for this device; otherwise the file counts as
			// holding nothing.
			if (MD5.md5(devID + SIG_SECRET).equals(items[items.length - 1])) {
				for (int i = 0; i < items.length; i++) {
					Log.d("NAPICHACHER:", "items[i] : " + items[i]);
					if (items[i].equals(item_id)) {
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 *
	 * @param c
	 * @param filename
	 * @return
	 *
	 *         Tells whether the file holds items signed for this device
	 */
	public static boolean exists(Context c, String filename) {
		String[] items = (String[]) readObjectFromFile(c, filename);
		final TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
		final String devID = tm.getDeviceId();

		// Check if signatures match, it'll allow to detect if file has
		// different user
		return items != null && items.length > 0 && MD5.md5(devID + SIG_SECRET).equals(items[items.length - 1]);
	}

	private static boolean writeObjectToFile(Context c, Object o, String filename) {
		boolean result = true;
		ObjectOutputStream objout = null;
		FileOutputStream fos;
		try {
			// MODE_PRIVATE truncates the file, which is why appending reads the old content first.
			fos = c.openFileOutput(filename, Context.MODE_PRIVATE);
			objout = new ObjectOutputStream(fos);
			objout.writeObject(o);
			// guarantees all data has been written to file
			fos.getFD().sync();
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			// A failure while closing also yields false, even if the write itself succeeded.
			if (objout != null) {
				try {
					objout.close();
				} catch (IOException e) {
					e.printStackTrace();
					result = false;
				}
			}
		}
		return result;
	}


	/**
	 * Returns null when the file is missing, unreadable or holds an unknown class; a missing file
	 * is expected and not logged.
	 */
	private static Object readObjectFromFile(Context c, String filename) {
		ObjectInputStream objin = null;
		Object object = null;
		FileInputStream fis = null;
		try {

			fis = c.getApplicationContext().openFileInput(filename);
			objin = new ObjectInputStream(fis);
			object = objin.readObject();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (objin != null) {
				try {
					objin.close();
				} catch (IOException e) {
				}
			} else if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return object;
	}

}
