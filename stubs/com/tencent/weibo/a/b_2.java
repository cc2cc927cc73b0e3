package com.tencent.weibo.a;

import com.tencent.weibo.f.a_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the Tencent Weibo friend-list API, whose server can't be had: it pages the
 * friends in {@link #friends} (filled by a test) as the server would, reqnum at a time from
 * startindex, with "nextstartpos" and "hasnext" "1" on the last page. A call without a session is
 * refused, with no "data".
 */
public class b_2 {
	/** The signed-in user's friends, as { nick, head URL }. */
	public static final List<String[]> friends = new ArrayList<String[]>();

	public b_2(String version) {
	}

	/**
	 * The format and mode arguments are ignored here, while the real client sends them with the
	 * request, so this stub always answers in JSON.
	 */
	public String a(a_2 oauth, String format, String reqnum, String startindex, String mode)
			throws JSONException {
		JSONObject answer = new JSONObject();
		if (oauth == null) {
			return answer.put("ret", 3).put("msg", "not signed in").toString();
		}
		int start = Integer.parseInt(startindex);
		int end;
		JSONArray info = new JSONArray();
		synchronized (friends) {
			end = Math.min(friends.size(), start + Integer.parseInt(reqnum));
			for (int i = start; i < end; i++) {
				info.put(new JSONObject().put("nick", friends.get(i)[0]).put("head", friends.get(i)[1]));
			}
			answer.put("data", new JSONObject().put("info", info)
					.put("nextstartpos", String.valueOf(end))
					.put("hasnext", end >= friends.size() ? "1" : "0"));
		}
		return answer.put("ret", 0).put("msg", "ok").toString();
	}
}
