package rso2.aaa.com.rso2app.view.control;

/** Hears the back key that closes the soft keyboard of an {@link EditTextBackEvent}. */
public interface EditTextImeBackListener {
    void onImeBack(EditTextBackEvent ctrl, String text);
}
