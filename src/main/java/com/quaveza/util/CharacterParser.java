/*
 * A single shared instance holds a lowercase, toneless pinyin format set once in the constructor.
 * getSelling uses it to convert a string one character at a time.
 */
package com.quaveza.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Chinese characters to pinyin, without tones; other characters stay as they are.
 */
public class CharacterParser {
	private static final CharacterParser instance = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		return instance;
	}

	public String getSelling(String chs) {
		StringBuilder sb = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
			}
			if (pinyin != null && pinyin.length > 0) {
				// For a character with several readings, only the first one returned is used.
				sb.append(pinyin[0]);
			} else {
				// Characters with no reading, or whose lookup throws, are copied unchanged; for
				// example 'A' stays 'A'.
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
