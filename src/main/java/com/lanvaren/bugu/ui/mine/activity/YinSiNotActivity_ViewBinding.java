/*
 * Connects the activity's seven switch fields to the views with matching ids in the layout, then
 * clears them again. One constructor looks up each required view by id, checks its type, and
 * stores it in the target's field. unbind drops the target and nulls every field, and a second
 * call throws.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;
import com.suke.widget.SwitchButton;

public class YinSiNotActivity_ViewBinding implements Unbinder {
    private YinSiNotActivity target;

    public YinSiNotActivity_ViewBinding(YinSiNotActivity target) {
        // With no source view given, it uses the activity window's decor view, so the layout must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public YinSiNotActivity_ViewBinding(YinSiNotActivity target, View source) {
        this.target = target;

        // Each lookup is required; the description string names the field in the error raised when
        // the id is missing or the view has another type.
        target.newMessageSb = Utils.findRequiredViewAsType(source, R.id.new_message_sb, "field 'newMessageSb'", SwitchButton.class);
        target.likeSb = Utils.findRequiredViewAsType(source, R.id.like_sb, "field 'likeSb'", SwitchButton.class);
        target.privateSb = Utils.findRequiredViewAsType(source, R.id.private_sb, "field 'privateSb'", SwitchButton.class);
        target.audioSb = Utils.findRequiredViewAsType(source, R.id.audio_sb, "field 'audioSb'", SwitchButton.class);
        target.shockSb = Utils.findRequiredViewAsType(source, R.id.shock_sb, "field 'shockSb'", SwitchButton.class);
        target.shortSb = Utils.findRequiredViewAsType(source, R.id.short_sb, "field 'shortSb'", SwitchButton.class);
        target.officialSb = Utils.findRequiredViewAsType(source, R.id.official_sb, "field 'officialSb'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        YinSiNotActivity target = this.target;
        // The target is cleared on the first unbind, so a second call finds null and fails instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newMessageSb = null;
        target.likeSb = null;
        target.privateSb = null;
        target.audioSb = null;
        target.shockSb = null;
        target.shortSb = null;
        target.officialSb = null;
    }
}
