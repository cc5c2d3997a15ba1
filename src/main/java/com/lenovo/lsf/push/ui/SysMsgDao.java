/*
 * Storage contract for system messages kept as JSON strings under integer ids.
 */
package com.lenovo.lsf.push.ui;

import java.util.Map;

public interface SysMsgDao {
	public int insert(final String json);

	public int delete(final int id);

	public Map<Integer, String> getAll();

}
