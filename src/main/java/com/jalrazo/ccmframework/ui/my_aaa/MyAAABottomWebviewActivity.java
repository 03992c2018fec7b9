/*
 * Shows one cached menu article as HTML in a WebView, chosen by the ARTICLE_LINK extra. onCreate
 * parses the cached menu JSON into MenuArticle objects, finds the article whose Id matches, joins
 * the HTML fragments of its first group's first content entry and loads them. Link taps inside the
 * page are handed to LinkHandler rather than followed in place, and each finished page load copies
 * the page title into the toolbar fragment. Back navigation steps through the WebView's history
 * before closing the activity.
 */
package com.jalrazo.ccmframework.ui.my_aaa;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.JsonContent;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuArticle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyAAABottomWebviewActivity extends AppCompatActivity implements ToolbarFragment.ToolbarFragmentListener {

    private WebView mWebView;
    private ArrayList<MenuArticle> listOfArticles;

    public MyAAABottomWebviewActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_aaa_bottom_webview);

        mWebView = (WebView) findViewById(R.id.myaaa_bottom_webview);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself; LinkHandler
                // reaches the activity only through a weak reference, so it does not keep the
                // activity alive.
                new LinkHandler(new WeakReference<>(MyAAABottomWebviewActivity.this)).handleLink(url, null, true);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ToolbarFragment toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
                if (toolbarFragment != null) {
                    toolbarFragment.updateToolbarTitle(mWebView.getTitle());
                }
            }
        });

        // Without this extra nothing is loaded and the WebView stays blank.
        String articleLink = getIntent().getStringExtra("ARTICLE_LINK");
        if (articleLink != null) {
            // Load menu from cache
            JsonContent cachedContent = DatabaseManager.getInstance().getJsonCacheDao().getMyAAACachedContent();
            String jsonString = cachedContent.getContent();

            Gson gson = FrameworkApi.getInstance().getGson();
            Type listOfArticlesType = new TypeToken<ArrayList<MenuArticle>>() { }.getType();
            listOfArticles = gson.fromJson(jsonString, listOfArticlesType);

            // Find the right article
            MenuArticle articleMatch = null;
            if (!listOfArticles.isEmpty()) {
                // The loop does not stop at a match, so when several articles share the Id the
                // last one wins; with no match the page stays empty.
                for (int i = 0, mainSize = listOfArticles.size(); i < mainSize; i++) {
                    if (listOfArticles.get(i).Id.equals(articleLink)) {
                        articleMatch = listOfArticles.get(i);
                    }
                }
            }

            if (articleMatch != null) {
                // Only the first content entry of the first group is used; its Html entries are
                // appended in list order, so fragments "<p>a</p>" and "<p>b</p>" become one string
                // "<p>a</p><p>b</p>".
                int contentCount = articleMatch.Groups.get(0).Content.get(0).Html.size();
                String html = "";

                for (int i = 0; i < contentCount; i++) {
                    html = html + (articleMatch.Groups.get(0).Content.get(0).Html.get(i));
                }

                // No base URL is given, so relative links in the fragments have nothing to
                // resolve against.
                mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    public void onToolbarSetup() {
        // The title is left to onPageFinished, so only the back button and the disabled title
        // click are set up here.
        ToolbarFragment toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null) {
            toolbarFragment.toggleBackButtonOn();
            toolbarFragment.disableTitleClickListener();
        }
    }

    @Override
    public void onToolbarBackPressed() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The hardware back button walks back through pages opened in the WebView, unlike the
        // toolbar back button, which closes the activity at once.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
