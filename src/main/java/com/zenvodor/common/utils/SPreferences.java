/*
 * Wraps one private SharedPreferences file. Puts share a single editor, created on first use and
 * held until end() commits it. Reads always go to the stored values, so a value put is not visible
 * to getString or getBoolean until end() has run.
 */
package com.zenvodor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SharedPreferences of one name. put calls chain and are saved together by end().
 */
public class SPreferences {
	private final SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public SPreferences(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public SPreferences put(String key, String value) {
		editor().putString(key, value);
		return this;
	}

	public SPreferences put(String key, boolean value) {
		editor().putBoolean(key, value);
		return this;
	}

	public void end() {
		if (editor != null) {
			// commit writes on the calling thread and returns only when the write is done.
			editor.commit();
			// Dropping the editor makes the next put start a fresh batch.
			editor = null;
		}
	}

	/** The stored text, or null when there is none. */
	public String getString(String key) {
		return sp.getString(key, null);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	/** Removes every key at once; what put holds until end() is kept. */
	public void removeAll() {
		sp.edit().clear().commit();
	}

	private SharedPreferences.Editor editor() {
		if (editor == null) {
			editor = sp.edit();
		}
		return editor;
	}
}
