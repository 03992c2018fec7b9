package com.jalrazo.android.aaamapsv2.utilsv2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/** Joins texts, each with its own spans, into one SpannableString. */
public class SimpleSpanBuilderV2 {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SimpleSpanBuilderV2 append(String text, Object... spans) {
        int start = builder.length();
        builder.append(text);
        for (Object span : spans) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
