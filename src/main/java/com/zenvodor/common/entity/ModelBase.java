/*
 * Turns the public fields of any subclass, its superclasses' included, into a JSONObject by
 * reflection, so a request class needs nothing beyond its fields.
 */
package com.zenvodor.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of every request, response and entity. Gson fills the public fields of the responses;
 * getJSON reads those of a request back out, and BaseCommand sends them as query parameters.
 */
public class ModelBase {

	/** The public instance fields that are set, by name; unset (null) fields are left out. */
	public JSONObject getJSON() {
		JSONObject json = new JSONObject();
		for (Field field : getClass().getFields()) {
			// Static fields, such as constants, would otherwise appear in every object's JSON.
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				Object value = field.get(this);
				if (value != null) {
					// field.get boxes primitive fields, so they are never null: an int left at 0
					// is still put.
					json.put(field.getName(), value);
				}
			} catch (IllegalAccessException e) {
				// put throws JSONException for a NaN or infinite double; both failures surface
				// unchecked.
				throw new IllegalStateException(e);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return json;
	}
}
