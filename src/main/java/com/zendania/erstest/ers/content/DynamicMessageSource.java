package com.zendania.erstest.ers.content;

import android.content.Context;

import com.zendania.erstest.ers.model.TrackMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Messages read from a raw text resource, one a line ("label|text" or "text"), handed out in turn.
 */
public class DynamicMessageSource {
    private final List<TrackMessage> messages = new ArrayList<>();
    private int next;

    public DynamicMessageSource(Context context, int rawId) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(rawId), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    int bar = line.indexOf('|');
                    messages.add(bar < 0 ? new TrackMessage(null, line.trim())
                            : new TrackMessage(line.substring(0, bar).trim(), line.substring(bar + 1).trim()));
                }
            }
        } catch (IOException e) {
            // no messages: nextMessage gives null, which MessageView shows as empty
        }
    }

    public TrackMessage nextMessage() {
        if (messages.isEmpty()) {
            return null;
        }
        TrackMessage message = messages.get(next);
        next = (next + 1) % messages.size();
        return message;
    }
}
