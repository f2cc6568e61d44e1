/*
 * Turns text into a flat list of Morse timings counted in dot units. Positive entries are marks: 1
 * for a dot and 3 for a dash. Negative entries are gaps: 1 inside a character, 3 between
 * characters and 7 between words. A static table maps each lowercase letter, each digit and the
 * space to its timing pattern. enCode lowercases the input, looks up each character and joins the
 * patterns with gaps.
 */
package pelnovex.codec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * encode text to morse code
 */
public class Morse {
    /**
     * Marks are positive and gaps negative, so a consumer can tell them apart by sign alone; the
     * magnitude is the length in dot units.
     */
    public static final int DOT = 1;
    public static final int DASH = 3;
    public static final int SPACE_INNER = -1;
    public static final int SPACE_CHAR = -3;
    public static final int SPACE_WORD = -7;

    /**
     * Filled once by the static block and only read afterwards; enCode drops any character that
     * has no entry here.
     */
    private static HashMap<Character, Integer[]> morseMap = new HashMap<>();
    static {
        morseMap.put('a', new Integer[]{1, SPACE_INNER, 3});
        morseMap.put('b', new Integer[]{3, SPACE_INNER, 1, SPACE_INNER, 1, SPACE_INNER, 1});
        morseMap.put('c', new Integer[]{3, SPACE_INNER, 1, SPACE_INNER, 3, SPACE_INNER, 1});
        morseMap.put('d', new Integer[]{3, SPACE_INNER, 1, SPACE_INNER, 1});
        morseMap.put('e', new Integer[]{1});
        morseMap.put('f', new Integer[]{1, SPACE_INNER, 1, SPACE_INNER, 3, SPACE_INNER, 1});
        morseMap.put('g', new Integer[]{3, SPACE_INNER, 3, SPACE_INNER, 1});
        morseMap.put('h', new Integer[]{1, SPACE_INNER, 1, SPACE_INNER, 1, SPACE_INNER, 1});
        morseMap.put('i', new Integer[]{1, SPACE_INNER, 1});
        morseMap.put('j', new Integer[]{1, SPACE_INNER, 3, SPACE_INNER, 3, SPACE_INNER, 3});
        morseMap.put('k', new Integer[]{3, SPACE_INNER, 1, SPACE_INNER, 3});
        morseMap.put('l', new Integer[]{1, SPACE_INNER, 3, SPACE_INNER, 1, SPACE_INNER, 1});
        morseMap.put('m', new Integer[]{3, SPACE_INNER, 3});
        morseMap.put('n', new Integer[]{3, SPACE_INNER, 1});
        morseMap.put('o', new Integer[]{3, SPACE_INNER, 3, SPACE_INNER, 3});
        morseMap.put('p', new Integer[]{1, SPACE_INNER, 3, SPACE_INNER, 3, SPACE_INNER, 1});
        morseMap.put('q', new Integer[]{3, SPACE_INNER, 3, SPACE_INNER, 1, SPACE_INNER, 3});
        morseMap.put('r', new Integer[]{1, SPACE_INNER, 3, SPACE_INNER, 1});
        morseMap.put('s', new Integer[]{1, SPACE_INNER, 1, SPACE_INNER, 1});
        morseMap.put('t', new Integer[]{3});
        morseMap.put('u', new Integer[]{1, SPACE_INNER, 1, SPACE_INNER, 3});
        morseMap.put('v', new Integer[]{1, SPACE_INNER, 1, SPACE_INNER, 1, SPACE_INNER, 3});
        morseMap.put('w', new Integer[]{1, SPACE_INNER, 3, SPACE_INNER, 3});
        morseMap.put('x', new Integer[]{3, SPACE_INNER, 1, SPACE_INNER, 1, SPACE_INNER, 3});
        morseMap.put('y', new Integer[]{3, SPACE_INNER, 1, SPACE_INNER, 3, SPACE_INNER, 3});
        morseMap.put('z', new Integer[]{3, SPACE_INNER, 3, SPACE_INNER, 1, SPACE_INNER, 1});
        morseMap.put('1', new Integer[]{1, SPACE_INNER, 3, SPACE_INNER, 3, SPACE_INNER, 3, SPACE_INNER, 3});
        morseMap.put('2', new Integer[]{1, SPACE_INNER, 1, SPACE_INNER, 3, SPACE_INNER, 3, SPACE_INNER, 3});
        morseMap.put('3', new Integer[]{1, SPACE_INNER, 1, SPACE_INNER, 1, SPACE_INNER, 3, SPACE_INNER, 3});
        morseMap.put('4', new Integer[]{1, SPACE_INNER, 1, SPACE_INNER, 1, SPACE_INNER, 1, SPACE_INNER, 3});
        morseMap.put('5', new Integer[]{1, SPACE_INNER, 1, SPACE_INNER, 1, SPACE_INNER, 1, SPACE_INNER, 1});
        morseMap.put('6', new Integer[]{3, SPACE_INNER, 1, SPACE_INNER, 1, SPACE_INNER, 1, SPACE_INNER, 1});
        morseMap.put('7', new Integer[]{3, SPACE_INNER, 3, SPACE_INNER, 1, SPACE_INNER, 1, SPACE_INNER, 1});
        morseMap.put('8', new Integer[]{3, SPACE_INNER, 3, SPACE_INNER, 3, SPACE_INNER, 1, SPACE_INNER, 1});
        morseMap.put('9', new Integer[]{3, SPACE_INNER, 3, SPACE_INNER, 3, SPACE_INNER, 3, SPACE_INNER, 1});
        morseMap.put('0', new Integer[]{3, SPACE_INNER, 3, SPACE_INNER, 3, SPACE_INNER, 3, SPACE_INNER, 3});
        // A space becomes a lone word gap, which is why enCode checks for SPACE_WORD on both sides
        // before it inserts a character gap.
        morseMap.put(' ', new Integer[]{SPACE_WORD});
    }

    public static List<Integer> enCode(String str) {
        List<Integer> res = new ArrayList<>();
        // Null gives an empty list, while an empty string still gets the closing word gap and so
        // gives [-7].
        if(str == null) {
            return res;
        }

        // A fixed locale keeps the lowercasing independent of the device's default locale, so
        // letters still match the table's lowercase keys.
        str = str.toLowerCase(Locale.US);

        for(int j = 0; j < str.length(); ++j) {
            Integer[] morseCode = morseMap.get(str.charAt(j));
            if(morseCode != null) {
                // A character gap goes only between two characters: never before the first one and
                // never next to a word gap. For "et" this gives [1, -3, 3, -7]. For "a b" the
                // space adds -7 with no -3 on either side, giving [1, -1, 3, -7, 3, -1, 1, -1, 1,
                // -1, 1, -7].
                if((res.size() > 0)
                        && (res.get(res.size() - 1).intValue() != SPACE_WORD)
                        && morseCode[0].intValue() != SPACE_WORD) {
                    res.add(SPACE_CHAR);
                }
                res.addAll(Arrays.asList(morseCode));
            }
        }

        // The list always ends with a word gap, so input ending in a space yields two -7 entries
        // in a row.
        res.add(SPACE_WORD);
        return res;
    }
}
