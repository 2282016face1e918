/*
 * Holds an ordered list of two-string pairs and converts it to and from a JSON array whose objects
 * carry the pair under the keys "sk" and "dk". The static parser builds a fresh instance, b()
 * writes the list back out, and a(String, String) appends one pair.
 */
package com.amap.api.col.l3;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ll {

	private List<a> a = new ArrayList<a>();

	public final List<a> a() {
		return a;
	}

	/**
	 * Empty or null input gives an empty list; if parsing fails partway, pairs read before the
	 * failure are kept. An element missing a key gets "" for it.
	 */
	public static ll a(String jsonString) {
		ll pairList;

		if (TextUtils.isEmpty(jsonString)) {
			pairList = new ll();
		} else {
			pairList = new ll();

			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				JSONObject jsonObject;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					a pair = new a(jsonObject.optString("sk", ""), jsonObject.optString("dk", ""));
					pairList.a.add(pair);
				}
			} catch (Throwable e) {

			}
		}
		return pairList;
	}

	/**
	 * Returns "" when there are no pairs; otherwise, for example, one pair ("x","y") gives
	 * [{"sk":"x","dk":"y"}].
	 */
	public final String b() {
		String jsonString = "";

		if (a == null || a.size() == 0) {
			return "";
		}

		JSONArray jsonArray = new JSONArray();

		for (int i = 0; i < a.size(); i++) {
			a pair = a.get(i);
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("sk", pair.a());
				jsonObject.put("dk", pair.b());
				jsonArray.put(jsonObject);
			} catch (JSONException e) {

			}
		}
		jsonString = jsonArray.toString();
		return jsonString;
	}

	/**
	 * Adds the pair only when both strings are non-empty, so empty input leaves the list
	 * unchanged.
	 */
	public final void a(String sk, String dk) {
		if (!TextUtils.isEmpty(sk) && !TextUtils.isEmpty(dk)) {
			a pair = new a(sk, dk);
			a.add(pair);
		}
	}

	public static final class a {

		public a(String sourceKey, String destKey) {
			this.a = sourceKey;
			this.b = destKey;
		}

		private String a;
		private String b;

		public final String a() {
			return a;
		}

		public final String b() {
			return b;
		}

	}
}
