/*
 * Reports every edit of this text field to a single SearchListener as the edit happens. The
 * constructor installs one TextWatcher that forwards only onTextChanged. The listener field is
 * read on each change, so the listener can be set at any time after the view is inflated.
 */
package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Search field of the page header and the live screens. Every change of its text is passed to the
 * listener, which filters the list it belongs to.
 */
public class SearchEditTextView extends AppCompatEditText {
    private SearchListener searchListener;

    public interface SearchListener {
        void onSearchTextChanged(CharSequence text);
    }

    /**
     * Only the two-argument constructor is provided, the one used when the view is inflated from
     * XML.
     */
    public SearchEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits made before any listener is set are dropped and are never replayed later.
                if (searchListener != null) {
                    searchListener.onSearchTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * A later call replaces the earlier listener; setText calls made after it are reported too.
     */
    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }
}
