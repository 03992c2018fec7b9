/*
 * Holds a single exposed MenuArticle so Gson can parse a JSON object wrapping one article.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos;

import com.google.gson.annotations.Expose;

public class MenuWrapper {
    @Expose
    public MenuArticle Article;
}
