/*
 * Builds a horizontal row in code: a search icon, then a ClearableEditText that takes the rest of
 * the width. The public methods pass text, hint, watchers and listeners on to the inner field. The
 * click and focus listeners are wrapped so callers see this container as the source view. The
 * container itself can take focus, which lets clearSearchFocus move focus off the field before
 * hiding the keyboard.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar: a search icon and a ClearableEditText (IME action "search") in one row.
 */
public class CustomSearchEditTextNew extends LinearLayout {

    private ClearableEditText editText;

    public CustomSearchEditTextNew(Context context) {
        this(context, null);
    }

    public CustomSearchEditTextNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Without this, requestFocus on the container in clearSearchFocus would fail in touch
        // mode, and the field would keep its focus.
        setFocusableInTouchMode(true);
        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        editText = new ClearableEditText(context);
        // Removing the field's own background leaves only the container's look, with no underline
        // inside the bar.
        editText.setBackgroundDrawable(null);
        editText.setSingleLine();
        // IME_ACTION_SEARCH needs setSingleLine to take effect. Callers learn about the action
        // through setOnEditorActionListener.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setTextSize(14);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
        // The caret goes to the end so typing carries on after the text that was set.
        editText.setSelection(editText.length());
    }

    public void setTextHint(String hint) {
        editText.setHint(hint);
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setOnClearListener(ClearableEditText.OnClearListener listener) {
        editText.setOnClearListener(listener);
    }

    @Override
    public void setOnFocusChangeListener(final OnFocusChangeListener l) {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            // The listener gets the container, not the inner field, as the view whose focus
            // changed.
            public void onFocusChange(View v, boolean hasFocus) { l.onFocusChange(CustomSearchEditTextNew.this, hasFocus); }
        });
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        // Both the container and the field call l, because taps on the field are consumed by the
        // field and never reach the container's listener.
        super.setOnClickListener(l);
        editText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) { l.onClick(CustomSearchEditTextNew.this); }
        });
    }

    public void showKeyboard() {
        editText.requestFocus();
        // The field must have focus before showSoftInput, or the keyboard does not open for it.
        imm().showSoftInput(editText, 0);
    }

    public void hideKeyboard() {
        // Hiding uses the field's window token, so it works only while the field is attached to a
        // window.
        imm().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Drops the focus from the field and hides the keyboard. */
    public void clearSearchFocus() {
        requestFocus();
        hideKeyboard();
    }

    private InputMethodManager imm() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
