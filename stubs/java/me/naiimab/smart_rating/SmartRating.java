// Stand-in for the SmartRating UI library, which no registry here serves: a dialog with a title, a bar of
// stars and a "later" button. All stars thank the user; fewer open a feedback form.
package me.naiimab.smart_rating;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class SmartRating extends Dialog {
    private final Builder builder;

    private SmartRating(Builder builder) {
        super(builder.context);
        this.builder = builder;
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setTextColor(color(builder.titleTextColor));
        RatingBar stars = new RatingBar(builder.context);
        stars.setNumStars(builder.numOfStars);
        stars.setStepSize(1);
        stars.setProgressTintList(ColorStateList.valueOf(color(builder.ratingBarColor)));
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> rated(rating));
        Button later = new Button(builder.context);
        later.setText(builder.positiveButtonText);
        later.setTextColor(color(builder.positiveButtonTextColor));
        later.setBackgroundTintList(ColorStateList.valueOf(color(builder.positiveButtonBackgroundColor)));
        later.setOnClickListener(v -> dismiss());
        layout.addView(title);
        layout.addView(stars);
        layout.addView(later);
        setContentView(layout);
    }

    private int color(int colorRes) {
        return getContext().getColor(colorRes);
    }

    private void rated(float rating) {
        boolean thanksShown = rating == builder.numOfStars;
        builder.ratingListener.onRatingChanged(rating, thanksShown);
        if (thanksShown) {
            dismiss();
            return;
        }
        LinearLayout form = new LinearLayout(builder.context);
        form.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(builder.context);
        title.setText(builder.formTitle);
        EditText feedback = new EditText(builder.context);
        feedback.setHint(builder.formHint);
        Button submit = new Button(builder.context);
        submit.setText(builder.formSubmitText);
        submit.setOnClickListener(v -> {
            builder.formListener.onFormSubmitted(feedback.getText().toString());
            dismiss();
        });
        Button cancel = new Button(builder.context);
        cancel.setText(builder.formCancelText);
        cancel.setTextColor(color(builder.negativeButtonTextColor));
        cancel.setBackgroundTintList(ColorStateList.valueOf(Color.DKGRAY));
        cancel.setOnClickListener(v -> dismiss());
        form.addView(title);
        form.addView(feedback);
        form.addView(submit);
        form.addView(cancel);
        setContentView(form);
    }

    public interface RatingListener {
        void onRatingChanged(float rating, boolean thanksShown);
    }

    public interface FormListener {
        void onFormSubmitted(String feedback);
    }

    public static class Builder {
        private final Context context;
        private int numOfStars;
        private String title;
        private int titleTextColor;
        private String positiveButtonText;
        private int positiveButtonBackgroundColor;
        private int positiveButtonTextColor;
        private int negativeButtonTextColor;
        private String formTitle;
        private String formHint;
        private String formSubmitText;
        private String formCancelText;
        private int ratingBarColor;
        private RatingListener ratingListener;
        private FormListener formListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder numOfStars(int numOfStars) {
            this.numOfStars = numOfStars;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder positiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder positiveButtonBackgroundColor(int positiveButtonBackgroundColor) {
            this.positiveButtonBackgroundColor = positiveButtonBackgroundColor;
            return this;
        }

        public Builder positiveButtonTextColor(int positiveButtonTextColor) {
            this.positiveButtonTextColor = positiveButtonTextColor;
            return this;
        }

        public Builder negativeButtonTextColor(int negativeButtonTextColor) {
            this.negativeButtonTextColor = negativeButtonTextColor;
            return this;
        }

        public Builder formTitle(String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public Builder formHint(String formHint) {
            this.formHint = formHint;
            return this;
        }

        public Builder formSubmitText(String formSubmitText) {
            this.formSubmitText = formSubmitText;
            return this;
        }

        public Builder formCancelText(String formCancelText) {
            this.formCancelText = formCancelText;
            return this;
        }

        public Builder ratingBarColor(int ratingBarColor) {
            this.ratingBarColor = ratingBarColor;
            return this;
        }

        public Builder onRatingChanged(RatingListener ratingListener) {
            this.ratingListener = ratingListener;
            return this;
        }

        public Builder onFormSubmitted(FormListener formListener) {
            this.formListener = formListener;
            return this;
        }

        public SmartRating build() {
            return new SmartRating(this);
        }
    }
}
