/*
 * Static helpers for the chat screens. One marks the first case-insensitive match of a search term
 * with a yellow background. Two compare a chat's or a comment's sender with a user id. One turns a
 * loosely typed map into a ChatSearchFilterModel. The class holds no state and cannot be
 * instantiated.
 */
package com.callevik.android.ui.chat;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import androidx.annotation.NonNull;

import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.ui.chat.searchfilter.model.ChatSearchFilterModel;
import com.callevik.android.widgets.truss.Truss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class ChatUtil {

    private ChatUtil() {
    }


    public static CharSequence getHighlightedText(@NonNull SpannableString spannable, @NonNull String textToHighlight) {
        // Line breaks become <br/> so that Html.fromHtml keeps them; without this it would
        // collapse them with other whitespace.
        String tvt = spannable.toString()
                .replace("\r\n", "<br/>")
                .replace("\n", "<br/>");
        Spanned s = Html.fromHtml(tvt);
        // Highlighting works on this decoded plain text, so any spans in the input are not carried
        // into the result.
        CharSequence fullText = s.toString();
        if (textToHighlight.isEmpty()) {
            return spannable;
        }
        // Example: the text "Hello World" and the term "world" give ofe 6 and ofs 11. "World" is
        // then shown in yellow, and the trailing part is empty.
        int ofe = fullText.toString().toLowerCase().indexOf(textToHighlight.toLowerCase());

        int ofs = ofe + textToHighlight.length();
        if (ofe < 0) {
            return spannable;
        }

        // Lowercasing can change a string's length, so a match end beyond the text returns the
        // input unchanged.
        if (ofs > fullText.length()) {
            return spannable;
        }

        return ofe >= 0
                ? new Truss()
                .append(fullText.toString().substring(0, ofe))
                .pushSpan(new BackgroundColorSpan(Color.YELLOW))
                .append(fullText.toString().substring(ofe, ofs))
                .popSpan()
                .append(fullText.toString().substring(ofs, fullText.length()))
                .build()
                : spannable;
    }

    /**
     * A chat with no sender id is never counted as the user's own.
     */
    public static boolean isMyChat(ModelChat modelChat, UUID userId) {
        return modelChat.getFromUserId() != null && modelChat.getFromUserId().equals(userId);
    }

    public static boolean isMyComment(ModelComment model, UUID userId) {
        return model.getFromUserId() != null && model.getFromUserId().equals(userId);
    }


    public static ChatSearchFilterModel getChatSearchFilterModel(@NonNull HashMap hashMap) {
        ArrayList t;
        ArrayList selectionArrayList;
        Long from;
        Long to;
        try {
            // Each key is read separately, so one bad value nulls only its own field. A missing
            // key gives null, and a value of the wrong type is caught and also set to null.
            t = (ArrayList) hashMap.get("t");
        } catch (Exception e) {
            t = null;
            e.printStackTrace();
        }
        try {
            selectionArrayList = ((ArrayList)
                    hashMap.get("s"));
        } catch (Exception e) {
            selectionArrayList = null;
            e.printStackTrace();
        }
        try {
            // Only a Long passes. An Integer such as 5 under "f" fails the cast and leaves from
            // null.
            from = ((Long) hashMap.get("f"));
        } catch (Exception e) {
            from = null;
            e.printStackTrace();
        }
        try {
            to = ((Long) hashMap.get("to"));
        } catch (Exception e) {
            to = null;
            e.printStackTrace();
        }


        return new ChatSearchFilterModel(t, selectionArrayList, from, to);
    }
}
