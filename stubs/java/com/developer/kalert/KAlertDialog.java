// Stand-in for the KAlertDialog UI library, which no registry here serves: a plain dialog with a title,
// a text and a confirm button that calls its listener.
package com.developer.kalert;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KAlertDialog extends Dialog {
    private final TextView title;
    private final TextView content;
    private final Button confirm;

    /**
     * alertType is ignored here, so every type looks alike; the library uses it to choose the
     * dialog's style.
     */
    public KAlertDialog(Context context, int alertType) {
        super(context);
        title = new TextView(context);
        content = new TextView(context);
        confirm = new Button(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        layout.addView(content);
        layout.addView(confirm);
        setContentView(layout);
    }

    public KAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public KAlertDialog setContentText(String text) {
        content.setText(text);
        return this;
    }

    public KAlertDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public KAlertDialog setConfirmClickListener(KAlertClickListener listener) {
        confirm.setOnClickListener(v -> listener.onClick(this));
        return this;
    }

    /**
     * Closes at once, without the library's exit animation.
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    public interface KAlertClickListener {
        void onClick(KAlertDialog dialog);
    }
}
