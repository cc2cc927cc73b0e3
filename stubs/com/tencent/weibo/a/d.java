package com.tencent.weibo.a;

import com.tencent.weibo.f.a_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the Tencent Weibo post API, whose server can't be had: it does the server's part
 * in process. A post is kept in {@link #posts} and answered with its id under "data"; a call
 * without a session, with empty text, with more than 140 characters or with a picture it can't
 * read is refused, with no "data".
 */
public class d {
	/** Posts the server accepted, as { text, picture path or null }. */
	public static final List<String[]> posts = new ArrayList<String[]>();

	public d(String version) {
	}

	/**
	 * The format, clientip, jing, wei and syncflag arguments are ignored here, while the real
	 * client sends them with the request, so this stub always answers in JSON.
	 */
	public String a(a_2 oauth, String format, String content, String clientip, String jing,
			String wei, String syncflag) throws JSONException {
		return post(oauth, content, null);
	}

	public String a(a_2 oauth, String format, String content, String clientip, String jing,
			String wei, String picpath, String syncflag) throws JSONException {
		return post(oauth, content, picpath);
	}

	private static String post(a_2 oauth, String content, String picpath) throws JSONException {
		JSONObject answer = new JSONObject();
		String refusal = null;
		if (oauth == null) {
			refusal = "not signed in";
		} else if (content == null || content.trim().length() == 0) {
			refusal = "empty text";
		} else if (content.length() > 140) {
			refusal = "text over 140 characters";
		} else if (picpath != null && !new File(picpath).canRead()) {
			refusal = "picture unreadable";
		}
		if (refusal != null) {
			answer.put("ret", 1).put("msg", refusal);
			return answer.toString();
		}
		int id;
		synchronized (posts) {
			posts.add(new String[] { content, picpath });
			id = posts.size();
		}
		answer.put("ret", 0).put("msg", "ok");
		answer.put("data", new JSONObject().put("id", String.valueOf(id))
				.put("time", System.currentTimeMillis() / 1000));
		return answer.toString();
	}
}
