package com.tencent.weibo.f;

import java.io.Serializable;

/**
 * Stand-in for the Tencent Weibo SDK's signed-in session (sign-in is not rebuilt). It travels
 * between screens as the extra "oauth"; the server replacement in com.tencent.weibo.a refuses
 * calls without one.
 */
public class a_2 implements Serializable {
	private static final long serialVersionUID = 1L;
}
