/*
 * Shows a location tip dialog pinned to the top of the window. Tapping its button calls the
 * registered Clicke callback's getLocation and then closes the dialog. A Clicke must be passed to
 * setOnClickel before the button can be tapped, because the click handler calls it without a null
 * check.
 */
package com.lanvaren.bugu.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;

import com.lanvaren.bugu.R;

public class LocationDialog extends Dialog {
    private Button dialog_location_button;
    private Clicke onClick;

    public LocationDialog(Context context) {
        super(context);
    }

    public LocationDialog(Context context, int id) {
        super(context, id);
    }

    protected LocationDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_location_tip);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Top gravity places the dialog at the top of the screen instead of the default
            // centre.
            window.setGravity(Gravity.TOP);
        }
        dialog_location_button = (Button) findViewById(R.id.dialog_location_button);
        // The callback runs before dismiss. A touch outside cancels the dialog without calling
        // getLocation.
        dialog_location_button.setOnClickListener(view -> {
            onClick.getLocation();
            dismiss();
        });
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Each call replaces the earlier callback, so only the most recent one is called.
     */
    public void setOnClickel(Clicke onClick) {
        this.onClick = onClick;
    }

    public interface Clicke {
        void getLocation();
    }

}
