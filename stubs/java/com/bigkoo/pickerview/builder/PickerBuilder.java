// Stand-in for the settings shared by Android-PickerView's builders: texts, colours and sizes of the picker dialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;

@SuppressWarnings("unchecked")
public abstract class PickerBuilder<B extends PickerBuilder<B>> {
    public final Context context;
    public String titleText = "";
    public String cancelText = "Cancel";
    public String submitText = "OK";
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int buttonSize = 17;
    public int titleSize = 18;
    public int titleBgColor = 0xFFF5F5F5;
    public int textColorCenter = 0xFF2A2A2A;
    public int bgColor = 0xFFFFFFFF;
    public int contentTextSize = 18;

    PickerBuilder(Context context) {
        this.context = context;
    }

    public B setTitleText(String text) {
        titleText = text;
        return (B) this;
    }

    public B setCancelText(String text) {
        cancelText = text;
        return (B) this;
    }

    public B setSubmitText(String text) {
        submitText = text;
        return (B) this;
    }

    public B setCancelColor(int color) {
        cancelColor = color;
        return (B) this;
    }

    public B setSubmitColor(int color) {
        submitColor = color;
        return (B) this;
    }

    public B setSubCalSize(int size) {
        buttonSize = size;
        return (B) this;
    }

    public B setTitleSize(int size) {
        titleSize = size;
        return (B) this;
    }

    public B setTitleBgColor(int color) {
        titleBgColor = color;
        return (B) this;
    }

    public B setTextColorCenter(int color) {
        textColorCenter = color;
        return (B) this;
    }

    /** Accepted; the number wheels draw every row in the centre colour. */
    public B setTextColorOut(int color) {
        // The library paints the rows off the centre line in this colour; here the argument is
        // dropped.
        return (B) this;
    }

    public B setBgColor(int color) {
        bgColor = color;
        return (B) this;
    }

    /** Accepted; the number wheels keep the platform's divider. */
    public B setDividerColor(int color) {
        // The library draws its divider lines in this colour; here the argument is dropped.
        return (B) this;
    }

    public B setContentTextSize(int size) {
        contentTextSize = size;
        return (B) this;
    }
}
