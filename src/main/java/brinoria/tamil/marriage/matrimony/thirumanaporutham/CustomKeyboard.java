package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The in-app Tamil keyboard of the search screen, shown in place of the system keyboard while a
 * registered field has focus. Its keys (R.xml.hexkbd) are on two pages: layoutState 1 holds the
 * letters and layoutState 2 the vowel signs and pulli. A consonant turns to page 2, any other key
 * back to page 1, and the page key turns it by hand.
 */
public class CustomKeyboard implements KeyboardView.OnKeyboardActionListener {

    private final Activity host;
    private final KeyboardView keyboardView;
    private final int layoutId;
    public int layoutState = 1;

    public CustomKeyboard(Activity host, int viewId, int layoutId) {
        this.host = host;
        this.layoutId = layoutId;
        keyboardView = (KeyboardView) host.findViewById(viewId);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        // Loads page 1 and starts hidden; the keyboard appears only when a registered field gains
        // focus.
        updateKeyboard();
        hideCustomKeyboard();
        // Keeps the system keyboard from opening when the window gets focus.
        host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** Shows the page of layoutState. */
    public void updateKeyboard() {
        // Any layoutState other than 1 shows the signs page.
        int mode = layoutState == 1 ? R.id.kbd_letters : R.id.kbd_signs;
        keyboardView.setKeyboard(new Keyboard(host, layoutId, mode));
    }

    /** The field types with this keyboard only: it shows while the field has focus. */
    public void registerEditText(int resId) {
        EditText editText = (EditText) host.findViewById(resId);
        // Stops the system keyboard from opening when the field is focused or tapped.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCustomKeyboard(v);
                } else {
                    hideCustomKeyboard();
                }
            }
        });
        // A field that already has focus gets no focus change, so the keyboard is shown for it
        // here.
        if (editText.hasFocus()) {
            showCustomKeyboard(editText);
        }
    }

    private void showCustomKeyboard(View view) {
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        InputMethodManager inputManager = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes a system keyboard that may already be open for this window.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideCustomKeyboard() {
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    public boolean isCustomKeyboardVisible() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            hideCustomKeyboard();
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            layoutState = layoutState == 1 ? 2 : 1;
            updateKeyboard();
            return;
        }
        // Keys go to whichever view has focus. When that view is not an EditText, the key is
        // dropped.
        View focus = host.getWindow().getCurrentFocus();
        if (!(focus instanceof EditText)) {
            return;
        }
        EditText editText = (EditText) focus;
        Editable editable = editText.getText();
        // A selection index of -1 is clamped to 0, so the text then goes at the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // The selection can run backwards (start > end), so the range is ordered before
            // deleting.
            if (start != end) {
                editable.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                // Deletes one UTF-16 character before the cursor. A consonant with a vowel sign is
                // two characters, so it takes two presses.
                editable.delete(start - 1, start);
            }
            return;
        }
        // Each key code is written as one char, replacing any selected text.
        editable.replace(Math.min(start, end), Math.max(start, end), String.valueOf((char) primaryCode));
        // the consonants க (U+0B95) to ஹ (U+0BB9) take a vowel sign next
        int page = primaryCode >= 0x0B95 && primaryCode <= 0x0BB9 ? 2 : 1;
        // The keyboard is rebuilt only when the page actually changes.
        if (page != layoutState) {
            layoutState = page;
            updateKeyboard();
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
