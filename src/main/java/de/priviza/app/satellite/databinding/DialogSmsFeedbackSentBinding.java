/*
 * Binds the views of the dialog_sms_feedback_sent layout, whose root must be a ScrollView, into
 * final fields. inflate always passes through bind, which looks up the twelve ids in field order
 * and builds the binding only when all of them are found. The first missing id ends the lookup
 * with a NullPointerException carrying that id's resource name.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.DynamicLottieContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSmsFeedbackSentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed FrameLayout here, whereas the feedback activity's binding types its closeButton as
   * ImageButton. Code that reuses the name must use this type.
   */
  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView headlineLabel;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final DynamicLottieContainerView lottieContainer;

  @NonNull
  public final ConstraintLayout popupBackgroundContainer;

  @NonNull
  public final ConstraintLayout popupContainer;

  @NonNull
  public final TextView smsQuoteAuthor;

  @NonNull
  public final TextView smsQuoteNumber;

  /**
   * Reached only from bind after every view has passed its null check; it only stores the
   * references.
   */
  private DialogSmsFeedbackSentBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout closeButton, @NonNull TextView description, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull Guideline guideline, @NonNull TextView headlineLabel,
      @NonNull ImageButton imageButton, @NonNull DynamicLottieContainerView lottieContainer,
      @NonNull ConstraintLayout popupBackgroundContainer,
      @NonNull ConstraintLayout popupContainer, @NonNull TextView smsQuoteAuthor,
      @NonNull TextView smsQuoteNumber) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.guideline = guideline;
    this.headlineLabel = headlineLabel;
    this.imageButton = imageButton;
    this.lottieContainer = lottieContainer;
    this.popupBackgroundContainer = popupBackgroundContainer;
    this.popupContainer = popupContainer;
    this.smsQuoteAuthor = smsQuoteAuthor;
    this.smsQuoteNumber = smsQuoteNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The only inflate here takes a parent and a flag. The parent supplies layout params, while
   * passing false keeps LayoutInflater returning the inflated root rather than the parent.
   */
  @NonNull
  public static DialogSmsFeedbackSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sms_feedback_sent, parent, false);
    // With true the parent must be non-null, because the view is added to it by hand after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these ids, such as the result of inflate. A found view of
   * the wrong class fails with ClassCastException at its assignment instead of the missing-view
   * error.
   */
  @NonNull
  public static DialogSmsFeedbackSentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Falling out of this block by break means the return was skipped, and id then names the
    // lookup that failed. For example, if only popupContainer is absent, nine lookups succeed
    // first and the message names popupContainer.
    missingId: {
      id = R.id.closeButton;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.headlineLabel;
      TextView headlineLabel = ViewBindings.findChildViewById(rootView, id);
      if (headlineLabel == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.lottieContainer;
      DynamicLottieContainerView lottieContainer = ViewBindings.findChildViewById(rootView, id);
      if (lottieContainer == null) {
        break missingId;
      }

      id = R.id.popupBackgroundContainer;
      ConstraintLayout popupBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.popupContainer;
      ConstraintLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      id = R.id.smsQuoteAuthor;
      TextView smsQuoteAuthor = ViewBindings.findChildViewById(rootView, id);
      if (smsQuoteAuthor == null) {
        break missingId;
      }

      id = R.id.smsQuoteNumber;
      TextView smsQuoteNumber = ViewBindings.findChildViewById(rootView, id);
      if (smsQuoteNumber == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the layout's root is another type,
      // even when all the child lookups succeeded.
      return new DialogSmsFeedbackSentBinding((ScrollView) rootView, closeButton, description,
          guideEnd, guideStart, guideline, headlineLabel, imageButton, lottieContainer,
          popupBackgroundContainer, popupContainer, smsQuoteAuthor, smsQuoteNumber);
    }
    // Resolves the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
