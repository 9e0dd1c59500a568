/*
 * Wraps a single string field, t, which parser fills from a JSON object.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

public class ForumMoneyWord extends BaseBean implements Serializable {
	public String t;

	@Override
	public <T> T parser(T element) {
		// Stays null for a null element, "[]", "" or any text not starting with "{", so callers
		// must check the result before use.
		ForumMoneyWord mWord = null;
		if (element != null && !element.equals("[]") && !element.equals("")) {
			String temp = element.toString();
			if (temp.startsWith("{")) {
				mWord = GsonUtil.fromJson2(temp, new TypeToken<ForumMoneyWord>() {}.getType());
			}
		}
		return (T) mWord;
	}

}
