/*
 * Reads every question through QuestionDatabase, which relies on AppBase having copied the
 * database to dbPath. For each question it checks the label, ten non-empty tags, and the pinyin
 * string: one uppercase letter per answer character, each the initial of some reading of that
 * character. Ids run from 1 to countQuestions, and the id one past the end must give null.
 */
package com.lanvodex.knm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvodex.knm.app.AppBase;
import com.lanvodex.knm.model.ItemInfo;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuestionDatabaseTest {

	/** Through AppBase's copy, every question has its stem, ten clues and a decrypted answer. */
	@Test
	public void questionsComeWithDecryptedAnswerAndPinyin() {
		QuestionDatabase db = QuestionDatabase.getInstance(RuntimeEnvironment.getApplication());
		int count = db.countQuestions();
		assertTrue(count >= 5);
		assertTrue(new File(AppBase.dbPath).exists());
		for (int id = 1; id <= count; id++) {
			ItemInfo item = db.getQuestion(id);
			assertFalse(item.getLabel().isEmpty());
			assertEquals(10, item.getTags().length);
			for (String tag : item.getTags()) {
				assertFalse(tag.isEmpty());
			}
			String answer = item.getAnswer();
			String pinyin = item.getPinyin();
			// Limits answers to one to seven characters; a four-character answer needs a
			// four-letter string.
			assertTrue(pinyin, pinyin.matches("[A-Z]{1,7}"));
			assertEquals(answer.length(), pinyin.length());
			// Each letter is the initial of one of its character's readings.
			for (int i = 0; i < answer.length(); i++) {
				String[] readings = PinyinHelper.toHanyuPinyinStringArray(answer.charAt(i));
				boolean initial = false;
				for (String reading : readings) {
					// Any reading may match, so a character with several readings passes on the
					// initial of any one of them.
					initial |= Character.toUpperCase(reading.charAt(0)) == pinyin.charAt(i);
				}
				assertTrue(Arrays.toString(readings), initial);
			}
		}
		assertNull(db.getQuestion(count + 1));
	}
}
