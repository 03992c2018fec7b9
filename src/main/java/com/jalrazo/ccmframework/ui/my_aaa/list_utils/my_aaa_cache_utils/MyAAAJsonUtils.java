/*
 * Turns a JSON array into MenuArticle objects with the framework's shared Gson, then walks every
 * article, group and content block to cache images for offline use. HREF content has its image
 * downloaded into a private file, and its Href is replaced by that file name. In MENU content,
 * each EXP item's HTML lines that begin with an img tag have their single-quoted src URL replaced
 * by a base64 data URI. The list is changed in place and the same instance is returned. The walk
 * blocks on one network download per image.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils;

import android.content.Context;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuArticle;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuContent;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuGroup;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyAAAJsonUtils {

    /**
     * The TypeToken keeps the generic element type that erasure would lose, so Gson builds
     * MenuArticle objects instead of maps; empty input gives null.
     */
    public static ArrayList<MenuArticle> createArticleListFromJson(String jsonString) {
        Gson gson = FrameworkApi.getInstance().getGson();
        Type arrayListType = new TypeToken<ArrayList<MenuArticle>>() {}.getType();
        ArrayList<MenuArticle> gsonList = gson.fromJson(jsonString, arrayListType);
        return gsonList;
    }

    /**
     * Expects Groups, Content, Type, Menu and Html to be non-null wherever they are reached; a
     * null there throws NullPointerException out of the walk, with earlier entries already
     * rewritten.
     */
    public static ArrayList<MenuArticle> manageHrefContentObjects(ArrayList<MenuArticle> listParam, Context context) {
        int numArticles = listParam.size();
        for (int art = 0; art < numArticles; art++) {
            MenuArticle curArticle = listParam.get(art);
            int numGroups = curArticle.Groups.size();
            for (int grp = 0; grp < numGroups; grp++) {
                MenuGroup curGroup = curArticle.Groups.get(grp);
                int numContents = curGroup.Content.size();
                for (int con = 0; con < numContents; con++) {
                    MenuContent curContent = curGroup.Content.get(con);
                    // Tags are matched case-sensitively; DATA and unknown types fall through
                    // unchanged.
                    if (curContent.Type.equals(MenuContent.HREF_TYPE_TAG)) {
                        String articleNum = Integer.toString(art);
                        String groupNum = "_" + Integer.toString(grp);
                        String conNum = "_" + Integer.toString(con);
                        // The name encodes the position, so article 2, group 0, content 3 becomes
                        // 2_0_3; names are unique within one list, and a later call reuses them
                        // and can overwrite earlier files.
                        String imageName = articleNum + groupNum + conNum;
                        String url = curContent.Href;
                        BitmapCacher.saveImageHrefToInteralStorage(context, url, imageName);
                        // Href holds the file name whether or not a file was written, so loading
                        // it later gives null if the download failed.
                        curContent.Href = imageName;
                    } else if (curContent.Type.equals(MenuContent.HTML_TYPE_TAG)) {
                        // HTML content is left unchanged
                    } else if (curContent.Type.equals(MenuContent.MENU_TYPE_TAG)) {
                        int numMenuItems = curContent.Menu.size();
                        for (int menu = 0; menu < numMenuItems; menu++) {
                            MenuItem curMenuItem = curContent.Menu.get(menu);
                            // NAV items are left untouched.
                            if (curMenuItem.Type.equals(MenuItem.EXP_MENU_TYPE_TAG)) {
                                int htmlSize = curMenuItem.Html.size();
                                for (int h = 0; h < htmlSize; h++) {
                                    String curHtmlLine = curMenuItem.Html.get(h);



                                    // Trimming lets indented tags match, and the rebuilt line
                                    // comes from this trimmed copy, so surrounding whitespace is
                                    // dropped from rewritten lines; toUpperCase makes the tag
                                    // check case-insensitive.
                                    String trim = curHtmlLine.trim();

                                    // Trimmed lines shorter than four characters cannot be an
                                    // image tag and are kept whole.
                                    String firstFour = trim.length() >= 4 ? trim.substring(0,4) : trim;

                                    // Inline the image source as a base64 data URI
                                    if(firstFour.toUpperCase().equals("<IMG")) {
                                        String mainTrimmed;
                                        String sourceEndpoint;

                                        // For <img alt='a' src='u'> the split gives "<img alt='a'
                                        // " and "'u'>"; a line with no src= has no second element,
                                        // and the resulting ArrayIndexOutOfBoundsException at
                                        // mainTag[1] is not caught here.
                                        String[] mainTag = trim.split("src=");



                                        String temp = mainTag[1];

                                        mainTrimmed = temp;

                                        // The lookahead splits just before every single quote and
                                        // keeps each quote at the start of the next piece, so
                                        // joining the pieces gives back the original text; with no
                                        // single quote after src= there is only one piece and
                                        // srcTag[1] throws.
                                        String[] srcTag = mainTrimmed.split("(?=')");
                                        Integer size = srcTag.length;
                                        mainTrimmed = srcTag[1];
                                        // The URL is the text after the first quote of srcTag[1],
                                        // up to the next quote.
                                        sourceEndpoint = mainTrimmed.split("'")[1];
                                        String base = BitmapCacher.downloadAndConvertImageToBase64String(sourceEndpoint);
                                        // The data URI takes the original URL's place inside the
                                        // same opening quote; if the download fails, the URL stays.
                                        String srcAttribute = "src='" + (base != null ? base : sourceEndpoint);

                                        String end = "";
                                        // Pieces from index 2 on start with the quote that closed
                                        // the URL, so rejoining them restores the closing quote
                                        // and the rest of the tag.
                                        for (int i = 2; i < size; i++) {
                                            end = end.concat(srcTag[i]);
                                        }
                                        // Everything before src= is kept as written.
                                        String finalHtml = mainTag[0] + srcAttribute + end;
                                        // The element is replaced in the item's own list, so the
                                        // returned articles carry the inlined image.
                                        curMenuItem.Html.set(h,finalHtml);
                                    }

                                    curHtmlLine = curMenuItem.Html.get(h);

                                }
                            }
                        }
                    }
                }
            }
        }
        // Same instance as listParam, now rewritten.
        return listParam;
    }
}
