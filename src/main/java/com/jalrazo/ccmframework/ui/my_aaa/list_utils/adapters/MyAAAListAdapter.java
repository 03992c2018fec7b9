package com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.ICP;
import com.jalrazo.ccmframework.configuration.preferences.CurrentUser;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.BitmapCacher;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuContent;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuGroup;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuItem;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders.MyAAABottomSpacerViewHolder;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders.MyAAAExpHtmlViewHolder;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders.MyAAAGroupSpacerViewHolder;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders.MyAAAGuestHeaderViewHolder;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders.MyAAAHrefViewHolder;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders.MyAAAHtmlViewHolder;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders.MyAAAMemberICPHeaderViewHolder;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders.MyAAANavMenuItemViewHolder;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders.MyAAANavSubTextMenuItemViewHolder;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;
import com.jalrazo.ccmframework.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a MyAAA menu page built from the cached menu JSON: header (guest or member with
 * promotion and unread count), group headings, image buttons, menu items (navigation, with
 * sub-text, or expanding HTML), HTML blocks and a bottom spacer. Taps go to the LinkHandler.
 */
public class MyAAAListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String[] TYPES = {
            AdapterListItem.GUEST_HEADER_TYPE, AdapterListItem.MEMBER_ICP_HEADER_TYPE,
            AdapterListItem.GRP_SPC_TEXT_TYPE, AdapterListItem.HREF_TYPE, AdapterListItem.NAV_NO_SUBTEXT_TYPE,
            AdapterListItem.NAV_SUBTEXT_TYPE, AdapterListItem.EXP_HTML_TYPE, AdapterListItem.GRP_SPC_NO_TET_TYPE,
            AdapterListItem.BOTTOM_SPACER_TYPE};
    private static final int[] LAYOUTS = {
            R.layout.list_item_guest_header, R.layout.list_item_member_icp_header,
            R.layout.list_item_group_spacer, R.layout.list_item_href_image_button, R.layout.list_item_nav_menu_item,
            R.layout.list_item_nav_menu_item_st, R.layout.my_aaa_accordion_list_item, R.layout.list_item_html_webview,
            R.layout.list_item_bottom_spacer};

    private final Activity mActivity;
    private final LinkHandler mLinkHandler;
    private final RecyclerView mRecyclerView;
    private final List<AdapterListItem> mItems = new ArrayList<>();
    private ICP mSecondaryICP;
    private int mUnreadCount;

    public MyAAAListAdapter(Activity activity, LinkHandler linkHandler, RecyclerView recyclerView) {
        mActivity = activity;
        mLinkHandler = linkHandler;
        mRecyclerView = recyclerView;
    }

    public void addGuestHeaderItem() {
        add(new AdapterListItem(AdapterListItem.GUEST_HEADER_TYPE));
    }

    public void addMemeberICPHeaderItem(ICP icp) {
        add(new AdapterListItem(AdapterListItem.MEMBER_ICP_HEADER_TYPE, icp));
    }

    /**
     * Puts the promotion into the member header row.
     */
    public void updateMemeberICPHeaderItem(ICP icp) {
        for (int i = 0; i < mItems.size(); i++) {
            if (AdapterListItem.MEMBER_ICP_HEADER_TYPE.equals(mItems.get(i).type)) {
                mItems.get(i).messageICP = icp;
                notifyItemChanged(i);
            }
        }
    }

    public void updateUnreadCounter(int unreadCount) {
        mUnreadCount = unreadCount;
        for (int i = 0; i < mItems.size(); i++) {
            if (AdapterListItem.MEMBER_ICP_HEADER_TYPE.equals(mItems.get(i).type)) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * The promotion that an item link with the promotion target opens.
     */
    public void setSecondaryICP(ICP icp) {
        mSecondaryICP = icp;
    }

    public void addGroupSpacerItem(MenuGroup group) {
        AdapterListItem item = new AdapterListItem(group);
        item.type = AdapterListItem.GRP_SPC_TEXT_TYPE;
        add(item);
    }

    public void addHrefContentImageButtonItem(MenuContent content) {
        AdapterListItem item = new AdapterListItem(content);
        item.type = AdapterListItem.HREF_TYPE;
        add(item);
    }

    public void addHtmlContentItem(MenuContent content) {
        AdapterListItem item = new AdapterListItem(content);
        item.type = AdapterListItem.GRP_SPC_NO_TET_TYPE;
        add(item);
    }

    /**
     * An EXP item expands its HTML in place; a NAV item opens its link (with its sub-text when it
     * has one). The last item of a block draws no separator.
     */
    public void addMenuItem(MenuItem menuItem, boolean lastItem) {
        AdapterListItem item = new AdapterListItem(menuItem, lastItem);
        if (MenuItem.EXP_MENU_TYPE_TAG.equals(menuItem.Type)) {
            item.type = AdapterListItem.EXP_HTML_TYPE;
        } else if (!TextUtils.isEmpty(menuItem.Subtext)) {
            item.type = AdapterListItem.NAV_SUBTEXT_TYPE;
        } else {
            item.type = AdapterListItem.NAV_NO_SUBTEXT_TYPE;
        }
        add(item);
    }

    public void addBottomSpacer() {
        add(new AdapterListItem(AdapterListItem.BOTTOM_SPACER_TYPE));
    }

    public void clear() {
        mItems.clear();
    }

    public List<AdapterListItem> getItems() {
        return mItems;
    }

    private void add(AdapterListItem item) {
        mItems.add(item);
        notifyItemInserted(mItems.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        String type = mItems.get(position).type;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return TYPES.length - 1;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false);
        switch (TYPES[viewType]) {
            case AdapterListItem.GUEST_HEADER_TYPE:
                return new MyAAAGuestHeaderViewHolder(view);
            case AdapterListItem.MEMBER_ICP_HEADER_TYPE:
                return new MyAAAMemberICPHeaderViewHolder(view);
            case AdapterListItem.GRP_SPC_TEXT_TYPE:
                return new MyAAAGroupSpacerViewHolder(view);
            case AdapterListItem.HREF_TYPE:
                return new MyAAAHrefViewHolder(view);
            case AdapterListItem.NAV_NO_SUBTEXT_TYPE:
                return new MyAAANavMenuItemViewHolder(view);
            case AdapterListItem.NAV_SUBTEXT_TYPE:
                return new MyAAANavSubTextMenuItemViewHolder(view);
            case AdapterListItem.EXP_HTML_TYPE:
                return new MyAAAExpHtmlViewHolder((ViewGroup) view, mActivity, mLinkHandler);
            case AdapterListItem.GRP_SPC_NO_TET_TYPE:
                return new MyAAAHtmlViewHolder(view);
            default:
                return new MyAAABottomSpacerViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AdapterListItem item = mItems.get(position);
        if (holder instanceof MyAAAGuestHeaderViewHolder) {
            MyAAAGuestHeaderViewHolder h = (MyAAAGuestHeaderViewHolder) holder;
            h.loginButton.setOnClickListener(v -> mActivity.startActivity(new Intent(mActivity, PreLoginActivity.class)));
            h.joinbutton.setOnClickListener(v -> mLinkHandler.handleHttpLink(ConfigUtils.getJoinNowURL()));
        } else if (holder instanceof MyAAAMemberICPHeaderViewHolder) {
            MyAAAMemberICPHeaderViewHolder h = (MyAAAMemberICPHeaderViewHolder) holder;
            CurrentUser user = FrameworkApi.getInstance().getAppConfig().getCurrentUser();
            h.messageBoxMemeberName.setText((user.getFirstName() + " " + user.getLastName()).trim());
            h.messageBoxMemeberStatus.setText(user.getMemberType());
            h.mCounter.setText(String.valueOf(mUnreadCount));
            h.mCounter.setVisibility(mUnreadCount > 0 ? View.VISIBLE : View.GONE);
            final ICP icp = item.messageICP;
            h.icpMessageBox.setVisibility(icp == null ? View.GONE : View.VISIBLE);
            if (icp != null) {
                h.messageWebview.loadDataWithBaseURL(null, icp.Description == null ? "" : icp.Description, "text/html", "utf-8", null);
                h.icpMessageBox.setOnClickListener(v -> link(icp.Link, icp.Description));
            }
        } else if (holder instanceof MyAAAGroupSpacerViewHolder) {
            ((MyAAAGroupSpacerViewHolder) holder).theText.setText(item.menuGroup.Text);
        } else if (holder instanceof MyAAAHrefViewHolder) {
            MyAAAHrefViewHolder h = (MyAAAHrefViewHolder) holder;
            Bitmap image = BitmapCacher.loadBitmapFromInternalStorage(mActivity, item.menuContent.Href);
            if (image != null) {
                h.theImage.setImageBitmap(image);
            } else {
                h.theImage.setImageDrawable(null);
            }
        } else if (holder instanceof MyAAANavSubTextMenuItemViewHolder) {
            MyAAANavSubTextMenuItemViewHolder h = (MyAAANavSubTextMenuItemViewHolder) holder;
            h.theText.setText(item.menuItem.Text);
            h.theSubText.setText(item.menuItem.Subtext);
            h.theSeparator.setVisibility(item.isEnder ? View.GONE : View.VISIBLE);
            h.itemView.setOnClickListener(v -> link(item.menuItem.Link, item.menuItem.Text));
        } else if (holder instanceof MyAAANavMenuItemViewHolder) {
            MyAAANavMenuItemViewHolder h = (MyAAANavMenuItemViewHolder) holder;
            h.theText.setText(item.menuItem.Text);
            h.theSeparator.setVisibility(item.isEnder ? View.GONE : View.VISIBLE);
            h.itemView.setOnClickListener(v -> link(item.menuItem.Link, item.menuItem.Text));
        } else if (holder instanceof MyAAAExpHtmlViewHolder) {
            MyAAAExpHtmlViewHolder h = (MyAAAExpHtmlViewHolder) holder;
            h.mItem = item;
            h.setTitle(item.menuItem.Text);
            h.loadData(item.menuItem.Html == null ? "" : TextUtils.join("", item.menuItem.Html), "text/html", "utf-8");
            if (item.mExpanded) {
                h.expand(false);
            } else {
                h.collapse(false);
            }
        } else if (holder instanceof MyAAAHtmlViewHolder) {
            List<String> html = item.menuContent.Html;
            ((MyAAAHtmlViewHolder) holder).theWebView.loadDataWithBaseURL(null, html == null ? "" : TextUtils.join("", html), "text/html", "utf-8", null);
        }
    }

    private void link(String target, String text) {
        LinkHandler.AAALink link = new LinkHandler.AAALink();
        link.link = target;
        link.text = text;
        link.secondaryICP = mSecondaryICP;
        link.isFromMyAAA = true;
        mLinkHandler.handleLink(link);
    }
}
