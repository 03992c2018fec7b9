package me.calrolix.mobile.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.Set;

import me.calrolix.mobile.sdk.model.DynamicString;
import me.calrolix.mobile.sdk.model.Provider;

import timber.log.Timber;

public class CalrolixResources extends Resources {

  private static final boolean SHOW_KEYS = false;

  /**
   * Keys are the provider code prefixed with "ss_". For example, code "title" becomes "ss_title"
   * and overrides the resource whose entry name is ss_title. Repeated codes overwrite earlier
   * entries, and entries are never removed.
   */
  private static final Map<String, String> sStringMap = new HashMap<>();
  /**
   * Filled by setText and setHint whenever an id is shown uppercased, so getText uppercases any
   * later lookup of the same id.
   */
  private static final Set<Integer> sAllCapIds = new HashSet<>();

  /**
   * Create a new set of Resources on top of the existing set of Resources in
   * an application environment.
   *
   * @param assets  The AssetManager in which to find resources.  This is used
   *                for all future resource retrieval; once you supply an AssetManager
   *                you can not change it.  This can not be null.
   * @param metrics Current display metrics to consider when
   *                selecting/computing resource values.
   * @param config  Desired device configuration to consider when
   *                selecting/computing resource values.
   */
  public CalrolixResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
    super(assets, metrics, config);
  }


  public static void setup(Provider aProvider) {
    Timber.d("SETTING UP RESOURCES");
    for (DynamicString string : aProvider.clientApplicationString) {
      sStringMap.put("ss_" + string.code, string.string);
    }
  }

  public static View createView(final Context aContext, String aName, AttributeSet aAttrs) {
    TextView view = null;
    // Any other tag name returns null.
    switch (aName) {
      case "TextView":
        view = new TextView(aContext, aAttrs);
        setText(view, aAttrs);
        break;
      case "Button":
        view = new Button(aContext, aAttrs);
        setText(view, aAttrs);
        break;
      case "EditText":
        view = new EditText(aContext, aAttrs);
        setHint(view, aAttrs);
        break;
    }
    return view;
  }

  private static void setText(TextView aTextView, AttributeSet aAttr) {
    Context ctx = aTextView.getContext();
    int textId = getResId(aAttr, "text");
    if (textId > 0) {
      CharSequence text = ctx.getString(textId);
      // Text is turned into HTML-formatted spans first. Uppercasing afterwards turns it back into
      // a plain String and drops those spans.
      text = toHtmlString(text.toString());
      // Only below API level 14 is textAllCaps applied by hand. From that level on, it is left to
      // the widget.
      if (!isIceCream() && isAllCaps(aAttr)) {
        sAllCapIds.add(textId);
        text = text.toString().toUpperCase();
      }
      aTextView.setText(text);
    }
  }

  private static void setHint(TextView aTextView, AttributeSet aAttr) {
    Context ctx = aTextView.getContext();
    int hintId = getResId(aAttr, "hint");
    if (hintId > 0) {
      String hint = ctx.getString(hintId);
      // Hints are uppercased by hand at every API level.
      if (isAllCaps(aAttr)) {
        sAllCapIds.add(hintId);
        hint = hint.toUpperCase();
      }
      aTextView.setHint(hint);
    }
  }

  private static int getResId(AttributeSet aAttr, String aName) {
    int resId = 0;
    int count = aAttr.getAttributeCount();
    for (int i = 0; i < count; i++) {
      String n = aAttr.getAttributeName(i);
      if (aName.equals(n)) {
        String value = aAttr.getAttributeValue(i);
        if (value.startsWith("@")) {
          resId = Integer.parseInt(value.substring(1));
        } else {
          Timber.w("attr[%s] is not a reference (%s)", aName, value);
        }
        return resId;
      }
    }
    return -1;
  }

  private static CharSequence toHtmlString(final String aString) {
    // Html.fromHtml treats newlines as whitespace, so they become <br> to keep line breaks.
    return Html.fromHtml(aString.replace("\n", "<br>"));
  }

  private static boolean isAllCaps(AttributeSet aAttr) {
    return getBooleanAttr(aAttr, "textAllCaps");
  }

  private static boolean isIceCream() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  }

  private static boolean getBooleanAttr(AttributeSet aAttr, String aName) {
    boolean value = false;
    int count = aAttr.getAttributeCount();
    // The first attribute with the matching name decides, and a missing attribute gives false.
    for (int i = 0; i < count; i++) {
      String n = aAttr.getAttributeName(i);
      if (aName.equals(n)) {
        value = aAttr.getAttributeBooleanValue(i, false);
        break;
      }
    }
    return value;
  }

  @Override
  public String getString(final int id, Object... formatArgs) throws NotFoundException {
    Timber.e("LOOKING FOR " + id);
    String string;
    try {
      // If the arguments don't fit the format, for instance a %d given a String, the unformatted
      // string is returned instead of throwing.
      string = super.getString(id, formatArgs);
    } catch (IllegalFormatException e) {
      // The given string requires substitutions, but it is called without substitutions
      // Try to get a string without substitutions.
      Timber.w("Formatting ERROR: %s", getResourceName(id));
      string = super.getString(id);
    }
    return string;
  }

  @Override
  public CharSequence getText(int id) throws NotFoundException {
    // Looked up by entry name. A custom string wins over the packaged one, then uppercasing
    // applies, then superscripting. The tag records which step last applied, for logging.
    String name = getResourceEntryName(id);
    String custom = sStringMap.get(name);
    String tag = "DEFAULT";
    CharSequence text;
    if (custom == null) {
      text = super.getText(id);
    } else {
      text = custom;
      tag = "CUSTOM";
    }
    if (sAllCapIds.contains(id)) {
      text = text.toString().toUpperCase();
      tag = "UPPER";
    }
    text = superscriptCopyrightSymbol(text);
    Timber.v("%s: %s = %s", tag, name, text);
    return text;
  }

  private static CharSequence superscriptCopyrightSymbol(CharSequence aCharSeq) {
    String string = aCharSeq.toString();
    if (string.contains("©")) {
      int start = string.indexOf("©");
      SpannableString s = new SpannableString(aCharSeq);
      s.setSpan(new SuperscriptSpan(), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      s.setSpan(new RelativeSizeSpan((float) 0.75), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return s;
    }
    return aCharSeq;
  }

}
