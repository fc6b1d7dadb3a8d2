package com.callevik.android.widgets.truss;

import android.text.SpannableStringBuilder;

import com.zalratra.snippety.core.Snippety;

import java.util.ArrayDeque;
import java.util.Deque;

import static android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE;

/**
 * A SpannableStringBuilder wrapper: text appended between pushSpan and popSpan gets that span.
 * Spans can be nested; popSpan ends the last one pushed.
 */
public class Truss {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final Deque<Span> stack = new ArrayDeque<>();

    public Truss append(String text) {
        builder.append(text);
        return this;
    }

    /**
     * Appends text with the spans of the snippet.
     */
    public Truss append(String text, Snippety snippety) {
        int start = builder.length();
        builder.append(text);
        for (Object span : snippety.getSpans()) {
            builder.setSpan(span, start, builder.length(), SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * Appends the snippet on its own, e.g. an image, in place of one character.
     */
    public Truss append(Snippety snippety) {
        return append(" ", snippety);
    }

    public Truss appendln(String text, Snippety snippety) {
        return append(text, snippety).append("\n");
    }

    public Truss pushSpan(Object span) {
        stack.addLast(new Span(builder.length(), span));
        return this;
    }

    public Truss popSpan() {
        Span span = stack.removeLast();
        builder.setSpan(span.span, span.start, builder.length(), SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Ends the spans still open and returns the text.
     */
    public CharSequence build() {
        while (!stack.isEmpty()) {
            popSpan();
        }
        return builder;
    }

    private static final class Span {
        final int start;
        final Object span;

        Span(int start, Object span) {
            this.start = start;
            this.span = span;
        }
    }
}
