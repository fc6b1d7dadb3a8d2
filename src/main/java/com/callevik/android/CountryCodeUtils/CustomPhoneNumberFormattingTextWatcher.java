package com.callevik.android.CountryCodeUtils;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * Formats a phone number as the user types it, using the {@link AsYouTypeFormatter}
 * from {@link PhoneNumberUtil}, and keeps a leading '+' in the text.
 * <p/>
 */
public class CustomPhoneNumberFormattingTextWatcher implements TextWatcher {

    private boolean mSelfChange = false; // To indicate we're triggering the actual change, not the user.
    private boolean mStopFormatting; // To prevent formatting once the user types or deletes a separator.
    private AsYouTypeFormatter mFormatter; // Out text formatter.
    private OnPhoneChangedListener mOnPhoneChangedListener; // Listener for registering PhoneNumber changes.

    /**
     * Create a formatting text-watcher for the specified country.
     *
     * @param countryCode The ISO 3166-1 two letters country code.
     * @throws IllegalArgumentException if country code is null.
     */
    public CustomPhoneNumberFormattingTextWatcher(String countryCode) {
        // A null country code is rejected here, before the formatter is built.
        if (countryCode == null) throw new IllegalArgumentException();
        mFormatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode);
    }

    /**
     * Constructor for the class.
     *
     * @param onPhoneChangedListener
     */
    public CustomPhoneNumberFormattingTextWatcher(OnPhoneChangedListener onPhoneChangedListener) {
        // The country comes from the default locale, not from the SIM or network.
        this(Locale.getDefault().getCountry()); // auto detecting the country iso.
        mOnPhoneChangedListener = onPhoneChangedListener;
    }

    /**
     * Stops formatting when the user deletes a separator.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Edits made by this watcher, or made while formatting is off, are not checked.
        if (mSelfChange || mStopFormatting) {
        } else if (count > 0 && hasSeparator(s, start, count)) {
            stopFormatting();
        }
    }

    /**
     * Stops formatting when the user types a separator.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mSelfChange || mStopFormatting) {
        } else if (count > 0 && hasSeparator(s, start, count)) {
            stopFormatting();
        }
    }

    /**
     * After changing the text, reformat the phone number and keep a leading '+'.
     * The resulting text is passed to the listener.
     *
     * @param s contains the edited character sequence.
     */
    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (mStopFormatting) {
            // Formatting stays off until the field is emptied; clearing the field turns it back
            // on.
            mStopFormatting = (s.length() != 0);
            return;
        } else if (mSelfChange) {
            return;
        }
        // Null only when the text has no non-separator characters.
        String formatted = reformat(s, Selection.getSelectionEnd(s));
        if (formatted != null) {
            int rememberedPos = mFormatter.getRememberedPosition();
            // Set so the callbacks fired by replace and insert below return without reformatting.
            mSelfChange = true;
            s.replace(0, s.length(), formatted, 0, formatted.length());
            // Make sure the number starts with '+'.
            if (!(s.charAt(0) == '+')) {
                // If '+' is added here, the text no longer equals formatted, and the cursor is
                // left where replace put it.
                s.insert(0, "+");
            }

            if (formatted.equals(s.toString())) {
                // Restore cursor position if the text wasn't changed during formatting.
                Selection.setSelection(s, rememberedPos);
            }
            mSelfChange = false;
        } else if (s.length() == 0) {
            mSelfChange = true;
              /* Re filling the emptied edit text with '+' */
            s.insert(0, "+");
            mSelfChange = false;
        }
        if (mOnPhoneChangedListener != null)
            mOnPhoneChangedListener.onPhoneChanged(s.toString());
    }

    /**
     * Formatting the entire phone number before inserting it in the EditText widget.
     * This method clears the {@link AsYouTypeFormatter} and feeds it each non-separator character,
     * remembering the position of the character at the cursor.
     *
     * @param s      The Editable string from EditText which needed to be formatted.
     * @param cursor The cursor position which needs to be formated.
     * @return Returns the formatted string.
     */
    private String reformat(CharSequence s, int cursor) {
        // The flag is attached to the last non-separator at or before the character just left of
        // the cursor. For "12-3" with the cursor at 3, '2' is fed with its position remembered.
        int curIndex = cursor - 1;
        mFormatter.clear();
        String formatted = null;
        char lastNonSeparator = 0;
        boolean seenNonSeparator = false;
        // Each character is fed one step behind, so the cursor flag set at curIndex applies to it.
        for (int i = 0, len = s.length(); i < len; i++) {
            char c = s.charAt(i);
            if (PhoneNumberUtils.isNonSeparator(c)) {
                if (lastNonSeparator != 0) {
                    formatted = getFormattedNumber(lastNonSeparator, seenNonSeparator);
                    seenNonSeparator = false;
                }
                lastNonSeparator = c;
            }
            if (i == curIndex) {
                seenNonSeparator = true;
            }
        }
        // The final character has no successor, so it is fed after the loop.
        if (lastNonSeparator != 0) {
            formatted = getFormattedNumber(lastNonSeparator, seenNonSeparator);
        }
        return formatted;
    }

    private String getFormattedNumber(char lastNonSeparator, boolean seenNonSeparator) {
        return seenNonSeparator
                ? mFormatter.inputDigitAndRememberPosition(lastNonSeparator)
                : mFormatter.inputDigit(lastNonSeparator);
    }

    /**
     * Clearing the formatter here makes the next reformat start from an empty state.
     */
    private void stopFormatting() {
        mStopFormatting = true;
        mFormatter.clear();
    }

    private boolean hasSeparator(final CharSequence s, final int start, final int count) {
        // Checks only the range [start, start + count).
        for (int i = start; i < start + count; i++) {
            char c = s.charAt(i);
            if (!PhoneNumberUtils.isNonSeparator(c)) {
                return true;
            }
        }
        return false;
    }
}
