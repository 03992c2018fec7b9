package com.jalrazo.android.aaamaps.controller.fragment.directionsitinerary;

import android.text.Editable;
import android.text.Html;
import org.xml.sax.XMLReader;

/** Lets turn-by-turn narratives use list tags that Html.fromHtml does not know. */
public class RSHtmlTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("li".equalsIgnoreCase(tag)) {
            output.append(opening ? "\u2022 " : "\n");
        } else if (("ul".equalsIgnoreCase(tag) || "ol".equalsIgnoreCase(tag)) && !opening) {
            output.append("\n");
        }
    }
}
