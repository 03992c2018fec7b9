/*
 * Loads the cached menu JSON from the local database, parses it with Gson into a list of
 * MenuArticle, and answers lookups by article id and by menu item text. fetchAAAMenu asks RestApi
 * for fresh content and passes the outcome to an optional ControllerListener. prepareJsonMenu,
 * getMenuArticleByLink and getMenuLinkByText each re-read the cache and overwrite the content
 * field, and the first two also replace listOfArticles. The fields therefore reflect whichever
 * method ran last. Only prepareJsonMenu fills listOfArticleIds and topLevelArticle.
 */
package com.jalrazo.ccmframework.ionic.controller;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.JsonContent;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.GetMyAAAContentListener;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuArticle;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuContent;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuGroup;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import timber.log.Timber;

public class MenuController {

    /**
     * Last cache row read by a loading method; it is overwritten on every such call, even with
     * null.
     */
    private JsonContent content;

    /**
     * Set by prepareJsonMenu to the article whose Id is "MyAAA"; it keeps its old value when a
     * newer cache has no such article.
     */
    private MenuArticle topLevelArticle = null;

    private RestApi restApi = RestApi.getInstance();

    /**
     * Replaced by a new parsed list on each load, so a list reference taken earlier from the
     * getter does not see later loads.
     */
    private ArrayList<MenuArticle> listOfArticles = new ArrayList<>();

    private ArrayList<String> listOfArticleIds = new ArrayList<>();

    /**
     * The listener may be null; success and failure are forwarded to it, while cancellation is
     * only logged.
     */
    public void fetchAAAMenu(final ControllerListener listener) {
        // The content handler replaces the cached menu only once the new one has come, so the old
        // menu stays if the request fails or is cancelled.
        restApi.getMyAAAContent(new GetMyAAAContentListener() {
            @Override
            public void onSuccess(Object passThroughObject) {
                Timber.d("AAA Menu updated successfully");
                if (listener != null) {
                    listener.onSuccess(passThroughObject);
                }
            }

            @Override
            public void onFailure(ApiError error, Object passThroughObject) {
                Timber.e("AAA Menu update failed");
                if (listener != null) {
                    listener.onFailed(error, passThroughObject);
                }
            }

            // No listener callback here, so a caller waiting on the listener gets no signal when
            // the request is cancelled.
            @Override
            public void onCancelled(Object passThroughObject) {
                Timber.e("AAA Menu update cancelled");
            }
        }, new Request.Builder(), null);
    }

    public JsonContent getContent() {
        return content;
    }

    public void setContent(JsonContent content) {
        this.content = content;
    }

    public MenuArticle getTopLevelArticle() {
        return topLevelArticle;
    }

    public void setTopLevelArticle(MenuArticle topLevelArticle) {
        this.topLevelArticle = topLevelArticle;
    }

    public ArrayList<MenuArticle> getListOfArticles() {
        return listOfArticles;
    }

    public void setListOfArticles(ArrayList<MenuArticle> listOfArticles) {
        this.listOfArticles = listOfArticles;
    }

    public ArrayList<String> getListOfArticleIds() {
        return listOfArticleIds;
    }

    public void setListOfArticleIds(ArrayList<String> listOfArticleIds) {
        this.listOfArticleIds = listOfArticleIds;
    }

    /**
     * Fills listOfArticleIds and topLevelArticle from the cache. The id list is cleared first, so
     * it only holds ids from the latest cache. When the cache is null, nothing changes.
     */
    public void prepareJsonMenu() {
        // The database is always read again rather than reusing the content field, so a refresh
        // stored since the last call is picked up.
        content = DatabaseManager.getInstance().getJsonCacheDao().getMyAAACachedContent();
        if (content != null) {
            // Clearing only inside this branch means a null cache leaves the previous ids,
            // articles and top-level article in place.
            listOfArticleIds.clear();
            String json = content.getContent();
            Gson gson = FrameworkApi.getInstance().getGson();
            listOfArticles = gson.fromJson(json, new TypeToken<ArrayList<MenuArticle>>() {
            }.getType());
            Timber.d("json -> gson completed");

            if (!listOfArticles.isEmpty()) {
                int numArticles = listOfArticles.size();

                Timber.d("number of articles found: %s", Integer.toString(numArticles));

                // The id list keeps the parse order, and if several articles carry Id "MyAAA" the
                // last one wins; e.g. ids [Home, MyAAA, Help] give listOfArticleIds [Home, MyAAA,
                // Help] and topLevelArticle = the second article.
                for (int i = 0; i < numArticles; i++) {
                    listOfArticleIds.add(listOfArticles.get(i).Id);
                    if (listOfArticles.get(i).Id.equals("MyAAA")) {
                        topLevelArticle = listOfArticles.get(i);
                    }
                }
            }
        } else {
            Timber.d("My AAA Content returned null from database");
        }
    }

    /**
     * Matches link exactly and case-sensitively against each article Id. The loop does not stop at
     * a hit, so the last match is returned. It returns null when the cache is missing or nothing
     * matches.
     */
    public MenuArticle getMenuArticleByLink(String link) {
        MenuArticle menuArticle = null;

        content = DatabaseManager.getInstance().getJsonCacheDao().getMyAAACachedContent();
        if (content == null) {
            Timber.e("Error loading menu");
        } else {
            String json = content.getContent();
            Gson gson = FrameworkApi.getInstance().getGson();
            listOfArticles = gson.fromJson(json, new TypeToken<ArrayList<MenuArticle>>() {
            }.getType());

            if (!listOfArticles.isEmpty()) {
                int numArticles = listOfArticles.size();
                for (int i = 0; i < numArticles; i++) {
                    if (listOfArticles.get(i).Id.equals(link)) {
                        menuArticle = listOfArticles.get(i);
                    }
                }
            }
        }
        return menuArticle;
    }

    /**
     * Finds the article whose Id equals groupID, then walks its groups, their content blocks and
     * each block's menu items. It returns the Link of the first item whose Text equals text
     * ignoring case, so text must not be null. Null or empty lists at any level are skipped.
     */
    public String getMenuLinkByText(String groupID, String text) {
        String link = null;

        // This read only decides whether to search; getMenuArticleByLink reads and parses the
        // cache again itself.
        content = DatabaseManager.getInstance().getJsonCacheDao().getMyAAACachedContent();
        if (content == null) {
            Timber.e("Error loading menu");
        } else {
            MenuArticle articleWithElement = getMenuArticleByLink(groupID);
            if(articleWithElement != null) {
                List<MenuGroup> groups = articleWithElement.Groups;

                if(groups != null && !groups.isEmpty()) {
                    for(MenuGroup group : groups) {
                        // This local list shadows the content field inside the loop.
                        List<MenuContent> content = group.Content;
                        if(content != null && !content.isEmpty()) {
                            for(MenuContent menuContent : content) {
                                List<MenuItem> menus = menuContent.Menu;
                                if(menus != null && !menus.isEmpty()) {
                                    for(MenuItem item : menus) {
                                        // E.g. text "billing" matches an item with Text "Billing"
                                        // and returns that item's Link immediately, ending every
                                        // loop.
                                        if(text.equalsIgnoreCase(item.Text)) {
                                            return item.Link;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when nothing matched, so the result is null.
        return link;
    }
}
