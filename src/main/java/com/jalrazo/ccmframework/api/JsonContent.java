package com.jalrazo.ccmframework.api;

/**
 * One row of HTMLCacheTable: the cached MyAAA menu JSON.
 */
public class JsonContent {

    private final int id;
    private final String content;

    public JsonContent(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isEmpty() {
        return content == null || content.trim().isEmpty();
    }
}
