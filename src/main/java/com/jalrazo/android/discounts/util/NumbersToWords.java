package com.jalrazo.android.discounts.util;

/**
 * Spells out whole numbers in English words (e.g. 21 gives "twenty-one"), as the membership
 * countdown shows its months.
 */
public final class NumbersToWords {

    private static final String[] UNITS = {"zero", "one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
            "seventeen", "eighteen", "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy",
            "eighty", "ninety"};
    private static final String[] SCALES = {"", "thousand", "million", "billion", "trillion", "quadrillion",
            "quintillion"};

    private NumbersToWords() {
    }

    /** Turns a number into words; negative numbers get "minus". */
    public static class DefaultProcessor {

        public String getName(long value) {
            if (value == 0) {
                return UNITS[0];
            }
            if (value < 0) {
                return "minus " + getName(value == Long.MIN_VALUE ? Long.MAX_VALUE : -value);
            }
            StringBuilder words = new StringBuilder();
            int scale = 0;
            while (value > 0) {
                int group = (int) (value % 1000);
                if (group != 0) {
                    String part = belowThousand(group) + (scale > 0 ? " " + SCALES[scale] : "");
                    words.insert(0, words.length() > 0 ? part + " " : part);
                }
                value /= 1000;
                scale++;
            }
            return words.toString();
        }

        public String getName(String value) {
            return getName(Long.parseLong(value.trim()));
        }

        private static String belowThousand(int n) {
            StringBuilder s = new StringBuilder();
            if (n >= 100) {
                s.append(UNITS[n / 100]).append(" hundred");
                n %= 100;
                if (n > 0) {
                    s.append(' ');
                }
            }
            if (n >= 20) {
                s.append(TENS[n / 10]);
                if (n % 10 > 0) {
                    s.append('-').append(UNITS[n % 10]);
                }
            } else if (n > 0 || s.length() == 0) {
                s.append(UNITS[n]);
            }
            return s.toString();
        }
    }
}
