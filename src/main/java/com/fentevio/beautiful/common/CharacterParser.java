/*
 * Converts Chinese text to lowercase toneless pinyin with pinyin4j, using one shared output format
 * built once in the singleton; characters that are not Chinese stay as they are.
 */
package com.fentevio.beautiful.common;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、无声调），非汉字原样保留
 */
public class CharacterParser {
	private static final CharacterParser instance = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		// Tone marks and numbers are dropped, so both readings of a syllable give the same
		// letters.
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// The vowel ü is written as v.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return instance;
	}

	/** 整句转换，词库中的多音词（如重庆）按词读 */
	public String getSelling(String chs) {
		try {
			// The empty separator joins syllables directly, and true keeps characters that cannot
			// be converted in the output.
			return PinyinHelper.toHanYuPinyinString(chs, format, "", true);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// The format is fixed in the constructor, so this checked exception is rethrown
			// unchecked instead of being declared.
			throw new IllegalStateException(e);
		}
	}
}
