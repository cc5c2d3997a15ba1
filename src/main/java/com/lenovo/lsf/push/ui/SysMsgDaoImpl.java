/*
 * Keeps system messages as JSON strings in a KeyValueStore named lsf_sysmsg, keyed by the decimal
 * form of an int id. getAll rescans the store and sets idCounter to the largest stored id, so
 * insert hands out ids above existing ones.
 */
package com.lenovo.lsf.push.ui;

import android.content.Context;
import android.util.Log;

import com.lenovo.lsf.push.util.KeyValueStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 存储系统消息
 * 
 */
public final class SysMsgDaoImpl implements SysMsgDao {

	private KeyValueStore store;
	private int idCounter;

	public SysMsgDaoImpl(final Context ctx) {
		this.store = new KeyValueStore(ctx, "lsf_sysmsg");
		this.idCounter = 0;
		// Called only to seed idCounter from the stored keys; the returned map is discarded.
		this.getAll();
	}

	private int nextId() {
		int res = 0;
		synchronized (this) {
			// Wraps instead of overflowing: 5 becomes 6, and Integer.MAX_VALUE becomes 1.
			this.idCounter = this.idCounter % Integer.MAX_VALUE + 1;

			res = this.idCounter;
		}
		return res;
	}

	@Override
	public int delete(final int id) {
		// Returns 1 whatever the store held for this id.
		int result = 1;
		synchronized (this) {
			this.store.remove(String.valueOf(id));
			Log.d("SysMsgShareDaoImpl", " >>>>>> delete >> id=" + id);
		}
		return result;
	}

	@Override
	public int insert(final String jsonStr) {
		int id = 0;

		synchronized (this) {
			id = this.nextId();
			this.store.put(String.valueOf(id), jsonStr);

			Log.d("SysMsgShareDaoImpl", " >>>>>> insert >> id=" + id);
		}

		return id;
	}

	@Override
	public Map<Integer, String> getAll() {
		Map<Integer, String> result = null;

		synchronized (this) {
			Set<? extends Map.Entry<String, ?>> entrySet = this.store.getAll()
					.entrySet();
			result = new HashMap<Integer, String>();

			this.idCounter = 0;
			for (Map.Entry<String, ?> entry : entrySet) {
				// Every key must parse as an int; any other key throws NumberFormatException out
				// of getAll.
				int id = Integer.parseInt(entry.getKey());
				if (id > this.idCounter)
					this.idCounter = id;

				result.put(Integer.valueOf(id), (String) entry.getValue());
			}
			Log.d("SysMsgShareDaoImpl", " >>>>>> getAll >> size=" + result.size());
		}

		return result;
	}
}
